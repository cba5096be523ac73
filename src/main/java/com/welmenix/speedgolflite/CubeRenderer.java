/*
 * Draws the golf scene each frame with fixed-function OpenGL ES 1.x through the
 * GLSurfaceView.Renderer callbacks. onSurfaceCreated builds the shape objects and uploads four
 * textures. onSurfaceChanged sets a perspective frustum and the aspect ratio. onDrawFrame asks the
 * engine to update, places the camera from the engine's camera position and player heading, then
 * draws the flag, nearby trees, terrain, ball and golfer before returning to eye space for
 * translucent on-screen controls. The Engine is shared state: its fields are read for positions,
 * stance and animation frames, and HoleX/HoleY are written back while the terrain is scanned.
 */
package com.welmenix.speedgolflite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the engine reference, the shape objects and the texture names; every draw path reads the
 * engine's fields directly, so the engine must be set before any callback runs.
 */
class CubeRenderer implements GLSurfaceView.Renderer {
	
	private Cube mCube;
	private Sphere mSphere;
	private Cylinder mCylinder;
	private Puck mPuck;
	private Cone mCone;	
	private StubCone mStubCone; //Tapered cylinder for Trees
	private Wing mWing;
	private TerrainDraw TD;
	private FloatBuffer lightPositionBuffer, lightAmbientBuffer, lightDiffuseBuffer;
	/**
	 * Four texture names, filled in slots 0 to 3 by onSurfaceCreated; every draw method indexes
	 * this array, so none may run before a surface has been created.
	 */
	private int[] Texture;
	private float Timer=0;
	public float Position=0;
	public float Speed=0;
	public float SliderSpeed=0.3f;
	public float HorizonAngle = 0;
	/**
	 * Width-to-height ratio set in onSurfaceChanged; the overlays use it to place controls
	 * relative to the left and right screen edges.
	 */
	public float ratio = 1;
	public int TouchState = 0;
	public float TouchStart = 0;
	public float TouchEnd = 0;
	public int ScreenWidth = 0;
	public int ScreenHeight = 0;
	
	float[] ambientLight = {0.3f,0.3f,0.3f, 1.0f};
	float[] diffuseLight = {1.0f,1.0f,1.0f, 1.0f};
	float[] lightPos = {0,0,0,1.0f};
	
	public Context context;	
	public Engine Eng;
	
	
	
	/**
	 * Builds the shapes and terrain buffers right away, so SetupBuffers needs MyEngine.Terrain to
	 * be populated already; onSurfaceCreated later rebuilds all of these except the Puck.
	 */
	public CubeRenderer(boolean useTranslucentBackground,Context c,Engine MyEngine) 
	{
	    context=c;		
	    Eng=MyEngine;
		mTranslucentBackground = useTranslucentBackground;
		mCube = new Cube();
		mSphere = new Sphere();	
		mCylinder=new Cylinder();
		mPuck =new Puck();
		mCone =new Cone();
		mStubCone =new StubCone();
		mWing =new Wing();
		TD=new TerrainDraw();
		TD.SetupBuffers(Eng.Terrain);
	}

