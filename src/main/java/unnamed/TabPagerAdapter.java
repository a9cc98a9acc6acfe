/*
 * Supplies two fragments to a ViewPager: device info at position 0 and the update menu at position
 * 1, both created once with the adapter.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private DeviceInfoFragment firstTab = new DeviceInfoFragment();
    private UpdateMenuFragment secondTab = new UpdateMenuFragment();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Any position other than 0 returns the update menu tab. A new fragment is made only if the
     * matching field is null.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (firstTab == null) {
                return new DeviceInfoFragment();
            } else {
                return firstTab;
            }
        } else if (position == 1) {
            if (secondTab == null) {
                return new UpdateMenuFragment();
            } else {
                return secondTab;
            }
        }
        return secondTab;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
