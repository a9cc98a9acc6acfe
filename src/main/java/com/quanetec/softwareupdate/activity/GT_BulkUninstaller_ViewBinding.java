/*
 * Binds GT_BulkUninstaller's mRecyclerView to the RecyclerView with id mRecyclerView in the given
 * view, and clears it again on unbind.
 */
package com.quanetec.softwareupdate.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.quanetec.softwareupdate.R;

import butterknife.internal.Utils;

public class GT_BulkUninstaller_ViewBinding implements Unbinder {
    private GT_BulkUninstaller target;

    public GT_BulkUninstaller_ViewBinding(GT_BulkUninstaller target, View view) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * Clearing target makes a second call throw IllegalStateException instead of unbinding twice.
     */
    @Override
    public void unbind() {
        final GT_BulkUninstaller target = this.target;
        if (target != null) {
            this.target = null;
            target.mRecyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