	public void onDrawFrame(GL10 gl) 
	{
		
		// The engine is advanced on the GL thread once per frame, before anything is read from it,
		// so every object drawn below reflects the same update.
		Eng.Update(context);
		Eng.DrawControls=1;
		
		//This try and keep the horizon above the Player when the ball is rolling or
		//the Hole after the ball has been played.
		
		float DesiredHorizon;
		// Pitch in degrees toward a point 1 unit above the ground under the player, treated as 2
		// units away; for example, a camera 2 units above that point gives atan2(2,2), which is 45
		// degrees.
		if (Eng.Playing>=0) DesiredHorizon=(float)(180*Math.atan2((Eng.Camera.z-(Eng.GetElevation(Eng.Man.x,Eng.Man.y)+1.0)),2.0)/Math.PI);
		else
		{
			// Horizontal camera-to-hole distance, used as the run of the pitch angle so that a
			// more distant hole gives a flatter view.
			float distance=(float)Math.sqrt(Math.pow((Eng.Camera.x-Eng.HoleX),2)+Math.pow((Eng.Camera.y-Eng.HoleY),2));
			DesiredHorizon=(float)(180*Math.atan2((Eng.Camera.z-(Eng.GetElevation(Eng.HoleX,Eng.HoleY)+1.0)),distance)/Math.PI);
		}
		// Low-pass filter that closes 5% of the remaining gap each frame; from 0 toward 45 the
		// angle goes 2.25, then about 4.39, and so on, which avoids sudden jumps when the target
		// switches between player and hole.
		HorizonAngle=HorizonAngle+(DesiredHorizon-HorizonAngle)*0.05f;
		
	
		
		// The modelview matrix is reset every frame, so nothing accumulates from the previous
		// frame's transforms.
		gl.glMatrixMode(GL10.GL_MODELVIEW);		
        gl.glLoadIdentity();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDepthMask(true);
        
		// The sky colour is applied here every frame, which replaces the clear colour chosen in
		// onSurfaceCreated.
		gl.glClearColor(0,0.5f,1.0f, 0.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		// Culling is turned off for the world geometry on every frame, which overrides the
		// glEnable(GL_CULL_FACE) in onSurfaceCreated.
		gl.glDisable(GL10.GL_CULL_FACE);	
		
		gl.glEnable(GL10.GL_DEPTH_TEST);
		
		// Pushed camera transform, popped after the golfer is drawn. Fixed-function transforms
		// apply to vertices in reverse call order: the world is first moved so the camera is at
		// the origin, then turned by the heading, then pitched.
		gl.glPushMatrix();	
		gl.glRotatef(-90,1,0,0); //Make the Y axis point into the screen
		//This rotates the pic to emphasise the Slope in the direction of travel		
		gl.glRotatef(HorizonAngle,1,0,0);
		// Yaw so that the player's heading za, in degrees, points into the screen; a za of 90
		// gives no turn.
		gl.glRotatef((float)(90-Eng.Man.za),0,0,1);		
		gl.glTranslatef((float)(-Eng.Camera.x),(float)(-Eng.Camera.y),(float)(-Eng.Camera.z));
				
		
		
		//Draw the hole if required, and of course the trees
		
		for (int y=0;y<100;++y) 
		{
			// Scans a fixed 100 by 100 grid; the first index y is used as world x and the second
			// index x as world y, both in the translations and in the GetElevation calls.
			for (int x=0;x<100;++x)
			{	
			// The flag is drawn at any distance; only trees are limited by the distance test
			// further down.
			if (Eng.Terrain[y][x].Type==Eng.FLAG) //Hole
				{				
				 gl.glPushMatrix();				 
				 // Raised by 0.01 above the terrain, which keeps the cup disc from fighting in the
				 // depth buffer with the ground at the same height.
				 gl.glTranslatef(y+0.5f,x+0.5f,(float)(Eng.GetElevation(y+0.5,x+0.5)+0.01));
				 gl.glColor4f(0,0,0,1);
				 mCylinder.Draw(gl, 0.1f, 0.01f, 0, 0, 0, 1);
				 gl.glColor4f(1,1,1,1);
				 mCylinder.Draw(gl, 0.02f, 1.8f, 1, 1, 1, 1);
				 gl.glColor4f(1,0,0,1);
				 gl.glTranslatef(0,0,1.5f);
				 gl.glRotatef(90,0,1,0);
				 // Ticker%18 runs from 0 to 17, so the flag turns in 20-degree steps from 0 to 340
				 // degrees and completes a turn every 18 ticks.
				 gl.glRotatef(((Eng.Ticker%18)*20),1,0,0);
				 gl.glTranslatef(0,0,0.5f);
				 // Flattening the y axis to 2% turns the cone into a thin pennant.
				 gl.glScalef(1,0.02f,1);
				 mCone.Draw(gl, 0.3f, 1, 1, 0, 0, 1); 	
				 gl.glPopMatrix();
				 // The hole position comes from the terrain scan during drawing. The horizon code
				 // at the top of the frame therefore uses the previous frame's values. If there
				 // are several FLAG cells, the last one scanned wins.
				 Eng.HoleX=y+0.5f; //Update the Hole co-ords
		 		 Eng.HoleY=x+0.5f;
				 
				}
			// Draws trees only when the cell corner is within 40 units of the camera, which is
			// slightly more than the far clipping plane of 35.
			if (Math.sqrt((y-Eng.Camera.x)*(y-Eng.Camera.x)+(x-Eng.Camera.y)*(x-Eng.Camera.y))<40) //Only draw sprites that are close
			{
			if (Eng.Terrain[y][x].Type==Eng.TREE1 || Eng.Terrain[y][x].Type==Eng.TREE2) //Tree or Bush
				{
				 gl.glPushMatrix();
				 gl.glTranslatef(y+0.5f,x+0.5f,(float)(Eng.GetElevation(y+0.5,x+0.5)));
				 
				 // The cell's Info value sets the tree size, clamped to between 0.5 and 3; Info 12
				 // gives 1.2, Info 2 is raised to 0.5, and Info 50 is cut to 3.
				 float TreeSize = (float)(Eng.Terrain[y][x].Info) * 0.1f;
				 if (TreeSize<0.5f) TreeSize=0.5f;
				 if (TreeSize>3) TreeSize=3;
				 				 
				 if (Eng.Terrain[y][x].Type==Eng.TREE1)
				 {//For real Trees
				  // Sway period scales with size: the phase advances 0.15/TreeSize per tick, so a
				  // size 0.5 tree repeats in about 21 ticks and a size 3 tree in about 126. The
				  // trunk tilts up to 3.5 degrees and the crown an extra 1.5.
				  gl.glRotatef((float)(Math.sin((Eng.Ticker*0.15)/TreeSize)*3.5f),1,0,0);				 
				  mCylinder.Draw(gl, TreeSize*0.125f, TreeSize, 0.5f, 0.3f, 0, 1);
				  gl.glTranslatef(0,0,TreeSize);
				  gl.glRotatef((float)(Math.sin((Eng.Ticker*0.15)/TreeSize)*1.5f),1,0,0);				 
				  // Texturing is enabled only after the trunk has been drawn, so only the crown is
				  // textured; the shared disable below turns it off for both tree types.
				  gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[1]); //Texture
				  gl.glEnable(GL10.GL_TEXTURE_2D);		      
				  mSphere.draw(gl,TreeSize*0.5f,1,1,1,1);
				 }
			
				if (Eng.Terrain[y][x].Type==Eng.TREE2)
				 {//For nice trimmed Bushes
				  gl.glRotatef((float)(Math.sin((Eng.Ticker*0.15)/TreeSize)*3.5f),1,0,0);				 
				  mCylinder.Draw(gl, TreeSize*0.125f, TreeSize, 0.5f, 0.3f, 0, 1);
				  gl.glTranslatef(0,0,TreeSize);
				  gl.glRotatef((float)(Math.sin((Eng.Ticker*0.15)/TreeSize)*1.5f),1,0,0);				 
				  gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[1]); //Texture
				  gl.glEnable(GL10.GL_TEXTURE_2D);		      
				  mCone.Draw(gl,TreeSize*0.5f,TreeSize,1,1,1,1);
				 }
			
				 gl.glDisable(GL10.GL_TEXTURE_2D);	
				 gl.glPopMatrix();
				}
			}
			}
		}
				

		
		// Terrain is drawn after the flag and trees but still under the camera transform; depth
		// testing sorts the overlap.
		DrawTerrain(gl);
		
		

        
		//Draw the Ball
		gl.glPushMatrix();
		// The ball is placed at its full 3D position from the engine, not at the terrain height.
		gl.glTranslatef((float)Eng.Ball.x,(float)Eng.Ball.y,(float)Eng.Ball.z);
		gl.glColor4f(1,1,1,1);

		mSphere.draw(gl,(float)Eng.BALLRADIUS,1,1,1,1);
		gl.glPopMatrix();
		
		
		
		
		//Draw the Man!!
		
		DrawMan(gl,Eng);			
		
		
		// Ends the camera transform, so everything below is drawn in eye space with the identity
		// modelview.
		gl.glPopMatrix();
		
		//Draw the Ball finder if active
		
