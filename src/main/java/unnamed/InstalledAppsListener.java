/*
 * Callback that receives the label-sorted installed apps from InstalledAppsTask.
 */
package unnamed;

import java.util.ArrayList;

public interface InstalledAppsListener {
    void onInstalledAppsLoaded(ArrayList<AppDetails> items);
}
