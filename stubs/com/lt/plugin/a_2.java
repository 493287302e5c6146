// Stand-in for the host app's plug-in API (com.lt.plugin), which no registry serves: the host's
// Activity that pages call plug-ins from.
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class a_2 extends Activity {
    /** Receives each result that reaches this activity's onActivityResult. */
    public interface b_2 {
        void ʻ(int requestCode, int resultCode, Intent data);
    }

    /** Hears whether a permission was granted. */
    public interface c {
        void ʻ(boolean granted);
    }

    private b_2 resultListener;
    private c permissionListener;
    private int permissionMessageId;

    /** Asks for the permission; the listener hears at once when it is already granted. */
    public void ʻ(c listener, int messageId, String permission) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.ʻ(true);
            return;
        }
        permissionListener = listener;
        permissionMessageId = messageId;
        requestPermissions(new String[] {permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        c listener = permissionListener;
        permissionListener = null;
        if (listener == null) return;
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) Toast.makeText(this, permissionMessageId, Toast.LENGTH_LONG).show();
        listener.ʻ(granted);
    }

    /** Sets the listener for results; null clears it. */
    public void ʻ(b_2 listener) {
        resultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultListener != null) resultListener.ʻ(requestCode, resultCode, data);
    }
}
