/*
 * Connects GT_SoftwareUpdateDetail's annotated fields to views under a root view, and removes
 * those connections again. The constructor looks up each required view by id and stores it in the
 * matching target field. The four clickable views also get DebouncingOnClickListener instances
 * that forward clicks to the target's handler methods. unbind nulls every field it set, detaches
 * those listeners, and can only succeed once per binding.
 */
package com.quanetec.softwareupdate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quanetec.softwareupdate.R;

import butterknife.internal.Utils;

public class GT_SoftwareUpdateDetail_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the binding as already released.
     */
    private GT_SoftwareUpdateDetail target;
    /**
     * The four listener-bearing views are kept here so unbind can remove their listeners even
     * after the target's fields are nulled.
     */
    private View openAppView;
    private View playStoreView;
    private View uninstallView;
    private View versionDetailsView;
    
    public GT_SoftwareUpdateDetail_ViewBinding(final GT_SoftwareUpdateDetail target, final View view) {
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is missing or the view has the
        // wrong type. The quoted description is used in that error message.
        target.ivApp = Utils.findRequiredViewAsType(view, R.id.iv_app, "field 'ivApp'", ImageView.class);
        target.mListView = Utils.findRequiredViewAsType(view, R.id.mListView, "field 'mListView'", ListView.class);
        target.mProgress = Utils.findRequiredViewAsType(view, R.id.mProgress, "field 'mProgress'", ProgressBar.class);
        target.rl_Permission = Utils.findRequiredViewAsType(view, R.id.rl_Permission, "field 'rl_Permission'", RelativeLayout.class);
        // Looked up untyped first because the same view is both cast into a field and given a
        // click listener. The description names the handler method so a missing view can be traced
        // to it.
        View view2 = Utils.findRequiredView(view, R.id.rl_open_app, "field 'rl_open_app' and method 'openApp'");
        target.rl_open_app = Utils.castView(view2, R.id.rl_open_app, "field 'rl_open_app'", ImageView.class);
        this.openAppView = view2;
        // The debouncing listener suppresses a further click that arrives before the previous one
        // has been handled, across all such listeners, so double taps do not start two activities.
        this.openAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.openApp(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.rl_open_playstore, "field 'rl_open_playstore' and method 'onPlayStoreClicked'");
        target.rl_open_playstore = Utils.castView(view3, R.id.rl_open_playstore, "field 'rl_open_playstore'", ImageView.class);
        this.playStoreView = view3;
        this.playStoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onPlayStoreClicked(view);
            }
        });
        // These views are assigned but get no click listener.
        target.rl_size = Utils.findRequiredViewAsType(view, R.id.rl_size, "field 'rl_size'", LinearLayout.class);
        View view4 = Utils.findRequiredView(view, R.id.rl_uninstall, "field 'rl_uninstall' and method 'uninstallApp'");
        target.rl_uninstall = Utils.castView(view4, R.id.rl_uninstall, "field 'rl_uninstall'", RelativeLayout.class);
        this.uninstallView = view4;
        this.uninstallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.uninstallApp(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.rl_versionDetails, "field 'rl_versionDetails' and method 'onVersionDetailClicked'");
        target.rl_versionDetails = Utils.castView(view5, R.id.rl_versionDetails, "field 'rl_versionDetails'", LinearLayout.class);
        this.versionDetailsView = view5;
        this.versionDetailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onVersionDetailClicked(view);
            }
        });
        target.tv_apk_size = Utils.findRequiredViewAsType(view, R.id.tv_apk_size, "field 'tv_apk_size'", TextView.class);
        target.tv_appName = Utils.findRequiredViewAsType(view, R.id.tv_appName, "field 'tv_appName'", TextView.class);
        target.tv_current_version = Utils.findRequiredViewAsType(view, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
        target.tv_packageName = Utils.findRequiredViewAsType(view, R.id.tv_packageName, "field 'tv_packageName'", TextView.class);
        target.tv_store_version = Utils.findRequiredViewAsType(view, R.id.tv_store_version, "field 'tv_store_version'", TextView.class);
        target.tv_uninstall = Utils.findRequiredViewAsType(view, R.id.tv_uninstall, "field 'tv_uninstall'", TextView.class);
        target.tv_versionDetails = Utils.findRequiredViewAsType(view, R.id.tv_versionDetails, "field 'tv_versionDetails'", TextView.class);
    }
    
    @Override
    public void unbind() {
        // The target is copied and then this.target is nulled before the fields are cleared, so a
        // second unbind call takes the throw path.
        final GT_SoftwareUpdateDetail target = this.target;
        if (target != null) {
            this.target = null;
            target.ivApp = null;
            target.mListView = null;
            target.mProgress = null;
            target.rl_Permission = null;
            target.rl_open_app = null;
            target.rl_open_playstore = null;
            target.rl_size = null;
            target.rl_uninstall = null;
            target.rl_versionDetails = null;
            target.tv_apk_size = null;
            target.tv_appName = null;
            target.tv_current_version = null;
            target.tv_packageName = null;
            target.tv_store_version = null;
            target.tv_uninstall = null;
            target.tv_versionDetails = null;
            // Removing the listeners drops their references to the target activity.
            this.openAppView.setOnClickListener(null);
            this.openAppView = null;
            this.playStoreView.setOnClickListener(null);
            this.playStoreView = null;
            this.uninstallView.setOnClickListener(null);
            this.uninstallView = null;
            this.versionDetailsView.setOnClickListener(null);
            this.versionDetailsView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
