/*
 * Draws a power-cord piece on a grid cell from four direction flags, picking a cross, T, bend, U,
 * straight or wall-socket image by how many flags are set and which ones. init binds the cord to
 * its cell, places it at the cell's screen coordinates and registers it with GameObject.add.
 */
package com.GalriRen.safehouse;

class PowerCord extends GameObject implements c_IDataIcon{
	public final PowerCord init(Cell cell){
		super.init2();
		this.position=new Vector2().init(cell.screenX(),cell.screenY());
		this.powerCordCell=cell;
		GameObject.add(this);
		return this;
	}
	public final PowerCord init2(){
		super.init2();
		return this;
	}
	
	/**
	 * init sets this cell, and isHazard and onRender read it, so an object built with init2 alone
	 * has it null.
	 */
	Cell powerCordCell=null;
	/**
	 * Each flag adds one cord direction; onRender counts the set flags to choose the image.
	 */
	boolean cordBottomLeft=false;
	boolean cordBottomRight=false;
	boolean cordTopLeft=false;
	boolean cordTopRight=false;
	boolean isActive=false;

	@Override
	public final boolean isHazard(){
		return(powerCordCell.item==null && (cordBottomLeft || cordBottomRight || cordTopLeft || cordTopRight));
	}
	
	@Override
	public final boolean isActive(){
		return isActive;
	}

	@Override
	public final boolean coordinateOverObject(int x,int y){
		return false;
	}
	
	@Override
	public final int onUpdate(){
		super.onUpdate();
		return 0;
	}

	@Override
	public final int focus(){
		super.focus();
		this.flashTime=AppModule.g_Millisecs();
		return 0;
	}
	
	@Override
	public final int onRender(){
		refreshZBufferLayer();
		// compared with each cord flag to find the single missing cord
		boolean absent=false;
		// Images are drawn 24 units above the stored position.
		int yy=(int)(this.position.y-24);
		
		int numberOfCords=0;
		if(cordBottomLeft)numberOfCords++;
		if(cordBottomRight)numberOfCords++;
		if(cordTopLeft)numberOfCords++;
		if(cordTopRight)numberOfCords++;
		
		int xx=(int)this.position.x;
			int flipScaleX=1;
			int flipScaleY=1;
		
		// A count of 0 or 1 matches no branch, so nothing is drawn.
		if(numberOfCords==4){
			c_ACC.m_ImgCordX.p_Draw2(xx,yy,0,flipScaleX,flipScaleY,0);
		}else if(numberOfCords==3){
			
			// Since absent is false, each test matches a cleared flag; with top-left cleared, no
			// test matches and the T is drawn unflipped.
			if(absent==cordBottomLeft)flipScaleY=-1;
			else if(absent==cordBottomRight){
				flipScaleX=-1;
				flipScaleY=-1;
			}else if(absent==cordTopRight){
				flipScaleX=-1;
			}
			c_ACC.m_ImgCordT.p_Draw2(xx,yy,0,flipScaleX,flipScaleY,0);
		}else if(numberOfCords==2){
			if(cordTopRight && cordBottomRight)c_ACC.m_ImgCordBend.p_Draw2(xx,yy,0,flipScaleX,flipScaleY,0);
			// A negated x scale mirrors the same bend image for the left-side pair.
			if(cordTopLeft && cordBottomLeft)c_ACC.m_ImgCordBend.p_Draw2(xx,yy,0,-flipScaleX,flipScaleY,0);
			if(cordBottomLeft && cordBottomRight)c_ACC.m_ImgCordU.p_Draw2(xx,yy,0,flipScaleX,flipScaleY,0);
			if(cordTopLeft && cordTopRight)c_ACC.m_ImgCordU.p_Draw2(xx,yy,0,flipScaleX,-flipScaleY,0);

			// Diagonal pairs draw a wall socket when the cell reports a wall on the matching side,
			// and a straight piece otherwise.
			if(cordBottomLeft && cordTopRight){
				if(powerCordCell.rightWall())c_ACC.m_ImgCordWallSocket.p_Draw2(xx,yy,0,flipScaleX,flipScaleY,0);
				else c_ACC.m_ImgCordStraight.p_Draw2(xx,yy,0,flipScaleX,flipScaleY,0);
			}
			if(cordTopLeft && cordBottomRight){
				if(powerCordCell.leftWall())c_ACC.m_ImgCordWallSocket.p_Draw2(xx,yy,0,-flipScaleX,flipScaleY,0);
				else c_ACC.m_ImgCordStraight.p_Draw2(xx,yy,0,-flipScaleX,flipScaleY,0);
			}
		}

		return 0;
	}

	@Override
	public final int drawIcon(float x,float y,float w,float h){
		bb_dataItem.g_DrawIconImage(c_ACC.m_ImgCordWallSocket.m_Image,x,y,w,h);
		return 0;
	}
	@Override
	public final int zBufferOffset(){
		// Returns y minus 150 truncated to an int; y=400 gives 250.
		return((int)(this.position.y-150));
	}
}
