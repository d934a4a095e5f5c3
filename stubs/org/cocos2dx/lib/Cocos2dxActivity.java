// Stand-in for the cocos2d-x engine's activity: shows the game's GL view in a frame; no engine runs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.addView(onCreateView());
		initExtView(frame);
		setContentView(frame);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public abstract void initExtView(FrameLayout mFrameLayout);

	// Called by the game's native code.
	public abstract String doSomethingCallByNative(String str);
}
