/*
 * Stand-in for the Cocos2d-x engine's activity, which no registry serves; the engine is not rebuilt.
 * There is no GL thread here, so runOnGLThread posts the task to the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
