/*
 * Runs a small golf game's simulation on a 100 by 100 grid of terrain cells, each holding a type
 * code, a corner elevation, two triangle normals and shading colours. Update is the per-tick step:
 * it walks the player with shoe-dependent acceleration, snaps him to a resting ball, turns a
 * held-then-released button into a swing and a launch velocity, and places the camera. AnimateBall
 * runs from Update only while a struck ball is moving; it applies gravity and drag and bounces the
 * ball off the triangle surface that GetElevation interpolates and UpdateTerrain gives normals to.
 * UpdateTerrain must run after cell types and elevations are final, since the ball reads its
 * normals. The Playing field sequences a hole: a negative intro countdown, waiting, in play, and
 * holed.
 */
package com.welmenix.speedgolflite;

import android.content.Context;
import android.media.MediaPlayer;

public class Engine {
	// Game Definitions
	final 	int BORDER = 0;
	final 	int ROUGH = 1;
	final 	int FAIRWAY = 2;
	final 	int GREEN = 3;
	final 	int FLAG = 4;
	final 	int TREE1 = 5;
	final 	int WATER = 6;
	final 	int SAND = 7;
	final 	int CONVEYORN = 8;
	final 	int CONVEYORS = 9;
	final 	int CONVEYORE = 10;
	final 	int CONVEYORW = 11;
	final 	int TREE2 = 12;
	final 	int TREE3 = 13;
	final 	int TREE4 = 14;
	final 	int BALL = 15;
	final 	int PORTALIN = 16;
	final 	int PORTALOUT = 17;
	final 	int CARTPATH = 18;
	
	
	// Main Variables
	int ButtonOneShot = 0;
	public boolean ShowBallFinder = false;
	public boolean ShowFlagFinder = false;
	public boolean ShowRangeFinder = false;
	public String Message = "";
	public String Message2 = "";
	public int MessageCounter = 0;
	
	/**
	 * Height of the ball's centre above the ground surface; it is added to GetElevation wherever
	 * the ball is placed or bounced.
	 */
	final 	double BALLRADIUS = 0.07;
	/**
	 * Used with /180 to turn the degree headings in Man.za into radians for Math.sin and Math.cos.
	 */
	final 	double PI = 3.14159268;
	int divs = 5;
	/**
	 * Game phase: negative during the intro fly-over (Initialize sets -100 and Update counts up to
	 * 0), 0 waiting for the first stroke, 1 in play with Time running, 2 once the ball is holed.
	 */
	int Playing = 0;
	int Ticker = 0;
	int Paused = 0;
	public int BagOpen = 0;
	int FancyLighting;
	int Time = 0;
	/**
	 * Holds 100000 until the ball is holed, when AnimateBall replaces it with a time-and-strokes
	 * total.
	 */
	int Score = 100000;
	int Strokes = 0;
	double HorizonAngle = 0;
	int DrawFog;
	int	Joystick;
	public int DrawControls = 1;
	float	ClubX, ClubY, ClubZ;
	float HoleX, HoleY;
	
	
	
	// Controls
	int UpDown = 0;
	/**
	 * Input read by Update each tick: UpDown drives walking speed, LeftRight turning, and a
	 * nonzero Button winds the backswing.
	 */
	int LeftRight = 0;
	int Button = 0;
	
	ManClass Man = new ManClass();
	BallClass Ball = new BallClass();
	CameraClass Camera = new CameraClass();
	/**
	 * Indexed [x][y] by whole world coordinates, so a point (x, y) lies in cell [(int)x][(int)y];
	 * rows and columns 0 and 99 form the outer ring.
	 */
	TerrainClass Terrain[][] = new TerrainClass[100][100];



	/**
	 * Builds every cell with a rolling elevation from two sine waves, e.g. cell [10][5] gets
	 * 5*sin(1.0) + 3*sin(1.0), about 6.73, and tints outer-ring cells red and the interior green.
	 */
	Engine() {
		for (int i=0; i <= 99; i++) {  
	          for (int j=0; j <= 99; j++) { 
	        	  Terrain[i][j] = new TerrainClass();
	        	  Terrain[i][j].xPos = i;
	        	  Terrain[i][j].yPos = j;
	        	  Terrain[i][j].Elev = 5*Math.sin(0.1*i) + 3*Math.sin(0.2*j);
		          if (i==0 || i==99 || j==0 || j==99) {
		        	  Terrain[i][j].r1 = 1.0f; 
		          }
		          else {
			          Terrain[i][j].g1 = 1.0f;
	        	  }
	          }
	        }
	}
	
	
	
	
	
