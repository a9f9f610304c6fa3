/* Stand-in for the channel SDK's exit listener, which no registry serves: the methods JSBridge overrides. */
package com.tykmcsdk.publicInterface;

public interface ExitListener {
    void onExit();

    void onCancel();
}
