/*
 * Builds a cube spanning -1 to 1 on each axis once in the constructor, as direct native-order
 * buffers in 16.16 fixed point, and draw sends its 36 indices as 12 triangles. draw only sets the
 * vertex pointer, so the caller must already have the vertex array client state enabled.
 */
package com.welmenix.speedgolflite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A vertex shaded cube.
 */
class Cube
{

    /**
     * The constructor
     */
    public Cube() {
        // 0x10000 is 1.0 in 16.16 fixed point, which matches the GL_FIXED type given in draw.
        int one = 0x10000;
        int vertices[] = {
                -one, -one, -one,
                one, -one, -one,
                one,  one, -one,
                -one,  one, -one,
                -one, -one,  one,
                one, -one,  one,
                one,  one,  one,
                -one,  one,  one,
        };

        int colors[] = {
                0,    0,    0,  one,
                one,    0,    0,  one,
                one,  one,    0,  one,
                0,  one,    0,  one,
                0,    0,  one,  one,
                0,    0,  one,  one,
                0,    0,  one,  one,
                0,    0,  one,  one,
        };

        // Each row holds two triangles forming one face; indices 0-3 are the corners at z=-one and
        // 4-7 those at z=one.
        byte indices[] = {
                0, 4, 5,    0, 5, 1,
                1, 5, 6,    1, 6, 2,
                2, 6, 7,    2, 7, 3,
                3, 7, 4,    3, 4, 0,
                4, 7, 6,    4, 6, 5,
                3, 0, 1,    3, 1, 2
        };

        // 8 vertices × 3 ints × 4 bytes gives 96 bytes.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asIntBuffer();
        mVertexBuffer.put(vertices);
        // Rewinding after put makes GL read from the first vertex instead of past the end.
        mVertexBuffer.position(0);

        ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        mColorBuffer = cbb.asIntBuffer();
        mColorBuffer.put(colors);
        mColorBuffer.position(0);

        // One byte per index, so no byte order is needed.
        mIndexBuffer = ByteBuffer.allocateDirect(indices.length);
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
    }

    /**
     * Draw method which does the actual drawing
     * @param gl is the graphics pointer
     */
    public void draw(GL10 gl) {
        gl.glFrontFace(GL10.GL_CW);
        gl.glVertexPointer(3, GL10.GL_FIXED, 0, mVertexBuffer);
        // 36 is 12 triangles × 3 and must equal the length of indices.
        gl.glDrawElements(GL10.GL_TRIANGLES, 36, GL10.GL_UNSIGNED_BYTE, mIndexBuffer);
    }

    /**
     * The Vertex Buffer
     */
    private IntBuffer mVertexBuffer;

    /**
     * The Color Buffer
     */
    private IntBuffer mColorBuffer;

    /**
     * The Index Buffer
     */
    private ByteBuffer mIndexBuffer;
}
