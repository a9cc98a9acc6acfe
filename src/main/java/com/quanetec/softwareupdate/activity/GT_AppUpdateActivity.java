/*
 * Shows a searchable list of installed apps for updates, with a banner ad at the bottom. onCreate
 * may show the splash screen's preloaded interstitial, then starts InstalledAppsTask with this
 * activity as its listener. The list arrives later through onInstalledAppsLoaded, which builds the
 * adapter and attaches it to the RecyclerView. Search text goes to that adapter's filter once it
 * exists.
 */
package com.quanetec.softwareupdate.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quanetec.softwareupdate.R;

import java.util.ArrayList;

import unnamed.AppDetails;
import unnamed.AppUpdateAdapter;
import unnamed.BaseDetailActivity;
import unnamed.InstalledAppsListener;
import unnamed.InstalledAppsTask;

public class GT_AppUpdateActivity extends BaseDetailActivity implements InstalledAppsListener {
    private AppUpdateAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<AppDetails> updates;
    private SearchView searchView;
    private AdView bannerAd;


    @Override
    public void onInstalledAppsLoaded(ArrayList<AppDetails> updates) {
        this.updates = updates;
        this.adapter = new AppUpdateAdapter(this, this.updates);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update);
        // The interstitial shows only when the launching intent carries "isaddshow" and the shared
        // ad has finished loading. Without the isAdLoaded check, show() would be called on an ad
        // that is not ready.
        if (getIntent().hasExtra("isaddshow"))
            if (GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
                GT_SplashActivity.interstitialAd.show();
            }
        setupToolbar(R.id.toolbar, "App Updates");
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Setup continues right away; results come back later through onInstalledAppsLoaded.
        new InstalledAppsTask(this, this).start();

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fbbanner_appupdate);

        // The banner must be added to its container before loadAd so it has a place to display.
        bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

        adContainer.addView(bannerAd);
        bannerAd.loadAd();

    }

    @Override
    @SuppressLint("ResourceType")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchview, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        this.searchView = (SearchView) item.getActionView();

        // The search field's text and hint are turned white.
        final EditText editText = (EditText) this.searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(android.R.color.white));
        editText.setHintTextColor(getResources().getColor(android.R.color.white));

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                // Collapsing the view on submit hides the keyboard and search field. Returning
                // false leaves the submit to the SearchView's default handling.
                if (!GT_AppUpdateActivity.this.searchView.isIconified()) {
                    GT_AppUpdateActivity.this.searchView.setIconified(true);
                }
                item.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                // TextUtils.isEmpty is true for null as well, so a cleared or null query resets
                // the filter with "". Text typed before the list has loaded is ignored because the
                // adapter is still null.
                if (TextUtils.isEmpty(str)) {
                    if (GT_AppUpdateActivity.this.adapter != null) {
                        GT_AppUpdateActivity.this.adapter.filter("");
                    }
                } else if (GT_AppUpdateActivity.this.adapter != null) {
                    GT_AppUpdateActivity.this.adapter.filter(str);
                }
                return true;
            }
        });
        return true;
    }
}
