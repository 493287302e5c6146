// Stand-in for the host app's plug-in API (com.lt.plugin), which no registry serves: the callback
// through which the host hands a plug-in's result back to the page that called it.
package com.lt.plugin;

public interface ai {
    /** code 0 is success; keep says whether the callback waits for more results. */
    void ʻ(int code, Object result, boolean keep);
}
