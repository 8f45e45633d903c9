package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's Java-to-script bridge: there is no script engine, so each script line
 * the program hands to the game is printed and kept, in order, for reading.
 */
public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> EVALUATED = new ArrayList<>();

    public static int evalString(String value) {
        System.out.println("[game script] " + value);
        synchronized (EVALUATED) {
            EVALUATED.add(value);
        }
        return 1;
    }

    /** The script lines handed over so far, oldest first. */
    public static List<String> evaluated() {
        synchronized (EVALUATED) {
            return new ArrayList<>(EVALUATED);
        }
    }
}
