/*
 * Collects user-installed launcher apps on a background thread and hands them to an
 * AppListListener on the UI thread, sorted by label without regard to case. onPreExecute shows a
 * progress dialog, doInBackground delegates to loadApps, and onPostExecute delegates to
 * deliverApps. deliverApps sorts, notifies the listener and then dismisses the dialog. Results
 * build up in the apps field, and the listener receives that same list.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AppLoadTask extends AsyncTask<Void, Void, List<AppItem>> {

    private List<AppItem> apps;
    private Context context;
    private SimpleDateFormat dateFormat;
    private boolean installTimeUnsupported;
    private AppListListener listener;
    private ProgressDialog progressDialog = null;

    /**
     * Orders AppItems by label with compareToIgnoreCase, so "alpha" sorts before "Beta".
     */
    public class NameComparator implements Comparator<AppItem> {
        public NameComparator() {
        }

        public int compareNames(AppItem a1, AppItem a2) {
            return a1.label.compareToIgnoreCase(a2.label);
        }

        @Override
        public int compare(AppItem object1, AppItem object2) {
            return compareNames(object1, object2);
        }
    }

    public AppLoadTask(Activity activity, AppListListener listener) {
        this.context = activity;
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        this.apps = new ArrayList();
        this.listener = listener;
    }

    /**
     * Resolves each launcher entry to its PackageInfo and skips system apps and this app's own
     * package. An exception for one entry drops only that entry, and no deduplication by package
     * name is done.
     */
    protected List<AppItem> loadApps(Void... params) {
        Iterator it = AppUtils.getLauncherApps(this.context).iterator();
        while (it.hasNext()) {
            ResolveInfo app = (ResolveInfo) it.next();
            try {
                PackageInfo pack = this.context.getPackageManager().getPackageInfo(app.activityInfo.packageName, PackageManager.GET_META_DATA);
                if (!(pack == null || AppUtils.isSystemApp(pack.applicationInfo) || pack.packageName.equals(this.context.getPackageName()))) {
                    AppItem item = new AppItem();
                    item.icon = pack.applicationInfo.loadIcon(this.context.getPackageManager());
                    item.packageName = pack.packageName;
                    item.label = pack.applicationInfo.loadLabel(this.context.getPackageManager()).toString();
                    try {
                        item.installTime = pack.firstInstallTime;
                        item.installDate = this.dateFormat.format(new Date(item.installTime));
                    } catch (NoSuchFieldError e) {
                        this.installTimeUnsupported = true;
                        item.installTime = 0;
                        item.installDate = "";
                    } catch (Exception e2) {
                    }
                    // index records load order, before deliverApps reorders the list by name.
                    item.index = this.apps.size();
                    try {
                        // Size is the length of the APK file at sourceDir. If opening or reading
                        // fails, sizeBytes is not assigned here, and size is set only when
                        // sizeBytes is positive.
                        FileInputStream apk = new FileInputStream(pack.applicationInfo.sourceDir);
                        item.sizeBytes = apk.getChannel().size();
                        apk.close();
                    } catch (FileNotFoundException e3) {
                        e3.printStackTrace();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    } catch (Exception e5) {
                    }
                    if (item.sizeBytes > 0) {
                        item.size = AppUtils.formatMegabytes(item.sizeBytes);
                    }
                    this.apps.add(item);
                }
            } catch (Exception e6) {
            }
        }
        return this.apps;
    }

    /**
     * Runs on the UI thread. The sort is done in place before notifying, so the listener sees
     * label order, and the dialog is dismissed only after the listener returns.
     */
    protected void deliverApps(List<AppItem> items) {
        super.onPostExecute(items);
        Collections.sort(items, new NameComparator());
        listener.onAppsLoaded(items);
        progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        // Shown on the UI thread before loading starts; deliverApps dismisses it.
        progressDialog = ProgressDialog.show(context,null,"Please Wait...");
        super.onPreExecute();
    }

    @Override
    protected List<AppItem> doInBackground(Void[] params) {
        return loadApps(params);
    }

    @Override
    protected void onPostExecute(List<AppItem> items) {
        deliverApps(items);
    }
}
