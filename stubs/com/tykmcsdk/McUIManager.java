/* Stand-in for the channel SDK's UI helper, which no registry serves: runUiThead posts uiCallBack to the UI thread. */
package com.tykmcsdk;

import android.os.Handler;
import android.os.Looper;

import com.tykmcsdk.publicInterface.RunUICallback;

public class McUIManager {
    private static final McUIManager INSTANCE = new McUIManager();

    public static McUIManager getInstance() {
        return INSTANCE;
    }

    public void runUiThead(final RunUICallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::uiCallBack);
    }
}
