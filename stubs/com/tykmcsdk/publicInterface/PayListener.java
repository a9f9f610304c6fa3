/* Stand-in for the channel SDK's billing listener, which no registry serves: the methods JSBridge overrides. */
package com.tykmcsdk.publicInterface;

public interface PayListener {
    void onSuccess(int payId);

    void onFalse(int payId);

    void onCancel(int payId);
}
