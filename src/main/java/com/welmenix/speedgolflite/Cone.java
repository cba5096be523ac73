package com.welmenix.speedgolflite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A simple cone class
 */
public class Cone
{
    /**
     * The Vertex Buffer
     */
      private FloatBuffer mVertexBuffer;

    /**
     * An index buffer
     */
     private ByteBuffer mIndexBuffer;

    /**
     * A texture buffer
     */
     private FloatBuffer mTextBuffer;

    /**
     * The constructor, which initializes the buffers
     */
    public Cone() {


    // There are 17 vertices. Vertex 0 is the apex at z = 0.5. Vertices 1 to 16 are the rim at z =
    // -0.5 with radius 1, and vertex 16 is at a full turn, the same place as vertex 1.
    float[] ConeVertices = new float[3 * 15 + 6];//one extra so we can close the circle

    byte[] ConeIndices = new byte[51];//sides + 3 to close the circle
    float[] TextCoords = new float[34];

    ConeVertices[0] = 0.0f; ConeVertices[1] = 0.0f; ConeVertices[2] = 0.5f;

    // Rim vertex k = i + 1 is at angle 2*pi*i/15, so i = 15 comes back to the start.
    for (int i = 0; i < 16; i++)
    {
        //counter-clockwise starting with 1,0,0
        ConeVertices[i * 3 + 3] = (float) Math.cos(2.0f * 3.1415926535897932384626f * (float) i / 15.0f);
        ConeVertices[i * 3 + 4] = (float) -Math.sin(2.0f * 3.1415926535897932384626f * (float) i / 15.0f);
        ConeVertices[i * 3 + 5] = -0.5f;
    }


    for (int i = 0; i < 16; i++)
    {
        ConeIndices[i * 3] = 0; ConeIndices[i * 3 + 1] = (byte) i; ConeIndices[i * 3 + 2] = (byte) (i + 1);
    }
    // These 51 indices must match the count passed to glDrawElements in Draw. All values are below
    // 128, so they fit in a byte.
    ConeIndices[48] = 0; ConeIndices[49] = 16; ConeIndices[50] = 1;

    //starting with 0.5,1 then 0,0    this is in Vertex order, not counter-clockwise
    TextCoords[0] = 0.5f; TextCoords[1] = 1.0f;
    for (int i = 1; i < 17; i++)
    {
        // Rim u runs from 0 at vertex 1 to 1 at vertex 16. The duplicated end vertex lets the
        // texture wrap without a seam.
        TextCoords[i * 2] = (float) (i - 1) / 15.0f; TextCoords[i * 2 + 1] = 0.0f;
    }




        // a float is 4 bytes, therefore we multiply the number of
        // vertices with 4.
        ByteBuffer vbb = ByteBuffer.allocateDirect(ConeVertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();

        mVertexBuffer.put(ConeVertices);
        mVertexBuffer.position(0);

        mIndexBuffer = ByteBuffer.allocate(ConeIndices.length);
        mIndexBuffer.put(ConeIndices);
        mIndexBuffer.position(0);

        // float has 4 bytes
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(TextCoords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        mTextBuffer = byteBuf.asFloatBuffer();
        mTextBuffer.put(TextCoords);
        mTextBuffer.position(0);

    }//end constructor


    /**
     * Draw method which does the actual drawing
     * @param gl the graphics library pointer
     * @param D the radius in meters
     * @param L the length in meters
     * @param R the red
     * @param G the green
     * @param B the Blue
     * @param A the Alpha
     */
    public void Draw(GL10 gl, float D, float L, float R, float G, float B, float A)
    {

        // The unit rim radius becomes D and the height from -0.5 to 0.5 becomes L. A D or L of 0
        // would make the reciprocal undo infinite.
        gl.glScalef(D,D,L);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // Counter-clockwise winding.
        gl.glColor4f(R,G,B, A);//this is the cone color
        gl.glFrontFace(GL10.GL_CCW);

        // Point to our buffers
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextBuffer);
        // The vertex and texture arrays are left enabled after drawing.
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // Draw the vertices as triangles, based on the Index Buffer information
        gl.glDrawElements(GL10.GL_TRIANGLES, 51, GL10.GL_UNSIGNED_BYTE, mIndexBuffer);


        //undo the scale, else it will stay scaled in the z dir.
        gl.glScalef(1.0f/D,1.0f/D,1.0f/L);

    }//Draw


}//end class Cone
