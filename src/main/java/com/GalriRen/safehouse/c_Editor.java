/*
 * Runs a debug-only level editor driven by static state that m_OnUpdate, m_OnRender and
 * m_OnRenderGUI share. One debug key toggles m_EditMode, and another switches m_EditModeType
 * between layer editing (0) and room editing (1). In layer mode the mouse and keys edit the
 * polygon and corner points of the selected layer. In room mode they create, resize, move, connect
 * and delete rooms and flag cells. Either mode can save rooms or items for the current level,
 * while the render methods draw overlays, a path preview and the key help.
 */
package com.GalriRen.safehouse;

class c_Editor{
	/**
	 * A 1-based index into c_Layer.m_Layers, clamped into range on each layer-mode update.
	 */
	static int m_EditLayer;
	static boolean m_EditMode;
	static int m_EditModeType;
	/**
	 * The room being dragged. It is set while the move button is down and cleared when the button
	 * is up over a cell.
	 */
	static Room m_HeldRoom;
	/**
	 * The first cell of a pending connection, waiting for a second click.
	 */
	static Cell m_ConnectionCell;
	public static int m_OnUpdate(){
		if(bb_functions2.g_DebugKeyHit(123)!=0){
			m_EditMode=!m_EditMode;
		}
		if(m_EditMode){
			// Adding the hit value and taking it modulo 2 flips the mode on a hit that returns 1,
			// so 0+1 gives 1 and 1+1 gives 0.
			m_EditModeType+=bb_functions2.g_DebugKeyHit(32);
			m_EditModeType%=2;
			int t_mode=m_EditModeType;
			if(t_mode==0){
				if(bb_functions2.g_DebugKeyHit(187)!=0){
					m_EditLayer+=1;
				}
				if(bb_functions2.g_DebugKeyHit(189)!=0){
					m_EditLayer-=1;
				}
				// Clamped to the range 1 to the number of layers before the -1 index. With 5
				// layers a value of 7 becomes 5 and reads slot 4, and 0 becomes 1.
				m_EditLayer=bb_math.g_Min(m_EditLayer,c_Layer.m_Layers.length);
				m_EditLayer=bb_math.g_Max(m_EditLayer,1);
				c_Layer t_cLayer=c_Layer.m_Layers[m_EditLayer-1];
				if(t_cLayer!=null){
					if(bb_input.g_MouseHit(2)!=0){
						t_cLayer.m_Polygon.p_AddPoint(c_ACC.m_GameMouseX,c_ACC.m_GameMouseY,true);
					}
					if(bb_functions2.g_DebugKeyHit(68)!=0){
						t_cLayer.m_Polygon.p_DeletePoint(c_ACC.m_GameMouseX,c_ACC.m_GameMouseY);
					}
					if(bb_input.g_MouseDown(1)!=0){
						t_cLayer.m_Polygon.p_MovePoint(c_ACC.m_GameMouseX,c_ACC.m_GameMouseY);
					}
					// Every layer whose polygon contains the mouse is checked, so the last one in
					// the array wins, and m_EditLayer then takes its zBufferLayer value.
					if(bb_functions2.g_DebugKeyHit(71)!=0){
						c_Layer[] t_layers=c_Layer.m_Layers;
						int t_layerIndex=0;
						while(t_layerIndex<t_layers.length){
							c_Layer t_l=t_layers[t_layerIndex];
							t_layerIndex=t_layerIndex+1;
							if(t_l.m_Polygon.p_Contains6(c_ACC.m_GameMouseX,c_ACC.m_GameMouseY)){
								m_EditLayer=(int)t_l.zBufferLayer;
							}
						}
					}
					if(bb_functions2.g_DebugKeyHit(81)!=0){
						t_cLayer.p_SetTopLeftPoint((int)c_ACC.m_GameMouseX,(int)c_ACC.m_GameMouseY);
					}
					if(bb_functions2.g_DebugKeyHit(87)!=0){
						t_cLayer.p_SetBottomRightPoint((int)c_ACC.m_GameMouseX,(int)c_ACC.m_GameMouseY);
					}
				}
			}else if(t_mode==1){
				Cell t_closestCell=null;
				if(bb_functions2.g_DebugKeyHit(67)!=0){
					(new Room()).init((int)c_ACC.m_GameMouseX,(int)c_ACC.m_GameMouseY,1,1,0);
				}
				t_closestCell=Room.cellUnderPoint(c_ACC.m_GameMouseX,c_ACC.m_GameMouseY,true,-1,1,1,false,null);
				if(t_closestCell!=null){
					Room t_closestRoom=t_closestCell.room;
					// While a room is held it stays the target, so a drag keeps moving the same
					// room when the mouse passes over another room's cells.
					if(m_HeldRoom!=null){
						t_closestRoom=m_HeldRoom;
					}
					if(bb_functions2.g_DebugKeyHit(69)!=0){
						t_closestCell.isElectrical=!t_closestCell.isElectrical;
					}
					if(bb_functions2.g_DebugKeyHit(88)!=0){
						t_closestCell.isDead=!t_closestCell.isDead;
					}
					// The room is removed from the map by ID and from Room.roomArray, which is
					// rebuilt without it. Both must change together.
					if(bb_functions2.g_DebugKeyHit(68)!=0){
						Room.rooms.p_Remove3(t_closestRoom.id);
						Room[] t_array=new Room[0];
						Room[] t_rooms=Room.roomArray;
						int t_roomIndex=0;
						while(t_roomIndex<t_rooms.length){
							Room t_r=t_rooms[t_roomIndex];
							t_roomIndex=t_roomIndex+1;
							if(t_r!=t_closestRoom){
								// The new array grows by one slot per kept room and keeps the
								// order of Room.roomArray.
								t_array=(Room[])bb_std_lang.resizeArray(t_array,t_array.length+1);
								t_array[t_array.length-1]=t_r;
							}
						}
						Room.roomArray=t_array;
					}
					if(bb_functions2.g_DebugKeyHit(87)!=0){
						t_closestRoom.setWidth(t_closestRoom.getWidth()+1);
					}
					if(bb_functions2.g_DebugKeyHit(81)!=0){
						t_closestRoom.setWidth(t_closestRoom.getWidth()-1);
					}
					if(bb_functions2.g_DebugKeyHit(83)!=0){
						t_closestRoom.setDepth(t_closestRoom.getDepth()+1);
					}
					if(bb_functions2.g_DebugKeyHit(65)!=0){
						t_closestRoom.setDepth(t_closestRoom.getDepth()-1);
					}
					if(bb_functions2.g_DebugKeyHit(80)!=0){
						// Cycles through 0 to 3 and wraps, so 3 becomes 0. The help text gives a
						// colour for each of the four values.
						t_closestRoom.placeable=(t_closestRoom.placeable+1)%4;
					}
					// The room's position follows the mouse on every frame the button is held.
					if(bb_input.g_MouseDown(1)!=0){
						t_closestRoom.position.x=c_ACC.m_GameMouseX;
						t_closestRoom.position.y=c_ACC.m_GameMouseY;
						m_HeldRoom=t_closestRoom;
					}else{
						m_HeldRoom=null;
					}
					if(bb_input.g_MouseHit(2)!=0){
						// Two clicks make a connection. The first stores the cell, and the second
						// links it to the cell then under the mouse and resets the pending state.
						if(m_ConnectionCell==null){
							m_ConnectionCell=t_closestCell;
						}else{
							Room.createConnection(m_ConnectionCell,t_closestCell);
							m_ConnectionCell=null;
						}
					}
					if(bb_functions2.g_DebugKeyHit(70)!=0){
						// Each neighbour drops its link back to this cell before this cell's own
						// list is replaced, so links are removed on both sides.
						c_Enumerator8 t_connections=t_closestCell.connections.objectEnumerator();
						while(t_connections.hasNext()){
							Cell t_oCell=t_connections.nextObject();
							t_oCell.connections.p_RemoveEach5(t_closestCell);
						}
						t_closestCell.connections=(new CellList()).init();
					}
				}
			}
			// Both save calls use the current level's id and work in either edit mode.
			if(bb_functions2.g_DebugKeyHit(113)!=0){
				c_ACC.m_SaveRooms(c_ACC.m_LevelData.id);
			}
			if(bb_functions2.g_DebugKeyHit(114)!=0){
				c_ACC.m_SaveItems(c_ACC.m_LevelData.id);
			}
		}
		return 0;
	}
	public static int m_OnRender(){
		if(m_EditMode){
			int t_mode=m_EditModeType;
			if(t_mode==1){
				// Rooms are drawn in a first pass and connections in a second, so connection lines
				// sit over every room.
				c_ValueEnumerator t_roomsToRender=Room.rooms.p_Values().p_ObjectEnumerator();
				while(t_roomsToRender.p_HasNext()){
					Room t_room=t_roomsToRender.p_NextObject();
					t_room.onEditorRender(true,0);
				}
				c_ValueEnumerator t_roomsWithConnections=Room.rooms.p_Values().p_ObjectEnumerator();
				while(t_roomsWithConnections.p_HasNext()){
					Room t_room2=t_roomsWithConnections.p_NextObject();
					t_room2.onRenderConnections();
				}
				if(CharacterPlayer.getSelected(false)!=null){
					bb_graphics.g_DrawCircle(CharacterPlayer.getSelected(false).position.x,CharacterPlayer.getSelected(false).position.y,5.0F);
					// Previews the selected player's path to the mouse. Each pass draws a line
					// from node i to node i+1, so the last start index is count-2 and a path with
					// one node draws nothing.
					PathList t_path=CharacterPlayer.getSelected(false).findPath(c_ACC.m_GameMouseX,c_ACC.m_GameMouseY,false);
					if(t_path!=null){
						for(int t_nodeIt=0;t_nodeIt<=t_path.count()-2;t_nodeIt=t_nodeIt+1){
							Vector2 t_currentNode=t_path.p_ToArray()[t_nodeIt];
							Vector2 t_nextNode=t_path.p_ToArray()[t_nodeIt+1];
							bb_graphics.g_DrawLine(t_currentNode.x,t_currentNode.y,t_nextNode.x,t_nextNode.y);
						}
					}
				}
				Cell t_mouseCell=Room.cellUnderPoint(c_ACC.m_GameMouseX,c_ACC.m_GameMouseY,true,-1,1,1,false,null);
				if(t_mouseCell!=null){
					// The cell under the mouse is drawn in green as a cursor.
					t_mouseCell.room.renderCell(t_mouseCell.indexX,t_mouseCell.indexY,0,255,0);
				}
			}
		}
		return 0;
	}
	public static int m_OnRenderGUI(){
		if(m_EditMode){
			// Help text is drawn in 16-pixel rows, and the mode-specific lines start at 32, below
			// the shared header.
			bb_graphics.g_DrawText("Scroll position:"+String.valueOf(c_ACC.m_ScrollX())+":"+String.valueOf(c_ACC.m_ScrollY()),0.0F,0.0F,0.0F,0.0F);
			bb_graphics.g_DrawText("Mouse Position:"+String.valueOf(c_ACC.m_GameMouseX)+":"+String.valueOf(c_ACC.m_GameMouseY),512.0F,0.0F,0.0F,0.0F);
			bb_graphics.g_DrawText("Save Changes: F2 for Rooms, F3 for Objects",0.0F,16.0F,0.0F,0.0F);
			int t_mode=m_EditModeType;
			if(t_mode==0){
				bb_graphics.g_DrawText("Edit mode: Layers (Space)",0.0F,32.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Current Layer:"+String.valueOf(m_EditLayer)+"(+/-)",0.0F,48.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Insert Layer Point:Middle Mouse",0.0F,64.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Drag Layer Point:Right mouse",0.0F,80.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Delete Layer Point:D",0.0F,96.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Get Layer under Mouse:G",0.0F,112.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Set Top Left Point:Q",0.0F,128.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Set Bottom Right Point:W",0.0F,144.0F,0.0F,0.0F);
			}else if(t_mode==1){
				bb_graphics.g_DrawText("Edit mode: Rooms (Space)",0.0F,32.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Create Room: C",0.0F,48.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Move Room: Right Mouse",0.0F,64.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Create Connection: Middle Mouse",0.0F,80.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Change Width: Q/W",0.0F,96.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Change Depth: A/S",0.0F,112.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Delete Room: D",0.0F,128.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Delete Connection: F",0.0F,144.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Cycle Placement settings: P",0.0F,160.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("(Red:None, Green:Outside, Blue:Inside, Grey:Concrete)",0.0F,176.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Toggle Wall flag: O",0.0F,192.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Toggle Electrical socket flag: E",0.0F,208.0F,0.0F,0.0F);
				bb_graphics.g_DrawText("Toggle Dead flag: X",0.0F,224.0F,0.0F,0.0F);
			}
		}
		return 0;
	}
}
