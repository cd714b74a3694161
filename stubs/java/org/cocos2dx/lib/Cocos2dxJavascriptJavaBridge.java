// Stand-in for the Cocos2d-x JavaScript bridge: logs and records the scripts instead of running them.
package org.cocos2dx.lib;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    private Cocos2dxJavascriptJavaBridge() { }

    public static int evalString(String script) {
        synchronized (scripts) { scripts.add(script); }
        Log.i("Cocos2dxJsBridge", "evalString " + script);
        return 1;
    }

    /** A snapshot of the scripts given to evalString, oldest first. */
    public static List<String> getScripts() { synchronized (scripts) { return new ArrayList<>(scripts); } }
}
