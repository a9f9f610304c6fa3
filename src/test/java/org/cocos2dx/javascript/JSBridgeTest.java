/*
 * Drives JSBridge's static entry points as the game script would once Robolectric has started
 * AppActivity, then idles the main looper and checks what McSdkManager and
 * Cocos2dxJavascriptJavaBridge.evalString print, plus Robolectric's latest toast. McSdkManager is
 * one shared instance and JSBridge holds static state (mMainActivity, lastInsertAdTime), so
 * startApp resets all of it before each test; otherwise a PAID result or a paid order from one
 * test would leak into the next. Output is caught by pointing System.out at a buffer, which run()
 * drains after idling the looper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.tykmcsdk.McSdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.stream.Collectors;

/** JSBridge as the script calls it, once Android has started AppActivity; reads what the stand-ins print. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    /**
     * System.out points here during a test; a check that reads it without run() sees only what was
     * printed inline, before anything posted to the looper ran.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so restoreConsole can put the console back and later tests and the runner print
     * normally again.
     */
    private final PrintStream console = System.out;
    /**
     * The same singleton JSBridge gets its answers from, so setting its fields steers what each
     * test sees.
     */
    private final McSdkManager sdk = McSdkManager.getInstance();
    private AppActivity activity;

    @Before
    public void startApp() {
        // Puts the shared settings back to McSdkManager's field defaults, because the singleton
        // outlives each test.
        sdk.languageType = 0;
        sdk.ggValue = 1;
        sdk.payResult = McSdkManager.PayResult.UNPAID;
        sdk.videoFails = false;
        sdk.videoClosedWith = false;
        sdk.paidOrders.clear();
        // Zeroed so an interstitial shown in an earlier test cannot hold back the first one here.
        JSBridge.lastInsertAdTime = 0;
        // setup() creates, starts and resumes the activity, so AppActivity.onCreate has stored it
        // in JSBridge.mMainActivity before any test body runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Redirected only after launch, so nothing printed while the activity starts is in the
        // buffer; autoflush sends each println to it at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** Runs the main looper and returns what was printed since the last call. */
    private String run() {
        // Runs every task posted to the main looper, where McUIManager.runUiThead and
        // Cocos2dxActivity.runOnGLThread send their work; without this, UI-thread calls would not
        // have printed yet.
        shadowOf(Looper.getMainLooper()).idle();
        String printed = out.toString();
        out.reset();
        return printed;
    }

    /** The script lines sent back, one a line. */
    private String script() {
        // Keeps only the evalString lines and strips their prefix; e.g. a buffer holding a
        // McSdkManager.mcpay line and "evalString: Platforms_Android.payFalse(3);" gives just
        // "Platforms_Android.payFalse(3);". Gives an empty string when nothing was sent to the
        // script.
        return run().lines().filter(line -> line.startsWith("evalString: "))
                .map(line -> line.substring("evalString: ".length())).collect(Collectors.joining("\n"));
    }

    private boolean interstitialShown() {
        // Reports whether McSdkManager was asked to show the interstitial, which is how the tests
        // observe JSBridge's ad-value and timing checks.
        JSBridge.onShowInsertAD();
        return run().contains("McSdkManager.cpingObg");
    }

    private static void assertToast(String text, int duration) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(duration, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void appStartSetsMainActivity() {
        assertSame(activity, JSBridge.mMainActivity);
    }

    @Test
    public void privacyPolicyIsAskedOverTheActivity() {
        JSBridge.yszc();
        assertTrue(run().contains("McSdkManager.ysxy: privacy policy over AppActivity"));
    }

    @Test
    public void moreGamesIsAskedAndAlwaysAvailable() {
        JSBridge.moreGame();
        assertTrue(run().contains("McSdkManager.more"));
        assertEquals(1, JSBridge.hasMore());
    }

    @Test
    public void languageAndAdValueComeFromTheSdk() {
        sdk.languageType = 2;
        sdk.ggValue = 3;
        assertEquals(2, JSBridge.getLanguageType());
        assertEquals(3, JSBridge.getGGType());
    }

    @Test
    public void exitAsksTheSdkOnTheUiThread() {
        JSBridge.exit();
        // Empty before the looper runs, which shows exit only posts its work to the UI thread.
        assertEquals("", out.toString());
        assertTrue(run().contains("McSdkManager.exit"));
    }

    @Test
    public void purchaseAnswersWithTheIdPassedIn() {
        // Each callback carries the id passed in: UNPAID and CANCELLED both give payFalse, PAID
        // gives paySuccess.
        JSBridge.pay(3, 6.0f, "gems");
        assertEquals("Platforms_Android.payFalse(3);", script());
        sdk.payResult = McSdkManager.PayResult.PAID;
        JSBridge.pay(4, 6.0f, "gems");
        assertEquals("Platforms_Android.paySuccess(4);", script());
        sdk.payResult = McSdkManager.PayResult.CANCELLED;
        JSBridge.pay(5, 6.0f, "gems");
        assertEquals("Platforms_Android.payFalse(5);", script());
    }

    @Test
    public void orderQueryReportsEachPaidOrderAndNothingWithout() {
        JSBridge.doOrder();
        // With no paid order McSdkManager answers onFalse(0), and the test expects no script line
        // for it.
        assertEquals("", script());
        sdk.payResult = McSdkManager.PayResult.PAID;
        // PAID makes mcpay record id 7 in paidOrders for doQuery; run() then drops the paySuccess
        // line so only the query's output is compared.
        JSBridge.pay(7, 1.0f, "coins");
        run();
        JSBridge.doOrder();
        assertEquals("Platforms_Android.orderResult(7)", script());
    }

    @Test
    public void bannerShowsAndHidesOnTheUiThread() {
        JSBridge.onShowBannerAD();
        assertTrue(run().contains("McSdkManager.hengfObj"));
        JSBridge.hideBanner();
        // Checked before run(), so the hide request is shown to wait for the looper rather than
        // happen inline.
        assertFalse(out.toString().contains("McSdkManager.hideHengfObg"));
        assertTrue(run().contains("McSdkManager.hideHengfObg"));
    }

    @Test
    public void interstitialShowsItsToastAndAsksTheSdk() {
        assertTrue(interstitialShown());
        assertToast(" 显示 插屏 广告", Toast.LENGTH_LONG);
    }

    @Test
    public void interstitialFollowsTheAdValue() throws InterruptedException {
        // Trace: ggValue 0 requests nothing; with 1 the first request shows, an immediate second
        // does not, and after one second it shows again; with 4 it shows even right after the
        // previous one.
        sdk.ggValue = 0;
        assertFalse(interstitialShown());
        sdk.ggValue = 1;
        assertTrue(interstitialShown());
        assertFalse(interstitialShown());
        // JSBridge is not instrumented, so its System.currentTimeMillis() is the real clock.
        Thread.sleep(1000);
        assertTrue(interstitialShown());
        sdk.ggValue = 4;
        assertTrue(interstitialShown());
    }

    @Test
    public void videoReportsShowCompleteAndClose() {
        // A played video gives three script calls, in this order, one a line.
        JSBridge.onShowVideoAD();
        assertEquals("Platforms_Android.cb_videoShow()\nPlatforms_Android.onVideoComplete()\n"
                + "Platforms_Android.cb_videoClose()", script());
    }

    @Test
    public void videoFailingOrClosingWithTrue() {
        sdk.videoFails = true;
        JSBridge.onShowVideoAD();
        assertEquals("Platforms_Android.onVideoFalse()", script());
        sdk.videoFails = false;
        // onClose(true) drops the cb_videoClose call, while a failed video sends only
        // onVideoFalse.
        sdk.videoClosedWith = true;
        JSBridge.onShowVideoAD();
        assertEquals("Platforms_Android.cb_videoShow()\nPlatforms_Android.onVideoComplete()", script());
    }

    @Test
    public void nativeInterstitialGetsPositionAndWidthUnchanged() {
        // Position and width reach nativeCpingObg as passed: 10, 20, 300 prints "10 20 300".
        JSBridge.nativeCping(10, 20, 300);
        assertTrue(run().contains("McSdkManager.nativeCpingObg: 10 20 300"));
        JSBridge.hideNativeCping();
        assertTrue(run().contains("McSdkManager.hideNativeCpingObg"));
    }

    @Test
    public void toastsShowTheirTextForTheirDuration() {
        // androidToast takes no duration and the test expects a long toast; ShowToast uses the
        // duration passed in.
        JSBridge.androidToast("hello");
        run();
        assertToast("hello", Toast.LENGTH_LONG);
        JSBridge.ShowToast("welcome", Toast.LENGTH_SHORT);
        run();
        assertToast("welcome", Toast.LENGTH_SHORT);
    }
}
