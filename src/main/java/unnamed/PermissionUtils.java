package unnamed;

import android.support.v4.app.ActivityCompat;

public class PermissionUtils extends ActivityCompat {
}
