// Stand-in for the host app's plug-in API (com.lt.plugin), which no registry serves: hands a
// plug-in's result to the page's callback.
package com.lt.plugin;

import java.util.Collection;

import org.json.JSONArray;

public final class ak {
    private ak() {
    }

    public static void ʻ(Object result, ai callback) {
        ʻ(0, result, callback, false);
    }

    /** A Collection goes to the page as a JSON array. */
    public static void ʻ(int code, Object result, ai callback, boolean keep) {
        callback.ʻ(code, result instanceof Collection ? new JSONArray((Collection<?>) result) : result, keep);
    }
}
