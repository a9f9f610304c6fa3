/* Stand-in for the channel SDK's UI-thread callback, which no registry serves. */
package com.tykmcsdk.publicInterface;

public interface RunUICallback {
    void uiCallBack();
}
