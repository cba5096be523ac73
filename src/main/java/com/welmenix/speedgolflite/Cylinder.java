package com.welmenix.speedgolflite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A simple cylinder class
 */
public class Cylinder
{
    /**
     * The vertex buffer
     */
    private FloatBuffer mVertexBuffer;

    /**
     * The vertex index buffer
     */
    private ByteBuffer mIndexBuffer;

    /**
     * The constructor
     */
    public Cylinder() {

    // There are 67 vertices with radius 0.1 and y from -0.1 to 0.1. Vertex 2 is the bottom-cap
    // centre and vertex 4 is the top-cap centre. Rim points repeat so that each side triangle has
    // its own entries.
    float vdata[]={//vertex coordinates
    0.1f,-0.1f,0.0f,
    0.092388f,-0.1f,-0.038268f,
    0.0f,-0.1f,0.0f,
    0.1f,0.1f,0.0f,
    0.0f,0.1f,0.0f,
    0.092388f,0.1f,-0.038268f,
    0.1f,-0.1f,0.0f,
    0.092388f,-0.1f,-0.038268f,
    0.092388f,0.1f,-0.038268f,
    0.070711f,-0.1f,-0.070711f,
    0.070711f,0.1f,-0.070711f,
    0.070711f,0.1f,-0.070711f,
    0.070711f,-0.1f,-0.070711f,
    0.038268f,-0.1f,-0.092388f,
    0.038268f,0.1f,-0.092388f,
    0.038268f,-0.1f,-0.092388f,
    0.038268f,0.1f,-0.092388f,
    0.0f,-0.1f,-0.1f,
    0.0f,0.1f,-0.1f,
    0.0f,0.1f,-0.1f,
    0.0f,-0.1f,-0.1f,
    -0.038268f,-0.1f,-0.092388f,
    -0.038268f,0.1f,-0.092388f,
    -0.038268f,-0.1f,-0.092388f,
    -0.038268f,0.1f,-0.092388f,
    -0.070711f,-0.1f,-0.070711f,
    -0.070711f,0.1f,-0.070711f,
    -0.070711f,0.1f,-0.070711f,
    -0.070711f,-0.1f,-0.070711f,
    -0.092388f,-0.1f,-0.038268f,
    -0.092388f,0.1f,-0.038268f,
    -0.092388f,-0.1f,-0.038268f,
    -0.092388f,0.1f,-0.038268f,
    -0.1f,-0.1f,-0.0f,
    -0.1f,0.1f,-0.0f,
    -0.1f,0.1f,-0.0f,
    -0.1f,-0.1f,-0.0f,
    -0.092388f,-0.1f,0.038268f,
    -0.092388f,0.1f,0.038268f,
    -0.092388f,-0.1f,0.038268f,
    -0.092388f,0.1f,0.038268f,
    -0.070711f,-0.1f,0.070711f,
    -0.070711f,0.1f,0.070711f,
    -0.070711f,0.1f,0.070711f,
    -0.070711f,-0.1f,0.070711f,
    -0.038268f,-0.1f,0.092388f,
    -0.038268f,0.1f,0.092388f,
    -0.038268f,-0.1f,0.092388f,
    -0.038268f,0.1f,0.092388f,
    -0.0f,-0.1f,0.1f,
    -0.0f,0.1f,0.1f,
    -0.0f,0.1f,0.1f,
    -0.0f,-0.1f,0.1f,
    0.038268f,-0.1f,0.092388f,
    0.038268f,0.1f,0.092388f,
    0.038268f,-0.1f,0.092388f,
    0.038268f,0.1f,0.092388f,
    0.070711f,-0.1f,0.070711f,
    0.070711f,0.1f,0.070711f,
    0.070711f,0.1f,0.070711f,
    0.070711f,-0.1f,0.070711f,
    0.092388f,-0.1f,0.038268f,
    0.092388f,0.1f,0.038268f,
    0.092388f,-0.1f,0.038268f,
    0.092388f,0.1f,0.038268f,
    0.1f,0.1f,0.0f,
    0.1f,-0.1f,0.0f
    };

        // There are 16 segments of 4 triangles each: a bottom fan on vertex 2, a top fan on vertex
        // 4, and two side triangles. That makes 192 indices, the count used in Draw. The largest
        // index, 66, fits in a byte.
        byte tindices[]={ //triangle indices
        0,2,1, 3,5,4, 6,7,3, 3,7,8,
        1,2,9, 5,10,4, 7,11,8, 7,12,11,
        9,2,13, 10,14,4, 12,15,11, 11,15,16,
        13,2,17, 14,18,4, 15,19,16, 15,20,19,
        17,2,21, 18,22,4, 20,23,19, 19,23,24,
        21,2,25, 22,26,4, 23,27,24, 23,28,27,
        25,2,29, 26,30,4, 28,31,27, 27,31,32,
        29,2,33, 30,34,4, 31,35,32, 31,36,35,
        33,2,37, 34,38,4, 36,39,35, 35,39,40,
        37,2,41, 38,42,4, 39,43,40, 39,44,43,
        41,2,45, 42,46,4, 44,47,43, 43,47,48,
        45,2,49, 46,50,4, 47,51,48, 47,52,51,
        49,2,53, 50,54,4, 52,55,51, 51,55,56,
        53,2,57, 54,58,4, 55,59,56, 55,60,59,
        57,2,61, 58,62,4, 60,63,59, 59,63,64,
        61,2,0, 62,3,4, 63,65,64, 63,66,65
        };


    float fs[]={//texture values, not used in drawing
    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0625f, 1.0f,
    0.0625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.125f, 0.0f, 0.125f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.1875f,
    1.0f, 0.1875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.25f, 0.0f, 0.25f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3125f,
    1.0f, 0.3125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.375f, 0.0f, 0.375f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
    0.4375f, 1.0f, 0.4375f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.5f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
    0.5625f, 1.0f, 0.5625f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.625f, 0.0f, 0.625f, 1.0f, 0.0f, 0.0f, 0.0f,
    0.0f, 0.6875f, 1.0f, 0.6875f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.75f, 0.0f, 0.75f, 1.0f, 0.0f, 0.0f, 0.0f,
    0.0f, 0.8125f, 1.0f, 0.8125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.875f, 0.0f, 0.875f, 1.0f, 0.0f, 0.0f,
    0.0f, 0.0f, 0.9375f, 1.0f, 0.9375f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f
    };

        // a float is 4 bytes, therefore we multiply the number of
        // vertices with 4.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vdata.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();

        mVertexBuffer.put(vdata);
        mVertexBuffer.position(0);

        mIndexBuffer = ByteBuffer.allocate(tindices.length);
        mIndexBuffer.put(tindices);
        mIndexBuffer.position(0);

    }//end constructor


