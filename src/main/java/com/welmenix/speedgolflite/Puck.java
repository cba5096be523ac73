/*
 * Builds an open unit-radius cylinder wall from z=0 to z=1 as 16 quads, with matching texture
 * coordinates, in direct native-order buffers. Draw scales it by radius and height, draws it in
 * one indexed call, then undoes the scale.
 */
package com.welmenix.speedgolflite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Puck {
	
	private static final float M_2PI = 6.2831855f;
	
	private FloatBuffer mVertexBuffer;
	private ByteBuffer mIndexBuffer;
	private FloatBuffer mTextBuffer;
	
	public Puck()
	{
	float PuckVertices[] = new float[6*(16+1)];
	byte PuckIndices[] = new byte[6*(16+1)];
	float TextCoords[] = new float[4*(16+1)];

	int i;
		
	// Step i puts vertex 2i at angle i*2pi/16 on z=0 and vertex 2i+1 above it on z=1; step 16
	// repeats step 0's angle to close the seam.
	for(i=0;i<=16;i++){
		PuckVertices[i*6+0] = (float) Math.cos(i*M_2PI/(float)16);
		PuckVertices[i*6+1] = (float) -Math.sin(i*M_2PI/(float)16);
		PuckVertices[i*6+2] = 0.0f;
		PuckVertices[i*6+3] = (float) Math.cos(i*M_2PI/(float)16);
		PuckVertices[i*6+4] = (float) -Math.sin(i*M_2PI/(float)16);
		PuckVertices[i*6+5] = 1.0f;
	}

	// Each step joins its vertex pair to the next step's pair as two triangles, e.g. step 3 gives
	// 6,7,8 and 8,7,9.
	for(i=0;i<=16;i++){
		PuckIndices[i*6+0] = (byte) (i*2);
		PuckIndices[i*6+1] = (byte) (i*2+1);
		PuckIndices[i*6+2] = (byte) (i*2+2);
		PuckIndices[i*6+3] = (byte) (i*2+2);
		PuckIndices[i*6+4] = (byte) (i*2+1);
		PuckIndices[i*6+5] = (byte) (i*2+3);
	}

	for(i=0;i<(6*(16+1));i++){
		if(PuckIndices[i]>=(6*(16+1))){
			PuckIndices[i]-=(6*(16+1));
		}
	}
		
	// u runs from 0 at step 0 to 1 at step 16 (step 8 gives 0.5); v is 0 on the bottom ring and 1
	// on the top.
	for(i=0;i<=16;i++){
		TextCoords[i*4+(0)] = (float) i/16;
		TextCoords[i*4+(1)] = 0.f;
		TextCoords[i*4+(2)] = (float) i/16;
		TextCoords[i*4+(3)] = 1.f;
	}
		
    ByteBuffer vbb = ByteBuffer.allocateDirect(PuckVertices.length * 4);
    vbb.order(ByteOrder.nativeOrder());
    mVertexBuffer = vbb.asFloatBuffer();
    mVertexBuffer.put(PuckVertices);
    mVertexBuffer.position(0);
    
	mIndexBuffer = ByteBuffer.allocate(PuckIndices.length);
	mIndexBuffer.put(PuckIndices);
	mIndexBuffer.position(0);
    	
    ByteBuffer vbb2 = ByteBuffer.allocateDirect(TextCoords.length * 4);
    vbb2.order(ByteOrder.nativeOrder());
    mTextBuffer = vbb2.asFloatBuffer();
    mTextBuffer.put(TextCoords);
    mTextBuffer.position(0);

	}	
	
	// Render the shape
	public void Draw(GL10 gl,float radius, float height, float r, float g, float b, float alpha) {

		gl.glScalef(radius,radius,height);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);   // Point to our buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColor4f(r, g, b, alpha);
		gl.glFrontFace(GL10.GL_CCW);
	    
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextBuffer);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	
		// 96 indices are 16 quads of six, so only steps 0 to 15 are drawn.
		gl.glDrawElements(GL10.GL_TRIANGLES,96,GL10.GL_UNSIGNED_BYTE,mIndexBuffer);
		// Reverses the scale on the current matrix, which needs radius and height to be nonzero.
		gl.glScalef(1.0f/radius,1.0f/radius,1.0f/height);
		
		}
}
