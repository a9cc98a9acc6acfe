/*
 * Builds a list of user-installed apps on a background thread and delivers it to an
 * InstalledAppsListener on the UI thread, sorted by label without regard to case. start runs the
 * task, and onPreExecute shows a progress dialog. loadInstalledApps fills the apps field, and
 * deliverApps sorts that field, dismisses the dialog and notifies the listener. The public apps
 * field is the same list the listener receives.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class InstalledAppsTask extends AsyncTask<Void, Void, ArrayList<AppDetails>> {
    private Context context;
    public ArrayList<AppDetails> apps;
    private InstalledAppsListener listener;
    private ProgressDialog progressDialog = null;

    public InstalledAppsTask(Activity activity, InstalledAppsListener listener) {
        this.context = activity;
        this.apps = new ArrayList();
        this.listener = listener;
    }

    /**
     * Keeps only apps with neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP, so a preinstalled app
     * that got an update is excluded too. A NameNotFoundException from any lookup skips just that
     * app, for example one removed while the loop runs.
     */
    protected ArrayList<AppDetails> loadInstalledApps(Void... params) {
        for (ApplicationInfo application : this.context.getPackageManager().getInstalledApplications(0)) {
            if ((application.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (application.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppDetails item = new AppDetails();
                try {
                    item.setIcon(this.context.getPackageManager().getApplicationIcon(application.packageName));
                    item.setLabel(this.context.getPackageManager().getApplicationLabel(application).toString());
                    // The install date is taken from the last-modified time of the APK at
                    // sourceDir, formatted dd/MM/yyyy; a missing file gives time 0.
                    item.setInstallDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date(new File(this.context.getPackageManager().getApplicationInfo(application.packageName, 0).sourceDir).lastModified())));
                    // Size is the byte length of the file at publicSourceDir, turned into text by
                    // AppUtils.formatBytes.
                    item.setSize(AppUtils.formatBytes(new File(this.context.getPackageManager().getApplicationInfo(application.packageName, 0).publicSourceDir).length()));
                    item.setPackageName(application.packageName);
                    item.setVersion(this.context.getPackageManager().getPackageInfo(application.packageName, 0).versionName);
                    this.apps.add(item);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return this.apps;
    }

    public void start() {
        execute(new Void[0]);
    }

    /**
     * Sorts this.apps rather than the items argument; both are the same list, because
     * loadInstalledApps returns the field.
     */
    protected void deliverApps(ArrayList<AppDetails> items) {
        super.onPostExecute(items);
        Collections.sort(this.apps, new Comparator<AppDetails>() {
            public int compareNames(AppDetails a1, AppDetails a2) {
                return a1.getLabel().compareToIgnoreCase(a2.getLabel());
            }

            @Override
            public int compare(AppDetails object1, AppDetails object2) {
                return compareNames(object1, object2);
            }
        });

        // The checks keep dismiss from running on a dialog that was never created or is already
        // closed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        listener.onInstalledAppsLoaded(this.apps);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context,null,"Fetching...");
        super.onPreExecute();
    }

    @Override
    protected ArrayList<AppDetails> doInBackground(Void[] params) {
        return loadInstalledApps(params);
    }

    @Override
    protected void onPostExecute(ArrayList<AppDetails> items) {
        deliverApps(items);
    }
}