    /**
     * Draw method which does the actual drawing
     * @param gl the graphics library interface
     * @param D the radius in meters
     * @param L the length in meters
     * @param R the red
     * @param G the green
     * @param B the blue
     * @param A the alpha
     */
    public void Draw(GL10 gl, float D, float L, float R, float G, float B, float A)
    {
        // Push and pop bracket the transforms, so the caller's matrix comes back unchanged. Cone
        // instead undoes its scale by multiplying with reciprocals.
        gl.glPushMatrix();

        // The transforms apply to vertices in reverse order: scale, then rotate, then translate.
        // The rotation turns local y into z, giving a span from -L/2 to L/2, and this shift moves
        // it to 0 to L. With L = 2, the cylinder runs from z = 0 to 2.
        gl.glTranslatef(0.0f,0.0f,0.5f*L);//to change the Bottom position
 gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);//make vertical



        gl.glFrontFace(GL10.GL_CCW);

        //note left handed
        gl.glScalef(D*10, 5*L,D*10);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        gl.glColor4f(R,G,B, A);//this is the cylinder color


        // Draw the vertices as triangles, based on the Index Buffer information
        gl.glDrawElements(GL10.GL_TRIANGLES, 192, GL10.GL_UNSIGNED_BYTE, mIndexBuffer);


        gl.glPopMatrix();



    }//Draw


}//end class Cylinder
