package unnamed;

import android.graphics.drawable.Drawable;

public class AppItem {

    public Drawable icon;
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
    public long lastUpdated;
    public boolean selected;
    public String sourceDir;
    public long sizeBytes;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppItem)) {
            return false;
        }
        if (this.packageName.equals(((AppItem) obj).packageName)) {
            return true;
        }
        return false;
    }

}
