package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppDetails implements Parcelable {
    private String label;
    private String packageName;
    private Drawable icon;
    private String versionName;
    private String installer;
    private String path;

    public AppDetails() {
    }

    public AppDetails(Parcel cn) {
        label = cn.readString();
        packageName = cn.readString();
        versionName = cn.readString();
		installer = cn.readString();
        path = cn.readString();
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getInstaller() {
        return installer;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeString(installer);
        dest.writeString(path);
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
