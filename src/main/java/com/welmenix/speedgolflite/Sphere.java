/*
 * Builds a unit sphere as a plain triangle list of 5 latitude bands by 10 longitude cells. Each
 * cell is written as two triangles with six vertices of its own, and the vertices, texture
 * coordinates and identity indices are stored in buffers. draw scales the sphere by radius inside
 * a push/pop pair, rotates it and draws all 300 vertices in one call.
 */
package com.welmenix.speedgolflite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sphere {
	
	private static final double M_PI = Math.PI;
	
	private FloatBuffer mVertexBuffer;
	private ShortBuffer mIndexBuffer;
	private FloatBuffer mTextBuffer;
	
	public Sphere()
	{
	// nVertices is 50 cells times 6 vertices, so 300; the index array holds 900 identity values,
	// of which draw uses the first 300.
	int i,j;
	int nVertices = 60*5;
	int latitudeBands = 5;
	int longitudeBands = 10;
	float vdata[] = new float[nVertices*3];
	float TextCoords[] = new float[nVertices*2];
	short tindices[] = new short[nVertices*3];

	for(i=0;i<nVertices*3;i++){
		tindices[i] = (short) i;
	}
	
	for (j=0; j < latitudeBands;j++) {
        // Latitude steps are 2pi/10 (36 degrees) from -pi/2, so j=0..4 covers -90 to +90 degrees;
        // lat1 is band j's lower edge and lat2 its upper edge.
        double lat1 = 2 * M_PI * j / longitudeBands - M_PI/2;
        double lat2 = 2 * M_PI * (j+1) / longitudeBands - M_PI/2;
        for (i=0; i < longitudeBands; i++) {
            double lon1 = 2 * M_PI * i / longitudeBands;
            double lon2 = 2 * M_PI * (i+1) / longitudeBands;
            // Cell (j,i) starts at vertex float (j*10+i)*18 and texture float (j*10+i)*12. Its
            // triangles are (lat2,lon1),(lat1,lon1),(lat2,lon2) and
            // (lat1,lon1),(lat1,lon2),(lat2,lon2). Points use y as the pole axis.
            vdata[j*6*3*longitudeBands+i*6*3+0] = (float) (Math.cos(lat2) * Math.cos(lon1)); 
            vdata[j*6*3*longitudeBands+i*6*3+1] = (float) (Math.sin(lat2));               
            vdata[j*6*3*longitudeBands+i*6*3+2] = (float) (Math.cos(lat2) * Math.sin(lon1));
            // u is i/10, and v is 2*j/10 on lat1 and 2*(j+1)/10 on lat2, so band j=2 maps to v 0.4
            // to 0.6 and the top band reaches 1.
            TextCoords[j*6*2*longitudeBands+i*6*2+0] = (float) i/longitudeBands;
            TextCoords[j*6*2*longitudeBands+i*6*2+1] = (float) ((j+1)*2)/(float) longitudeBands;
            vdata[j*6*3*longitudeBands+i*6*3+3] = (float) (Math.cos(lat1) * Math.cos(lon1)); 
            vdata[j*6*3*longitudeBands+i*6*3+4] = (float) (Math.sin(lat1));               
            vdata[j*6*3*longitudeBands+i*6*3+5] = (float) (Math.cos(lat1) * Math.sin(lon1));
            TextCoords[j*6*2*longitudeBands+i*6*2+2] = (float) i/longitudeBands;
            TextCoords[j*6*2*longitudeBands+i*6*2+3] = (float) (j*2)/(float) longitudeBands;
            vdata[j*6*3*longitudeBands+i*6*3+6] = (float) (Math.cos(lat2) * Math.cos(lon2)); 
            vdata[j*6*3*longitudeBands+i*6*3+7] = (float) (Math.sin(lat2));               
            vdata[j*6*3*longitudeBands+i*6*3+8] = (float) (Math.cos(lat2) * Math.sin(lon2));
            TextCoords[j*6*2*longitudeBands+i*6*2+4] = (float) (i+1)/longitudeBands;
            TextCoords[j*6*2*longitudeBands+i*6*2+5] = (float) ((j+1)*2)/(float) longitudeBands;
            vdata[j*6*3*longitudeBands+i*6*3+9] = (float) (Math.cos(lat1) * Math.cos(lon1)); 
            vdata[j*6*3*longitudeBands+i*6*3+10] = (float) (Math.sin(lat1));               
            vdata[j*6*3*longitudeBands+i*6*3+11] = (float) (Math.cos(lat1) * Math.sin(lon1));	
            TextCoords[j*6*2*longitudeBands+i*6*2+6] = (float) i/longitudeBands;
            TextCoords[j*6*2*longitudeBands+i*6*2+7] = (float) (j*2)/(float) longitudeBands;
            vdata[j*6*3*longitudeBands+i*6*3+12] = (float) (Math.cos(lat1) * Math.cos(lon2)); 
            vdata[j*6*3*longitudeBands+i*6*3+13] = (float) (Math.sin(lat1));               
            vdata[j*6*3*longitudeBands+i*6*3+14] = (float) (Math.cos(lat1) * Math.sin(lon2));
            TextCoords[j*6*2*longitudeBands+i*6*2+8] = (float) (i+1)/longitudeBands;
            TextCoords[j*6*2*longitudeBands+i*6*2+9] = (float) (j*2)/(float) longitudeBands;
            vdata[j*6*3*longitudeBands+i*6*3+15] = (float) (Math.cos(lat2) * Math.cos(lon2)); 
            vdata[j*6*3*longitudeBands+i*6*3+16] = (float) (Math.sin(lat2));               
            vdata[j*6*3*longitudeBands+i*6*3+17] = (float) (Math.cos(lat2) * Math.sin(lon2));	
            TextCoords[j*6*2*longitudeBands+i*6*2+10] = (float) (i+1)/longitudeBands;
            TextCoords[j*6*2*longitudeBands+i*6*2+11] = (float) ((j+1)*2)/(float) longitudeBands;
        }
    }

    ByteBuffer vbb = ByteBuffer.allocateDirect(vdata.length * 4);
    vbb.order(ByteOrder.nativeOrder());
    mVertexBuffer = vbb.asFloatBuffer();
    mVertexBuffer.put(vdata);
    mVertexBuffer.position(0);
    
	mIndexBuffer = ShortBuffer.allocate(tindices.length);
	mIndexBuffer.put(tindices);
	mIndexBuffer.position(0);
    	
    ByteBuffer vbb2 = ByteBuffer.allocateDirect(TextCoords.length * 4);
    vbb2.order(ByteOrder.nativeOrder());
    mTextBuffer = vbb2.asFloatBuffer();
    mTextBuffer.put(TextCoords);
    mTextBuffer.position(0);
	}	
	
	// Render the shape
	public void draw(GL10 gl,float radius, float r, float g,float b,float alpha) {

		gl.glPushMatrix();
		gl.glScalef(radius,radius,radius);

		gl.glColor4f(r, g, b, alpha);
		// Culling is switched on and off again before drawing, so both faces are drawn; the front
		// face is left as CCW and culling stays off on return.
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glDisable(GL10.GL_CULL_FACE);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);   // Point to our buffers
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextBuffer);

		// Turns the mesh's y pole axis onto z; with a uniform scale, its order relative to
		// glScalef does not matter.
		gl.glRotatef(90.0f,1,0,0);
		
		// 300 is 50 cells times 6 vertices, drawn through identity indices 0 to 299.
		gl.glDrawElements(GL10.GL_TRIANGLES,300,GL10.GL_UNSIGNED_SHORT,mIndexBuffer);
		gl.glDisable(GL10.GL_CULL_FACE);
		// Restores the matrix from before the scale and rotation, so radius may be 0.
		gl.glPopMatrix();
		}
}
