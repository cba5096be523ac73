package com.welmenix.speedgolflite;

/**
 * Class for the ball.  It basically has just positions and velocities.
 */
public class BallClass
{

    /**
     * The X position of the ball.
     */
    double x;

    /**
     * The Y position of the ball.
     */
    double y;

    /**
     * The Z position of the ball.
     */
    double z;

    /**
     * The X Velocity of the ball.
     */
    double xVel;

    /**
     * The Y Velocity of the ball.
     */
    double yVel;

    /**
     * The Z Velocity of the ball.
     */
    double zVel;

    /**
     * The X value of the starting position of the ball.
     */
    double Startx;

    /**
     * The Y value of the starting position of the ball.
     */
    double Starty;

    /**
     * The Z value of the starting position of the ball.
     */
    double Startz;

    /**
     * Where the player stands.
     */
    int Stance;

    /**
     * The High Ball number.
     */
    int HighSpin;

}//end class BallClass
