/*
 * Stand-in for the cocos2d-x 2.x engine's Cocos2dxGLSurfaceView (not rebuilt here): a
 * GLSurfaceView with no renderer, so nothing is drawn.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
