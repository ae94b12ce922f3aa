/* Stand-in for the cocos2d-x engine's game view, not rebuilt: pause and resume, which the engine hands to its native
   renderer, are logged under the tag "Cocos2dxGLSurfaceView". */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}

	@Override
	public void onPause() {
		Log.d("Cocos2dxGLSurfaceView", "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d("Cocos2dxGLSurfaceView", "onResume");
		super.onResume();
	}
}
