/*
 * Exposes static methods that the JavaScript side of a Cocos2d-x game calls through the engine's
 * Java bridge. Each forwards a request to McSdkManager or McUIManager for payment, order query,
 * ads, more games, language or exit. SDK calls that touch the screen are posted to the main-looper
 * Handler or the activity's UI thread. Results return to script through AppActivity.runOnGLThread,
 * where evalString calls Platforms_Android functions. Methods that reach the activity rely on
 * mMainActivity having been set to an AppActivity first, and lastInsertAdTime spaces interstitial
 * requests across calls.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tykmcsdk.McSdkManager;
import com.tykmcsdk.McUIManager;
import com.tykmcsdk.publicInterface.ChGgListener;
import com.tykmcsdk.publicInterface.ExitListener;
import com.tykmcsdk.publicInterface.PayListener;
import com.tykmcsdk.publicInterface.RunUICallback;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JSBridge  {

    // ===========================================================
    // Fields
    // ===========================================================
    /** 这是activity静态变量*/
    public static Activity mMainActivity = null;
    /** 主线程Handler*/
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /** 上次显示插屏广告的时间 */
    static long lastInsertAdTime;
    // ===========================================================
    // Methods
    // ===========================================================
    public static void yszc() {
        // Hands the activity to the SDK's ysxy call on whatever thread the caller is on.
        McSdkManager.getInstance().ysxy(mMainActivity);
    }

    public static void moreGame(){
        McSdkManager.getInstance().more();
    }

    public static int getLanguageType(){
        return McSdkManager.getInstance().getLanguageType();
    }

    /**
     * Returns the constant 1 whatever the SDK state.
     */
    public static int hasMore(){

        return 1;
    }

    public static void exit(){
        // Posted to the main looper so the SDK exit call runs on the UI thread; both listener
        // callbacks are empty, so nothing is reported back to script.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().exit(new ExitListener() {
                    @Override
                    public void onExit() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Starts a purchase on the UI thread. The script callback is built from the id passed in, not
     * the payId the SDK reports. A successful pay(3, 6.0f, name) evaluates
     * Platforms_Android.paySuccess(3); on the GL thread, while failure and cancel both evaluate
     * Platforms_Android.payFalse(3);.
     */
    public static void pay(final int id,final float price,final String name) {
        System.out.println("pay===");
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().mcpay(id, price, name, new PayListener() {
                    @Override
                    public void onSuccess(int payId) {
                        // Success and failure pass through McUIManager's runUiThead before posting
                        // to the GL thread; cancel posts to the GL thread directly.
                        McUIManager.getInstance().runUiThead(new RunUICallback() {
                            @Override
                            public void uiCallBack() {
                                ((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.paySuccess(" + id + ");");
                                    }
                                });
                            }
                        });

                    }

                    @Override
                    public void onFalse(int payId) {
                        McUIManager.getInstance().runUiThead(new RunUICallback() {
                            @Override
                            public void uiCallBack() {
                                ((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.payFalse(" + id + ");");
                                    }
                                });
                            }
                        });

                    }

                    @Override
                    public void onCancel(int payId) {
                        ((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.payFalse(" + id + ");");
                            }
                        });

                    }
                });
            }
        });

    }

    /**
     * Queries orders through the SDK. Only onSuccess reaches script, and it passes the SDK's
     * payId, so payId 5 evaluates Platforms_Android.orderResult(5). Failure and cancel are
     * dropped.
     */
    public static void doOrder(){
        McSdkManager.getInstance().doQuery(new PayListener() {
            @Override
            public void onSuccess(int payId) {
                ((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.orderResult("+payId+")");
                    }
                });
            }

            @Override
            public void onFalse(int payId) { }

            @Override
            public void onCancel(int payId) { }
        });
    }

    /**
     * Returns the SDK's GG value unchanged; onShowInsertAD reads the same value to pick its
     * throttle.
     */
    public static int getGGType(){
        return McSdkManager.getInstance().getGGValue();
    }

    public static void onShowBannerAD() {
        // Passes a null listener, so no show result comes back to script.
        McSdkManager.getInstance().hengfObj(null);
    }

    public static void onShowInsertAD() {
        // 插屏广告的最小间隔（秒）
        int time =0 ;
        // A GG value of 0 suppresses interstitials and leaves lastInsertAdTime untouched. Values
        // 1, 2 and 3 each set a one-second gap. Any other value leaves time at 0, so the check
        // below passes whenever the clock has not moved back.
        if(McSdkManager.getInstance().getGGValue()==0){
            return;
        }else

        if(McSdkManager.getInstance().getGGValue()==1){
            time = 1;
        }if(McSdkManager.getInstance().getGGValue()==2){
            time = 1;
        }if(McSdkManager.getInstance().getGGValue()==3){
            time = 1;
        }

        // Throttle for interstitials. If the last one was requested at t and this call comes at
        // t+500 ms, then 500 < 1000 and it is dropped. Because lastInsertAdTime starts at 0, the first
        // call always passes.
        if (System.currentTimeMillis() - lastInsertAdTime < time * 1000) {
            return;
        }

        // Stamped on the calling thread before the posted show runs, so a second call inside the
        // gap is dropped even if the first ad has not appeared yet.
        lastInsertAdTime = System.currentTimeMillis();



        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Shows a long toast on the UI thread, then asks the SDK for the interstitial with
                // a null listener.
                ShowToast(" 显示 插屏 广告",Toast.LENGTH_LONG);
               McSdkManager.getInstance().cpingObg(null);
            }
        });

    }

    /**
     * Requests a video ad on the UI thread and forwards its listener events to script on the GL
     * thread. Show calls cb_videoShow, reward completion calls onVideoComplete, and failure calls
     * onVideoFalse whatever the message. Clicks are ignored.
     */
    public static void onShowVideoAD() {
        System.out.println("===========================shilitishi:");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().spingObj(new ChGgListener() {
                    @Override
                    public void onGgShow() {
                        ((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.cb_videoShow()");
                            }
                        });
                    }

                    @Override
                    public void onCompleteAward() {
                        ((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("===========================shilitishi2:");
                                Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.onVideoComplete()");
                            }
                        });
                    }

                    @Override
                    public void onFailed(String s) {
                        ((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("===========================shilitishi1:");
                                Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.onVideoFalse()");
                            }
                        });
                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onClose(boolean b) {
                        ((AppActivity) mMainActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // cb_videoClose is sent only when the close flag is false; a true
                                // flag sends nothing.
                                if(!b){
                                    Cocos2dxJavascriptJavaBridge.evalString("Platforms_Android.cb_videoClose()");
                                }

                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Wraps the toast in McUIManager's runUiThead callback, whereas ShowToast shows it on the
     * calling thread.
     */
    public static void androidToast(final String a_Str) {
        McUIManager.getInstance().runUiThead(new RunUICallback() {
            @Override
            public void uiCallBack() {
                Toast.makeText(mMainActivity,a_Str,Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Calls Toast directly on the current thread, so the caller must already be on a looper
     * thread, as the runnable posted by onShowInsertAD is.
     */
    public static void ShowToast(String msg, int duration)
    {
        Toast.makeText(mMainActivity,msg,duration).show();
    }

    public static void shilitishi(final int isVideo, final String info) {
        System.out.println("shilitishi:");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Forwards x, y and width to the SDK's nativeCpingObg on the UI thread with a null listener;
     * hideNativeCping posts the matching hide call.
     */
    public static void nativeCping(final int x, final int y, final int width) {
        System.out.println("nativeCping:"+x+","+y+","+width);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().nativeCpingObg(x,y,width,null);

            }
        });
    }
    public static void hideNativeCping() {
        System.out.println("hideNativeCping:");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().hideNativeCpingObg();

            }
        });
    }

    /**
     * Posted to the main looper, whereas onShowBannerAD calls hengfObj on the caller's thread.
     */
    public static void hideBanner() {
        System.out.println("hideBanner:");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().hideHengfObg();
            }
        });
    }
}
