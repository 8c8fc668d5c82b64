/*
 * Draws one small textured square with OpenGL ES 1.0 fixed-point arrays, alpha-blended so
 * transparent texture pixels show what lies beneath. The constructor fills direct buffers with the
 * corner and texture coordinates. genTextures reserves texture names, loadTexture uploads a bitmap
 * resource into one slot, and draw renders the square with a chosen slot.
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

class Highlighted {
	public Highlighted() {	  

    	// 0x10000 is 1.0 in 16.16 fixed point, the GL_FIXED format draw uses.
    	int one = 0x10000;
    	// Corners run counterclockwise from bottom-left; -58500/65536 ≈ -0.89, and both width and
    	// height are 20000 ≈ 0.31 units.
    	int vertices[] = { -58500, -10000,
     					-38500, -10000,
     					-38500, 10000,     				
     					-58500, 10000};

     	// The bottom corners get t = one, so the bitmap's top row lands at the top of the square.
     	int[] texture={
     	     	0, one,
     				one, one,
     				one, 0,
     				0, 0,
     			};     	
        // an int has 4 bytes so we allocate for each coordinate 4 bytes
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        // GL reads these buffers directly, so they must use the device's native byte order.
        vbb.order(ByteOrder.nativeOrder());
        myVertexBuffer = vbb.asIntBuffer();
        myVertexBuffer.put(vertices);
        myVertexBuffer.position(0);
             
        // int has 4 bytes, coordinate * 4 bytes
        ByteBuffer tbb = ByteBuffer.allocateDirect(texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        myTextureBuffer = tbb.asIntBuffer();
        myTextureBuffer.put(texture);
        myTextureBuffer.position(0);
	  	}

	IntBuffer myVertexBuffer;
	private final IntBuffer myTextureBuffer;
	/**
	 * Every name comes from genTextures, which must run before loadTexture or draw. textNo must be
	 * below textures.length: 2 here, more where a subclass sets its own slots.
	 */
	int[] textures=new int[2];
  
	public void draw(GL10 gl, int textNo) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		//for texture transparency
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textNo]);
		gl.glVertexPointer(2, GL10.GL_FIXED, 0, myVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, myTextureBuffer);		
	
		// Four vertices as a fan form two triangles covering the square.
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		// Turning the arrays and blending back off keeps later drawing unaffected.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
		}

	
	 public void loadTexture(GL10 gl, Context context, int cardName, int textNo) {
		 	Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), cardName);
		    // Binding first is needed because the filter settings and the upload both apply to the
		    // bound texture.
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textNo]);
	   		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
	   		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
	   		
	   		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
	   		// The upload copies the pixels to GL, so the bitmap can be recycled at once.
	   		bmp.recycle();
			}
	 
	 	 public void genTextures(GL10 gl) {
		 gl.glGenTextures(textures.length,textures,0);
		
	  }
  

	}
