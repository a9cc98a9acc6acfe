/*
 * Hosts a two-page ViewPager with a bottom navigation bar and a banner ad. onCreate may show the
 * preloaded interstitial, starts the restore and uninstall services, then sets up the pager and
 * bar. Menu item i is assumed to match page i, both ways. Choosing a navigation item moves the
 * pager, and a page change moves the check mark through selectedMenuItem. Permission results are
 * passed to the fragment on page 0.
 */
package com.quanetec.softwareupdate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quanetec.softwareupdate.R;
import com.quanetec.softwareupdate.restore.GT_RestoreService;
import com.quanetec.softwareupdate.restore.GT_UninstallService;

import unnamed.DeviceInfoFragment;
import unnamed.TabPagerAdapter;

public class GT_MainActivity extends AppCompatActivity {
    private AdView bannerAd;
    /**
     * Only the dashboard and home items are handled. Any other item returns false and is not shown
     * as selected. viewPager is read only when a click happens, after initViewPager has set it.
     */
    BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.navigation_dashboard:
                    GT_MainActivity.this.viewPager.setCurrentItem(1);
                    return true;
                case R.id.navigation_home:
                    // Going home first shows the shared interstitial, but only if it exists and
                    // has loaded.
                    if (GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
                        GT_SplashActivity.interstitialAd.show();
                    }
                    GT_MainActivity.this.viewPager.setCurrentItem(0);
                    return true;
                default:
                    return false;
            }
        }
    };
    private TabPagerAdapter pagerAdapter;
    private MenuItem selectedMenuItem;
    private ViewPager viewPager;

    private void initViewPager() {
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // The pager opens on page 1, and the bar is set to the dashboard item to match.
        this.viewPager.setCurrentItem(1);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.e("height", "" + displayMetrics.heightPixels);
        Log.e("width", "" + displayMetrics.widthPixels);

        final BottomNavigationView bottomNav = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNav.setSelectedItemId(R.id.navigation_dashboard);
        bottomNav.setOnNavigationItemSelectedListener(this.navigationListener);
        android.view.ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomNav.getLayoutParams();
        // Side margins grow with screen width, using the first matching range. A width of 1080
        // gets 130 on each side, 720 gets 85, 541 to 540 the ranges give 65 for widths from 481 to
        // 540, and exactly 480 gets 58. Widths below 480 or above 1080 keep the layout's own
        // margins.
        if (displayMetrics.widthPixels > 720 && displayMetrics.widthPixels <= 1080) {
            layoutParams.setMargins(130, 0, 130, 0);
        } else if (displayMetrics.widthPixels > 540 && displayMetrics.widthPixels <= 720) {
            layoutParams.setMargins(85, 0, 85, 0);
        } else if (displayMetrics.widthPixels > 480 && displayMetrics.widthPixels <= 540) {
            layoutParams.setMargins(65, 0, 65, 0);
        } else if (displayMetrics.widthPixels == 480) {
            layoutParams.setMargins(58, 0, 58, 0);
        }
        // Applies the changed margins.
        bottomNav.requestLayout();

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                (GT_MainActivity.this.selectedMenuItem != null ? GT_MainActivity.this.selectedMenuItem : bottomNav.getMenu().getItem(0)).setChecked(false);
                bottomNav.getMenu().getItem(i).setChecked(true);
                GT_MainActivity.this.selectedMenuItem = bottomNav.getMenu().getItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void showHomeTab() {
        // This does nothing until initViewPager has run, since pagerAdapter is set only there.
        if (this.pagerAdapter != null) {
            this.viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (getIntent().hasExtra("isaddshow"))
            if (GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
                GT_SplashActivity.interstitialAd.show();
            }
        // Both services start each time this activity is created.
        startService(new Intent(this, GT_RestoreService.class));
        startService(new Intent(this, GT_UninstallService.class));
        initViewPager();

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fbbanner_main);

        bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only page 0 gets the result, and its fragment is cast to DeviceInfoFragment, so that
        // page must hold one.
        int currentItem = this.viewPager.getCurrentItem();
        Fragment item = this.pagerAdapter.getItem(currentItem);
        if (currentItem == 0) {
            ((DeviceInfoFragment) item).onRequestPermissionsResult(i, strArr, iArr);
        }
    }

}
