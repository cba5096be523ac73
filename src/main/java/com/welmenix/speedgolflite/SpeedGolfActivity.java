/*
 * Runs a golf game's single screen: a splash view with hole buttons and a 3D course view held in a
 * ViewFlipper, plus an equipment and score overlay laid on top. Tapping an unlocked hole button
 * loads that hole's terrain asset into the shared Engine, rebuilds the GL course and opens the
 * equipment bag. A Handler task repeats every 30 ms: it refreshes the score and distance labels,
 * shows unlock banners and requests a render. When the engine reports a finished hole, the task
 * returns to the splash screen. A better score is then saved to a private file, and the hole
 * buttons are redrawn from the saved scores.
 */
package com.welmenix.speedgolflite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SpeedGolfActivity extends Activity
{
    /**
     * GL view that draws the course from Eng; SetupCourse must be called again after each
     * LoadLevel.
     */
    private ClearGLSurfaceView mGLSurfaceView;
    /**
     * Game state shared by the UI thread, the timer task and the GL view; replaced only in
     * onCreate.
     */
    private Engine Eng;
    /**
     * Page offset for hole buttons: button i maps to hole index i + Course*9. It starts at 0.
     */
    public int Course;
    /**
     * Current hole, 1-based (Score and Par are read at Level-1); -1 until LoadLevel first runs.
     */
    public int Level;
    /**
     * Best score per hole index 0..17; 100000 marks an unplayed hole, and values above 10000
     * display as "---".
     */
    public int [] Score;
    public int [] Par;
    public String [] LevelName;
    /**
     * Overlay table: a header row (time/score, ball, club labels) plus six equipment rows; visible
     * only while a hole is on screen.
     */
    public TableLayout ll;
    public View MainView;
    private TextView[] bnBall;
    private TextView[] bnClub;
    private TextView[] bnShoe;
    public ViewFlipper Flip;
    public TextView t;
    public TextView t2;
    public TextView timeview;
    private Button bnCourse;
    private Button[] bnLevel;
    private Handler mHandler = new Handler();
    /**
     * Per-tick UI refresh; Eng is read here without locking, so these reads see whatever the
     * engine holds at that moment.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
    	public void run()
    	{
	    	if(timeview != null)
    		{
	    		// Labels refresh on every tenth engine tick, and only with the bag closed, because
	    		// the bag reuses bnShoe[0] as its first shoe entry.
	    		if (((Eng.Ticker % 10) == 0) && (Eng.BagOpen == 0))
	    		{
	    			// Displayed score adds one tenth of the elapsed time to 15 per stroke; e.g.
	    			// Time 500 and 3 strokes gives 50 + 45 = 95.
	    			int i = (int) (0.1 * Eng.Time + 15 * Eng.Strokes);
	    			timeview.setText(String.format("Score: %d",i));
	    			
	    			// Distance is three times the straight-line ball-to-hole gap; e.g. dx 3 and dy
	    			// 4 give 3*5 = 15. It is shown only when the range finder is unlocked.
	    			i = (int) (3*Math.sqrt((Eng.Ball.x - Eng.HoleX) * (Eng.Ball.x - Eng.HoleX) + (Eng.Ball.y - Eng.HoleY) * (Eng.Ball.y - Eng.HoleY)));
	    			if (Eng.ShowRangeFinder) bnShoe[0].setText(String.format("Dist: %d",i)); else bnShoe[0].setText("Dist: ?");
	    			
	    		}
    			// This fires once per finished hole, at tick 5, and only when the old best was
    			// over par and the new score is at or under par. That is the first time the hole's
    			// reward unlocks.
    			if((Eng.Playing == 2) && (Eng.Ticker == 5) && (Eng.Score > 0) && (Score[Level-1] > Par[Level-1]) && (Eng.Score <= Par[Level-1]))
    			{
    				// Each case names the item that CheckGoodies ties to the same hole index; e.g.
    				// index 2 unlocks shoe 1 "Jogging", checked via Score[2].
    				switch (Level-1)
    				{
    				case 0:
    					Eng.Message = "New Item!";
    					Eng.Message2 = "Ball Finder";
    					break;
    				case 1:
    					Eng.Message = "New Club!";
    					Eng.Message2 = "Driver";
    					break;
    				case 2:
    					Eng.Message = "New Shoes!";
    					Eng.Message2 = "Jogging";
    					break;
    				case 3:
    					Eng.Message = "New Ball!";
    					Eng.Message2 = "Mid Distance";
    					break;
    				case 4:
    					Eng.Message = "New Item!";
    					Eng.Message2 = "Flag Finder";
    					break;
    				case 5:
    					Eng.Message = "New Club!";
    					Eng.Message2 = "Sand Wedge";
    					break;
    				case 6:
    					Eng.Message = "New Shoes!";
    					Eng.Message2 = "Running";
    					break;
    				case 7:
    					Eng.Message = "New Item!";
    					Eng.Message2 = "Range Finder";
    					break;
    				case 8:
    					Eng.Message = "New Club!";
    					Eng.Message2 = "Long Putter";
    					break;
    				case 9:
    					Eng.Message = "New Shoes!";
    					Eng.Message2 = "Unstoppable";
    					break;
    				case 10:
    					Eng.Message = "New Ball!";
    					Eng.Message2 = "Long Distance";
    					break;
    				case 11:
    					Eng.Message = "New Shoes!";
    					Eng.Message2 = "Walk on Water";
    					break;
    				case 12:
    					Eng.Message = "New Ball!";
    					Eng.Message2 = "Unstoppable";
    					break;
    				case 13:
    					Eng.Message = "New Club!";
    					Eng.Message2 = "Sledge Hammer";
    					break;
    				case 14:
    					Eng.Message = "New Ball!";
    					Eng.Message2 = "Floating";
    					break;
    				case 15:
    					Eng.Message = "New Shoes!";
    					Eng.Message2 = "Ultimate";
    					break;
    				case 16:
    					Eng.Message = "New Ball!";
    					Eng.Message2 = "Ultimate";
    					break;
    				case 17:
    					Eng.Message = "Congratulations!";
    					Eng.Message2 = "Course Completed.";
    					break;
    				}
    				// A banner lasts 90 ticks, about 2.7 s at the 30 ms repost interval.
    				Eng.MessageCounter = 90;
    			}
	    		// At tick 100 of a finished hole, control goes back to the splash screen, and
	    		// ShowMainScreen(1) may save the score.
	    		if((Eng.Playing == 2) && (Eng.Ticker == 100))
    			{
    				ShowMainScreen(1);
    				
    			}
    			if(Eng.MessageCounter > 0)
    			{
    				// Only the first banner tick writes the views; bnBall[1] and bnBall[2] are
    				// borrowed as banner labels, and SetBagText(1) later restores their item
    				// names.
    				if(Eng.MessageCounter == 90)
    				{
    	    			bnBall[1].setText(Eng.Message);
    	    			bnBall[1].setTextColor(Color.BLACK);
    	    			bnBall[1].setBackgroundColor(Color.LTGRAY);
    	    			bnBall[1].setVisibility(View.VISIBLE);
    	    			if(Eng.Message2 != "")
    	    				bnBall[2].setText(Eng.Message2);
    	    			bnBall[2].setTextColor(Color.BLACK);
    	    			bnBall[2].setBackgroundColor(Color.LTGRAY);
    	    			bnBall[2].setVisibility(View.VISIBLE);
    				}
    				Eng.MessageCounter--;
    				// When the count reaches zero, the borrowed labels are cleared and hidden
    				// again.
    				if(Eng.MessageCounter == 0)
    				{
    					bnBall[1].setText("");
    					bnBall[1].setVisibility(View.INVISIBLE);
    					bnBall[2].setText("");
    					bnBall[2].setVisibility(View.INVISIBLE);
    				}
    					
    			}	    			
    		}
			mGLSurfaceView.requestRender();
    		// The task re-posts itself, so it keeps requesting a frame every 30 ms until onPause.
    		mHandler.postDelayed(this,30);
    	}
    };
    /**
     * Handles the splash buttons: the course button opens a store search intent, and the level
     * buttons load a hole if it is unlocked.
     */
    private View.OnClickListener bnLevelClicked = new View.OnClickListener() {
		public void onClick(View v)
		{
			boolean Unlocked;
			int Buttons = 3;
			if(v == bnCourse)
			{
				String myUrl = "market://search?q=pname:com.welmenix.speedgolf";
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
				startActivity(myIntent);
			}
			if(Buttons==3)
			{
				for(int i=0; i < Buttons; i++)
				{
					if(v == bnLevel[i])
					{
						Unlocked = false;
						// A hole is unlocked when it is the first one or the previous hole's best
						// is at or under par; e.g. button 1 with Course 0 needs Score[0] <= 150,
						// then loads hole 2.
						int Index = i + Course * 9;
						if (Index == 0) Unlocked = true; else {
							if (Score[Index-1] <= Par[Index-1]) Unlocked = true;
						}
						if (Unlocked) {
							// Order matters: LoadLevel fills Eng.Terrain, SetupCourse builds the
							// GL scene from it, and Show3DScreen opens the bag.
							LoadLevel(Index + 1);
							mGLSurfaceView.SetupCourse(Eng);
							Show3DScreen();
						}
					}
				}
			}
		}
	};
	/**
	 * Tapping the club label opens the bag; tapping a bag entry selects that shoe, ball or club by
	 * its row index.
	 */
	private View.OnClickListener bnChangeClubs = new View.OnClickListener() {
		public void onClick(View v)
		{
			TextView tv = (TextView) v;
			for (int i=0; i<6; i++)
			{
				if (tv == bnShoe[i])
					Eng.Man.Shoe = i;
				if (tv == bnBall[i])
					Eng.Man.Ball = i;
				if (tv == bnClub[i])
					Eng.Man.Club = i;
			}
			if(tv == t)
			{
				Eng.BagOpen = 1;
				Flip.setDisplayedChild(0);
				SetBagText(1);
				Flip.setDisplayedChild(1);
			} else {
				// The bag closes only when all three selections are non-negative; otherwise it
				// stays open and is redrawn.
				if ((Eng.Man.Shoe>=0)&&(Eng.Man.Ball>=0)&&(Eng.Man.Club>=0))
					Eng.BagOpen = 0;
				SetBagText(Eng.BagOpen);
			}
		}
	};
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        bnLevel = new Button[9];
        bnShoe = new TextView[6];
        bnBall = new TextView[6];
        bnClub = new TextView[6];
        Course = 0;
        // -1 means no hole yet; LoadLevel(1) below sets it to 1.
        Level = -1;
        Score = new int[18];
        Par = new int[18];
        LevelName = new String[18];
        for (int i=0; i<18; i++)
        {
        	// The large default keeps every hole "unplayed", so any real finishing score is lower
        	// and gets saved.
        	Score[i] = 100000;
            Par[i] = 300;
            LevelName[i] = "Unnamed";
        }
        Par[0] = 150;
        LevelName[0] = "Easy Valley";
        Par[1] = 250;
        LevelName[3] = "The Hills";
        Par[2] = 300;
        LevelName[2] = "Long Way";
        Par[3] = 250;
        LevelName[1] = "Little Island";
        Par[4] = 200;
        LevelName[4] = "Arbor Day";
        Par[5] = 400;
        LevelName[5] = "Bigger Boat";
        Par[6] = 300;
        LevelName[6] = "Putt Putt";
        Par[7] = 300;
        LevelName[7] = "True Golf";
        Par[8] = 300;
        LevelName[8] = "Diamonds";
        Par[9] = 150;
        LevelName[9] = "Baseball";
        Par[10] = 250;
        LevelName[10] = "Come Back";
        Par[11] = 300;
        LevelName[11] = "Field Goal";
        Par[12] = 250;
        LevelName[12] = "Narrow Path";
        Par[13] = 200;
        LevelName[13] = "Sand Trap";
        Par[14] = 250;
        LevelName[14] = "Ricochet";
        Par[15] = 300;
        LevelName[15] = "Twisty";
        Par[16] = 250;
        LevelName[16] = "Trench";
        Par[17] = 200;
        LevelName[17] = "Zig Zag";
        
        String FILENAME = "speedgolfhs";
        // Reads 18 big-endian ints written by ShowMainScreen. Any failure, such as no file yet, is
        // ignored, and scores read before the failure are kept.
        try {
			FileInputStream fis = openFileInput(FILENAME);
			DataInputStream reader = new DataInputStream(fis);
			for (int i=0; i<18; i++)
				Score[i] = reader.readInt();
			reader.close();
        } catch(Exception e) { }
        	
        // The mask covers both flags but the value sets only FULLSCREEN, so FORCE_NOT_FULLSCREEN
        // is cleared.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        );
		// Child 0 is the inflated splash layout and child 1 is the GL view; ShowMainScreen and
		// Show3DScreen switch between them by index.
		Flip = new ViewFlipper(this);
		MainView = ((LayoutInflater)getSystemService (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.splashscreen,null);
		Flip.addView(MainView,0);        
        
        Eng = new Engine();
        // The first hole is loaded before the GL view is built, so SetupCourse has terrain to work
        // from.
        LoadLevel(1);

		mGLSurfaceView = new ClearGLSurfaceView(this,Eng);
        mGLSurfaceView.SetupCourse(Eng);
        
        ll = new TableLayout(this);
        t = new TextView(this);
        t.setText("Club: Driver");
        t.setTextColor(Color.argb(255,0,0,128));
        t.setTextSize(25);
        t.setPadding(10, 10, 10, 10);
        t.setGravity(Gravity.CENTER);
        t.setOnClickListener(bnChangeClubs);
        
        t2 = new TextView(this);
        t2.setText("");
        t2.setTextColor(Color.argb(255,0,0,128));
        t2.setTextSize(25);
        t2.setPadding(10, 10, 10, 10);
        t2.setGravity(Gravity.CENTER);
        
        timeview = new TextView(this);
        timeview.setText("Time:");
        timeview.setGravity(Gravity.CENTER);
		timeview.setTextColor(Color.argb(255,0,0,128));
		timeview.setTextSize(25);
        timeview.setPadding(10, 10, 10, 10);
        
        // Header row order is timeview, t2, t, matching the SHOES / GOLFBALLS / CLUBS column
        // titles that SetBagText(1) writes.
        TableRow tr = new TableRow(this);
        tr.setWeightSum(3);
        tr.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tr.addView(timeview);
        tr.addView(t2);
        tr.addView(t);
        ll.addView(tr, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TableRow [] GolfBagRows = new TableRow[6];
        
		// Each of the six rows holds one shoe, one ball and one club entry; the row index is the
		// item value stored in Eng.Man.
		for (int i=0; i<6; i++)
		{
            GolfBagRows[i] = new TableRow(this);
            GolfBagRows[i].setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT, 
                    TableRow.LayoutParams.FILL_PARENT));
            bnShoe[i] = new TextView(this);
            bnBall[i] = new TextView(this);
            bnClub[i] = new TextView(this);
            
            bnShoe[i].setTextSize(20);
            bnBall[i].setTextSize(20);
            bnClub[i].setTextSize(20);

            bnShoe[i].setTextColor(Color.BLACK);
            bnBall[i].setTextColor(Color.BLACK);
            bnClub[i].setTextColor(Color.BLACK);

            
            bnShoe[i].setGravity(Gravity.CENTER);
            bnBall[i].setGravity(Gravity.CENTER);
            bnClub[i].setGravity(Gravity.CENTER);

            bnShoe[i].setPadding(0, 5, 0, 5);
            bnBall[i].setPadding(0, 5, 0, 5);
            bnClub[i].setPadding(0, 5, 0, 5);
            
            GolfBagRows[i].setWeightSum(3);
            GolfBagRows[i].addView(bnShoe[i]);
            GolfBagRows[i].addView(bnBall[i]);
            GolfBagRows[i].addView(bnClub[i]);

            bnShoe[i].setOnClickListener(bnChangeClubs);
            bnBall[i].setOnClickListener(bnChangeClubs);
            bnClub[i].setOnClickListener(bnChangeClubs);
            
            ll.addView(GolfBagRows[i], new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, 
                    LinearLayout.LayoutParams.FILL_PARENT));
		}
        
        bnShoe[0].setText("Walking");
        bnShoe[1].setText("Jogging");
        bnShoe[2].setText("Running");
        bnShoe[3].setText("Unstoppable");
        bnShoe[4].setText("WalkOnWater");
        bnShoe[5].setText("Ultimate");
        bnBall[0].setText("Short Dist.");
        bnBall[1].setText("Medium Dist.");
        bnBall[2].setText("Long Dist.");
        bnBall[3].setText("Unstoppable");
        bnBall[4].setText("Floating");
        bnBall[5].setText("Ultimate");
        bnClub[0].setText("Putter");
        bnClub[1].setText("Iron");
        bnClub[2].setText("Driver");
        bnClub[3].setText("Wedge");
        bnClub[4].setText("LongPutt");
        bnClub[5].setText("Hammer");
        ll.setGravity(Gravity.TOP | Gravity.LEFT);
        ll.setStretchAllColumns(true);

		Flip.addView(mGLSurfaceView,1);
        // Flip becomes the content and ll is added over it, so the overlay draws on top of both
        // screens.
        setContentView(Flip);
        
        addContentView(ll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.FILL_PARENT));
    	ShowMainScreen(0);
		// Removing before posting keeps only one timer chain running; onResume repeats this
		// pattern.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 50);
		

        
    }
    /**
     * Loads hole Num (1-based) from an asset named after the lowercased level name plus ".bin",
     * e.g. "Easy Valley" becomes "easy valley.bin".
     */
    private void LoadLevel(int Num)
    {
     	Resources r = this.getResources();
    	String s;
		try
		{
			s = String.format("%s.bin",LevelName[Num-1]);
			s = s.toLowerCase();
			InputStream is = r.getAssets().open(s);
			DataInputStream reader = new DataInputStream(is);

			// The two leading ints of the file are read and discarded.
			readLilInt(reader);
			readLilInt(reader);
			// The grid is 100x100 cells, each stored as type, info and elevation in little-endian
			// order; a zero info value is replaced with 10.
			for (int i=0; i<100; i++)
				for (int j=0; j<100; j++) {
					Eng.Terrain[i][j].xPos = i;
					Eng.Terrain[i][j].yPos = j;
					Eng.Terrain[i][j].Type = readLilInt(reader);
					Eng.Terrain[i][j].Info = readLilInt(reader);
					if (Eng.Terrain[i][j].Info == 0) Eng.Terrain[i][j].Info = 10;
					Eng.Terrain[i][j].Elev = readLilFloat(reader);
				}
			// The start cell is stored as integers, and adding 0.5 puts the ball at the cell's
			// centre.
			Eng.Ball.x = readLilInt(reader)+0.5f;
			Eng.Ball.y = readLilInt(reader)+0.5f;
			reader.close();
		} catch (Exception e) {}
    	Eng.UpdateTerrain();
		Eng.Initialize();
		Level = Num;
    }

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    boolean retval;
	    // Back during play pauses the engine and asks whether to continue; back on the splash
	    // sends the task to the background.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if (ll.getVisibility()==View.VISIBLE) {
	    		Eng.Paused = 1;
	    		new AlertDialog.Builder(this)
	    		.setIcon(android.R.drawable.ic_dialog_alert)
	    		.setTitle("Speed Golf is Paused")
	    		.setMessage("Do you want to continue?")
	    		.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				// Declining returns to the splash with CompletedLevel 0, so no score is
	    				// saved.
	    				ShowMainScreen(0);
	    			}
	    		})
		    	.setPositiveButton(android.R.string.yes, 
	    			new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int which) { 
	    					Eng.Paused = 0;
	    				}
		    	}).show();
	    	} else {
	    		moveTaskToBack(true);
	    	}
			retval = true;
		} else {
	    	retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}
    // Level files store little-endian values
    public int readLilInt(DataInputStream reader) 
    {
    	byte [] w = new byte[4];
    	try {
    		reader.readFully(w, 0, 4);
    	}catch (Exception e) { }
    	// w[0] is the least significant byte, and only w[3] keeps its sign; e.g. bytes 10 00 00 00
    	// give 16. A failed read leaves the bytes zero, so the method returns 0.
    	return (w[3]<<24)|((w[2]&0xff)<<16)|((w[1]&0xff)<<8)|(w[0]&0xff);
    }
    public float readLilFloat(DataInputStream reader) 
    {
    	byte [] w = new byte[4];
    	try {
    		reader.readFully(w, 0, 4);
    	}catch (Exception e) { }
    	int i = (w[3]<<24)|((w[2]&0xff)<<16)|((w[1]&0xff)<<8)|(w[0]&0xff);
    	// The same little-endian assembly is used here, but the bits are read as an IEEE 754
    	// float.
    	return Float.intBitsToFloat(i);
    }

    /**
     * Draws the overlay for a closed bag (0) or an open bag (any other value). It cancels any
     * banner, since the banner shares the bnBall labels.
     */
    public void SetBagText(int BagOpen)
    {
    	Eng.MessageCounter = 0;
		if (BagOpen==0) 
		{
			timeview.setBackgroundColor(Color.TRANSPARENT);
			t2.setBackgroundColor(Color.TRANSPARENT);
			t.setBackgroundColor(Color.TRANSPARENT);
			bnShoe[0].setBackgroundColor(Color.TRANSPARENT);
	    	switch (Eng.Man.Club)
	    	{
	    	case 0:
	    		t.setText("Club: Putter");
	    		break;
	    	case 1:
	    		t.setText("Club: Iron");
	    		break;
	    	case 2:
	    		t.setText("Club: Driver");
	    		break;
	    	case 3:
	    		t.setText("Club: Wedge");
	    		break;
	    	case 4:
	    		t.setText("Club: Long Putt");
	    		break;
	    	case 5:
	    		t.setText("Club: Hammer");
	    		break;
	    	}
	    	t2.setText("");
	    	for (int i=0; i<6; i++)
	    	{
	    		// With the bag closed, only bnShoe[0] stays visible, and it is used as the
	    		// distance readout.
	    		if (i==0) bnShoe[i].setVisibility(View.VISIBLE); else bnShoe[i].setVisibility(View.INVISIBLE);
	    		bnBall[i].setVisibility(View.INVISIBLE);
	    		bnClub[i].setVisibility(View.INVISIBLE);
	    	}
		} else {
			timeview.setBackgroundColor(Color.GRAY);
			t2.setBackgroundColor(Color.GRAY);
			t.setBackgroundColor(Color.GRAY);
			timeview.setText("SHOES");
			t2.setText("GOLFBALLS");
			t.setText("CLUBS");
			// These three labels are rewritten because the timer task borrows them for distance
			// and banner text.
			bnShoe[0].setText("Walking");
			bnBall[1].setText("Medium Dist.");
			bnBall[2].setText("Long Dist.");
	    	for (int i=0; i<6; i++)
	    	{
	    		bnShoe[i].setVisibility(View.VISIBLE); 
			    // Each entry is enabled only if unlocked; the current choice is drawn blue, and
			    // locked entries get grey text.
			    bnShoe[i].setEnabled(CheckGoodies(1,i));
			    if (CheckGoodies(1,i)) bnShoe[i].setTextColor(Color.BLACK); else bnShoe[i].setTextColor(Color.GRAY);
			    if (Eng.Man.Shoe == i) bnShoe[i].setBackgroundColor(Color.BLUE); else bnShoe[i].setBackgroundColor(Color.LTGRAY);
	    		bnBall[i].setVisibility(View.VISIBLE); 
			    bnBall[i].setEnabled(CheckGoodies(2,i));
	    		if (Eng.Man.Ball == i) bnBall[i].setBackgroundColor(Color.BLUE); else bnBall[i].setBackgroundColor(Color.rgb(160,160,160));
			    if (CheckGoodies(2,i)) bnBall[i].setTextColor(Color.BLACK); else bnBall[i].setTextColor(Color.GRAY);
				bnClub[i].setVisibility(View.VISIBLE); 
			    bnClub[i].setEnabled(CheckGoodies(3,i));
	    		if (Eng.Man.Club == i) bnClub[i].setBackgroundColor(Color.BLUE); else bnClub[i].setBackgroundColor(Color.LTGRAY);
			    if (CheckGoodies(3,i)) bnClub[i].setTextColor(Color.BLACK); else bnClub[i].setTextColor(Color.GRAY);
			}
		}
    }
    
    /**
     * Reports whether an item is unlocked. Type 0 is finders, 1 shoes, 2 balls and 3 clubs, and
     * each item needs a positive best at or under par on one hole.
     */
    public boolean CheckGoodies(int Type, int Value)
    {
		boolean t = true;
		
		// Finders: ball finder needs hole index 0, flag finder index 4 and range finder index 7.
		if ((Type==0)&&(Value==0)) {
			if ((Score[0] <= 0) || (Score[0]>Par[0])) t = false;
		} else if ((Type==0)&&(Value==1)) {
			if ((Score[4] <= 0) || (Score[4]>Par[4])) t = false;
		} else if ((Type==0)&&(Value==2)) {
			if ((Score[7] <= 0) || (Score[7]>Par[7])) t = false;
		} else if ((Type==1)&&(Value==0)) {
			
		} else if ((Type==1)&&(Value==1)) {
			if ((Score[2] <= 0) || (Score[2]>Par[2])) t = false;
		} else if ((Type==1)&&(Value==2)) {
			if ((Score[6] <= 0) || (Score[6]>Par[6])) t = false;
		} else if ((Type==1)&&(Value==3)) {
			if ((Score[9] <= 0) || (Score[9]>Par[9])) t = false;
		} else if ((Type==1)&&(Value==4)) {
			if ((Score[11] <= 0) || (Score[11]>Par[11])) t = false;
		} else if ((Type==1)&&(Value==5)) {
			if ((Score[15] <= 0) || (Score[15]>Par[15])) t = false;
		} else if ((Type==2)&&(Value==0)) {
			
		} else if ((Type==2)&&(Value==1)) {
			if ((Score[3] <= 0) || (Score[3]>Par[3])) t = false;
		} else if ((Type==2)&&(Value==2)) {
			if ((Score[10] <= 0) || (Score[10]>Par[10])) t = false;
		} else if ((Type==2)&&(Value==3)) {
			if ((Score[12] <= 0) || (Score[12]>Par[12])) t = false;
		} else if ((Type==2)&&(Value==4)) {
			if ((Score[14] <= 0) || (Score[14]>Par[14])) t = false;
		} else if ((Type==2)&&(Value==5)) {
			if ((Score[16] <= 0) || (Score[16]>Par[16])) t = false;
		} else if ((Type==3)&&(Value==0)) {
			
		} else if ((Type==3)&&(Value==1)) {
			
		} else if ((Type==3)&&(Value==2)) {
			if ((Score[1] <= 0) || (Score[1]>Par[1])) t = false;
		} else if ((Type==3)&&(Value==3)) {
			if ((Score[5] <= 0) || (Score[5]>Par[5])) t = false;
		}  else if ((Type==3)&&(Value==4)) {
			if ((Score[8] <= 0) || (Score[8]>Par[8])) t = false;
		} else if ((Type==3)&&(Value==5)) {
			if ((Score[13] <= 0) || (Score[13]>Par[13])) t = false;
		} else {
			t = false;
		}								
		return t;
    }

    public void ShowMainScreen(int CompletedLevel)
    {
    	// A score is saved only after a finished hole (Playing 2) with a valid Level and a
    	// positive score strictly below the stored best.
    	if((CompletedLevel==1) && (Level >= 1) && (Level <= 18) && (Eng.Playing==2) && (Eng.Score > 0) && (Eng.Score < Score[Level-1])) {
    		Score[Level-1] = Eng.Score;
    		String FILENAME = "speedgolfhs";
    		try {
    			FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE);
    			DataOutputStream writer = new DataOutputStream(fos);
    			// The whole 18-entry table is rewritten each time, in the big-endian order that
    			// onCreate reads.
    			for (int i=0; i<18; i++)
    				writer.writeInt(Score[i]);
    			writer.close();
    		} catch (Exception e) { }
    	}
    	ll.setVisibility(View.INVISIBLE);
    	Flip.setDisplayedChild(0);
        // The splash buttons are looked up again each call because findViewById only finds them
        // while the splash layout is attached under Flip.
        bnCourse = (Button) findViewById(R.id.bncourse);
	    bnCourse.setOnClickListener(bnLevelClicked);
	    bnLevel[0] = (Button) findViewById(R.id.bnlevel1);
	    bnLevel[1] = (Button) findViewById(R.id.bnlevel2);
	    bnLevel[2] = (Button) findViewById(R.id.bnlevel3);
	    for (int i=0; i < 3; i++)
	    {
	    	bnLevel[i].setOnClickListener(bnLevelClicked);
	    }
	    UpdateLevelButtons();
    }
    /**
     * Relabels the three hole buttons with number, name and best/par. Locked holes turn grey, and
     * holes scored under par turn green.
     */
    public void UpdateLevelButtons()
    {
    	String Name;
    	boolean Unlocked;
    	int c;
    	int ButtonCount = 3;
    	int Index;
    	bnCourse.setText("Upgrade to Full Version");
    	for (int i=0; i < ButtonCount; i++)
    	{
    		Unlocked = false;
    		Index = i + Course*9;
    		c = Color.BLACK;
    		// This is the same unlock rule as bnLevelClicked, so what is shown here matches what a
    		// tap allows.
    		if (Index == 0) Unlocked = true; else {
    			if (Score[Index-1] <= Par[Index-1]) Unlocked = true;
    		}
    		if (!Unlocked) {
    			Name = "Hole " + Integer.toString(Index+1) + "\n" + LevelName[Index] + "\nLOCKED";
    			c = Color.rgb(150, 150, 150);
    		} else if ((Score[Index] <= 0) || (Score[Index] > 10000)) {
    			Name = "Hole " + Integer.toString(Index+1) + "\n" + LevelName[Index] + "\n---/" + Integer.toString(Par[Index]);
    		} else {
    			Name = "Hole " + Integer.toString(Index+1) + "\n" + LevelName[Index] + "\n" + Integer.toString(Score[Index]) + "/" + Integer.toString(Par[Index]);
    			if (Score[Index] < Par[Index])
    				c = Color.rgb(0, 100, 0);
    		}
    		bnLevel[i].setTextColor(c);
    		bnLevel[i].setText(Name);
    	}
    }
    
    /**
     * The bag is opened first so the player picks equipment before play; finder flags are set from
     * the saved unlocks.
     */
    public void Show3DScreen()
    {
    	Eng.BagOpen = 1;
        Eng.ShowBallFinder = CheckGoodies(0,0);
        Eng.ShowFlagFinder = CheckGoodies(0,1);
        Eng.ShowRangeFinder = CheckGoodies(0,2);
    	SetBagText(1);
    	ll.setVisibility(View.VISIBLE);
    	Flip.setDisplayedChild(1);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        mGLSurfaceView.onResume();
        mHandler.removeCallbacks(mUpdateTimeTask);
        // The GL view and timer are restarted together; onPause stops both, so no renders are
        // requested while paused.
        mHandler.postDelayed(mUpdateTimeTask, 30);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mGLSurfaceView.onPause();
        mHandler.removeCallbacks(mUpdateTimeTask);
    }


}
