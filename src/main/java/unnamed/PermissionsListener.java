/*
 * Callback that receives permission group names from PermissionLoadTask when loading ends.
 */
package unnamed;

import java.util.List;

public interface PermissionsListener {
    void onPermissionsLoaded(List<String> items);
}
