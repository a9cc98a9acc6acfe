/*
 * Mutable record for one app in a list, keeping raw installTime and sizeBytes next to the
 * formatted installDate and size strings. Two items are equal when their package names match, and
 * the receiver's packageName must be non-null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class AppItem {

    public Drawable icon;
    public String installDate;
    public String packageName;
    public String label;
    public int index;
    public long installTime;
    public boolean selected;
    public String size;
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
