/*
 * Draws one textured horizontal strip with OpenGL ES 1.0 fixed-point arrays, picking one of seven
 * textures by index. Call genTextures first, then loadTexture for each slot used, then draw each
 * frame. All three need the GL thread's context. The constructor builds the vertex and
 * texture-coordinate buffers once, and every draw reuses them.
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

public class Words {
	
	private final IntBuffer myVertexBuffer;
	private final IntBuffer myTextureBuffer;
	int[] textures = new int[7];
	
	public Words() {
		
		// In 16.16 fixed point, 0x10000 is 1.0.
		int one = 0x10000;
		// The corners run in fan order. x spans -58500..58500 (about ±0.89) and y spans
		// 11500..18500 (about 0.18..0.28).
		int vertices[] = {
		  -58500, 18500, 
		  -58500, 11500,
		  58500,  11500,
		   58500,  18500,
		};
		
		int texCoords[] = {
		  0, 0, 
		  0, one,
		  one, one,
		  one, 0,
		};
		
		// Four bytes per int. GL reads from direct buffers in native byte order. Rewinding the
		// position to 0 makes GL start at the first vertex.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		myVertexBuffer = vbb.asIntBuffer();
		myVertexBuffer.put(vertices);
		myVertexBuffer.position(0);
		
		ByteBuffer tbb = ByteBuffer.allocateDirect(texCoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		myTextureBuffer = tbb.asIntBuffer();
		myTextureBuffer.put(texCoords);
		myTextureBuffer.position(0);
	}
	
	 public void draw(GL10 gl, int textureNo) {
		  gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		  gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		  
		  gl.glEnable(GL10.GL_BLEND);
	      // A source factor of GL_ONE suits colors already multiplied by alpha.
	      gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		  
		  
		  // textureNo must be 0..6, or the array index throws.
		  gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textureNo]);
		  
		  gl.glVertexPointer(2, GL10.GL_FIXED, 0, myVertexBuffer);
		  gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, myTextureBuffer);
		  gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);

		  // These states are turned off again so they don't affect later drawing with different
		  // state.
		  gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		  gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		  gl.glDisable(GL10.GL_BLEND);
	 }
	 public void loadTexture(GL10 gl, Context context, int barName, int textureNo) 
		{
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), barName);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textureNo]);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
					GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
			// The texture data is already uploaded, so the bitmap can be freed.
			bmp.recycle();
		}

		public void genTextures(GL10 gl) 
		{
			// Until this runs every slot is 0, and binding 0 selects the default texture.
			gl.glGenTextures(7, textures, 0);
		}

}
