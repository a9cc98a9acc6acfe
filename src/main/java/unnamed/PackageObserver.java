/*
 * Passes package-removed broadcasts to an optional listener as the package name and the action
 * string. The receiver is registered on the given activity, and nothing here unregisters it.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PackageObserver extends BroadcastReceiver {
    private PackageChangeListener listener;

    public void setListener(PackageChangeListener listener) {
        this.listener = listener;
    }

    public void register(Activity activity) {
        // Listens for removals only; the package scheme lets the filter match these intents, which
        // carry data.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        activity.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // For data package:com.example.beta the scheme-specific part is com.example.beta.
            listener.onPackageChanged(intent.getData().getSchemeSpecificPart(), intent.getAction());
        }
    }
}
