/*
 * Drives a walking game character: it follows a list of path points, picks and plays Spriter
 * animations by name and facing, and reacts to hazards by teetering and then falling. Construction
 * imports Spriter data once into the shared DataCharacter, takes per-instance copies of the front
 * and back animations, and indexes their file and animation names. Each onUpdate advances the
 * animations, moves toward the first path point and, on entering a new cell, may call teeter,
 * which either costs hit points or calls fall. onRender chooses the next animation from the timers
 * and path state before drawing. Expired timers are cleared in onTimerExpired, letting the normal
 * movement and animation logic resume.
 */
package com.GalriRen.safehouse;

class Character extends GameObject
{
	@Override public final Character asCharacter(){
		return this;
	}
	/**
	 * The static exclude lists are filled only by the first construction and are then shared by
	 * every character. Imported Spriter data is stored back on source, so later characters of the
	 * same type skip the import and only take p_Copy results.
	 */
	public final Character m_Character_new( int x, int y, DataCharacter source ){
		super.init( x,y );
		if( m_ExcludeList==null ){
			m_ExcludeList=new StringSet().m_StringSet_new();
			m_ExcludeList.p_Insert7( "skull" );
			m_ExcludeList.p_Insert7( "neck_upper" );
			m_ExcludeList.p_Insert7( "neck_lower" );
			m_ExcludeList.p_Insert7( "head" );
			m_ExcludeList.p_Insert7( "jaw" );
			m_ExcludeList.p_Insert7( "hair" );
			m_ExcludeList.p_Insert7( "neck" );
			m_ExcludeListMega=new StringSet().m_StringSet_new();
			m_ExcludeListMega.p_Insert7( "skull" );
			m_ExcludeListMega.p_Insert7( "neck_upper" );
			m_ExcludeListMega.p_Insert7( "neck_lower" );
			m_ExcludeListMega.p_Insert7( "head" );
			m_ExcludeListMega.p_Insert7( "head2" );
			m_ExcludeListMega.p_Insert7( "jaw" );
			m_ExcludeListMega.p_Insert7( "hair" );
		}
		if( source.spriter==null ){
			source.spriter=c_SpriterImporter.m_ImportFile( source.spriterFolder,source.spriterFile,"",false,true );
		}
		if( source.backSpriter==null ){
			source.backSpriter=c_SpriterImporter.m_ImportFile( source.backSpriterFolder,source.backSpriterFile,"",false,true );
		}
		m_Source=source;
		m_IdleTimer=new EventTimer().init( this,m_Source.idleTime,true );
		// Lives start at the most the source allows, and hit points start full.
		p_Lives2( m_Source.lives );
		m_HitPoints=m_Source.hitPoints();
		// Each character gets its own scaled zap animation, which p_DrawAnimatedObject draws over
		// the body while it plays.
		MonkeySpriter zap=Effect.list.get( "zap" ).animation.p_Copy();
		zap.p_SetScale( source.zapScale,source.zapScale );
		m_Zap=zap;
		if( source.spriter!=null ){
			m_FrontAnimation=source.spriter.p_Copy();
			// Every file in every folder is indexed by name so p_ApplyAnimationImageTransform can
			// later rename its images.
			SpriterFolderEnumerator folderEnumerator=m_FrontAnimation.m_folders.p_Values().p_ObjectEnumerator();
			while( folderEnumerator.p_HasNext() ){
				c_SpriterFolder f=folderEnumerator.p_NextObject();
				SpriterFileEnumerator fileEnumerator=f.m_files.p_Values().p_ObjectEnumerator();
				while( fileEnumerator.p_HasNext() ){
					c_SpriterFile file=fileEnumerator.p_NextObject();
					m_FrontAnimationFiles.p_Add3( file.m_name,file );
				}
			}
			// Only the first entity's animation names are recorded; p_SetAnimation2 ignores names
			// found in neither set, and p_Animation uses the sets to pick front or back.
			c_ValueEnumerator6 animationEnumerator=m_FrontAnimation.m_entities.p_Get2( 0 ).m_animations.p_Values().p_ObjectEnumerator();
			while( animationEnumerator.p_HasNext() ){
				c_SpriterAnimation animation=animationEnumerator.p_NextObject();
				m_FrontAnimationNames.p_Insert7( animation.m_name );
			}
		}
		if( source.backSpriter!=null ){
			m_BackAnimation=source.backSpriter.p_Copy();
			SpriterFolderEnumerator backFolderEnumerator=m_BackAnimation.m_folders.p_Values().p_ObjectEnumerator();
			while( backFolderEnumerator.p_HasNext() ){
				c_SpriterFolder f2=backFolderEnumerator.p_NextObject();
				SpriterFileEnumerator backFileEnumerator=f2.m_files.p_Values().p_ObjectEnumerator();
				while( backFileEnumerator.p_HasNext() ){
					c_SpriterFile file2=backFileEnumerator.p_NextObject();
					m_BackAnimationFiles.p_Add3( file2.m_name,file2 );
				}
			}
			c_ValueEnumerator6 backAnimationEnumerator=m_BackAnimation.m_entities.p_Get2( 0 ).m_animations.p_Values().p_ObjectEnumerator();
			while( backAnimationEnumerator.p_HasNext() ){
				c_SpriterAnimation animation2=backAnimationEnumerator.p_NextObject();
				m_BackAnimationNames.p_Insert7( animation2.m_name );
			}
		}
		return this;
	}
	public final Character m_Character_new2(){
		super.init2();
		return this;
	}
	DataCharacter m_Source;
	float m__height;
	public final int p_Height2( float value ){
		// Height never goes below zero, so a fall step of 0.04 from a height of 0.02 leaves 0
		// rather than -0.02.
		m__height=bb_math.g_Max2( 0.0f,value );
		return 0;
	}
	public final float p_Height(){
		return m__height;
	}
	int m__lives;
	public final int p_Lives(){
		return m__lives;
	}
	public final int p_Lives2( int value ){
		// Lives stay within 0..m_Source.lives, so m_Source must be set before this is called.
		m__lives=bb_math.g_Clamp( value,0,m_Source.lives );
		return 0;
	}
	SpriterFileMap m_FrontAnimationFiles=new SpriterFileMap().m_StringMap_new();
	SpriterFileMap m_BackAnimationFiles=new SpriterFileMap().m_StringMap_new();
	Item m_InteractTarget;
	/**
	 * Renames every file whose key matches originalName; an empty newName restores the key as the
	 * name, so passing "" for both resets every file.
	 */
	public final int p_ApplyAnimationImageTransform( boolean front,String originalName,String newName ){
		SpriterFileMap t_files=m_FrontAnimationFiles;
		if( !front ){
			t_files=m_BackAnimationFiles;
		}
		c_KeyEnumerator2 t_keys=t_files.p_Keys().p_ObjectEnumerator();
		while( t_keys.p_HasNext() ){
			String t_key=t_keys.p_NextObject();
			// An empty original name applies the transform to every file
			if( t_key.compareTo( originalName )==0 || originalName.compareTo( "" )==0 ){
				c_SpriterFile t_img=t_files.p_Get( t_key );
				if( newName.compareTo( "" )==0 ){
					t_img.m_name=t_key;
				}else{
					t_img.m_name=newName;
				}
			}
		}
		return 0;
	}
	PathList m__path;
	/**
	 * The back animation is used only when facing backwards and it has the last requested name;
	 * otherwise the front one is used if it has that name. In any other case the back animation is
	 * returned, which may be null.
	 */
	public final MonkeySpriter p_Animation(){
		if( m_FacingBackwards && m_BackAnimation!=null && m_BackAnimationNames.p_Contains( m_LastAnimation ) ){
			return m_BackAnimation;
		}else if( m_FrontAnimationNames.p_Contains( m_LastAnimation ) ){
			return m_FrontAnimation;
		}
		return m_BackAnimation;
	}
	@Override public int onRender(){
		// The kill fade applies to the shadow as well; the destroy fade is set after the shadow,
		// so it affects only the body.
		if( m_KillTimer!=null ){
			bb_functions2.g_SetAlpha( 1.0f-m_KillTimer.progress() );
		}
		refreshZBufferLayer();
		c_ACC.m_ImgShadow.p_Draw2( position.x,position.y,0.0f,m_Source.shadowScale,m_Source.shadowScale,0 );
		if( destroyTimer!=null ){
			bb_functions2.g_SetAlpha( 1.0f-destroyTimer.progress() );
		}
		int t_angle=0;
		if( m_TripTimer!=null ){
			t_angle=90;
		}
		if( p_Animation()==null ){
			if( image()!=null ){
				image().p_Draw2( (int)position.x,(int)position.y,t_angle,p_XScale()*m_Source.xScale,m_Source.yScale,0 );
			}
		}else{
			if( m_TripTimer!=null ){
				p_SetAnimation2( "fall",false,false,false );
			}else if( m_TeeterTimer!=null ){
				p_SetAnimation2( "teeter",false,false,false );
			}else{
				// On the ground, a climb animation is forced to end unless the character has no
				// path and stands on an item with a negative height.
				if( p_Height()<=0.0f && p_Animation().m_animationName.startsWith( "climb" ) ){
					if( p_Path2()!=null || cell==null || cell.item==null || cell.item.source.height>=0 ){
						p_Animation().m_currentAnimationFinished=true;
					}
				}
				// With no path, walk and idle_to_walk are cut short. With a path, any non-walk
				// animation and walk_to_idle are cut, unless an animation is playing and a claw
				// timer is running.
				if( p_Path2()==null ){
					if( p_Animation().m_animationName.compareTo( "walk" )==0 || p_Animation().m_animationName.compareTo( "idle_to_walk" )==0 ){
						p_Animation().m_currentAnimationFinished=true;
					}
				}else if( p_Animation().m_animationName.indexOf( "walk" )==-1 || p_Animation().m_animationName.compareTo( "walk_to_idle" )==0 ){
					if( p_Animation().m_currentAnimation!=null && m_ClawTimer==null ){
						p_Animation().m_currentAnimationFinished=true;
					}
				}
				// Transition table: a finished walk becomes walk_to_idle or walk again, and a
				// finished idle becomes idle again or idle_to_walk. Anything else, including the
				// transitions, becomes idle or walk depending on whether a path exists.
				if( p_AnimationFinished() ){
					String t_name=p_Animation().m_animationName;
					if( t_name.compareTo( "walk" )==0 ){
						if( p_Path2()==null ){
							p_SetAnimation2( "walk_to_idle",true,false,false );
						}else{
							p_SetAnimation2( "walk",true,false,false );
						}
					}else if( t_name.compareTo( "idle" )==0 ){
						if( p_Path2()==null ){
							p_SetAnimation2( "idle",true,false,false );
						}else{
							p_SetAnimation2( "idle_to_walk",true,false,false );
						}
					}else{
						if( p_Path2()==null ){
							p_SetAnimation2( "idle",true,false,false );
						}else{
							p_SetAnimation2( "walk",true,false,false );
						}
					}
				}
			}
			p_DrawAnimatedObject( position );
		}
		bb_functions2.g_SetAlpha( 1.0f );
		return 0;
	}
	public final boolean p_AnimationFinished(){
		// Having no current animation counts as finished, so an ifFinished request can start one.
		if( p_Animation().m_currentAnimation==null ){
			return true;
		}
		return p_Animation().m_currentAnimationFinished;
	}
	/**
	 * m_LastAnimation is set before restarting so that p_Animation picks the set containing the
	 * name. A restart happens when forced, when nothing is playing, when the name differs, or when
	 * ifFinished is set and playback has ended. Otherwise the same animation keeps running.
	 * Reverse starts the timer at the animation length and counts down.
	 */
	public final int p_SetAnimation2( String name,boolean ifFinished,boolean force,boolean reverse ){
		if( !m_FrontAnimationNames.p_Contains( name ) && !m_BackAnimationNames.p_Contains( name ) ){
			return 0;
		}
		if( p_Animation()==null ){
			return 0;
		}
		m_LastAnimation=name;
		if( force || p_Animation().m_currentAnimation==null || p_Animation().m_currentAnimation.m_name.compareTo( m_LastAnimation )!=0 || ifFinished && p_AnimationFinished() ){
			p_Animation().m_timer.start();
			p_Animation().setAnimation( name,0,0 );
			if( reverse ){
				p_Animation().m_timer.m_direction=-1;
				p_Animation().m_timer.m_count=p_Animation().m_currentAnimation.m_length;
			}else{
				p_Animation().m_timer.m_direction=1;
			}
		}
		return 0;
	}
	boolean m_CommandFromScript;
	StringSet m_FrontAnimationNames=new StringSet().m_StringSet_new();
	StringSet m_BackAnimationNames=new StringSet().m_StringSet_new();
	boolean m_FacingBackwards;
	MonkeySpriter m_BackAnimation;
	String m_LastAnimation="idle";
	MonkeySpriter m_FrontAnimation;
	boolean m_IsMovingToDestroy;
	/**
	 * Ignored while already teetering or falling. Hit points are refilled, so after getting up the
	 * character can teeter again before the next fall.
	 */
	public int fall( GameObject cause,boolean electrocuted,boolean removeLife ){
		if( m_TeeterTimer!=null || m_TripTimer!=null ){
			return 0;
		}
		m_HitPoints=m_Source.hitPoints();
		m_TripTimer=new EventTimer().init( this,2.0f,false );
		// p_Path ignores the clear while the character is above ground or moving to destroy.
		p_Path( null );
		m_FallCause=cause;
		if( removeLife ){
			p_Lives2( p_Lives()-1 );
		}
		if( cell!=null ){
			if( cell.room!=null ){
				// The character is turned to face -1 when the room is wider than it is deep, and 1
				// otherwise.
				if( cell.room.getWidth()>cell.room.getDepth() ){
					p_XScale2( -1.0f );
				}else{
					p_XScale2( 1.0f );
				}
			}
		}
		p_SetAnimation2( "fall",true,false,false );
		return 0;
	}
	public int teeter( GameObject cause,boolean electrocute ){
		if( m_TeeterTimer!=null || m_TripTimer!=null ){
			return 0;
		}
		// The zap plays whenever electrocute is set, even if the character then falls.
		if( electrocute ){
			m_Zap.m_timer.start();
			m_Zap.setAnimation( "First Animation",0,0 );
		}
		// Example: with 3 hit points, no script command and a cause item whose fireTimer is set,
		// the character drops to 1. A later teeter then finds 1 or less and falls, losing a life.
		if( m_HitPoints>1 ){
			if( !m_CommandFromScript ){
				m_HitPoints-=1;
			}
			if( cause!=null ){
				if( cause.asItem()!=null ){
					if( cause.asItem().fireTimer!=null ){
						m_HitPoints-=1;
					}
				}
			}
			m_TeeterTimer=new EventTimer().init( this,0.5f,false );
			p_SetAnimation2( "teeter",false,false,false );
			c_Media.m_Play( "teeter",1.0f );
		}else{
			fall( cause,electrocute,true );
		}
		return 0;
	}
	public int randomAction( boolean enterSafeMode ){
		// Restarting the idle timer delays the next idle-triggered randomAction, and the path is
		// dropped.
		m_IdleTimer.reset();
		p_Path( null );
		return 0;
	}
	float m__xscale=1.0f;
	public final float p_XScale(){
		return m__xscale;
	}
	public final float p_XScale2( float value ){
		// Any negative value maps to -1 and zero or positive to 1, so a target at the same x makes
		// the character face 1.
		if( value<0.0f ){
			m__xscale=-1.0f;
		}else{
			m__xscale=1.0f;
		}
		return 0.0f;
	}
	MonkeySpriter m_Zap;
	int m_HitPoints;
	public final int p_Path( PathList route ){
		// Route changes are ignored while moving to destroy or while above ground; null clears the
		// path.
		if( m_IsMovingToDestroy ){
			return 0;
		}
		if( p_Height()>0.0f ){
			return 0;
		}
		m__path=route;
		return 0;
	}
	public int receiveCommand( float x,float y,Item item,boolean fromMouse,boolean fromScript ){
		return 0;
	}
	EventTimer m_IdleTimer;
	boolean m_CommandFromPlayer;
	public final float p_WalkingSpeed(){
		// The same factor slows both movement distance and the walk animation's frame rate.
		float t_speed=1.0f;
		if( m_DizzyTimer!=null ){
			t_speed=0.33f;
		}else if( !m_CommandFromPlayer ){
			t_speed=0.66f;
		}
		return t_speed;
	}
	public final PathList p_Path2(){
		// An empty route counts as no route.
		if( m__path==null || m__path.count()==0 ){
			return null;
		}
		// The selected player holds still while a message is showing
		if( this==CharacterPlayer.getSelected( false ) ){
			if( Auntie.hasMessage() ){
				return null;
			}
		}
		return m__path;
	}
	static StringSet m_ExcludeList;
	static StringSet m_ExcludeListMega;
	static StringSet m_FallMessages;
	public static int m_NewCharacter( String type,int pixelX,int pixelY ){
		// The type name is lowercased before lookup; zombie types build a CharacterZombie and all
		// others a CharacterPlayer.
		DataCharacter t_type=DataCharacter.get( type.toLowerCase() );
		if( t_type.isZombie ){
			new CharacterZombie().init( pixelX,pixelY,t_type,null );
		}else{
			new CharacterPlayer().init( pixelX,pixelY,t_type );
		}
		return 0;
	}
	public final int p_YOffset(){
		if( m_FacingBackwards ){
			return m_Source.yOffsetBack;
		}
		return m_Source.yOffset;
	}
	public final float p_LadderXOffset(){
		// Example: at height 1 with an x scale of -1, the sprite shifts 7.5 pixels left and 50
		// pixels up.
		return p_Height()*p_XScale()*7.5f;
	}
	public final float p_LadderYOffset(){
		return p_Height()*-50.0f;
	}
	GameObject m_FallCause;
	Item m_LadderTarget;
	boolean m_PreventMovement;
	GameObject m_Collision;
	public final int p_DrawAnimatedObject( Vector2 position ){
		// Culling tests a 64 by 128 box standing on the position, so sprites taller than that may
		// be culled early.
		if( c_ACC.m_Cull( position.x-32.0f,position.y-128.0f,64.0f,128.0f ) ){
			return 0;
		}
		MonkeySpriter animation=p_Animation();
		float simpleOffsetX=position.x;
		float simpleOffsetY=position.y;
		// On an upright ladder item, the sprite shifts right and up by half the larger footprint
		// side times 24; width 2 and depth 1 give 24 pixels.
		if( cell!=null && cell.item!=null && cell.item.ladderUpright ){
			cell.item.matchRotation( this );
			simpleOffsetX+=bb_math.g_Max( cell.item.width(),cell.item.depth() )*24*0.5f;
			simpleOffsetY-=bb_math.g_Max( cell.item.width(),cell.item.depth() )*24*0.5f;
		}
		String[] swapBones=new String[]{ "" };
		// Slimed characters draw alternate bones given as name pairs: one pair for the front
		// animation and two for the back.
		if( m_IsSlimed ){
			if( animation==m_FrontAnimation ){
				swapBones=new String[]{ "skull","skull_slimed" };
			}else{
				swapBones=new String[]{ "hair","hair_slimed","head","head_slimed" };
			}
		}
		MonkeySpriter buddyAnimation=null;
		String[] buddyBones=new String[]{ "" };
		if( m_Source.name.compareTo( "micro" )==0 ){
			buddyAnimation=Effect.list.get( "fire" ).animation;
			buddyBones=new String[]{ "right_foot","left_foot" };
		}
		StringSet excludeBones=null;
		// A zombie that has lost its head hides head bones, with a wider list for megazombie.
		if( asZombie()!=null ){
			if( asZombie().isHeadLost() ){
				excludeBones=m_ExcludeList;
				if( m_Source.name.toLowerCase().compareTo( "megazombie" )==0 ){
					excludeBones=m_ExcludeListMega;
				}
			}
		}
		// While the zap plays it is drawn at the ladder-adjusted position, and the body is hidden
		// until the zap timer reaches 800.
		if( m_Zap.m_currentAnimation!=null && !m_Zap.m_currentAnimationFinished ){
			m_Zap.x=position.x+p_Height()*p_XScale()*15.0f;
			m_Zap.y=position.y-p_YOffset()+p_Height()*-50.0f;
			m_Zap.draw( true,false,16,new String[]{ "" },null,new String[]{ "" },null );
			if( m_Zap.m_timer.p_GetTime()<800.0f ){
				return 0;
			}
		}
		animation.x=p_LadderXOffset()+simpleOffsetX;
		animation.y=simpleOffsetY-p_YOffset()+p_LadderYOffset();
		// The sprite is flipped when the x scale is 1.
		animation.m_flipX=p_XScale()==1.0f;
		animation.p_SetScale( m_Source.xScale,m_Source.yScale );
		animation.draw( true,false,16,swapBones,buddyAnimation,buddyBones,excludeBones );
		return 0;
	}
	EventTimer m_TripTimer;
	EventTimer m_DizzyTimer;
	EventTimer m_TeeterTimer;
	EventTimer m_KillTimer;
	EventTimer m_ClawTimer;
	boolean m_IsSlimed;
	@Override public int onTimerExpired( EventTimer timer ){
		// Each matching timer field is cleared so the guards in onUpdate and onRender stop
		// treating that state as active. The idle timer triggers a random action only when there
		// is no path and no cutscene animation is playing.
		if( timer==m_TeeterTimer ){
			m_TeeterTimer=null;
		}else if( timer==m_DizzyTimer ){
			m_DizzyTimer=null;
		}else if( timer==m_ClawTimer ){
			m_ClawTimer=null;
		}else if( timer==m_IdleTimer ){
			if( p_Path2()==null && !DataCutscene.animationPlaying() ){
				randomAction( false );
			}
		}
		super.onTimerExpired( timer );
		return 0;
	}
	@Override public final c_SImage image(){
		return null;
	}
	@Override public int onUpdate(){
		if( bb_functions2.g_DebugKeyHit( 13 )!=0 ){
			m_Zap.m_timer.start();
			m_Zap.setAnimation( "First Animation",0,0 );
		}
		if( bb_functions2.g_DebugKeyHit( 191 )!=0 ){
			new AuntieMessage().init( CharacterPlayer.getSelected( false ),"the quick brown fox jumped over the lazy dog",null,0,0,0,0,"","",null );
		}
		CharacterPlayer t_player=asPlayer();
		// The rate is truncated to int, so for example an animation speed of 3 while walking at
		// 0.66 gives 1.98 and updates at 1.
		float t_adjustedFrameRate=m_Source.animationSpeed;
		if( m_LastAnimation.indexOf( "walk" )!=-1 ){
			t_adjustedFrameRate*=p_WalkingSpeed();
		}
		if( p_Animation()!=null ){
			p_Animation().p_Update( (int)t_adjustedFrameRate );
		}
		m_Zap.p_Update( (int)t_adjustedFrameRate );
		// The collision reference is reset before the base update, so it holds only what this
		// frame records.
		m_Collision=null;
		super.onUpdate();
		if( m_TripTimer!=null ){
			// While falling above ground, the character descends 0.04 per update, multiplied by
			// the size of a negative item height; a height of -3 gives 0.12.
			if( p_Height()>0.0f ){
				int t_factor=1;
				if( cell!=null ){
					if( cell.item!=null ){
						if( cell.item.source.height<0 ){
							t_factor=bb_math.g_Abs( cell.item.source.height );
						}
					}
				}
				p_Height2( p_Height()-0.04f*t_factor );
			}
		}
		// Movement runs only when no trip, teeter or claw timer is active and the character is on
		// the ground.
		if( m_TripTimer==null && m_TeeterTimer==null && m_ClawTimer==null ){
			if( p_Height()>0.0f ){
				return 0;
			}
			if( t_player!=null ){
				if( m_FallCause!=null ){
					if( m_FallCause.asItem()!=null ){
						// Each distinct fall message is shown once, through the static
						// m_FallMessages set, and only when no other message is showing. The fall
						// cause is cleared after landing either way.
						if( !Auntie.hasMessage() && m_FallCause.asItem().source.fallMessage.compareTo( "" )!=0 && !m_FallMessages.p_Contains( m_FallCause.asItem().source.fallMessage ) ){
							new AuntieMessage().init( t_player,m_FallCause.asItem().source.fallMessage,null,0,0,0,0,"","",null );
							m_FallMessages.p_Insert7( m_FallCause.asItem().source.fallMessage );
						}
					}
					m_FallCause=null;
				}
			}
			if( p_Path2()==null || m_PreventMovement ){
				return 0;
			}
			// The character faces left when the next point is to its left, and faces backwards
			// when that point is higher on screen.
			if( position.x-p_Path2().p_First().x>0.0f ){
				p_XScale2( -1.0f );
			}else{
				p_XScale2( 1.0f );
			}
			m_FacingBackwards=position.y>p_Path2().p_First().y;
			Cell t_nextStep=Room.cellUnderPoint( p_Path2().p_First().x,p_Path2().p_First().y,true,-1,1,1,false,null );
			boolean t_blocked=false;
			if( t_nextStep!=null ){
				if( t_nextStep.item!=null ){
					if( t_nextStep.item.blocksMovement() ){
						t_blocked=true;
					}
				}
			}
			if( asZombie()!=null && t_nextStep!=null ){
				if( t_nextStep.occupant!=null ){
					if( t_nextStep.occupant.asZombie()!=null ){
						if( t_nextStep.occupant.m_TripTimer==null && t_nextStep.occupant.asZombie()!=this ){
						}
					}
				}
			}
			// A blocked player acting on a player command re-paths to the route's last point; any
			// other character falls back to randomAction.
			if( t_blocked ){
				if( t_player!=null && t_player.m_CommandFromPlayer ){
					p_Path( findPath( p_Path2().p_Last().x,p_Path2().p_Last().y,false ) );
				}else{
					randomAction( false );
				}
			}else{
				float t_moveDistance=p_WalkingSpeed()*m_Source.speed*DataConfiguration.gameSpeed;
				// A nonzero result means the point was reached, so it is dropped and the next
				// point becomes the target.
				if( position.p_MoveTowards( p_Path2().p_First(),t_moveDistance )!=0 ){
					p_Path2().p_RemoveFirst();
				}
				Cell t_newCell=Room.cellUnderPoint( position.x,position.y,false,-1,1,1,false,null );
				if( t_newCell!=null ){
					if( t_newCell!=cell ){
						// Stepping onto a newly live power cord or onto a different item
						if( t_newCell.powerCord.isHazard() && !cell.powerCord.isHazard() || t_newCell.item!=null && t_newCell.item!=cell.item ){
							// Walking onto the item the player means to interact with never
							// triggers a hazard.
							if( t_player==null || t_newCell.item==null || t_player.m_InteractTarget!=t_newCell.item ){
								if( t_newCell.isHazard() ){
									// No fall happens if another character is already tripping in
									// this character's current cell.
									boolean t_shouldFall=true;
									GameObject[] t_objects=GameObject.gameObjectsArray;
									int t_index=0;
									while( t_index<t_objects.length ){
										GameObject t_other=t_objects[t_index];
										t_index=t_index+1;
										Character t_c=bb_std_lang.as( Character.class,t_other );
										if( t_c!=null ){
											if( t_c!=this ){
												if( t_c.m_TripTimer!=null && t_c.cell==cell ){
													t_shouldFall=false;
												}
											}
										}
									}
									// Electrocution needs both a live cord and a conducting item.
									// The cause is the item, or the cord when there is no item.
									boolean t_electrocuted=t_newCell.powerCord.isHazard() && t_newCell.item!=null && t_newCell.item.source.isConductor;
									GameObject t_cause=t_newCell.item;
									if( t_cause==null && t_newCell.powerCord.isHazard() ){
										t_cause=t_newCell.powerCord;
									}
									if( t_shouldFall ){
										teeter( t_cause,t_electrocuted );
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	public final int p_Face( GameObject target ){
		// Cell screen positions are preferred over raw positions, so facing follows the grid
		// rather than small offsets. The character faces backwards when the target is higher on
		// screen.
		if( target!=null ){
			float t_posY=position.y;
			if( cell!=null ){
				t_posY=cell.screenY();
			}
			float t_targetPosY=target.position.y;
			if( target.cell!=null ){
				t_targetPosY=target.cell.screenY();
			}
			m_FacingBackwards=t_targetPosY<t_posY;
			p_XScale2( bb_math.g_Sgn2( target.position.x-position.x ) );
		}
		return 0;
	}
}
