/*
 * Launcher activity that, after the engine activity's own creation, stores itself in the static
 * JSBridge.mMainActivity for later bridge calls.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The app's launcher activity: the script's calls into JSBridge need it as mMainActivity. */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
    }
}
