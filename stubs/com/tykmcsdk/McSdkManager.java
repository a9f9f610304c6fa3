/*
 * Stand-in for the channel's ad and billing SDK, which no registry serves; the SDK is not rebuilt.
 * Each request is printed. Language and ad value come from the plain settings below. A purchase
 * answers unpaid; only test code sets payResult to paid or cancelled, or makes the video fail.
 */
package com.tykmcsdk;

import android.app.Activity;

import com.tykmcsdk.publicInterface.ChGgListener;
import com.tykmcsdk.publicInterface.ExitListener;
import com.tykmcsdk.publicInterface.PayListener;

import java.util.ArrayList;
import java.util.List;

public class McSdkManager {
    public enum PayResult { UNPAID, PAID, CANCELLED }

    private static final McSdkManager INSTANCE = new McSdkManager();

    public int languageType = 0;
    public int ggValue = 1;
    public PayResult payResult = PayResult.UNPAID;
    public boolean videoFails = false;
    public boolean videoClosedWith = false;
    /** Ids of the paid orders that doQuery reports. */
    public final List<Integer> paidOrders = new ArrayList<>();

    public static McSdkManager getInstance() {
        return INSTANCE;
    }

    public void ysxy(Activity activity) {
        System.out.println("McSdkManager.ysxy: privacy policy over " + activity.getClass().getSimpleName());
    }

    public void more() {
        System.out.println("McSdkManager.more: more games");
    }

    public int getLanguageType() {
        return languageType;
    }

    public int getGGValue() {
        return ggValue;
    }

    public void exit(ExitListener listener) {
        System.out.println("McSdkManager.exit: exit dialog, confirmed");
        listener.onExit();
    }

    public void mcpay(int id, float price, String name, PayListener listener) {
        System.out.println("McSdkManager.mcpay: " + id + " " + price + " " + name + " -> " + payResult);
        if (payResult == PayResult.PAID) {
            paidOrders.add(id);
            listener.onSuccess(id);
        } else if (payResult == PayResult.CANCELLED) {
            listener.onCancel(id);
        } else {
            listener.onFalse(id);
        }
    }

    public void doQuery(PayListener listener) {
        System.out.println("McSdkManager.doQuery: paid orders " + paidOrders);
        if (paidOrders.isEmpty()) {
            listener.onFalse(0);
        }
        for (int payId : paidOrders) {
            listener.onSuccess(payId);
        }
    }

    public void hengfObj(ChGgListener listener) {
        System.out.println("McSdkManager.hengfObj: show banner");
    }

    public void hideHengfObg() {
        System.out.println("McSdkManager.hideHengfObg: hide banner");
    }

    public void cpingObg(ChGgListener listener) {
        System.out.println("McSdkManager.cpingObg: show interstitial");
    }

    public void spingObj(ChGgListener listener) {
        System.out.println("McSdkManager.spingObj: play video" + (videoFails ? ", fails" : ""));
        if (videoFails) {
            listener.onFailed("no video");
            return;
        }
        listener.onGgShow();
        listener.onCompleteAward();
        listener.onClose(videoClosedWith);
    }

    public void nativeCpingObg(int x, int y, int width, ChGgListener listener) {
        System.out.println("McSdkManager.nativeCpingObg: " + x + " " + y + " " + width);
    }

    public void hideNativeCpingObg() {
        System.out.println("McSdkManager.hideNativeCpingObg: hide native interstitial");
    }
}