		if ((Eng.Man.Stance==0 && Eng.ShowBallFinder) || 
		    (Eng.Man.Stance==2 && Eng.ShowFlagFinder))
		{
		 gl.glPushMatrix();
		 // Blending with source alpha makes the overlay translucent. At depth 1.7331 with a
		 // frustum half-height of tan(30°)≈0.577 per unit, the visible area spans about ±1
		 // vertically and ±ratio horizontally, so -ratio+0.35 sits 0.35 in from the left edge.
		 gl.glEnable(GL10.GL_BLEND);
		 gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//Move things in to the view frustrum
		 gl.glTranslatef((float)(-ratio+0.35f),0.25f,(-1.7331f));
		 gl.glColor4f(1,1,1,0.2f);
		 // With depth testing off, the finder draws over the scene whatever lies in front of it.
		 gl.glDisable(GL10.GL_DEPTH_TEST);
		 mCylinder.Draw(gl, 0.15f, 0.02f, 1, 1, 1, 0.25f);
		 double Azimuth;
		 // When putting (stance 2), the angle is the direction from the hole to the ball; on the
		 // tee (stance 0), it is the direction from the ball to the player. Both are in radians in
		 // the world's x-y plane.
		 if (Eng.Man.Stance==2) Azimuth=Math.atan2(Eng.Ball.y-Eng.HoleY,Eng.Ball.x-Eng.HoleX);
		 else					Azimuth=Math.atan2(Eng.Man.y-Eng.Ball.y,Eng.Man.x-Eng.Ball.x);
		 
		 // The world angle is converted to degrees and the player heading is subtracted, so the
		 // dart turns with the view.
		 gl.glRotatef((float)(((180*Azimuth)/Math.PI)-Eng.Man.za),0,0,1);
		 gl.glRotatef(90,1,0,0);			
		 gl.glTranslatef(0,0,-0.13f);
		 
		 if (Eng.Man.Stance==0)
		 {			
		  //This points out the ball when on the tee
		  mCylinder.Draw(gl, 0.02f, 0.2f, 0, 0, 1, 0.25f);//Dart Body
		  gl.glTranslatef(0,0,0.23f);
		  mCone.Draw(gl, 0.045f, 0.06f, 0, 0, 1, 0.25f);//Dart HEad
		 }
		 else
		 {
			//This points out the Hole when putting
			mCylinder.Draw(gl, 0.02f, 0.2f, 1, 0, 0, 0.25f);//Dart Body
			gl.glTranslatef(0,0,0.23f);
			mCone.Draw(gl, 0.045f, 0.06f, 1, 0, 0, 0.25f);//Dart HEad
		 }
		 
		 gl.glEnable(GL10.GL_DEPTH_TEST);			 
		 gl.glDisable(GL10.GL_BLEND);

		 gl.glPopMatrix();
		}


// Divisor that maps the engine's LeftRight/UpDown values to the cursor offset; LeftRight 60 moves
// the cursor 0.5 units right of the pad centre.
int PivotOffset=120;//For the "UP/Down" Cursor  
		

		//Now Draw some icons for the driver
		gl.glPushMatrix();
		 gl.glEnable(GL10.GL_BLEND);
		 gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		 
		 
		 
		if (Eng.BagOpen!=1) //Don't draw the swipe controls if the bag is being displayed
		{//This is the clubs-up and clubs-down control
		 // The pad is centred 0.5 units in from the left screen edge and 0.5 units below the
		 // centre, at the same overlay depth as the finder.
		 gl.glTranslatef(-ratio+0.5f,(-0.5f),(-1.7331f));
		 gl.glColor4f(1,1,1,0.1f);
		 gl.glDisable(GL10.GL_DEPTH_TEST);
		 
		 // Flattens the cube into a thin square pad.
		 gl.glScalef(0.5f,0.5f,0.005f);
		 mCube.draw(gl);
		 // Exactly undoes the pad scale (0.5×2, 0.5×2, 0.005×200), so the cursor disc is drawn at
		 // its own size.
		 gl.glScalef(2,2,200);		 
		 // UpDown is negated, so a positive value moves the cursor down the screen.
		 gl.glTranslatef(((float)Eng.LeftRight/PivotOffset), (-(float)Eng.UpDown/PivotOffset),0);
		 mCylinder.Draw(gl, 0.1f, 0.02f, 1,0,0, 1);		 
	    }
		 gl.glEnable(GL10.GL_DEPTH_TEST);
		 gl.glDisable(GL10.GL_BLEND);
	
