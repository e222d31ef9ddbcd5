/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib), which is not served by any
 * registry. It only shows the view that onCreateView() gives; the engine itself is not rebuilt.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view becomes the whole content; the engine places it inside a FrameLayout.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
