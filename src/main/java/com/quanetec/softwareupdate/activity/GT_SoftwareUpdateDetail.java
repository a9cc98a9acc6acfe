/*
 * Shows details for one installed app passed in the launching intent as an AppDetails Parcelable
 * under "_intent_key". These are its icon, label, package name, current version and size. onCreate
 * binds the annotated views through ButterKnife, fills them, shows the progress bar, and starts
 * StoreVersionTask and PermissionLoadTask with this activity as the listener. Those tasks report
 * back through onStoreVersion, which hides the progress bar and fills in the store version, and
 * through onPermissionsLoaded, which reveals the permission list. The @OnClick handlers open the
 * store page, launch the app or open GT_BulkUninstaller.
 */
package com.quanetec.softwareupdate.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quanetec.softwareupdate.R;

import java.util.List;

import unnamed.AppDetails;
import unnamed.AppUtils;
import unnamed.BaseDetailActivity;
import unnamed.PermissionListAdapter;
import unnamed.PermissionLoadTask;
import unnamed.PermissionsListener;
import unnamed.StoreVersionListener;
import unnamed.StoreVersionTask;

public class GT_SoftwareUpdateDetail extends BaseDetailActivity implements PermissionsListener,
        StoreVersionListener {

    /**
     * Set once in onCreate and read by the store version callback and the click handlers, so it
     * must be assigned before either task can report back.
     */
    private AppDetails appInfo;
    @BindView(R.id.iv_app)
    ImageView ivApp;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.mProgress)
    ProgressBar mProgress;
    @BindView(R.id.rl_Permission)
    RelativeLayout rl_Permission;
    @BindView(R.id.rl_open_app)
    ImageView rl_open_app;
    @BindView(R.id.rl_open_playstore)
    ImageView rl_open_playstore;
    @BindView(R.id.rl_size)
    LinearLayout rl_size;
    @BindView(R.id.rl_uninstall)
    RelativeLayout rl_uninstall;
    @BindView(R.id.rl_versionDetails)
    LinearLayout rl_versionDetails;
    private AdView adView;
    @BindView(R.id.tv_apk_size)
    TextView tv_apk_size;
    @BindView(R.id.tv_appName)
    TextView tv_appName;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;
    @BindView(R.id.tv_packageName)
    TextView tv_packageName;
    @BindView(R.id.tv_store_version)
    TextView tv_store_version;
    @BindView(R.id.tv_uninstall)
    TextView tv_uninstall;
    @BindView(R.id.tv_versionDetails)
    TextView tv_versionDetails;

    @SuppressLint("WrongConstant")
    private void checkStoreVersion(String str) {
        try {
            getApplicationContext().getPackageManager().getApplicationInfo(str, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new PermissionLoadTask(str, getPackageManager(), this).execute(new Void[0]);
    }

    @Override
    public void onStoreVersion(String str) {
        this.mProgress.setVisibility(View.GONE);
        if (str != null && !str.isEmpty()) {
            if (str.equals("Store Error")) {
                this.tv_versionDetails.setText("Store Error");
            }
            this.tv_store_version.setText(str);
            if (this.appInfo.getVersion().equals(str)) {
                this.tv_versionDetails.setText("No Update | Check Now");
            } else if (str.toLowerCase().contains("varies")) {
                this.tv_versionDetails.setText("Varies with Device | Check Now");
            }
        }
    }

    @Override
    public void onPermissionsLoaded(List<String> list) {
        // For a null or empty list, the permission panel keeps whatever visibility the layout
        // gives it.
        if (list != null && list.size() > 0) {
            this.rl_Permission.setVisibility(View.VISIBLE);
            this.mListView.setAdapter(new PermissionListAdapter(this, list));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_update);
        // Must run before any @BindView field is touched; every field assignment below depends on
        // it.
        ButterKnife.bind(this);
        setupToolbar(R.id.toolbar, "App Details");
        // Requires the launching intent to carry extras with this key. With no extras, getExtras
        // returns null and this line throws.
        this.appInfo = getIntent().getExtras().getParcelable("_intent_key");
        this.ivApp.setImageDrawable(AppUtils.loadAppIcon(this.appInfo.getPackageName(), getPackageManager()));
        this.tv_appName.setText(this.appInfo.getLabel());
        this.tv_packageName.setText(this.appInfo.getPackageName());
        this.tv_current_version.setText(this.appInfo.getVersion());
        this.tv_apk_size.setText(this.appInfo.getSize());
        this.mProgress.setVisibility(View.VISIBLE);
        // The two tasks run independently, and this code does not fix the order in which their
        // callbacks arrive.
        new StoreVersionTask(this.appInfo.getPackageName(), this).start();
        checkStoreVersion(this.appInfo.getPackageName());
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.fbbanner_newupdate);
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        linearLayout.addView(adView);
        adView.loadAd();

    }

    @OnClick(R.id.rl_open_playstore)
    public void onPlayStoreClicked(View view) {
        // Any exception is swallowed, so if no app can open the URL the click does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.appInfo.getPackageName())));
        } catch (Exception unused) {
        }
    }

    @OnClick(R.id.rl_versionDetails)
    public void onVersionDetailClicked(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.appInfo.getPackageName())));
        } catch (Exception unused) {
        }
    }

    @OnClick(R.id.rl_open_app)
    public void openApp(View view) {
        try {
            // If the package has no launch intent, startActivity receives null and throws, and the
            // catch silently ignores the click.
            startActivity(getPackageManager().getLaunchIntentForPackage(this.appInfo.getPackageName()));
        } catch (Exception unused) {
        }
    }

    @OnClick(R.id.rl_uninstall)
    public void uninstallApp(View view) {
        // Opens the bulk uninstaller screen without passing this app's package name.
        startActivity(new Intent(this, GT_BulkUninstaller.class));
    }

}
