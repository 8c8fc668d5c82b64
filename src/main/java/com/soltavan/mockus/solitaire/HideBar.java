/*
 * Draws a textured horizontal bar with OpenGL ES 1.x in 16.16 fixed point, where 65536 stands for
 * 1.0, as a four-corner triangle fan. The constructor builds the vertex and texture-coordinate
 * buffers, and reloadTexture rebuilds them to crop the bar from the right as a score grows.
 * genTextures has to run before loadTexture, which uploads a bitmap into that texture name. draw
 * then binds the name and renders the quad with alpha blending.
 */
package com.soltavan.mockus.solitaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class HideBar {
	//Bar texture
	int[] textures = new int[1]; 
	/**
	 * Direct native-order buffers; draw uses whichever pair was built last.
	 */
	IntBuffer myVertexBuffer;
    private IntBuffer myTextureBuffer;
	
    public HideBar() { 
        // Corners in the order top-left, bottom-left, bottom-right, top-right: x runs from -58500
        // to 58500 and y from 19000 to 33100.
        int vertices[] = {
        		 //Vertices according to faces
        		 -58500, 33100, -58500, 19000, 58500, 19000, 58500, 33100,
        		};       
        // One pair per corner above; 65536 is 1.0, so the whole texture spans the quad.
        int texCoordinates[] = {
        		 //Mapping coordinates for the vertices
        		 0,     0, 
        		 0,     65536, 
        		 65536, 65536, 
        		 65536, 0, 
        		};

// Four bytes per int; native order plus rewinding to 0 lets GL read the values from the start.
ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
byteBuffer.order(ByteOrder.nativeOrder());
myVertexBuffer = byteBuffer.asIntBuffer();
myVertexBuffer.put(vertices);
myVertexBuffer.position(0);

byteBuffer = ByteBuffer.allocateDirect(texCoordinates.length * 4);
byteBuffer.order(ByteOrder.nativeOrder());
myTextureBuffer = byteBuffer.asIntBuffer();
myTextureBuffer.put(texCoordinates);
myTextureBuffer.position(0);
}
	
	/**
	 * Pulls in the right edge and its texture coordinate together by the score, so the bar is
	 * cropped, not squashed. A score of 50 moves x to 0 (half width) and s to 32786, and 100 leaves
	 * almost nothing.
	 */
	public void reloadTexture(float score) {
		//multiplied vertices
		int vertices[] = {
       		 //Vertices according to faces
				 -58500, 33100, -58500, 19000, (int) (58500 - (1170 * score)), 19000, (int) (58500 - (1170 * score)), 33100,
       		};       
		    
		//multiplied texture coordinates
		int texCoordinates[] = {
       		 //Mapping coordinates for the vertices
       		 0,     0, 
       		 0,     65536, 
       		 
       		 //multiplied part
       		(int) (65536 - (655 * score)), 65536,
       		(int) (65536 - (655 * score)), 0,
       		};
		    
   ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
   byteBuffer.order(ByteOrder.nativeOrder());
   myVertexBuffer = byteBuffer.asIntBuffer();
   myVertexBuffer.put(vertices);
   myVertexBuffer.position(0);
    
   byteBuffer = ByteBuffer.allocateDirect(texCoordinates.length * 4);
   byteBuffer.order(ByteOrder.nativeOrder());
   myTextureBuffer = byteBuffer.asIntBuffer();
   myTextureBuffer.put(texCoordinates);
   myTextureBuffer.position(0);
	}
		
	//////////////////////////////////////
	public void draw(GL10 gl){		
	    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    
	    	gl.glEnable(GL10.GL_BLEND); //transparent
	    	// GL_ONE as the source factor is the blend form for colors premultiplied by alpha.
	    	gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);  
	    	
	    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
	        gl.glVertexPointer(2, GL10.GL_FIXED, 0, myVertexBuffer);
	        gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, myTextureBuffer);
	        // The four corners as a fan give the two triangles of the quad.
	        gl.glDrawArrays (GL10.GL_TRIANGLE_FAN, 0, 4);
	        
	        // Client arrays and blending are switched off again so later draws don't inherit them.
	        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    	gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    	gl.glDisable(GL10.GL_BLEND);
	}	
			
	///////////////////////////////////////////////////
	public void loadTexture(GL10 gl, Context context, int barName) {
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),barName);
		
		// Binds the name made by genTextures, so that must run first; minification uses nearest,
		// magnification linear filtering.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		// The bitmap is freed once GL holds a copy of its pixels.
		bmp.recycle();
	}	
	
	public void genTextures(GL10 gl) {
		gl.glGenTextures(1, textures, 0);
	}

}
