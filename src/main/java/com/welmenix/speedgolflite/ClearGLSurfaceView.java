package com.welmenix.speedgolflite;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The GLSurfaceView for the speedgolf project.
 * This calls the CubeRenderer which is the renderer
 */
    class ClearGLSurfaceView extends GLSurfaceView {

        /**
         * Not read anywhere in this class.
         */
        Context Cntxt;

        /**
         * The touch handler writes TouchState, TouchStart, TouchEnd and Speed on this renderer,
         * and onDrawFrame acts on them when a render is requested.
         */
        CubeRenderer mRenderer;//put this in globals so we can communicate with it

        private float mSensorX = 0;
        private float mSensorY = 0;
        Engine EnginePointer;


        //constructor
        public ClearGLSurfaceView(Context context,Engine Eng) {


            super(context);

            EnginePointer=Eng;


            mRenderer = new CubeRenderer(true,context,Eng);
            // GLSurfaceView needs setRenderer before setRenderMode, so this order must stay.
            setRenderer(mRenderer);

            //the following sets the mode to just render once (when onDrawFrame is called) and to wait for something to call onDrawFrame
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        }//end constructor

        public void SetupCourse(Engine Eng)
        {
            mRenderer.SetupCourse(Eng);
        }



    /**
     * Motion Event Listener, from touching the screen
     * This is where the motion of the game comes from.
     *
     * Note an important objective is the system is waiting in onDrawFrame.
     * So having the onTouchEvent set TouchState and such only make it take place when
     * onDrawFrame is called, which won't happen until the system receives a RequestRender.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {


        // getAction is not masked, so secondary-pointer actions match none of the three branches
        // below and leave the state unchanged.
        int Action =event.getAction();

        if(Action == MotionEvent.ACTION_DOWN)
        {
            mRenderer.Speed=0;
            mRenderer.TouchState=1;//down
            mRenderer.TouchStart=event.getX();

            //left/right x, up/down y
            if(event.getX()>= 0 && event.getX()<= mRenderer.ScreenWidth*0.30 && event.getY()>= mRenderer.ScreenHeight*0.5 && event.getY()<= mRenderer.ScreenHeight)
            {
               // The joystick is centred at (0.25H, 0.75H), where H is ScreenHeight, and spans
               // 0.25H per 60 units. With H = 1000, a touch at (250, 750) gives 0,0 and one at
               // (500, 1000) gives 60,60. Screen y grows downward, so a positive UpDown means
               // below centre.
               EnginePointer.LeftRight=(int)((event.getX()-mRenderer.ScreenHeight*0.25)*60/(mRenderer.ScreenHeight*0.25));
               EnginePointer.UpDown=(int)((event.getY()-mRenderer.ScreenHeight*0.75)*60/(mRenderer.ScreenHeight*0.25));
               if(EnginePointer.LeftRight>60)EnginePointer.LeftRight=60;

            }
            else
            {
               EnginePointer.LeftRight=0;
               EnginePointer.UpDown=0;

            }


            // Button 2 is set only on a down in the lower-right area, and it stays set through
            // moves until ACTION_UP clears it.
            if(event.getX()>mRenderer.ScreenWidth*0.75 && event.getY()>mRenderer.ScreenHeight*0.5)//lower right
            {
               EnginePointer.Button=2;//the swing button
            }

        }

        if(Action == MotionEvent.ACTION_MOVE)
        {
            mRenderer.TouchEnd=event.getX();

            float Dist =mRenderer.TouchEnd-mRenderer.TouchStart;

            // Speed is the change since the last event, not the total drag. A 40 pixel move gives
            // 3.0.
            mRenderer.Speed=0.075f*Dist;
            mRenderer.TouchStart=mRenderer.TouchEnd;//for the next one
            mRenderer.TouchState=2;//swipe

            //left/right x, up/down y
            if(event.getX()>= 0 && event.getX()<= mRenderer.ScreenWidth*0.45 && event.getY()>= mRenderer.ScreenHeight*0.3 && event.getY()<= mRenderer.ScreenHeight)
            {
               EnginePointer.LeftRight=(int)((event.getX()-mRenderer.ScreenHeight*0.25)*60/(mRenderer.ScreenHeight*0.25));
               EnginePointer.UpDown=(int)((event.getY()-mRenderer.ScreenHeight*0.75)*60/(mRenderer.ScreenHeight*0.25));

               //screensize could be different than 60, and this limits it to 60 max
               if(EnginePointer.LeftRight>60)EnginePointer.LeftRight=60;
               if(EnginePointer.UpDown>60)EnginePointer.UpDown=60;
               if(EnginePointer.LeftRight<-60)EnginePointer.LeftRight=-60;
               if(EnginePointer.UpDown<-60)EnginePointer.UpDown=-60;


            }
            else//not in the joystick area
            {
               EnginePointer.LeftRight=0;
               EnginePointer.UpDown=0;

            }

        }

        // Every release resets the stick and the button, whatever was pressed.
        if(Action == MotionEvent.ACTION_UP)
        {
            mRenderer.TouchState=0;//up
            mRenderer.TouchEnd=event.getX();

            EnginePointer.LeftRight=0;
            EnginePointer.UpDown=0;
            EnginePointer.Button=0;//no button down

        }

        // Returning true consumes ACTION_DOWN, which is what makes the later MOVE and UP events
        // arrive here.
        return true;

    }

    /**
     * This is used for the stick dead zone
     * @param Val is the stick raw value
     * @return is the stick value
     */
    public int DeadZone(int Val)
    {
        // With Zone at 0, any Val is returned unchanged. With Zone at 5, 12 becomes 7 and -3
        // becomes 0.
        final int Zone=0;

        if(Val>Zone)
        {
            return Val-Zone;
        }
        else if(Val<-Zone)
        {
            return Val+Zone;

        }
        else
        {
            return 0;
        }

    }//DeadZone


}//end class clearGLSurfaceView
