/*
 * Describes one install or uninstall event for a package: its label, version, times and saved icon
 * path. Equality compares packageName only, which must be non-null on the receiver.
 */
package unnamed;

public class PackageRecord {

    public String packageName;
    public String name;
    public long installTime;
    // 0 for install, 1 for uninstall
    public int changeType;
    public long uninstallTime;
    public String versionName;
    public String iconPath;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PackageRecord)) {
            return false;
        }
        if (this.packageName.equals(((PackageRecord) obj).packageName)) {
            return true;
        }
        return false;
    }

}
