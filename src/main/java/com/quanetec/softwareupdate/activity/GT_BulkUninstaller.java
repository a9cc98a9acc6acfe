/*
 * Lists installed apps for batch removal, with search, a delete action and a banner ad. onCreate
 * binds mRecyclerView through ButterKnife and starts AppLoadTask. When the task finishes,
 * onAppsLoaded builds the UninstallAdapter that search, delete and onDestroy all use. Each of
 * those checks that the adapter exists, because it is null until loading completes.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quanetec.softwareupdate.R;

import java.util.List;

import unnamed.AppItem;
import unnamed.AppListListener;
import unnamed.AppLoadTask;
import unnamed.BaseDetailActivity;
import unnamed.UninstallAdapter;

public class GT_BulkUninstaller extends BaseDetailActivity implements AppListListener {
    private UninstallAdapter adapter;
    private AdView bannerAd;
    private List<AppItem> items;
    /**
     * ButterKnife fills this field from R.id.mRecyclerView when bind runs, so it is null before
     * then.
     */
    @BindView(R.id.mRecyclerView)
    @SuppressLint("ResourceType")
    RecyclerView mRecyclerView;

    @Override
    public void onAppsLoaded(List<AppItem> list) {
        // Each delivery replaces the adapter with one built from the new list.
        this.items = list;
        this.adapter = new UninstallAdapter(this, this.items);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uninstaller);

        // This must come after setContentView, because binding looks mRecyclerView up in the
        // inflated layout.
        ButterKnife.bind(this);
        setupToolbar(R.id.toolbar, "Bulk Uninstaller");

        // The empty Void array fills the task's varargs parameter; the apps come back through
        // onAppsLoaded.
        new AppLoadTask(this, this).execute(new Void[0]);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fbbanner_uninstaller);

        bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    @Override
    @SuppressLint("ResourceType")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_batch, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) menuItem.getActionView();
        // The search field's text and hint are turned white.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(android.R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(android.R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                // Collapsing the view on submit hides the search field. Returning false leaves the
                // submit to the SearchView's default handling.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                menuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                // A cleared or null query resets the filter with "". Queries typed before the list
                // loads are dropped because the adapter is still null.
                if (TextUtils.isEmpty(str)) {
                    if (GT_BulkUninstaller.this.adapter != null) {
                        GT_BulkUninstaller.this.adapter.filter("");
                    }
                } else if (GT_BulkUninstaller.this.adapter != null) {
                    GT_BulkUninstaller.this.adapter.filter(str);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the delete item is handled here, and only after the list has loaded. Every item
        // still goes on to the superclass.
        if (menuItem.getItemId() == R.id.action_delete && this.adapter != null) {
            this.adapter.uninstallSelected();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        // The adapter is released before super.onDestroy, while the activity is still valid.
        if (this.adapter != null) {
            this.adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
