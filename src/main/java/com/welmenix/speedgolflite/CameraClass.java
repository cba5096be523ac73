package com.welmenix.speedgolflite;

/**
 * Holds all the information about the camera.
 */
public class CameraClass
{

    /**
     * The X Position of the Camera
     */
    double x;

    /**
     * The Y Position of the Camera
     */
    double y;

    /**
     * The Z Position of the Camera
     */
    double z;

    /**
     * The Horizontal Angle that the Camera is pointed.
     */
    double xa;

    /**
     * The Vertical Angle that the Camera is pointed
     */
    double ya;

    /**
     * The Z axis rotation of the Camera.
     */
    double za;

}//end class CameraClass
