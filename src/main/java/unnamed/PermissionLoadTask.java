/*
 * Finds the distinct permission groups requested by one package on a background thread and passes
 * their group names to a PermissionsListener on the UI thread. loadPermissionGroups resolves each
 * requested permission to its group and keeps each group once, in first-requested order.
 * deliverPermissionGroups hands the list on. groupInfos and groupNames grow together, with the map
 * serving as the record of groups already seen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionLoadTask extends AsyncTask<Void, Void, List<String>> {
    private PermissionsListener callback;
    private Map<String, PermissionGroupInfo> groupInfos = new HashMap();
    private List<String> groupNames = new ArrayList();
    private String packageName;
    private PackageInfo packageInfo;
    private PackageManager packageManager;

    public PermissionLoadTask(String packageName, PackageManager packageManager, PermissionsListener callback) {
        this.callback = callback;
        this.packageName = packageName;
        this.packageManager = packageManager;
    }

    /**
     * Returns an empty list if the package is not found or requests no permissions. A permission
     * or group that cannot be found is skipped.
     */
    @SuppressLint("WrongConstant")
    protected List<String> loadPermissionGroups(Void... params) {
        System.out.println("here is the packagename "+this.packageName);
        try {
            this.packageInfo = this.packageManager.getPackageInfo(this.packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!(this.packageInfo == null || this.packageInfo.requestedPermissions == null)) {
            for (String requestedPermission : this.packageInfo.requestedPermissions) {
                try {
                    PermissionInfo perm = this.packageManager.getPermissionInfo(requestedPermission,
                            PackageManager.GET_META_DATA);
                    PermissionGroupInfo groupInfo = this.packageManager.getPermissionGroupInfo(perm.group, PackageManager.GET_META_DATA);
                    // Drops a group that did not resolve, one already in the map, or one whose
                    // label contains a '.', so each kept group name appears once.
                    if (!(groupInfo == null || this.groupInfos.containsKey(perm.group) || groupInfo.loadLabel(this.packageManager).toString().contains("."))) {
                        this.groupInfos.put(perm.group, groupInfo);
                        this.groupNames.add(perm.group);
                    }
                } catch (PackageManager.NameNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return this.groupNames;
    }
    /**
     * Runs on the UI thread and passes the groupNames list itself to the callback.
     */
    protected void deliverPermissionGroups(List<String> items) {
        super.onPostExecute(items);
        System.out.println("inside in here permission");
        this.callback.onPermissionsLoaded(items);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected List<String> doInBackground(Void[] params) {
        return loadPermissionGroups(params);
    }

    @Override
    protected void onPostExecute(List<String> items) {
        deliverPermissionGroups(items);
    }
}
