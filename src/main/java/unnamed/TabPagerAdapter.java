package unnamed;

import android.support.v4.app.FragmentManager;

public class TabPagerAdapter extends FragmentPagerBase {

    private DeviceInfoFragment firstTab = new DeviceInfoFragment();
    private UpdateMenuFragment secondTab = new UpdateMenuFragment();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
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
