/*
 * Stand-in for the Cocos2d-x engine's Java-to-script bridge, which no registry serves.
 * There is no script engine here, so evalString prints the line the script would run.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        System.out.println("evalString: " + value);
    }
}
