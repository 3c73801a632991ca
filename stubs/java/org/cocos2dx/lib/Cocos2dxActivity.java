/*
 * Stand-in for the cocos2d-x 2.x engine's Cocos2dxActivity (not rebuilt here). It only puts the
 * game's GL view on screen: onCreate takes the view from onCreateView() and sets, as the content
 * view, the layout that onCreateLayout(view) returns.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout(onCreateView()));
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public abstract ViewGroup onCreateLayout(Cocos2dxGLSurfaceView surfaceView);
}