	/**
	 * Starts a hole: rests the ball on the surface, puts the player half a unit off it facing 45
	 * degrees, clears score, time and strokes, and sets Playing to -100 for the intro. Club, Shoe
	 * and Ball at -1 hold the intro until all three are chosen.
	 */
	public void Initialize()
	{
		Ball.z = GetElevation(Ball.x, Ball.y) + BALLRADIUS;
		Ball.Stance = 0;
		Ball.HighSpin = 0;
		Man.x = Ball.x - 0.5f;
		Man.y = Ball.y + 0.5f;
		Man.za = 45;
		Man.Vel = 0;
		Man.Stance = 0;
		Man.Club = -1;
		Man.Shoe = -1;
		Man.Ball = -1;
		Man.Wire = 0;
		Score = 100000;
		Time = 0;
		Strokes = 0;
		Ticker = 0;
		Playing = -100;
		Paused = 0;
		BagOpen = 0;

	}

	
	
	
	public void LoadCourse()
	{
		
	}
	
	
	
	
	/**
	 * Interpolates height by splitting the cell along the diagonal from (i+1, j) to (i, j+1); sx <
	 * sy means the point lies in the triangle holding corner (i, j). AnimateBall picks normals
	 * with the same split. Points off the grid read as height 0.
	 */
	public double GetElevation(double x, double y)
	{
		int i = (int)x;
		int j = (int)y;
		double sx = x-Math.floor(x);
		double sy = 1.0f-(y-Math.floor(y));
		double d;

		if (i<100 && i>=0 && j<100 && j>=0) 
		{
			// On the last row or column the neighbour offset drops to 0, so i+ip and j+jp never
			// index past 99.
			int ip = 1;
			int jp = 1;
			if (i==99) ip = 0;
			if (j==99) jp = 0;
			
			// sy is in (0, 1], so the first branch divides by a positive sy and the second has sx
			// >= sy > 0. Example: x=3.25, y=4.5 gives sx=0.25, sy=0.5, h=0.5, so hh is halfway
			// from Elev[3][4] to Elev[4][4] and the result halfway from Elev[3][5] to hh.
			if (sx < sy) {
				double h=sx/sy;
				double hh = Terrain[i][j].Elev + (Terrain[i+ip][j].Elev-Terrain[i][j].Elev)*h;
				d = Terrain[i][j+jp].Elev + (hh-Terrain[i][j+jp].Elev)*sy;
			}
			else {
				double h=sy/sx;
				double hh = Terrain[i+ip][j].Elev + (Terrain[i+ip][j+jp].Elev-Terrain[i+ip][j].Elev)*(1-h);
				d = Terrain[i][j+jp].Elev + (hh-Terrain[i][j+jp].Elev)*sx;
			}
		}
		else
		{
			d=0;
		}
		
		return d;
	}

	
	
	
	
	
	int GetObstacle(double x, double y, double z)
	{
		int i = (int)x;
		int j = (int)y;
		// Only cells 1 to 98 report their type. Anything else returns BORDER, so the
		// ball bounces off the outer ring. z is not used.
		if (i>=1 && j>=1 && i<=98 && j<=98) 
			return Terrain[i][j].Type;
		else
			return BORDER;
	}
	
	
	
	
	/**
	 * One simulation tick, skipped entirely while paused. The player state machine runs only once
	 * Playing is 0 or more; the camera follows either the intro fly-over or the player; the ball
	 * moves only during play.
	 */
	public void Update(final Context cntx)
	{
		if (Paused == 1) return;
		
		Ticker++;
		// Ticker counts every unpaused tick and restarts at the first stroke and on holing; Time
		// counts only during play and feeds the score.
		if (Playing == 1) Time++;

		if (Playing>=0) {
			// Man.Stance: 0 walking, 1 stepping up to the ball, 2 addressing and swinging, 3
			// follow-through.
			switch (Man.Stance) {
			case 0:
				// Manipulate man's mobility
				Man.SpinVel = Man.SpinVel - LeftRight*0.02;
				// Shoe 0 and an unset shoe keep this base acceleration; shoes 1, 3 and 4 raise it
				// by half, shoes 2 and 5 to 2.5 times.
				double Acc = 0.0004;
				switch (Man.Shoe) {
				case 0:
					break;
				case 1:
					Acc = 0.0006;
					break;
				case 2:
					Acc = 0.001;
					break;
				case 3:
					Acc = 0.0006;
					break;
				case 4:
					Acc = 0.0006;
					break;
				case 5:
					Acc = 0.001;
					break;
				default:
					break;
				}
				// A positive UpDown lowers Vel; Frame advances with speed to animate the walk.
				Man.Vel = Man.Vel - UpDown*Acc;
				Man.za = Man.za + Man.SpinVel;
				Man.Frame = Man.Frame + Man.Vel*10;
				Man.x = Man.x + Man.Vel*Math.cos(Man.za*PI/180);
				Man.y = Man.y + Man.Vel*Math.sin(Man.za*PI/180);
				// Heading stays in [0, 360) and position is clamped to [1, 99], so the cell
				// lookups below stay inside the grid.
				if (Man.za >= 360) Man.za = Man.za-360;
				if (Man.za < 0) Man.za = Man.za+360;
				if (Man.x < 1) Man.x = 1;
				if (Man.x > 99) Man.x = 99;
				if (Man.y < 1) Man.y = 1;
				if (Man.y > 99) Man.y = 99;

				
				// Adjust Man's movement for obstacles
				switch (GetObstacle(Man.x, Man.y, 0)) {
				// Only TREE1, TREE2, WATER and the north conveyor affect walking; every other type
				// lets the player pass. Trees block only when Info is at least 10: shoes 3 and 5
				// flatten the tree to fairway, others undo this tick's step and throw the player
				// back at twice the speed.
				case TREE1:
				case TREE2:
					if (Terrain[(int)Man.x][(int)Man.y].Info >= 10) {
						if (Man.Shoe == 3 || Man.Shoe == 5) { // Tree Shoes?
							Terrain[(int)Man.x][(int)Man.y].Type = FAIRWAY;
						}
						else {
							Man.x = Man.x - Man.Vel*Math.cos(Man.za*PI/180);
							Man.y = Man.y - Man.Vel*Math.sin(Man.za*PI/180);
							Man.Vel = -Man.Vel*2;
						}
						
						// Each sound gets its own MediaPlayer that releases itself on completion;
						// any failure is caught and ignored so the tick carries on.
						try {
				            MediaPlayer mp = MediaPlayer.create(cntx, R.raw.tree);
				            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				                    public void onCompletion(MediaPlayer mp) {
				                             mp.release();
				                          }
				                  });
				            mp.start();
				        } catch ( Exception e ) { }
					}
					break;
				case WATER:
					// Shoes other than 4 and 5 undo the step and stop the player at the water's
					// edge.
					if (Man.Shoe!=4 && Man.Shoe!=5) {
						Man.x = Man.x - Man.Vel*Math.cos(Man.za*PI/180);
						Man.y = Man.y - Man.Vel*Math.sin(Man.za*PI/180);
						Man.Vel = 0;
					}
					break;
				case CONVEYORN:
					// A north conveyor carries the player 0.8 units toward +y on every tick he
					// stands on it.
					Man.y = Man.y + 0.8;
					break;
				default:
					break;
				}

				// Dampen movement
				Man.SpinVel = Man.SpinVel*0.7;
				// Damping stops motion within a few ticks of releasing input; the small thresholds
				// snap leftover drift to exactly zero.
				if (Math.abs(Man.SpinVel)<0.05) Man.SpinVel=0;
				Man.Vel = Man.Vel*0.85;
				if (Math.abs(Man.Vel)<0.01) Man.Vel=0;
				
				
				// Check for ball
				if (Playing==0 || Playing==1) {
					// Coming within 1 unit of a resting ball starts the step-up. Wire set to 1
					// holds the swing until the button is pressed once in stance 2, so the player
					// cannot strike on arrival.
					if (Man.Stance==0) {
						if (Ball.Stance==0) {
							if (Math.sqrt(Math.pow(Man.x-Ball.x,2)+Math.pow(Man.y-Ball.y,2)) < 1) {
								Man.Stance = 1;
								Man.Vel = 0;
								Man.Frame = 0;
								Man.FrameVel = 0;
								Man.Wire = 1;
								Man.SpinVel = 0;
							}
						}
					}
				}
				
				
				break;
				
			case 1:  // Back Swing (man to new stance)
				// Eases the player 10% per tick toward a spot 0.71 from the ball, beside his
				// heading. Frame restarts at 0 on entry and climbs by exactly 1, so the equality
				// test moves to stance 2 after 19 ticks.
				double dist = 0.71;
				double PosX = Ball.x - Math.sin(Man.za*PI/180)*dist;
				double PosY = Ball.y + Math.cos(Man.za*PI/180)*dist;
				
				Man.x = Man.x + (PosX-Man.x)*0.1;
				Man.y = Man.y + (PosY-Man.y)*0.1;
				
				Man.Frame = Man.Frame + 1;
				if (Man.Frame == 19) {
					Man.Stance = 2;
					Man.Frame = 0;
				}
				break;

			case 2:
				// Manipulate man's mobility over ball
				Man.SpinVel = Man.SpinVel - LeftRight*0.03;
				Man.za = Man.za + Man.SpinVel;
				if (Man.za >= 360) Man.za = Man.za-360;
				if (Man.za < 0) Man.za = Man.za+360;
				
				// Update position to keep it over ball
				dist = Math.sqrt(Math.pow(Man.x-Ball.x,2)+Math.pow(Man.y-Ball.y,2));
				dist = 0.71;
				Man.x = Ball.x - Math.sin(Man.za*PI/180)*dist;
				Man.y = Ball.y + Math.cos(Man.za*PI/180)*dist;
				
				// Dampen movement
				Man.SpinVel = Man.SpinVel*0.5;
				if (Math.abs(Man.SpinVel)<0.02) Man.SpinVel=0;

				// Check for button
				if (Button != 0) {
					// Holding the button winds the backswing, FrameVel falling 0.5 per tick and
					// Frame going negative; after release FrameVel climbs 2 per tick, swinging
					// Frame forward. Frame is clamped to plus or minus 150 and the swing stops
					// there.
					Man.FrameVel = Man.FrameVel - 0.5;
					Man.Wire = 0;
				}
				else {
					if (Man.Wire == 0) {
						Man.FrameVel = Man.FrameVel + 2;
					}
				}
				Man.Frame = Man.Frame + Man.FrameVel;
				if (Man.Frame > 150) {
					Man.Frame = 150;
					Man.FrameVel = 0;
				}
				if (Man.Frame < -150) {
					Man.Frame = -150;
					Man.FrameVel = 0;
				}
				
				// Detect if striking ball
				if (Man.Frame > 0) {
					// Get distance between club and ball
					double t1 = Ball.x - Man.x;
					double t2 = Ball.y - Man.y;
					// A strike can happen on the first tick Frame passes 0, with FrameVel at that
					// moment setting the power. dx is the ball's offset along the player's side
					// axis less 0.7008..., so with the player held 0.71 away it is about 0.009,
					// passing the 0.1 test and keeping the cos(dx...) factors near 1.
					double dx = (Math.cos(-(Man.za-90)*PI/180)*t1 - Math.sin(-(Man.za-90)*PI/180)*t2 - 0.7008059999999999);
					double Elasticity1 = 0.9;
					// Ground under the ball scales driver and iron shots; in sand only the wedge
					// (club 3) keeps 0.9, and unlisted types keep 0.9.
					switch (GetObstacle(Ball.x, Ball.y, Ball.z)) {
					case ROUGH:
						Elasticity1 = 0.7;
						break;
					case FAIRWAY:
						Elasticity1 = 0.9;
						break;
					case GREEN:
					case FLAG:
						Elasticity1 = 0.995;
						break;
					case SAND:
						if (Man.Club == 3)  // Wedge
							Elasticity1 = 0.9;
						else
							Elasticity1 = 0.3;
						break;
					}

					if (Math.abs(dx) < 0.1 && Man.Wire == 0) {
						Strokes++;
						// The first stroke switches to play and restarts Ticker, so the clock
						// starts at the first hit.
						if (Playing == 0) {
							Ticker = 0;
							Playing = 1;
						}
						float BallPower = 1.0f;
						// Ball 0 is light (0.8x), balls 2 and 5 heavy (1.25x); the others keep
						// 1.0.
						switch (Man.Ball) {
						case 0:      // light
							BallPower = 0.80f;
							break;
						case 1:      // normal
							BallPower = 1.0f;
							break;
						case 2:      // heavy
							BallPower = 1.25f;
							break;
						case 3:      // breaks trees
							BallPower = 1.0f;
							break;
						case 4:      // bounces on water
							BallPower = 1.0f;
							break;
						case 5:      // heavy, breaks trees, bounces on water
							BallPower = 1.25f;
							break;
						default:
							break;
						}
						
						// Set ball force
						double xx;
						double yy;
						double zz;
						double t3;

						Ball.HighSpin = 0;
						
						// t1 becomes horizontal speed and t3 vertical. Driver example: FrameVel 20
						// on fairway gives 1.5*PI*20/360, about 0.262, times cos(0.13) near 0.99,
						// 1.75 and 0.9, about 0.41 forward and 0.262*1.3, about 0.34, upward.
						if (Man.Club == 2) {    // Driver
							// Calculate force and angle of ball
							t1 = 1.5*PI*Man.FrameVel/360.0f*Math.cos(dx*5*PI*0.9)*1.75*Elasticity1;
							t2 = 0;
							t3 = 1.5f*PI*Man.FrameVel/360.0f*1.3;
							Ball.Stance = 1;
						}
						else
						if (Man.Club == 1 || Man.Club == 3) {    // IRON or Wedge
							t1 = 1.5*PI*Man.FrameVel/360.0f*Math.cos(dx*5*PI*0.4)*0.8*Elasticity1;
							t2 = 0;
							t3 = 1.5f*PI*Man.FrameVel/360.0f*1.2;
							Ball.Stance = 1;
							if (Man.Club == 3) {
								Ball.HighSpin = 1;
							}
						}
						else
						if (Man.Club == 4) {    // PUTT
							// Putts ignore ground and dx: speed grows 0.012 per FrameVel unit,
							// clamped to [0.04, 0.5], with no lift; FrameVel 10 gives 0.108.
							t1 = Math.max( Math.min(0.012*Man.FrameVel-0.012, 0.5), 0.04);
							t2 = 0;
							t3 = 0;
							Ball.Stance = 1;
						}
						else
						if (Man.Club == 5) {    // Big Driver
							t1 = 1.5f*PI*Man.FrameVel/360.0f*Math.cos(dx*5*PI*0.9)*3*Elasticity1;
							t2 = 0;
							t3 = 1.5f*PI*Man.FrameVel/360.0f*1.3;
							Ball.Stance = 1;
						}
						else {    // Default is puttish
							// Club 0 and any club without a case roll the ball like a weaker putt,
							// clamped to [0.04, 0.3].
							t1 = Math.max( Math.min(0.008*Man.FrameVel-0.008, 0.3), 0.04);
							t2 = 0f;
							t3 = 0;
							Ball.Stance = 1;
						}
						// yy is 0, so the ball leaves along the heading (cos za, sin za) at speed
						// xx.
						xx = BallPower*t1;
						yy = 0;
						zz = t3;
						Ball.xVel = xx*Math.cos(Man.za*PI/180) - yy*Math.sin(Man.za*PI/180);
						Ball.yVel = xx*Math.sin(Man.za*PI/180) + yy*Math.cos(Man.za*PI/180);
						Ball.zVel = zz;

						// Perform swing animation
						Man.Stance = 3;
						// Follow-through lasts 40 ticks, Frame counting from 39 down to -1.
						Man.Frame =	39;
						Man.Vel = 0;
						Man.SpinVel = 0;
						
						// Execute Sound
						try {
				            MediaPlayer mp = MediaPlayer.create(cntx, R.raw.driver);
				            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				                    public void onCompletion(MediaPlayer mp) {
				                             mp.release();
				                          }
				                  });
				            mp.start();
				        } catch ( Exception e ) { }
						

						
						// Saved so a ball lost in water can be put back here for a re-hit.
						Ball.Startx = Ball.x;
						Ball.Starty = Ball.y;
						Ball.Startz = Ball.z;
					}
				}
				break;

			case 3:  // Follow Through Swing
				Man.Frame = Man.Frame - 1;
				if (Man.Frame == -1) {
					Man.Stance = 0;
					Man.Frame = 0;
				}
				break;
				
			}
			
		}
		
		// Intro fly-over from the hole to the player
		if (Playing<0) {
			double Pct = -Playing*0.01; // Pct goes from 1 to 0
			// Pct is 1 at Playing -100 and 0 at Playing 0. The camera slides from 2 units behind
			// the hole to 2 units behind the player, 8 units up, dipping by up to 7 near both ends
			// so it starts and ends 1 unit above the ground, matching the normal camera height.
			double x = HoleX-2*Math.cos(Man.za*PI/180);
			double y = HoleY-2*Math.sin(Man.za*PI/180);
			double z = GetElevation(HoleX, HoleY);
			Camera.x = x*Pct + (Man.x-2*Math.cos(Man.za*PI/180))*(1-Pct);
			Camera.y = y*Pct + (Man.y-2*Math.sin(Man.za*PI/180))*(1-Pct);
			Camera.z = z*Pct + GetElevation(Man.x, Man.y)*(1-Pct) + 8;
			if (Pct < 0.25) {
				Camera.z = Camera.z - 7*(1 - Math.sin((Pct/0.5)*Math.PI));
			}
			if (Pct > 0.75) {
				Camera.z = Camera.z - 7*(1 - Math.sin(((1-Pct)/0.5)*Math.PI));
			}
			// The countdown advances only once shoes, club and ball are all chosen; until then the
			// camera stays over the hole.
			if (Man.Shoe>=0 && Man.Club>=0 && Man.Ball>=0)
				Playing = Playing+1;
		}
		else {
		// Calculate camera position
			double cx;
			double cy;

			// The aim point is the ball while addressing it, slides from player toward ball as
			// Frame climbs during step-up and back during follow-through, else the player. The
			// camera sits 2 units behind it along the heading and 1 unit above the higher ground
			// of camera and aim point.
			if (Man.Stance == 2)	{
					cx = Ball.x;
					cy = Ball.y;
			}
			else 
		if (Man.Stance == 1) {
			cx = Man.x + 0.71*Man.Frame*0.05*Math.sin(Man.za*PI/180);
			cy = Man.y - 0.71*Man.Frame*0.05*Math.cos(Man.za*PI/180);
		}
		else
		if (Man.Stance == 3) {
				cx = Man.x + 0.71*Man.Frame*0.025*Math.sin(Man.za*PI/180);
				cy = Man.y - 0.71*Man.Frame*0.025*Math.cos(Man.za*PI/180);
		}
		else {
			cx = Man.x;
			cy = Man.y;
		}
		
		Camera.x = cx-2*Math.cos(Man.za*PI/180);
		Camera.y = cy-2*Math.sin(Man.za*PI/180);
		Camera.z = Math.max(GetElevation(Camera.x, Camera.y), GetElevation(cx, cy)) + 1;	
	}	
		
		
		// Process Ball
		if (Playing==1 && Ball.Stance!=0) {
			// Only a moving ball in play is animated; once at rest or holed it stays still.
			AnimateBall(cntx);
		}

	}


	
	
	
	
	public void AnimateBall(final Context cntx)
	{
		// One tick of flight: gravity of 0.01 per tick, 0.5% drag on every axis, then a step by
		// the new velocity.
		Ball.zVel = Ball.zVel - 0.01;
		Ball.xVel = Ball.xVel*0.995;
		Ball.yVel = Ball.yVel*0.995;
		Ball.zVel = Ball.zVel*0.995;
		Ball.x = Ball.x + Ball.xVel;
		Ball.y = Ball.y + Ball.yVel;
		Ball.z = Ball.z + Ball.zVel;
		int Ground = GetObstacle(Ball.x, Ball.y, Ball.z);
		// Picks the normal of the triangle under the ball with the same diagonal test as
		// GetElevation; off the grid the normal stays straight up (0, 0, 1).
		double t1 = Ball.x-Math.floor(Ball.x);
		double t2 = 1-(Ball.y-Math.floor(Ball.y));
		int i = (int)Ball.x;
		int j = (int)Ball.y;
		double u = 0;
		double v = 0;
		double w = 1;
		if (i>=0 && j>=0 && i<=99 && j<=99) {
			if (t1 < t2) {
				u = Terrain[i][j].n1x;
				v = Terrain[i][j].n1y;
				w = Terrain[i][j].n1z;
			}
			else {
				u = Terrain[i][j].n2x;
				v = Terrain[i][j].n2y;
				w = Terrain[i][j].n2z;
			}
		}

		double Elevation;
		double Elasticity1 = 0.9;
		Elevation = GetElevation(Ball.x, Ball.y) + BALLRADIUS;
					
		// Adjust ball constants depending on ground
		switch (Ground) {
		// The step is undone and horizontal velocity reversed, leaving vertical speed as it was.
		case BORDER:
			Ball.x = Ball.x - Ball.xVel;
			Ball.y = Ball.y - Ball.yVel;
			Ball.z = Ball.z - Ball.zVel;
			Ball.xVel = -Ball.xVel;
			Ball.yVel = -Ball.yVel;
			break;
		case ROUGH:
			Elasticity1 = 0.7;
			break;
		case FAIRWAY:
			Elasticity1 = 0.9;
			break;
		case GREEN:
		case FLAG:
			Elasticity1 = 0.997;
			break;
		case TREE1:
		case TREE2:
			
			 
			// Trees stand Info*0.15 above the ground; only a ball lower than that hits one.
			float Height = Terrain[(int)Ball.x][(int)Ball.y].Info * 0.15f;
				Height = Height + (float)GetElevation(Ball.x, Ball.y);

			if (Height > Ball.z) {
				// Balls 3 and 5 flatten the tree to fairway. Otherwise, the same cell as last tick
				// means the ball fell in from above, so it bounces up with reversed vertical speed
				// plus 0.1; arriving from another cell steps it back and returns it at 30%
				// horizontal speed.
				int xa = (int)(Ball.x - Ball.xVel);
				int ya = (int)(Ball.y - Ball.yVel);
				int xb = (int)Ball.x;
				int yb = (int)Ball.y;
				if (Man.Ball == 3 || Man.Ball == 5) { // Ball breaks trees?
					Terrain[i][j].Type = FAIRWAY;   // Destroy Tree
				}
				else {
					if ((xa == xb) && (ya == yb) )
					{
					// Bounce ball upward
					Ball.zVel = -Ball.zVel + 0.1;
					}
					else
					{
						Ball.x = Ball.x - Ball.xVel;
						Ball.y = Ball.y - Ball.yVel;
						Ball.z = Ball.z - Ball.zVel;
						Ball.xVel = -Ball.xVel*0.3;
						Ball.yVel = -Ball.yVel*0.3;
					}
				}
				
				try {
		            MediaPlayer mp = MediaPlayer.create(cntx, R.raw.tree);
		            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		                    public void onCompletion(MediaPlayer mp) {
		                             mp.release();
		                          }
		                  });
		            mp.start();
		        } catch ( Exception e ) { }
			}
			 
			
			
			break;
		case WATER:
			// Balls 4 and 5 skip off water like fairway. Others, on reaching the surface, return
			// to the stroke's start and stop, skipping the bounce code; the stroke stays counted.
			if (Man.Ball==4 || Man.Ball==5) { // Ball bounces on water?
				Elasticity1 = 0.9;
			}
			else {
				if (Ball.z <= Elevation) {
					Ball.Stance = 0;
					Ball.x = Ball.Startx;
					Ball.y = Ball.Starty;
					Ball.z = Ball.Startz;
					ShowMessage("In the Water!", "(Re-Hit)");
					// Execute Sound
					try {
			            MediaPlayer mp2 = MediaPlayer.create(cntx, R.raw.water);
			            mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			                    public void onCompletion(MediaPlayer mp2) {
			                             mp2.release();
			                          }
			                  });
			            mp2.start();
			        } catch ( Exception e ) { }
					return;
				}
			}
			break;
		case SAND:
			Elasticity1 = 0.5;
			break;
			
		default:
			break;
		}

		
		
		// Bounce ball on ground
		if (Ball.z <= Elevation) {
			// Mirrors velocity about the unit normal n=(u, v, w): each line is t - 2n(n·t) for one
			// axis, which keeps the speed unchanged.
			Ball.z = Elevation;
			
			// Bounce ball
			t1 = Ball.xVel;
			t2 = Ball.yVel;
			double t3 = Ball.zVel;
			Ball.xVel = -((-1+u*u*2)*t1 + v*u*2*t2 + w*u*2*t3);
			Ball.yVel = -(u*v*2*t1 + (-1+v*v*2)*t2 + w*v*2*t3);
			Ball.zVel = -(u*w*2*t1 + v*w*2*t2 + (-1+w*w*2)*t3);
			
			// Dampen ball movement
			double Speed = Math.sqrt(Math.pow(Ball.xVel,2) + Math.pow(Ball.yVel,2) + Math.pow(Ball.zVel,2));
			// Angle lies between incoming and reflected velocity, whose equal lengths give
			// Speed*Speed. A graze keeps its speed, a head-on hit (Angle = PI) keeps 60%; dropping
			// straight onto flat fairway leaves 0.6*0.9 = 0.54 of it.
			double Angle = Math.acos( (Ball.xVel*t1 + Ball.yVel*t2 + Ball.zVel*t3)/(Speed*Speed) );
			Ball.xVel = Ball.xVel*(1-0.4*Angle/PI) * Elasticity1;
			Ball.yVel = Ball.yVel*(1-0.4*Angle/PI) * Elasticity1;
			Ball.zVel = Ball.zVel*(1-0.4*Angle/PI) * Elasticity1;
			
			// A wedge shot's first landing reverses the horizontal velocity and cuts it to 10%,
			// then the spin is spent.
			if (Ball.HighSpin==1) {
				Ball.xVel = -Ball.xVel*0.1;
				Ball.yVel = -Ball.yVel*0.1;
				Ball.HighSpin = 0;
			}

			// Play bounce sound
			if (Ball.zVel > 0.035) {
				try {
		            MediaPlayer mp = MediaPlayer.create(cntx, R.raw.bounce);
		            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		                    public void onCompletion(MediaPlayer mp) {
		                             mp.release();
		                          }
		                  });
		            mp.start();
		        } catch ( Exception e ) { }
			}
			
			// check if game over (in the hole)
			Speed = Math.sqrt(Math.pow(Ball.xVel,2) + Math.pow(Ball.yVel,2) + Math.pow(Ball.zVel,2));
			// t1 is the horizontal distance to the hole. Within 0.15 at speed up to 0.1 the ball
			// drops in and play ends; 600 ticks and 3 strokes score 600*0.1 + 3*15 = 105.
			t1 = Math.sqrt(Math.pow(Ball.x-HoleX,2) + Math.pow(Ball.y-HoleY,2) );
			if (t1 <= 0.15)
			{
				if (Speed<=0.1) {
					// Execute Sound
					try {
			            MediaPlayer mp = MediaPlayer.create(cntx, R.raw.hole);
			            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			                    public void onCompletion(MediaPlayer mp) {
			                             mp.release();
			                          }
			                  });
			            mp.start();
			        } catch ( Exception e ) { }
		
					
					Ball.z = Ball.z - BALLRADIUS*1.5;  // Drop ball into the hole
					Ball.Stance = 0;
					Ticker = 0;
					Playing = 2;
					Score = (int) (Time*0.1 + Strokes*15.0);				
				}
				else 
				{
					// Slow ball down more if close & one bounce
					Ball.xVel = Ball.xVel*0.5;
					Ball.yVel = Ball.yVel*0.5;
					Ball.zVel = Speed;
				}
			}
			else
			{
				// Ball.Stance doubles as a counter: each ground contact slower than 0.02 adds one,
				// and past 20 the ball rests (Stance 0), letting the player walk up to it.
				if (Speed<0.02) {
					Ball.Stance++;
					if (Ball.Stance>20) {
						Ball.Stance = 0;
						// Play tap sound if the ball stopped near the hole
						if (t1 < 0.5) {
							PlaySound(cntx, "hgtap.wav");
						}
					}
				}
			}
			
		}
		
	}	
	
	/**
	 * Each call replaces both lines and restarts MessageCounter at 90, so a newer message
	 * supersedes one still showing.
	 */
	public void ShowMessage(String msg, String msg2)
	{
		Message  = msg;
		Message2 = msg2;
		MessageCounter = 90;
	}

	
	
	
	
	/**
	 * Prepares shading and bounce normals from the current Types and Elevs; AnimateBall reads the
	 * normals, so this must run before the ball moves.
	 */
	public void UpdateTerrain()
	{
		// Flatten water, then compute shading and normals
		float WaterLevel = 2.0f;
		float[] pointA = new float[3];
		float[] pointB = new float[3];
		float[] pointC = new float[3];
		float[] normal = new float[3];

	
		// Set up water
		for (int i=0; i <= 99; i++) {  
	          for (int j=0; j <= 99; j++) { 
	        	  // A water cell sets its four corners to 2.0, leaving its surface level;
	        	  // neighbouring cells sharing those corners tilt to meet it.
	        	  if (Terrain[i][j].Type == WATER) {
	        		  Terrain[i][j+1].Elev = WaterLevel;
	        		  Terrain[i+1][j].Elev = WaterLevel;
	        		  Terrain[i+1][j+1].Elev = WaterLevel;
		        	  Terrain[i][j].Elev = WaterLevel;
	        	  }		
	
        		  // Every cell resets to white first; types without a shading case below, such as
        		  // water, conveyors, portals and cart path, stay white.
        		  Terrain[i][j].r1 = 1.0f;
        		  Terrain[i][j].g1 = 1.0f;
        		  Terrain[i][j].b1 = 1.0f;
        		  Terrain[i][j].r2 = 1.0f;
        		  Terrain[i][j].g2 = 1.0f;
        		  Terrain[i][j].b2 = 1.0f;
	          }
	    }
		
		// Calculate terrain filters
		float Add;
		// Each triangle's brightness is the sum of its three corner heights times 0.05, or 0.07
		// for sand; corners 2, 3 and 4 give 0.45. Add is 0, so greens shade like fairway. Only
		// cells 2 to 97 are shaded.
		for (int i=2; i <= 97; i++) {  
	          for (int j=2; j <= 97; j++) { 
	        	switch (Terrain[i][j].Type) {
	        	case ROUGH:
	        		
	        	case FAIRWAY:
	        	case TREE1:
	        	case TREE2:
	        	case TREE3:
	        	case TREE4:
	        		Terrain[i][j].r1 = (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	Terrain[i][j].g1 = (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	Terrain[i][j].b1 = (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	
		        	Terrain[i][j].r2 = (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	Terrain[i][j].g2 = (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	Terrain[i][j].b2 = (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
	        		break;
	        	case GREEN:
	        	case FLAG:
	        		Add = 0;
		        	Terrain[i][j].r1 = Add + (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	Terrain[i][j].g1 = Add + (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	Terrain[i][j].b1 = Add + (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	
		        	Terrain[i][j].r2 = Add + (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	Terrain[i][j].g2 = Add + (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
		        	Terrain[i][j].b2 = Add + (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.05;
	        		break;
	        	case SAND:
		        	Terrain[i][j].r1 = (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.07;
		        	Terrain[i][j].g1 = (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.07;
		        	Terrain[i][j].b1 = (Terrain[i][j].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.07;
		        	
		        	Terrain[i][j].r2 = (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.07;
		        	Terrain[i][j].g2 = (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.07;
		        	Terrain[i][j].b2 = (Terrain[i+1][j+1].Elev + Terrain[i][j+1].Elev + Terrain[i+1][j].Elev)*0.07;
	        		break;
	        	}
	          }
		}

		
		// Calculate normal
		for (int i = 0; i < 99; i++)
		{
			// Two normals per cell: n1 for the triangle at corner (i, j), n2 for the one at (i+1,
			// j+1), matching GetElevation's split. Flat ground gives (0, 0, 1) for both, the
			// upward direction the bounce expects.
			for (int j = 0; j < 99; j++)
			{
				// Calculate normal for left terrain pieces
				pointC[0] = i;
				pointC[1] = j;
				pointC[2] = (float)Terrain[i][j].Elev;
				pointB[0] = i+1;
				pointB[1] = j;
				pointB[2] = (float)Terrain[i+1][j].Elev;
				pointA[0] = i;
				pointA[1] = j+1;
				pointA[2] = (float)Terrain[i][j+1].Elev;
				Normal(pointC, pointB, pointA, normal);
				Terrain[i][j].n1x = normal[0];
				Terrain[i][j].n1y = normal[1];
				Terrain[i][j].n1z = normal[2];
				
				// Calculate normal for right terrain pieces
				pointC[0] = i+1;
				pointC[1] = j;
				pointC[2] = (float)Terrain[i+1][j].Elev;
				
				pointA[0] = i;
				pointA[1] = j + 1;
				pointA[2] = (float)Terrain[i][j+1].Elev;
				
				pointB[0] = i + 1;
				pointB[1] = j + 1;
				pointB[2] = (float)Terrain[i+1][j+1].Elev;
				Normal(pointC, pointB, pointA, normal);
				Terrain[i][j].n2x = normal[0];
				Terrain[i][j].n2y = normal[1];
				Terrain[i][j].n2z = normal[2];
			}
		}
	
	}

	
	
	
	
	
	/**
	 * Writes the unit normal of triangle A, B, C into the caller's array using v1 = A - B and v2 =
	 * B - C. A degenerate triangle's zero cross product stays the zero vector instead of being
	 * divided by zero.
	 */
	public void Normal(float[] pointA, float[] pointB, float[] pointC, float[] normal)
	{
		// Generate Two Vectors
		float[] v1 = new float[3];
		float[] v2 = new float[3];

		v1[0] = pointA[0] - pointB[0];
		v1[1] = pointA[1] - pointB[1];
		v1[2] = pointA[2] - pointB[2];
		v2[0] = pointB[0] - pointC[0];
		v2[1] = pointB[1] - pointC[1];
		v2[2] = pointB[2] - pointC[2];
	    
		// Calculate vector normal by taking cross-product of two vectors
		normal[0] = v1[1]*v2[2] - v1[2]*v2[1];
		normal[1] = v1[2]*v2[0] - v1[0]*v2[2];
		normal[2] = v1[0]*v2[1] - v1[1]*v2[0];
	    
		// Normalize Normal
		float length = (float) Math.sqrt(normal[0]*normal[0] + normal[1]*normal[1] + normal[2]*normal[2]);
		if (length == 0.0f)
			length = 1.0f;
		normal[0] /= length;
		normal[1] /= length;
		normal[2] /= length;
	}	

	/**
	 * Fire-and-forget playback: the player releases itself when done, and any failure, such as
	 * MediaPlayer.create returning null for an unknown name, is swallowed.
	 */
	public void PlaySound(final Context cntx, String SndName)
	{
		// The sound is the raw resource of that name, less its extension.
		try {
            MediaPlayer mp = MediaPlayer.create(cntx, cntx.getResources().getIdentifier(SndName.replace(".wav", ""), "raw", cntx.getPackageName()));
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                             mp.release();
                          }
                  });
            mp.start();
        } catch ( Exception e ) { }
	}
	
}
