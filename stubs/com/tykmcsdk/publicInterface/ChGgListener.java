/* Stand-in for the channel SDK's ad listener, which no registry serves: the methods JSBridge overrides. */
package com.tykmcsdk.publicInterface;

public interface ChGgListener {
    void onGgShow();

    void onCompleteAward();

    void onFailed(String s);

    void onClick();

    void onClose(boolean b);
}
