// Stand-in for the host app's plug-in API (com.lt.plugin), which no registry serves: a plug-in type
// that the host loads.
package com.lt.plugin;

public interface h {
}
