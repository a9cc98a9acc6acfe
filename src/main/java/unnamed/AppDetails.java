/*
 * Holds the display details of one installed app and lets them pass between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the strings in the same
 * order: label, install date, size, package name, version. The icon Drawable is not written to the
 * parcel, so an instance rebuilt through CREATOR has a null icon until setIcon is called.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppDetails implements Parcelable {
    private String label;
    private String installDate;
    private Drawable icon;
    private String size;
    private String packageName;
    private String version;

    public AppDetails() {
    }

    /**
     * Reads the strings in the exact order writeToParcel wrote them. Adding or reordering a field
     * in only one of the two places would shift every later value into the wrong field.
     */
    public AppDetails(Parcel in) {
        label = in.readString();
        installDate = in.readString();
        size = in.readString();
		packageName = in.readString();
        version = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(installDate);
        dest.writeString(size);
        dest.writeString(packageName);
        dest.writeString(version);
    }

    public static final Parcelable.Creator<AppDetails> CREATOR
            = new Parcelable.Creator<AppDetails>() {

        public AppDetails createFromParcel(Parcel in) {
            return new AppDetails(in);
        }

        public AppDetails[] newArray(int size) {
            return new AppDetails[size];
        }
    };

}
