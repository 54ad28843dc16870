/*
 * Plays one cutscene as a list of keyframes in time order, advanced by the elapsed time passed to
 * update. Each call fires at most the next keyframe whose time has come: it pans the camera,
 * changes the music, sets an animation on every Character and runs the keyframe's actions on the
 * selected player. When the keyframes run out, or debug key 27 is hit, it marks itself finished
 * and switches to the level's ambient music. It then posts its tutorial messages and the hint
 * messages, and starts the spawner.
 */
package com.GalriRen.safehouse;

class DataCutsceneAnimation
{
	boolean isReady = false;
	int animationTime = 0;
	int currentKeyFrame = 0;
	Stack10 keyframes = new Stack10().init();
	boolean isFinished = false;
	Stack10 tutorials = new Stack10().init();
	
	final public int update(int elapsed)
	{
		this.animationTime += elapsed;
		
		// Only the current keyframe is tested, so two keyframes due in the same frame fire on
		// consecutive calls.
		if ((bb_functions2.g_DebugKeyHit(27) == 0) && this.currentKeyFrame < this.keyframes.length())
		{		
			// Zoom speed is set to 0 on every call while keyframes remain.
			c_ACC.m_ZoomSpeed = 0;
			DataCutscene ckf = this.keyframes.get(this.currentKeyFrame);				
			if (this.animationTime >= ckf.time)
			{
				if (ckf.position != null)
				{
					c_ACC.m_PanTo(ckf.position.x, ckf.position.y);
				}			
				if (ckf.music.compareTo("") != 0)
				{
					c_Media.m_Music(ckf.music, 0);
				}
				if (ckf.animation.compareTo("") != 0)
				{
					GameObject[] arr = GameObject.gameObjectsArray;
					int j = 0;
					while (j < arr.length)
					{
						GameObject go = arr[j];
						j++;
						Character ch = bb_std_lang.as(Character.class, go);
						if (ch != null)
						{
							ch.p_SetAnimation2(ckf.animation.toLowerCase(), true, false, false);
						}
					}	
				}
				if (ckf.actions != null)
				{
					ActionEnumerator it = ckf.actions.objectEnumerator();
					while (it.hasNext())
					{
						Action action = it.nextObject();
						action.execute(CharacterPlayer.getSelected(true), null);
					}
				}				
				this.currentKeyFrame += 1;
			}
		}
		else
		{
			// This branch runs again on every call for as long as the object is still updated;
			// DataCutscene.updateAnimation drops the object once isFinished is set.
			this.isFinished = true;
			switch (c_ACC.m_LevelData.id)
			{
				case 4:
					c_Media.m_Music("ambiance-rural", 1);
					break;
				case 5:
					c_Media.m_Music("ambiance-mansion", 1);
					break;
				default:
					c_Media.m_Music("ambiance-urban", 1);
			}
			
			DataCutsceneEnumerator it2 = this.tutorials.objectEnumerator();
			while (it2.hasNext())
			{
				DataCutscene tut = it2.nextObject();
				new AuntieMessage().init(null, tut.message, tut.image, tut.imageX, tut.imageY, tut.pointerX, tut.pointerY, tut.tutorialButton, tut.event, tut.actions);
			}		

			if (DataLevel.apocalypseMode == false)
			{
				// Outside apocalypse mode, levels 1 to 4 show the drag hint when the level is more
				// than 64 pixels larger than the screen in either direction. The pinch hint
				// follows only if the drag message is in Auntie.messages.
				if (c_ACC.m_LevelData.id > 0 && c_ACC.m_LevelData.id < 5)
				{
					if ((c_ACC.m_ScreenHeight + 64) < c_ACC.m_LevelHeight || (c_ACC.m_ScreenWidth + 64) < c_ACC.m_LevelWidth)
					{
						AuntieMessage am = new AuntieMessage().init(CharacterPlayer.getSelected(true), "Drag on screen to look around the house.", c_ACC.m_ImgButtonDrag.m_Image, bb_functions2.g_WidescreenXOffset()+1024, 768, 0, 0, "drag", "", null);
						if (Auntie.messages.contains(am))
						{
							new AuntieMessage().init(CharacterPlayer.getSelected(true), "You can also pinch to zoom.", null, 0, 0, 0, 0, "", "", null);
						}
					}
				}
			}
			c_DataSpawner.m_Start();
		}
			
		return 0;
	}
	
	final public DataCutsceneAnimation init()
	{
		return this;
	}
}
