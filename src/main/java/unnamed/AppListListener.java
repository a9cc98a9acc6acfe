/*
 * Callback that receives the label-sorted app list once AppLoadTask finishes.
 */
package unnamed;

import java.util.List;

public interface AppListListener {
    void onAppsLoaded(List<AppItem> items);
}
