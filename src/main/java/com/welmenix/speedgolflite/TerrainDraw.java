/*
 * Builds and draws a textured, vertex-coloured mesh for a 100 by 100 grid of terrain cells.
 * SetupBuffers reads each cell's elevation, type and colour fields, writes two triangles per cell
 * into position, texture-coordinate and colour arrays, and copies them into native-order direct
 * buffers. Along the way it overwrites the colour fields of type 6 cells and border cells in the
 * grid it was given, so those changes outlive the call. Draw feeds the three buffers to GL10 in
 * one triangle-list draw, but only once SetupBuffers has finished and set Ready, so SetupBuffers
 * must run first.
 */
package com.welmenix.speedgolflite;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TerrainDraw {
	
	/**
	 * Six xyz vertices per cell, 18 floats each, stored in cell order x*100+y.
	 */
	private FloatBuffer mVertexBuffer;
    private ShortBuffer mIndexBuffer;
    /**
     * RGBA for each vertex, 24 floats per cell, in the same vertex order as the positions.
     */
    private FloatBuffer mColorBuffer;
    /**
     * One uv pair for each vertex, 12 floats per cell, pointing into a texture atlas laid out in
     * tiles a quarter of the texture wide and high.
     */
    private FloatBuffer mTextBuffer;
    
    /**
     * Becomes 1 only after all three buffers are filled; Draw does nothing while it is 0.
     */
    int Ready = 0;
	
    /**
     * Expects terrain indexed as [x][y] with at least 100 by 100 cells; the arrays hold 10,000
     * cells times 6 vertices times 3, 4 and 2 components.
     */
    public void SetupBuffers(TerrainClass[][] terrain){

    float TVertices[]=new float[(100*100*18)];
    float TColors[]=new float[(100*100*24)];
    float TCoords[]=new float[(100*100*12)];
    
    for(int x=0;x<100;x++){
        for(int y=0;y<100;y++){ 
        	// Each cell becomes the quad from (x,y) to (x+1,y+1), split into triangles
        	// (x,y),(x,y+1),(x+1,y) and (x,y+1),(x+1,y+1),(x+1,y), with z taken from the cell at
        	// each corner. Math.min clamps x+1 and y+1 to 99, so for x=99 the corners at x=100
        	// reuse terrain[99][...].Elev instead of reading index 100.
        	TVertices[x*(100*18)+y*18+0]=x; TVertices[x*(100*18)+y*18+1]=y; TVertices[x*(100*18)+y*18+2]=(float)terrain[Math.min(x,99)][Math.min(y,99)].Elev; 					//triangle 1
        	TVertices[x*(100*18)+y*18+3]=x;	TVertices[x*(100*18)+y*18+4]=y+1; TVertices[x*(100*18)+y*18+5]=(float)terrain[Math.min(x,99)][Math.min(y+1,99)].Elev; 			//2
        	TVertices[x*(100*18)+y*18+6]=x+1; TVertices[x*(100*18)+y*18+7]=y; TVertices[x*(100*18)+y*18+8]=(float)terrain[Math.min(x+1,99)][Math.min(y,99)].Elev; 				//3
        	TVertices[x*(100*18)+y*18+9]=x;	TVertices[x*(100*18)+y*18+10]=y+1; TVertices[x*(100*18)+y*18+11]=(float)terrain[Math.min(x,99)][Math.min(y+1,99)].Elev; 		//2
        	TVertices[x*(100*18)+y*18+12]=x+1;	TVertices[x*(100*18)+y*18+13]=y+1; TVertices[x*(100*18)+y*18+14]=(float)terrain[Math.min(x+1,99)][Math.min(y+1,99)].Elev;	//4
        	TVertices[x*(100*18)+y*18+15]=x+1;	TVertices[x*(100*18)+y*18+16]=y; TVertices[x*(100*18)+y*18+17]=(float)terrain[Math.min(x+1,99)][Math.min(y,99)].Elev; 			//3
        }
    }
    
    //inset from the tile edges of the texture atlas
    float colrange = 0.005f;
    
    for(int x=0;x<100;x++){
        for(int y=0;y<100;y++){ 
        	//determine what texture tile to use
        	float coloffs = 0;		//texture offset, horizontal
        	float coloffs2 = 0;		//texture offset, vertical
        	
        	// coloffs and coloffs2 give the lower corner of the atlas tile: type 1 gives (0.5,0),
        	// types 2, 5 and 12 give (0.25,0), types 3 and 4 give (0,0), type 6 gives (0,0.25),
        	// type 7 gives (0.75,0), type 8 gives (0.5,0.25), and any other type keeps (0,0).
        	switch (terrain[x][y].Type){
	        	case 1:
	        		coloffs2 = 0;
	        		coloffs = 0.5f;
	        		break;
	        	case 2:
	        	case 5:	
	        	case 12:	
	        		coloffs2 = 0;
	        		coloffs = 0.25f;
	        		break;	
	        	case 3:
	        	case 4:
	        		coloffs2 = 0;
	        		coloffs = 0;
	        		break;
	        	case 6:
	        		coloffs2 = 0.25f;
	        		coloffs = 0;
	                // Type 6 cells get white in both colour sets, written into the terrain grid
	                // itself.
	                terrain[x][y].r1 = 1.0;
	                terrain[x][y].r2 = 1.0;
	                terrain[x][y].g1 = 1.0;
	                terrain[x][y].g2 = 1.0;
	                terrain[x][y].b1 = 1.0;
	                terrain[x][y].b2 = 1.0;
	        		break;
	        	case 7:
	        		coloffs2 = 0;
	        		coloffs = 0.75f;
	        		break;
	        	case 8:
	        		coloffs2 = 0.25f;
	        		coloffs = 0.5f;
	        		break;
	        	default:
	        		break;
        	}
        	
        	//border tiles are tinted yellow, the outermost ring red
        	if(x < 2 || y < 2 || x > 97 || y > 97){
        		// Indices 0, 1, 98 and 99 on either axis replace the tile from the switch with the
        		// one at (0.25,0.25), whatever the cell type.
        		coloffs2 = 0.25f;
        		coloffs = 0.25f;
                terrain[x][y].r1 = 0.8;
                terrain[x][y].r2 = 0.8;
                terrain[x][y].g1 = 0.8;
                terrain[x][y].g2 = 0.8; 
                terrain[x][y].b1 = 0.0;
                terrain[x][y].b2 = 0.0;
                // The outermost ring then swaps the yellow for red.
                if(x ==0 || y == 0 || x == 99 || y == 99){
                  	terrain[x][y].r1 = 1.0;
                    terrain[x][y].r2 = 1.0;
                    terrain[x][y].g1 = 0.0;
                    terrain[x][y].g2 = 0.0; 
                    terrain[x][y].b1 = 0.0;
                    terrain[x][y].b2 = 0.0;                	
                }
        	}
        	
        	//texture corners within the tile
        	float x1 = 0.25f-colrange*2;
        	// With colrange at 0.005 the defaults are x1=y1=0.24 and x2=y2=0.005, so a tile at
        	// coloffs 0.5 is sampled from u=0.505 to u=0.74.
        	float y1 = 0.25f-colrange*2;
        	float x2 = colrange;
        	float y2 = colrange;

        	//using the surroundings pick a diagonal edge tile and its orientation
        	if(terrain[x][y].Type == 3){
	        	// This runs after the border override, so a matching cell can lose its border tile
	        	// here while keeping the border colour. Each branch matches one arrangement of the
	        	// four neighbours against type 2, and all four use the tile at (0,0.5). They
	        	// differ only in which of the x1/x2 and y1/y2 pairs are swapped relative to the
	        	// defaults, which mirrors the tile to point the diagonal the right way. If no
	        	// pattern matches, the tile chosen earlier stays.
	        	if(terrain[x+1][y].Type == 3 &&
	        			terrain[x][y+1].Type == 3 &&
	        			terrain[x-1][y].Type == 2 &&
	        			terrain[x][y-1].Type == 2){
	        		coloffs = 0;
	        		x1 = colrange;
	        		x2 = 0.25f-colrange*2;
	        		coloffs2 = 0.5f;
	        		y1 = 0.25f-colrange*2;
	        		y2 = colrange;
	        	}else if(terrain[x+1][y].Type == 2 &&
	        			terrain[x][y+1].Type == 2 &&
	        			terrain[x-1][y].Type == 3 &&
	        			terrain[x][y-1].Type == 3){
	        		// Only v is mirrored here.
	        		coloffs = 0;
	        		x1 = 0.25f-colrange*2;
	        		x2 = colrange;
	        		coloffs2 = 0.5f;
	        		y1 = colrange;
	        		y2 = 0.25f-colrange*2;
	        	}else if(terrain[x+1][y].Type == 2 &&
	        			terrain[x][y+1].Type == 3 &&
	        			terrain[x-1][y].Type == 3 &&
	        			terrain[x][y-1].Type == 2){
	        		// Same corners as the defaults, so the tile is not mirrored.
	        		coloffs = 0;
	        		x1 = 0.25f-colrange*2;
	        		x2 = colrange;
	        		coloffs2 = 0.5f;
	        		y1 = 0.25f-colrange*2;
	        		y2 = colrange;
	        	}else if(terrain[x+1][y].Type == 3 &&
	        			terrain[x][y+1].Type == 2 &&
	        			terrain[x-1][y].Type == 2 &&
	        			terrain[x][y-1].Type == 3){
	        		// Both axes mirrored.
	        		coloffs = 0;
	        		x1 = colrange;
	        		x2 = 0.25f-colrange*2;
	        		coloffs2 = 0.5f;
	        		y1 = colrange;
	        		y2 = 0.25f-colrange*2;
	        	}
	        }
        	
        	// Type 7 repeats the same four neighbour patterns and mirrorings against type 2, using
        	// the diagonal tile at (0.25,0.5).
        	if(terrain[x][y].Type == 7){
	        	if(terrain[x+1][y].Type == 7 &&
	        			terrain[x][y+1].Type == 7 &&
	        			terrain[x-1][y].Type == 2 &&
	        			terrain[x][y-1].Type == 2){
	        		coloffs = 0.25f;
	        		x1 = colrange;
	        		x2 = 0.25f-colrange*2;
	        		coloffs2 = 0.5f;
	        		y1 = 0.25f-colrange*2;
	        		y2 = colrange;
	        	}else if(terrain[x+1][y].Type == 2 &&
	        			terrain[x][y+1].Type == 2 &&
	        			terrain[x-1][y].Type == 7 &&
	        			terrain[x][y-1].Type == 7){
	        		coloffs = 0.25f;
	        		x1 = 0.25f-colrange*2;
	        		x2 = colrange;
	        		coloffs2 = 0.5f;
	        		y1 = colrange;
	        		y2 = 0.25f-colrange*2;
	        	}else if(terrain[x+1][y].Type == 2 &&
	        			terrain[x][y+1].Type == 7 &&
	        			terrain[x-1][y].Type == 7 &&
	        			terrain[x][y-1].Type == 2){
	        		coloffs = 0.25f;
	        		x1 = 0.25f-colrange*2;
	        		x2 = colrange;
	        		coloffs2 = 0.5f;
	        		y1 = 0.25f-colrange*2;
	        		y2 = colrange;
	        	}else if(terrain[x+1][y].Type == 7 &&
	        			terrain[x][y+1].Type == 2 &&
	        			terrain[x-1][y].Type == 2 &&
	        			terrain[x][y-1].Type == 7){
	        		coloffs = 0.25f;
	        		x1 = colrange;
	        		x2 = 0.25f-colrange*2;
	        		coloffs2 = 0.5f;
	        		y1 = colrange;
	        		y2 = 0.25f-colrange*2;
	        	}
        	}
        	
        	// Type 6 does the same with the tile at (0.5,0.5); the white colour set in the switch
        	// stays.
        	if(terrain[x][y].Type == 6){ 
	        	if(terrain[x+1][y].Type == 6 &&
	        			terrain[x][y+1].Type == 6 &&
	        			terrain[x-1][y].Type == 2 &&
	        			terrain[x][y-1].Type == 2){
	        		coloffs = 0.5f;
	        		x1 = colrange;
	        		x2 = 0.25f-colrange*2;
	        		coloffs2 = 0.5f;
	        		y1 = 0.25f-colrange*2;
	        		y2 = colrange;
	        	}else if(terrain[x+1][y].Type == 2 &&
	        			terrain[x][y+1].Type == 2 &&
	        			terrain[x-1][y].Type == 6 &&
	        			terrain[x][y-1].Type == 6){
	        		coloffs = 0.5f;
	        		x1 = 0.25f-colrange*2;
	        		x2 = colrange;
	        		coloffs2 = 0.5f;
	        		y1 = colrange;
	        		y2 = 0.25f-colrange*2;
	        	}else if(terrain[x+1][y].Type == 2 &&
	        			terrain[x][y+1].Type == 6 &&
	        			terrain[x-1][y].Type == 6 &&
	        			terrain[x][y-1].Type == 2){
	        		coloffs = 0.5f;
	        		x1 = 0.25f-colrange*2;
	        		x2 = colrange;
	        		coloffs2 = 0.5f;
	        		y1 = 0.25f-colrange*2;
	        		y2 = colrange;
	        	}else if(terrain[x+1][y].Type == 6 &&
	        			terrain[x][y+1].Type == 2 &&
	        			terrain[x-1][y].Type == 2 &&
	        			terrain[x][y-1].Type == 6){
	        		coloffs = 0.5f;
	        		x1 = colrange;
	        		x2 = 0.25f-colrange*2;
	        		coloffs2 = 0.5f;
	        		y1 = colrange;
	        		y2 = 0.25f-colrange*2;
	        	}
        	}
        	
        	
        	// The x side of the cell takes x2 and the x+1 side takes x1; the y side takes y1 and
        	// the y+1 side takes y2. With the defaults, v runs from 0.24 at y down to 0.005 at
        	// y+1, so swapping a pair flips the tile along that axis.
        	TCoords[x*(100*12)+y*12+0]=coloffs+x2; TCoords[x*(100*12)+y*12+1]=coloffs2+y1;
        	TCoords[x*(100*12)+y*12+2]=coloffs+x2;	TCoords[x*(100*12)+y*12+3]=coloffs2+y2;
        	TCoords[x*(100*12)+y*12+4]=coloffs+x1; TCoords[x*(100*12)+y*12+5]=coloffs2+y1;
        	TCoords[x*(100*12)+y*12+6]=coloffs+x2;	TCoords[x*(100*12)+y*12+7]=coloffs2+y2;
        	TCoords[x*(100*12)+y*12+8]=coloffs+x1;	TCoords[x*(100*12)+y*12+9]=coloffs2+y2;
        	TCoords[x*(100*12)+y*12+10]=coloffs+x1;	TCoords[x*(100*12)+y*12+11]=coloffs2+y1;
        }
    }
    
    for(int x=0;x<100;x++){
        for(int y=0;y<100;y++){ 
        	   // The three vertices of the first triangle take (r1,g1,b1) and those of the second
        	   // take (r2,g2,b2), each with alpha 1, so the two halves of a cell can be shaded
        	   // differently.
        	   TColors[x*(100*24)+y*24+3]=1.0f; 
        	   TColors[x*(100*24)+y*24+0]=(float)terrain[Math.min(x,99)][Math.min(y,99)].r1;
        	   TColors[x*(100*24)+y*24+1]=(float)terrain[Math.min(x,99)][Math.min(y,99)].g1;
        	   TColors[x*(100*24)+y*24+2]=(float)terrain[Math.min(x,99)][Math.min(y,99)].b1;
        	   TColors[x*(100*24)+y*24+7]=1.0f; 
        	   TColors[x*(100*24)+y*24+4]=(float)terrain[Math.min(x,99)][Math.min(y,99)].r1;
        	   TColors[x*(100*24)+y*24+5]=(float)terrain[Math.min(x,99)][Math.min(y,99)].g1;
        	   TColors[x*(100*24)+y*24+6]=(float)terrain[Math.min(x,99)][Math.min(y,99)].b1;
        	   TColors[x*(100*24)+y*24+11]=1.0f; 
        	   TColors[x*(100*24)+y*24+8]=(float)terrain[Math.min(x,99)][Math.min(y,99)].r1;
        	   TColors[x*(100*24)+y*24+9]=(float)terrain[Math.min(x,99)][Math.min(y,99)].g1;
        	   TColors[x*(100*24)+y*24+10]=(float)terrain[Math.min(x,99)][Math.min(y,99)].b1;
        	   TColors[x*(100*24)+y*24+15]=1.0f; 
        	   TColors[x*(100*24)+y*24+12]=(float)terrain[Math.min(x,99)][Math.min(y,99)].r2;
        	   TColors[x*(100*24)+y*24+13]=(float)terrain[Math.min(x,99)][Math.min(y,99)].g2;
        	   TColors[x*(100*24)+y*24+14]=(float)terrain[Math.min(x,99)][Math.min(y,99)].b2;
        	   TColors[x*(100*24)+y*24+19]=1.0f; 
        	   TColors[x*(100*24)+y*24+16]=(float)terrain[Math.min(x,99)][Math.min(y,99)].r2;
        	   TColors[x*(100*24)+y*24+17]=(float)terrain[Math.min(x,99)][Math.min(y,99)].g2;
        	   TColors[x*(100*24)+y*24+18]=(float)terrain[Math.min(x,99)][Math.min(y,99)].b2; 
        	   TColors[x*(100*24)+y*24+23]=1.0f; 
        	   TColors[x*(100*24)+y*24+20]=(float)terrain[Math.min(x,99)][Math.min(y,99)].r2;
        	   TColors[x*(100*24)+y*24+21]=(float)terrain[Math.min(x,99)][Math.min(y,99)].g2;
        	   TColors[x*(100*24)+y*24+22]=(float)terrain[Math.min(x,99)][Math.min(y,99)].b2; 
        }
    }    
    

    // GL10 pointer calls read direct buffers in native byte order. Setting position back to 0
    // after put makes GL read from the first element rather than past the end.
    ByteBuffer byteBuf = ByteBuffer.allocateDirect(TVertices.length * 4);
    byteBuf.order(ByteOrder.nativeOrder());
    mVertexBuffer = byteBuf.asFloatBuffer();
    mVertexBuffer.put(TVertices);
    ((Buffer) mVertexBuffer).position(0);
    
    ByteBuffer tbb = ByteBuffer.allocateDirect(TCoords.length*4);
    tbb.order(ByteOrder.nativeOrder());
    mTextBuffer=tbb.asFloatBuffer();
    mTextBuffer.put(TCoords);
    ((Buffer) mTextBuffer).position(0);

    ByteBuffer cbb = ByteBuffer.allocateDirect(TColors.length*4);
    cbb.order(ByteOrder.nativeOrder());
    mColorBuffer=cbb.asFloatBuffer();
    mColorBuffer.put(TColors);
    ((Buffer) mColorBuffer).position(0);	
    
    Ready=1;
    }
    
    /**
     * Draws all 60,000 vertices (100*100*6) as one triangle list. Only the vertex and colour
     * arrays are disabled afterwards, so the texture-coordinate array stays enabled. No texture is
     * bound here, so whichever texture the caller has bound is used.
     */
    public void Draw(GL10 gl){
        if(Ready == 1){
	    	gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
	        gl.glFrontFace(GL10.GL_CCW);
	        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
	        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextBuffer);
	        gl.glColorPointer(4, GL10.GL_FLOAT, 0, mColorBuffer);
	        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 100*100*6);   
	        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        }
    }
}
