package com.welmenix.speedgolflite;

/**
 * Class for the man with the club.
 */
public class ManClass
{

    /**
     * The X position of the man's center axis
     */
    double x;

    /**
     * The Y position of the man's center axis
     */
    double y;

    /**
     * The Z axis rotation
     */
    double za;

    /**
     * The swing Velocity.
     */
    double Vel;

    /**
     * The Frame Position of the swing
     */
    double Frame;

    /**
     * The stride position
     */
    int Stance;

    /**
     * The Frame velocity of the swing.
     */
    double FrameVel;

    /**
     * The spin velocity of the man
     */
    double SpinVel;



    /**
     * The wire
     */
    int Wire;

    /**
     * The current club.
     */
    int Club;

    /**
     * The shoe.
     */
    int Shoe;

    /**
     * The used ball id.
     */
    int Ball;

}
