package unnamed;

import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {
}