		 gl.glPopMatrix();
		 
		 		 
		 // The swing control shows only in stance 2 with the bag closed, mirrored to the right
		 // side at ratio-0.5.
		 if (Eng.Man.Stance==2 && Eng.BagOpen!=1)
		 {
		  gl.glPushMatrix();
		  //This is the swing control circle		 		
		  gl.glTranslatef((ratio-0.5f),-0.5f,(-1.7331f));
		  gl.glColor4f(1,1,1,0.3f); //Alpha
		  gl.glDisable(GL10.GL_DEPTH_TEST);
		  
		  // A small tilt about the (-1,1,0) axis shows the stacked discs' sides, so the rings look
		  // layered instead of flat.
		  gl.glRotatef(4f,-1,1,0);
		  //Make some simple (concentric) cylinders to show the swing-control
		  mCylinder.Draw(gl, 0.4f, 0.02f, 0.3f, 0.3f, 0.3f, 1f); //Ring		 
		  gl.glTranslatef(0,0,0.02f);
		  mCylinder.Draw(gl, 0.25f, 0.1f, 0.6f, 0, 0, 1);
		  gl.glTranslatef(0,0,0.09f);
		  mCylinder.Draw(gl, 0.24f, 0.01f, 1, 0, 0, 1);		 
		  gl.glEnable(GL10.GL_DEPTH_TEST);		 
		  gl.glPopMatrix();
		 }
	}
	
	
	
	/**
	 * Switches to another engine and rebuilds the terrain buffers from its grid; onDrawFrame reads
	 * Eng directly, so both assignments take effect on the next frame.
	 */
	public void SetupCourse(Engine MyEngine)
	{
		Eng=MyEngine;
		TD.SetupBuffers(Eng.Terrain);		
	}
	
	
	

	
	
	
	
	
	/**
	 * Draws the golfer under the current camera transform, without its own outer push, so the
	 * caller's pop at the end of the camera block undoes these transforms. Stance selects the pose
	 * values: Arm and Elbow swing the arms, Morph turns and bends the body, Swing turns the club,
	 * and HeadAngle tilts the hands for the drive.
	 */
	void DrawMan(GL10 gl,Engine Eng)
	{
		double Arm=0;
		double Elbow=0;
		int Swing=0;
		int Morph=0;
		double HeadAngle=0;
		
		
		// The player stands on the ground: only x and y come from the engine, and z is the terrain
		// height at that point.
		gl.glTranslatef((float)Eng.Man.x,(float)Eng.Man.y,(float)Eng.GetElevation(Eng.Man.x,Eng.Man.y));

		// After the yaw, the 90-degree turn about X makes the model's local y axis point up in the
		// world, so the body is built along y.
		gl.glRotatef((float)Eng.Man.za-90.0f,0,0,1);
		gl.glRotatef(90,1,0,0);
		
		double ShaftLength=0.0;
		
		// Stance 0 gives an idle arm swing, with the elbow phase 0.5 radians ahead of the
		// shoulder. Stance 1 sets Morph from the frame. Stance 2 computes the club geometry.
		// Stance 3 advances Morph at half the frame rate. Any other stance leaves every pose value
		// at zero.
		switch(Eng.Man.Stance)
  			{
  			case 0://Standing still
  				Arm=(Math.sin((Eng.Man.Frame)*0.2));
  				Elbow=(Math.sin((Eng.Man.Frame)*0.2+0.5));
  				Morph=0;
  			    Swing=0;
  				break;
  			case 1://APPROACH
  				Arm=Elbow=0; //Point Arms forwards
  				Morph=(int) Eng.Man.Frame;
  				Swing=0;
  				break;
  			case 2: //CHIP - or Driver
				// Vertical drop from the hands, 0.4 above the player's ground less the ball
				// radius, to the ground 0.700806 units ahead along the heading za-90 in degrees.
				// Engine PI is used to convert degrees to radians.
				double Swdiff= (Eng.GetElevation(Eng.Man.x,Eng.Man.y)+0.4-Eng.BALLRADIUS)-
  						   Eng.GetElevation(Eng.Man.x+0.700806*Math.cos((Eng.Man.za-90)*Eng.PI/180),
  						  				    Eng.Man.y+0.700806*Math.sin((Eng.Man.za-90)*Eng.PI/180));
  				double SwLen=0.700806; //Length of the vertical part of the "C" Club Chain
  				
  				// Straight-line distance from hands to the ground point, with Swdiff as the rise
  				// and SwLen as the run.
  				ShaftLength=Math.sqrt((Swdiff*Swdiff)+Math.pow(SwLen,2));
  					
  				double ClubHeadOffset=0.16; 
  					
  				 // Removes the head offset as a right-triangle leg; with Swdiff 0.4 the length
  				 // goes from about 0.807 to sqrt(0.6511-0.0256), which is about 0.791.
  				 ShaftLength=Math.sqrt((ShaftLength*ShaftLength)-Math.pow(ClubHeadOffset,2)); 
  				  	
  					
  				
  				// Tilt so the shaft reaches the ground point. Continuing the example, -180 +
  				// atan2(0.791,0.16), about 78.6 degrees, gives -101.4, and subtracting
  				// atan2(0.4,0.7008), about 29.7 degrees, gives about -131.2.
  				HeadAngle=(-180.0+180.0*Math.atan2(ShaftLength,ClubHeadOffset)/Eng.PI);
  				       HeadAngle-=180.0*Math.atan2(Swdiff,SwLen)/Eng.PI;
  				//Kill the arms
  				Arm=Elbow=0;
  				Morph=18;
  				// Club rotation in degrees follows the swing frame, offset by 5, so frame 5 is the
  				// neutral position.
  				Swing=(int)Eng.Man.Frame-5;
  				break;
  			case 3:
  				Arm=Elbow=0; //Point Arms forwards
  				// The integer cast truncates, so Morph only steps up on every second frame.
  				Morph=(int)(Eng.Man.Frame*0.5); //Hole- dude kneels (Slower!)  				
  				Swing=0;
  				break;
  			}
  		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
  		gl.glTranslatef(0f,0.4f,0f);
  		// Turns the torso 5 degrees per Morph step about the up axis; the Morph of 18 used while
  		// driving gives a 90-degree turn.
  		gl.glRotatef(-Morph*5,0,1,0);
		gl.glPushMatrix();		
			   gl.glColor4f(0f,0f,1f,1.0f);			   	
			   gl.glTranslatef(0.03f,0,0);
			   //Right FRONT Arm			   
			   
			   gl.glRotatef((float)(-Arm*60)+90.0f,0,1,0);
			   			   
			   // This 75-degree tilt is undone after the upper arm at the -75 line below, so the
			   // forearm turns about the shoulder frame, not the tilted one.
			   gl.glRotatef(75,1,0,0); //Make it point slightly out to the side
			   gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[0]); //Texture

			   gl.glEnable(GL10.GL_TEXTURE_2D);					   
			   mPuck.Draw(gl, 0.045f, 0.22f, 1, 1, 1, 1);
			   gl.glDisable(GL10.GL_TEXTURE_2D);			   
			   
			   gl.glTranslatef(0,0,0.2f);
			   gl.glRotatef(-75,1,0,0); //Make it point slightly out to the side
			   gl.glRotatef((float)(Arm*60-90.0f),0,1,0);
			   			   
			   // When idle, the right elbow is offset -30 degrees and the left +30, so the
			   // forearms swing in opposite phase.
			   if (Eng.Man.Stance==0)
				   gl.glRotatef((float)(90-(60*Elbow)-30),1,0,0);
			   else
			   gl.glRotatef((float)(90-(60*Elbow)  ),1,0,0);
			   
			   gl.glColor4f(1f,0.5f,0.5f,1.0f);
			   //Draw Arm
			   mCylinder.Draw(gl, 0.02f, 0.2f, 1, 0.5f, 0.5f, 1.0f);

			   // Moves to the forearm end and draws two flat discs back to back, the second
			   // flipped 180 degrees, so the hand shows from both sides while culling is off.
			   gl.glTranslatef(0,-0.04f,0.2f);
			   gl.glColor4f(0.2f,0.2f,0.2f,1.0f);
			   gl.glScalef(0.65f,1.3f,1f);
			   mCylinder.Draw(gl, 0.06f, 0.005f, 0.2f, 0.2f, 0.2f, 1.0f);
			   gl.glRotatef(180,1,0,0);			   
			   gl.glColor4f(0f,0f,1f,1.0f);
			   mCylinder.Draw(gl, 0.06f, 0.005f, 0, 0, 1, 1);			   			        
			   
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		   		
		   //Left FRONT Arm
		   gl.glTranslatef(-0.03f,0,0);
		   gl.glRotatef((float)(-Arm*60-90),0,1,0);		   
		   gl.glRotatef(75,1,0,0); //Make it point slightly out to the side 		   
		   gl.glColor4f(0f,0f,1f,1.0f);		   
		   gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[0]); //Texture
		   gl.glEnable(GL10.GL_TEXTURE_2D);					   		   
		   mPuck.Draw(gl, 0.045f, 0.22f, 1, 1, 1, 1);
		   gl.glDisable(GL10.GL_TEXTURE_2D);			   
		   gl.glTranslatef(0,0,0.2f);
	   
		   gl.glRotatef(-75,1,0,0); //Make it point slightly out to the side
		   
		   gl.glRotatef((float)(60*Arm-90.0f),0,1,0);		   
		   if (Eng.Man.Stance==0)
		   gl.glRotatef((float)(90-(60*Elbow)+30),1,0,0);
		   else
		   gl.glRotatef((float)(90-(60*Elbow)),1,0,0);
		   			   
		   gl.glColor4f(1f,0.5f,0.5f,1.0f);
		   //Draw Arm
		   mCylinder.Draw(gl, 0.02f, 0.2f, 1, 0.5f, 0.5f, 1.0f);

		   gl.glTranslatef(0,0.04f,0.2f);
		   gl.glColor4f(0.2f,0.2f,0.2f,1.0f);
		   gl.glScalef(0.65f,1.3f,1f);
		   mCylinder.Draw(gl, 0.06f, 0.01f, 0.2f, 0.2f, 0.2f, 1.0f);
		   gl.glRotatef(180,1,0,0);	
		   gl.glColor4f(0f,0f,1f,1.0f);
		   mCylinder.Draw(gl, 0.06f, 0.01f, 0, 0, 1, 1);			   			        
		   
		   
		gl.glPopMatrix();
				
				
		//Head.Hand&Club	
		
		gl.glPushMatrix();
			
    		//Head
    		gl.glRotatef(90,1,0,0);
    		// The head is drawn at the torso origin, and the rotation before it is undone right
    		// after, so the hands start from the unrotated torso frame.
    		mSphere.draw(gl,0.065f,0,0,1,1);

			//Now the Hand&Club
			     gl.glRotatef(-90,1,0,0);
			     			     
			     gl.glColor4f(0.3f,0.2f,0,1.0f);
			     
			     // Driving uses the computed shaft tilt; otherwise the club leans back by 50
			     // degrees per unit of Vel and 2 degrees per Morph step, for example -90 when
			     // standing still with Morph 0.
			     if (Eng.Man.Stance==2)	gl.glRotatef((float)HeadAngle,1,0,0);
			     else
			     {
			      double ClubAngle=(-90-Eng.Man.Vel*50)-Morph*2; //Animate the Back
		          gl.glRotatef((float)(ClubAngle),1,0,0);		     
			     }
			     gl.glRotatef((float)(-Arm*10),0,1,0);		     
			     // Swing turns the hands about the club axis; in stance 2, frame 5 gives no turn.
			     gl.glRotatef((float)(-Arm*20+Swing),0,0,1); 
			     
				 gl.glTranslatef(0,0,0.02f);
			    
				 mCylinder.Draw(gl, 0.065f, 0.18f, 0.8f, 0.3f, 0.0f, 1.0f);
				 gl.glTranslatef(0,0,0.18f);
				 mCylinder.Draw(gl, 0.04f, 0.05f, 0.8f, 0.3f, 0.0f, 1.0f);
				 gl.glTranslatef(0,0,0.11f);			     
				 gl.glColor4f(0.3f,0.1f,0.0f,1f); //Brown			    	
				 // The textured hand sphere is turned into place and then turned back in reverse
				 // order, so the -0.11 step that follows returns along the untouched axis.
				 gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[3]); //Texture
				 gl.glEnable(GL10.GL_TEXTURE_2D);
				 
				 gl.glRotatef(180,1,0,0);
				 gl.glRotatef(90,0,0,1);
				 mSphere.draw(gl,0.07f,1,1,1,1);
				 gl.glRotatef(-90,0,0,1);
				 gl.glRotatef(-180,1,0,0);
				 
				 gl.glDisable(GL10.GL_TEXTURE_2D);
				 gl.glTranslatef(0,0,-0.11f);
				 
			     if (Eng.Man.Stance==2) 
			     {     //This is the driver's club
			    	 gl.glPushMatrix();
					 gl.glColor4f(0.1f,0.1f,0.1f,1.0f);
			    	 gl.glTranslatef(0,0,-0.04f);
			    	 gl.glRotatef(-90,1,0,0);			    	 
			    	 // The shaft has a fixed length of 0.65, so it is shifted so that its far end
			    	 // lands at ShaftLength; with 0.791 it starts 0.141 along the axis.
			    	 gl.glTranslatef(0,0,(float)(ShaftLength-0.65));			    	 
		         	 //This creates the shaft
		        	 mCylinder.Draw(gl,0.0065f,0.65f,0.1f, 0.1f, 0.1f, 1.0f);
		        	 
		        	 //NOW The Club Head.
		        	 
		        	 gl.glTranslatef(0,0,0.65f);
		      		 // DrawClubHead changes the matrix without its own push, so the pop that
		      		 // follows is needed to keep those changes out of the rear-hand drawing.
		      		 DrawClubHead(gl,Eng);//This draws the club head
		      		 gl.glPopMatrix();
			     }
		         
			     //Now Draw the other (Rear) hand	(Goes out, THEN it's the REAR arm!!!)		     
			    gl.glPushMatrix();			    	    
			     gl.glColor4f(0.3f,0.2f,0,1.0f);
			    	
				 gl.glRotatef(90,0,1,0);
				 gl.glTranslatef(0,0,0.06f);
				 // The rear hand leaves the torso to one side, and the left one is its mirror
				 // below with negated angles; both bend further as Morph grows.
				 gl.glRotatef(Morph+50,0,1,0);				 
				 gl.glRotatef(((float)Arm*40)-(Morph*4.4f),1,0,0);
				 gl.glRotatef((float)Morph*14/18,0,1,0); 				 		
				 
				 mSphere.draw(gl,0.05f,0.8f,0.3f, 0.0f, 1.0f);
				 mCylinder.Draw(gl,0.03f,0.15f,0.8f, 0.3f, 0.0f, 1.0f);
				 gl.glTranslatef(0,0,0.15f);
				 gl.glColor4f(1f,0.5f,0.5f,1.0f);
				 mSphere.draw(gl,0.03f,1,0.5f,0.5f,1);
				 //Draw Arm
				 gl.glRotatef((float)(270+(Arm*20)+Morph*4),1,0,0);
				 mCylinder.Draw(gl, 0.02f, 0.15f, 1, 0.5f, 0.5f, 1.0f);
				 gl.glTranslatef(0,0,0.15f);
				 mSphere.draw(gl,0.03f,1,0.5f,0.5f,1);
				 
				 // The carried club is drawn only when not driving, because in stance 2 the shaft
				 // is drawn from the hand frame above.
				 if (Eng.Man.Stance!=2)
				 {   //Only when not swinging
				     gl.glColor4f(0.1f,0.1f,0.1f,1.0f);				 
				     //Shaft
					 gl.glRotatef((float)(130-(130*Morph/18.0)),1,0,0);
					 // As Morph goes from 0 to 18, the shaft tilt eases from 130 degrees to 0 and
					 // its start moves from -0.3 to -0.15 along the arm.
					 gl.glTranslatef(0,0,(float)(-0.3+(0.15*Morph/18)));
					 mCylinder.Draw(gl,0.009f,0.65f,0.1f, 0.1f, 0.1f, 1.0f);
					  	    
					 //Head
					 gl.glTranslatef(0,0,0.65f);
					 gl.glColor4f(0.2f,0.2f,0.5f,1.0f); 
					 DrawClubHead(gl,Eng);//This draws the club head
				 }
			    gl.glPopMatrix();
				 
				 //NOW THE ARM
				 gl.glPushMatrix();			    	    			     
				 gl.glColor4f(0.3f,0.2f,0,1.0f);
				    	
				 gl.glRotatef(-90,0,1,0);
				 gl.glTranslatef(0,0,0.06f);
				 gl.glRotatef(-50-Morph,0,1,0);				 
				 gl.glRotatef((float)(-Arm*40)-(Morph*4.4f),1,0,0);				 
				 gl.glRotatef(-Morph*14/18,0,1,0); 				 		
				 
				 mSphere.draw(gl,0.05f,0.8f,0.3f, 0.0f, 1.0f);
				 mCylinder.Draw(gl,0.03f,0.15f,0.8f, 0.3f, 0.0f, 1.0f);
				 gl.glTranslatef(0,0,0.15f);
				 gl.glColor4f(1f,0.5f,0.5f,1.0f);
				 mSphere.draw(gl,0.03f,1,0.5f,0.5f,1);
				 //Draw Arm
				 gl.glRotatef((float)(270-(20*Arm)+Morph*4),1,0,0);
				 mCylinder.Draw(gl, 0.02f, 0.15f, 1, 0.5f, 0.5f, 1.0f);
				 gl.glTranslatef(0,0,0.15f);
				 mSphere.draw(gl,0.03f,1,0.5f,0.5f,1);
				 
				 gl.glPopMatrix();
				  

		gl.glPopMatrix();	
	}
	
	/**
	 * Draws the head selected by Man.Club at the current matrix; clubs 0, 3, 4 and 5 rotate,
	 * translate and scale without pushing, so callers must pop afterwards, and any value outside 0
	 * to 5 draws nothing.
	 */
	public void DrawClubHead(GL10 gl,Engine Eng)
	{
		switch(Eng.Man.Club)
		{
		case 0: //Driver (METAL Wood)
			gl.glColor4f(0.7f,0.7f,1.0f,1);
			gl.glRotatef(90,0,1,0);   //Bring Upright		      
		 	gl.glTranslatef(0,0,-0.025f);   //Bring to balancing POint		     
		 	gl.glRotatef(45,0,0,1);   //Bring Upright			 
		    gl.glScalef(1,0.6f,1);  //Narrow the head
        	mCylinder.Draw(gl, 0.06f, 0.06f,0.7f,0.7f,1,1); //Body
		 	break;
		// The sphere heads in cases 1 and 2 set no glColor and need no reorientation.
		case 1: //SandWedge
			
			mSphere.draw(gl,0.06f,0.8f,0.2f,0.2f,1);
			break;
		case 2: //PutterToo
			mSphere.draw(gl,0.07f,0.2f,0.2f,0.5f,1);
			break;
		case 3: //Putter
			gl.glColor4f(0.7f,0.7f,1.0f,1);
			gl.glRotatef(90,0,1,0);   //Bring Upright		      		 	
		 	gl.glTranslatef(0,0,-0.01f);   //Bring to balancing POint
			
		 	gl.glRotatef(-30,1,0,0);   //Bring Upright
			 
		 	gl.glRotatef(45,0,0,1);   //Bring Upright			 
		    gl.glScalef(1,0.75f,1);  //Narrow the head
        	mCylinder.Draw(gl, 0.1f, 0.02f,0.4f,0.4f,0.4f,1); //Body
			break;			
		case 4: //Driver 
			gl.glColor4f(0.7f,0.7f,1.0f,1);
			gl.glRotatef(90,0,1,0);   //Bring Upright		      
		 	gl.glTranslatef(0,0,-0.025f);   //Bring to balancing POint		     
		 	gl.glRotatef(45,0,0,1);   //Bring Upright			 
		    gl.glScalef(1,0.6f,1);  //Narrow the head
        	mCylinder.Draw(gl, 0.1f, 0.06f,0.7f,0.7f,1,1); //Body
		 	break;			
		// Two coaxial cylinders are drawn, the second slightly narrower and longer and shifted
		// back 0.01, so it shows past both faces of the first.
		case 5: // Zen Stone
			gl.glColor4f(0.7f,0.7f,1.0f,1);
			gl.glRotatef(90,0,1,0);   //Bring Upright		      
		 	gl.glTranslatef(0,0,-0.1f);   //Bring to balancing POint		     
		 	
        	mCylinder.Draw(gl, 0.1f, 0.2f,0.3f,0.3f,1,1); //Body
        	gl.glTranslatef(0,0,-0.01f);
        	mCylinder.Draw(gl, 0.08f, 0.22f,1,0,0,1); //Body
		 	break;			
		}
	}
	
	
	
	/**
	 * Builds a creature from spheres: two eyes and a flattened head, then a chain of 13 neck and
	 * body segments with pairs of legs on segments 1 and 7, animated by sine waves of Timer. The
	 * outer push/pop pair restores the caller's matrix.
	 */
	public void DrawGator(GL10 gl)
	{
		
		gl.glPushMatrix();
		
		gl.glRotatef(15,0,1,0);
		
		int GatorAction=0;
		
		
		
		if (GatorAction>0)
		{
			gl.glRotatef(GatorAction*14.4f,1,0,0);
			++GatorAction;
			if (GatorAction>50) {}
		}
		
		//Draw the Crocodilian Head Sans gaping maw
		
		//Draw the eyes
		
		gl.glPushMatrix();
		
		// Each eye is three nested spheres stepping forward by 0.15 and 0.07; the later step of
		// -0.22 returns to the eye's x to start the second eye.
		gl.glTranslatef(0.75f,0.1f,0.1f); //Left eye
		//This is a stylised GatorHead...
		
		//The Eye
		mSphere.draw(gl,0.2f,0.1f,0.7f, 0.1f, 1.0f);	
		gl.glTranslatef(0.15f,0.05f,0.0f);		
		mSphere.draw(gl,0.1f,1,1,1,1);
		gl.glTranslatef(0.07f,0.0f,0.0f);		
		mSphere.draw(gl,0.05f,0,0,1,1);
		
		gl.glTranslatef(-0.22f,-0.05f,-0.2f); //Right eye		
		mSphere.draw(gl,0.2f,0.1f,0.7f, 0.1f, 1.0f);	
		gl.glTranslatef(0.15f,0.05f,0.0f);		
		mSphere.draw(gl,0.1f,1,1,1,1);
		gl.glTranslatef(0.07f,0.0f,0.0f);		
		mSphere.draw(gl,0.05f,0,0,1,1);
		
		
		gl.glTranslatef(0.18f,-0.15f,0.1f); //Head		
		// Flattens a unit sphere into the head, and the following scale of 2, 8, 4 is its exact
		// inverse.
		gl.glScalef(0.5f,0.125f,0.25f);		
		mSphere.draw(gl,1f,0.1f,0.7f, 0.1f, 1.0f);	
		
		gl.glScalef(2f,8.0f,4);//UNDO!!!!
		
		
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(0.6f,-0.1f,0); //Neck Gulleroosky!!
		gl.glScalef(1,1,2); //Optimise the neck!!!
		// Neck swings up to 10 degrees, one cycle every 2π/0.1, about 63 Timer units.
		gl.glRotatef((float)(-10*Math.sin(Timer*0.1)),0,1,0);		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[2]); //Texture
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
        // Each segment widens x by 1/cos(i*0.1-0.3) for one sphere and then narrows it back, and
        // steps 0.2 back with a small sway, so sway builds up along the chain. For example, the
        // radius is about 0.139 at i=0 and 0.22 at i=4.
        for (int i=0;i<13;++i)
          {
        	//For Neck vertebrae
        	gl.glScalef((float)(1/Math.cos((i*0.1)-0.3)),1,1);	
        	mSphere.draw(gl,(float)(0.2*Math.cos((i*0.2)-0.8)+i*0.005),1,1,1,1);
        	gl.glScalef((float)(Math.cos((i*0.1)-0.3)),1,1);
        	      	
        	if (i==1)
        	{//Let Legs out??
        	 gl.glDisable(GL10.GL_TEXTURE_2D);
        	 // Legs are drawn untextured and each in its own push; j=0 and j=1 mirror the side
        	 // offset and tilt, and a phase of j*3.14 puts the two legs about half a cycle apart.
        	 for (int j=0;j<2;++j)
        	 {
        		gl.glPushMatrix();
               	
        		if (j==0)
        		{
        		 gl.glTranslatef(0,0.15f,-0.1f);
        		 gl.glRotatef(30,1,0,0);  
               	}
        		if (j==1)
        		{
                 gl.glTranslatef(0,0.15f,0.1f);
        		 gl.glRotatef(-30,1,0,0);  
                }
        		
        		// The upper leg turns 180±20 degrees and the knee 15±20 degrees, using sine and
        		// cosine of the same phase so the knee leads the hip by a quarter cycle.
        		gl.glRotatef((float)(180+20*Math.sin(Timer*0.1+j*3.14)),0,0,1);
        		gl.glTranslatef(0,0.25f,0);
        		gl.glScalef(0.5f,0.5f,0.25f);         		
        		mSphere.draw(gl,0.25f,0.1f,0.7f, 0.1f, 1.0f);	
        		gl.glScalef(2,2,4);//UNDO!!!!
        		//Lower leg
        		gl.glTranslatef(0,0.1f,0); 
        		gl.glRotatef((float)(15+20*Math.cos(Timer*0.1+j*3.14)),0,0,1);
        		gl.glTranslatef(0,0.1f,0);
        		gl.glScalef(0.75f,1,0.5f);         		
        		mSphere.draw(gl,0.1f,0.1f,0.7f, 0.1f, 1.0f);	
        		gl.glScalef(1.3333f,0.5f,1);
        		gl.glTranslatef(-0.1f,0.2f,0);
        		 mSphere.draw(gl,0.15f,0.1f,0.4f, 0.1f, 1.0f);	
        		gl.glPopMatrix();
        	 }
        	 gl.glEnable(GL10.GL_TEXTURE_2D);        	 
        	}
        	
        	if (i==7)
        	{//Let Legs out??
           	 gl.glDisable(GL10.GL_TEXTURE_2D);
           	 for (int j=0;j<2;++j)
           	 {
           		gl.glPushMatrix();
                  	
           		if (j==0)
           		{
           		 gl.glTranslatef(0,0.15f,-0.1f);
           		 gl.glRotatef(30,1,0,0);  
                  	}
           		if (j==1)
           		{
                    gl.glTranslatef(0,0.15f,0.1f);
           		    gl.glRotatef(-30,1,0,0);  
                   }
           		
           		// Phase (j+1)*3.14 puts this pair about half a cycle apart from the pair on
           		// segment 1, so diagonal legs move together.
           		gl.glRotatef((float)(180+20*Math.sin(Timer*0.1+(j+1)*3.14)),0,0,1);
           		gl.glTranslatef(0,0.25f,0);
           		gl.glScalef(0.5f,0.5f,0.25f);         		
           		mSphere.draw(gl,0.25f,0.1f,0.7f, 0.1f, 1.0f);	
           		gl.glScalef(2,2,4);//UNDO!!!!
           		//Lower leg
           		gl.glTranslatef(0,0.1f,0); 
           		gl.glRotatef((float)(15+20*Math.cos(Timer*0.1+(j+1)*3.14)),0,0,1);
           		gl.glTranslatef(0,0.1f,0);
           		gl.glScalef(0.75f,1,0.5f);         		
           		mSphere.draw(gl,0.1f,0.1f,0.7f, 0.1f, 1.0f);	
           		gl.glScalef(1.3333f,0.5f,1);
           		gl.glTranslatef(-0.1f,0.2f,0);
           		 mSphere.draw(gl,0.15f,0.1f,0.4f, 0.1f, 1.0f);	
           		gl.glPopMatrix();
           	 }
           	 gl.glEnable(GL10.GL_TEXTURE_2D);        	 
           	}
        	
        	
        	//Sway body to tail??
        	gl.glTranslatef(-0.2f,0,0);
        	// The sway is applied after each segment, so later segments inherit the turns of all
        	// earlier ones.
        	gl.glRotatef((float)(3*Math.sin(Timer*0.1)),0,1,0);
          }
        gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glPopMatrix();
		
		
		gl.glPopMatrix();
		
		
	}
	
	
	/**
	 * Terrain uses texture slot 2, the same image the creature's neck uses.
	 */
	public void DrawTerrain(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[2]); //Texture
		gl.glEnable(GL10.GL_TEXTURE_2D);
		TD.Draw(gl);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	

    /**
     * EGL attribute list of key/value pairs ended by EGL_NONE; the translucent case asks for 8-bit
     * RGBA and a 16-bit depth buffer, and otherwise only the depth size is requested.
     */
    public int[] getConfigSpec() 
    {
        // We want a depth buffer and an alpha buffer
    	int[] configSpec;
        if (mTranslucentBackground) 
        {
            configSpec = new int[]{
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, 16,
                    EGL10.EGL_NONE
            };
            
        } 
        else 
        {
            configSpec = new int[]{
                    EGL10.EGL_DEPTH_SIZE, 16,
                    EGL10.EGL_NONE
            };
        }
        return configSpec;
    }
	
	/**
	 * Called on every resize; it resets the viewport and the projection matrix.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) 
	{
		ScreenWidth=w;
		ScreenHeight=h;
		gl.glViewport(0, 0, w, h);
		
		// With a 800×480 surface the ratio is about 1.667, so the horizontal extent at the near
		// plane is about ±0.962.
		ratio = (float) w / h;
		double DeepAngle=0;
		float Near=0, Far=0; //Near and far don't effect the aspect ratio
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		DeepAngle=Math.PI/6;
		Near=1f;
		Far=35f;
		
		
		// tan(π/6)≈0.577 is the half-height at the near plane of 1, which gives a 60-degree
		// vertical field of view with geometry cut beyond 35 units.
		float Top=(float)Math.tan(DeepAngle);
		
		
		gl.glFrustumf(-Top*ratio, Top*ratio, -Top, Top, Near, Far);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		// One-time state for the new context; the clear colour and culling set here are overridden
		// on every frame by onDrawFrame.
		gl.glDisable(GL10.GL_DITHER);
		
		/*
		 * By default, OpenGL enables features that improve quality but reduce
		 * performance. One might want to tweak that especially on software
		 * renderer.
		 */
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        
        if (mTranslucentBackground) 
        {
            gl.glClearColor(0, 0, 0, 0);
        } 
        else 
        {
            gl.glClearColor(1, 1, 1, 1);
        }

        gl.glEnable(GL10.GL_CULL_FACE);

        gl.glShadeModel(GL10.GL_SMOOTH);

        gl.glEnable(GL10.GL_DEPTH_TEST);
		
         //Generate Shape Objects
         mCube = new Cube();
 		 // A new context loses GL-side objects, so the shapes and terrain buffers are rebuilt here
 		 // from the current engine's terrain; the Puck from the constructor is kept.
 		 mSphere = new Sphere();	
 		 mCylinder=new Cylinder();
 		 mCone =new Cone();
 		 mStubCone =new StubCone();
 	     mWing =new Wing();
 		 TD=new TerrainDraw();
 		 TD.SetupBuffers(Eng.Terrain);

 		 
 		 // Each glGenTextures call fills one slot in turn, 0 to 3, and the bitmap decoded after it
 		 // is uploaded as level 0 of the texture currently bound.
 		 Texture=new int[4];
 		 // Create Textures		 
        //Texture 0
        gl.glGenTextures(1, Texture, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[0]); //PANTS
        //Min
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR);
        // The finally block closes the stream even if decoding throws; an IOException on close is
        // ignored, so a failed close does not stop setup.
        InputStream is = context.getResources()
                .openRawResource(R.drawable.texturepants);
        Bitmap PantsTexture;
        try 
        {
            PantsTexture = BitmapFactory.decodeStream(is);
        } 
        finally 
        {
            try 
            {
               is.close();
            } 
            catch(IOException e) 
            {
                // Ignore.
            }
        }
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, PantsTexture, 0);
        
        //Texture 1
        gl.glGenTextures(1, Texture, 1);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[1]); //TREE?
        //Min
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR);
        is = context.getResources()
                .openRawResource(R.drawable.texturetree);       
        Bitmap TreeTexture;
        try 
        {
            TreeTexture = BitmapFactory.decodeStream(is);
        } 
        finally 
        {
            try 
            {
               is.close();
            } 
            catch(IOException e) 
            {
                // Ignore.
            }
        }
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, TreeTexture, 0);
        
         //Texture 2
        gl.glGenTextures(1, Texture, 2);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[2]); //CROCODILE Armour
        //Min
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR);
        is = context.getResources()
                .openRawResource(R.drawable.gatorhide);
       
        Bitmap GatorTexture;
        try 
        {
            GatorTexture = BitmapFactory.decodeStream(is);
        } 
        finally 
        {
            try 
            {
               is.close();
            } 
            catch(IOException e) 
            {
                // Ignore.
            }
        }
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, GatorTexture, 0);
        
         //Texture 3
        gl.glGenTextures(1, Texture, 3);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, Texture[3]); //Head
        //Min
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR);
        is = context.getResources()
                .openRawResource(R.drawable.headtexture);
       
        Bitmap HeadTexture;
        try 
        {
            HeadTexture = BitmapFactory.decodeStream(is);
            
        } 
        finally 
        {
            try 
            {
               is.close();
            } 
            catch(IOException e) 
            {
                // Ignore.
            }
        }
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, HeadTexture, 0);        
          

        // Texture parameters belong to the texture that is bound, so these two calls affect only
        // Texture[3]; the other three get only the minification filter set after their binds.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
                
		// Texture coordinate arrays stay enabled for the life of the context; no shown code
		// disables them.
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);		
   }	
	
	

    /**
     * Chosen in the constructor; it selects both the EGL attribute list and the initial clear
     * colour.
     */
    private boolean mTranslucentBackground;
}
