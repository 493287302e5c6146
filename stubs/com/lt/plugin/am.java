// Stand-in for the host app's plug-in API (com.lt.plugin), which no registry serves: turns values
// into JSON.
package com.lt.plugin;

import org.json.JSONArray;
import org.json.JSONException;

public final class am {
    private am() {
    }

    public static JSONArray ʻ(float[] values) {
        JSONArray array = new JSONArray();
        try {
            for (float value : values) array.put((double) value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return array;
    }
}
