/*
 * Builds a fixed fan mesh and draws it scaled and in a flat colour: one point at the origin joined
 * to half of a circle of radius 1 centred at (2,0). The constructor fills the vertex, index and
 * texture-coordinate buffers once. Draw then scales the current matrix by Width, draws the eight
 * fan triangles and scales back.
 */
package com.welmenix.speedgolflite;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Wing {
	private FloatBuffer mVertexBuffer;
    private ShortBuffer mIndexBuffer;
    private FloatBuffer mTextBuffer;
    
    public Wing(){
        
        // Rim point k, for k from 0 to 8, is (2+sin(k*pi/8), cos(k*pi/8), 0). So k=0 gives (2,1),
        // k=4 gives (3,0) and k=8 gives (2,-1), and the rim sweeps the right half of the circle
        // from top to bottom.
        float WingVertices[]={0.0f,0.0f,0.0f,      //center of fan
        		(float) (2.0f+Math.sin(0.0f*3.1415927f/8.0f)),(float) Math.cos(0.0f*3.1415927f/8.0f),0.0f,     //fan pieces
        		(float) (2.0f+Math.sin(1.0f*3.1415927f/8.0f)),(float) Math.cos(1.0f*3.1415927f/8.0f),0.0f,
        		(float) (2.0f+Math.sin(2.0f*3.1415927f/8.0f)),(float) Math.cos(2.0f*3.1415927f/8.0f),0.0f,
        		(float) (2.0f+Math.sin(3.0f*3.1415927f/8.0f)),(float) Math.cos(3.0f*3.1415927f/8.0f),0.0f, 
        		(float) (2.0f+Math.sin(4.0f*3.1415927f/8.0f)),(float) Math.cos(4.0f*3.1415927f/8.0f),0.0f, 
        		(float) (2.0f+Math.sin(5.0f*3.1415927f/8.0f)),(float) Math.cos(5.0f*3.1415927f/8.0f),0.0f, 
        		(float) (2.0f+Math.sin(6.0f*3.1415927f/8.0f)),(float) Math.cos(6.0f*3.1415927f/8.0f),0.0f, 
        		(float) (2.0f+Math.sin(7.0f*3.1415927f/8.0f)),(float) Math.cos(7.0f*3.1415927f/8.0f),0.0f, 
        		(float) (2.0f+Math.sin(8.0f*3.1415927f/8.0f)),(float) Math.cos(8.0f*3.1415927f/8.0f),0.0f};
        
    	// Eight triangles (0,k,k+1) all share the centre vertex, 24 indices in all, which matches
    	// the count passed in Draw.
    	short WingIndices[]={0,1,2,
				0,2,3,
				0,3,4,
				0,4,5,
				0,5,6,
				0,6,7,
				0,7,8,
				0,8,9};
    	
    	//fans
        float WingTextureCoords[]={0.0f,0.50f,     //center of fan at the middle of the left texture edge
        		(float) (0.66667f+.3333f*Math.sin(0.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(0.0f*3.1415927f/8.0f)),
        		(float) (0.66667f+.3333f*Math.sin(1.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(1.0f*3.1415927f/8.0f)),              		
        		(float) (0.66667f+.3333f*Math.sin(2.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(2.0f*3.1415927f/8.0f)),              		
        		(float) (0.66667f+.3333f*Math.sin(3.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(3.0f*3.1415927f/8.0f)),              		
        		(float) (0.66667f+.3333f*Math.sin(4.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(4.0f*3.1415927f/8.0f)),              		
        		(float) (0.66667f+.3333f*Math.sin(5.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(5.0f*3.1415927f/8.0f)),              		
        		(float) (0.66667f+.3333f*Math.sin(6.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(6.0f*3.1415927f/8.0f)),              		
        		(float) (0.66667f+.3333f*Math.sin(7.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(7.0f*3.1415927f/8.0f)),              		
        		(float) (0.66667f+.3333f*Math.sin(8.0f*3.1415927f/8.0f)),(float) (0.5f-0.5f*Math.cos(8.0f*3.1415927f/8.0f))};                 		
        

        
        // The texture coordinates above follow u = x/3 and v = (1-y)/2 for every vertex. The
        // centre (0,0) maps to (0,0.5), and rim point k=4 at (3,0) maps to (1,0.5).
        ByteBuffer vbb = ByteBuffer.allocateDirect(WingVertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(WingVertices);
        ((Buffer) mVertexBuffer).position(0);
        
        
        mIndexBuffer = ShortBuffer.allocate(WingIndices.length);
        mIndexBuffer.put(WingIndices);
        ((Buffer) mIndexBuffer).position(0);        
        
        ByteBuffer tbb = ByteBuffer.allocateDirect(WingTextureCoords.length*4);
        tbb.order(ByteOrder.nativeOrder());
        mTextBuffer=tbb.asFloatBuffer();
        mTextBuffer.put(WingTextureCoords);
        ((Buffer) mTextBuffer).position(0);
                
        
    }
    
    /**
     * Width must be nonzero, because the matrix is scaled by Width before drawing and by 1/Width
     * afterwards, which restores it only up to float rounding. Culling is turned off so the fan
     * shows from either side. The colour comes from glColor4f, which has no effect while a colour
     * array is enabled.
     */
    public void Draw(GL10 gl, float Width, float R, float G, float B, float A) {
		gl.glDisable(GL10.GL_CULL_FACE);
        gl.glScalef(Width, Width, Width);
    	gl.glFrontFace(GL10.GL_CW);    	
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glColor4f(R,G,B,A);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,mTextBuffer);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDrawElements(GL10.GL_TRIANGLES, 3*8, GL10.GL_UNSIGNED_SHORT,mIndexBuffer); 
        gl.glScalef(1.0f/Width, 1.0f/Width, 1.0f/Width);
    }
}
