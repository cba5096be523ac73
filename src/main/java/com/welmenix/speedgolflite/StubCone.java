/*
 * Builds a truncated cone wall of 16 segments between a radius-1 ring at z=-0.5 and a radius-0.8
 * ring at z=0.5. Draw scales it by radius and height and draws it with culling off. Afterwards it
 * re-enables culling and undoes the scale.
 */
package com.welmenix.speedgolflite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class StubCone {
	
	private static final float M_2PI = 6.2831855f;
	
	private FloatBuffer mVertexBuffer;
	private ByteBuffer mIndexBuffer;
	
	public StubCone()
	{
	float StubConeVertices[] = new float[6*16];
	byte StubConeIndices[] = new byte[3*16*2];
	
		int i;
	
	// Bottom-ring vertices take indices 0 to 15 and top-ring vertices 16 to 31, so the top ring
	// starts at float offset 48.
	for(i=0;i<16;i++){
		StubConeVertices[i*3] = (float) Math.cos(i*M_2PI/(float)16);
		StubConeVertices[i*3+1] = (float) -Math.sin(i*M_2PI/(float)16);
		StubConeVertices[i*3+2] = -0.5f;
		StubConeVertices[i*3+48] = (float) (0.8f*Math.cos(i*M_2PI/(float)16));
		StubConeVertices[i*3+49] = (float) (-0.8f*Math.sin(i*M_2PI/(float)16));
		StubConeVertices[i*3+50] = 0.5f;
	}

	// Segment i uses triangles (i, i+1, i+16) and (i+16, i+17, i+1).
	for(i=0;i<16;i++){
		StubConeIndices[i*3] = (byte) (i);
		StubConeIndices[i*3+1] = (byte) (i+1);
		StubConeIndices[i*3+2] = (byte) (i+16);
		StubConeIndices[i*3+48] = (byte) (i+16);
		StubConeIndices[i*3+49] = (byte) (i+17);
		StubConeIndices[i*3+50] = (byte) (i+1);
	}
		
	// For i=15 the formulas give 16 and 32, past each ring's end, so these entries turn the seam
	// triangles into (15, 0, 31) and (31, 16, 0).
	StubConeIndices[46] = (byte) (0);
	StubConeIndices[94] = (byte) (16);
	StubConeIndices[95] = (byte) (0);

    ByteBuffer vbb = ByteBuffer.allocateDirect(StubConeVertices.length * 4);
    vbb.order(ByteOrder.nativeOrder());
    mVertexBuffer = vbb.asFloatBuffer();
    mVertexBuffer.put(StubConeVertices);
    mVertexBuffer.position(0);
    
	mIndexBuffer = ByteBuffer.allocate(StubConeIndices.length);
	mIndexBuffer.put(StubConeIndices);
	mIndexBuffer.position(0);
	}	
	
	// Render the shape
	public void Draw(GL10 gl,float radius, float height, float r, float g, float b, float alpha) {

		gl.glScalef(radius,radius,height);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);   // Point to our buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glColor4f(r, g, b, alpha);
	    
		gl.glDrawElements(GL10.GL_TRIANGLES,96,GL10.GL_UNSIGNED_BYTE,mIndexBuffer);
		gl.glEnable(GL10.GL_CULL_FACE);
		// The reciprocal scale restores the matrix only when radius and height are nonzero.
		gl.glScalef(1.0f/radius,1.0f/radius,1.0f/height);
		
		}
}
