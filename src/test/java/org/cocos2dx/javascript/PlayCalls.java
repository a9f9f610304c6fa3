/*
 * Replays a text file of JSBridge calls by reflection against a launched AppActivity, so the
 * bridge can be tried by hand without the script engine. Each line is parsed, matched to a method
 * by find, its words turned into arguments by convert, and the call made; the looper is idled
 * before the result and any new toast are printed. An unknown method or wrong argument count stops
 * the run with IllegalArgumentException.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: Android (Robolectric) launches AppActivity, then this plays the game script's part.
 * It reads a file of calls (-Dcalls=..., example/calls.txt by default), one a line, the JSBridge
 * method's name then its arguments, calls each by name as the engine's reflection bridge does,
 * runs the main looper, and prints the call's answer and any toast it showed.
 * Not picked up by surefire by itself: run it with -Dtest=PlayCalls.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCalls {

    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            // Splits on runs of whitespace, so an argument cannot hold a space; e.g. "pay 3 6.0
            // gems" gives the name pay and the words 3, 6.0 and gems.
            String[] words = line.trim().split("\\s+");
            // A blank line trims to one empty word, so it is skipped here along with lines
            // starting with "#".
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            // find returns the first public method with that name, so for an overloaded name the
            // pick follows getMethods order, which is unspecified.
            Method method = find(words[0]);
            Class<?>[] types = method.getParameterTypes();
            // The count must match exactly; e.g. "pay 3 6.0" fails here because pay takes three
            // arguments.
            if (types.length != words.length - 1) {
                throw new IllegalArgumentException(words[0] + " takes " + types.length + " arguments: " + line);
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = convert(types[i], words[i + 1]);
            }
            // Counted before the call, so only a toast this line caused is reported.
            int toasts = ShadowToast.shownToastCount();
            // The receiver is null because the bridge methods are called statically, as the script
            // does.
            Object answer = method.invoke(null, args);
            // Runs what the call posted to the UI thread before its output and toast are read.
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println("answer: " + answer);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                Toast toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast()
                        + (toast.getDuration() == Toast.LENGTH_LONG ? " (long)" : " (short)"));
            }
        }
    }

    private static Method find(String name) {
        for (Method method : JSBridge.class.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new IllegalArgumentException("JSBridge has no method " + name);
    }

    /**
     * Only int and float are parsed; any other parameter type gets the word as a String, and a
     * malformed number throws NumberFormatException.
     */
    private static Object convert(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        }
        if (type == float.class) {
            return Float.parseFloat(word);
        }
        return word;
    }
}
