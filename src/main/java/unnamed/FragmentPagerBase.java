package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class FragmentPagerBase extends FragmentPagerAdapter {
    public FragmentPagerBase(FragmentManager fm) {
        super(fm);
    }
}
