/*
 * Callback for a package change; PackageObserver passes the package name and the broadcast action.
 */
package unnamed;

public interface PackageChangeListener {
    void onPackageChanged(String packageName, String mode);
}
