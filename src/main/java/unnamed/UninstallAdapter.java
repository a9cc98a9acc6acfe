/*
 * Shows a filterable, checkable RecyclerView list of apps and removes the checked ones one at a
 * time through the system uninstall screen. uninstallSelected starts the first checked app's
 * uninstall and records it as selectedApp. When the PackageObserver reports a change for that
 * package, the listener removes it from both lists, starts the next checked app and refreshes, so
 * the chain runs until no checked app is left. The observer is registered in the constructor, and
 * release unregisters it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetec.softwareupdate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UninstallAdapter extends RecyclerView.Adapter {

    /**
     * Displayed list, the caller's own list, rewritten in place by filter.
     */
    private List<AppItem> apps;
    /**
     * All items as of construction; filter rebuilds apps from this.
     */
    private List<AppItem> allApps;

    /**
     * App whose uninstall screen was opened last; only a change for this package moves the chain
     * on.
     */
    private AppItem selectedApp;
    private Activity activity;
    /**
     * A change for any other package, or before any uninstall has started, returns without
     * touching the lists. The removed app was checked, so the next uninstallFirstSelected moves on
     * to the next checked one.
     */
    PackageChangeListener uninstallListener = new PackageChangeListener() {
        @Override
        public void onPackageChanged(String packageName, String mode) {
            if (!(UninstallAdapter.this.selectedApp == null || !UninstallAdapter.this.selectedApp.packageName.equals(packageName)) ) {
                apps.remove(selectedApp);
                allApps.remove(selectedApp);
            } else {
                return;
            }
            uninstallFirstSelected();
            notifyDataSetChanged();
        }
    };
    private PackageObserver packageObserver;
    private LayoutInflater inflater;

    public UninstallAdapter(Activity activity, List<AppItem> apps) {
        this.apps = apps;
        allApps = new ArrayList<AppItem>();
        allApps.addAll(apps);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        packageObserver = new PackageObserver();
        packageObserver.setListener(uninstallListener);
        packageObserver.register(activity);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void
    onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((UninstallAdapter.ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, final int viewType) {
        return new UninstallAdapter.ViewHolder(inflater.inflate(R.layout.bulk_uninstaller_view, parent, false));
    }

    /**
     * Same label match as the update list: case-insensitive substring, and an empty query restores
     * allApps. Checked state lives on the AppItem objects, so it survives filtering, but
     * uninstalls then act only on checked items currently shown.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        apps.clear();
        if (charText.length() == 0) {
            apps.addAll(allApps);
        } else {
            for (AppItem wp : allApps) {
                if (wp.label.toLowerCase(Locale.getDefault()).contains(charText)) {
                    apps.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * setChecked restores the box from the item when a holder is reused. The click handler
     * captures position at bind time and flips selected on the item at that position.
     */
    public void bindViewHolder(final ViewHolder holder, final int position) {
        holder.iconView.setBackgroundDrawable(apps.get(position).icon);
        holder.titleView.setText(apps.get(position).label);
        holder.sizeView.setText(apps.get(position).size);
        holder.installDateView.setText(apps.get(position).installDate);
        holder.checkBox.setChecked(apps.get(position).selected);

        holder.checkBox.setTag(Integer.valueOf(position));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (apps.get(position).selected) {
                    apps.get(position).selected = false;
                } else {
                    apps.get(position).selected = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Scans apps in display order and opens the uninstall screen for the first checked item only;
     * the others wait for the observer callback.
     */
    private void uninstallFirstSelected() {
        for (AppItem app : apps) {
            if (app.selected == true) {
                selectedApp = app;
                startUninstall(app.packageName);
                break;
            }
        }
    }

    private void startUninstall(String packageName) {
        // ACTION_DELETE with a "package:" URI asks the system to show its uninstall confirmation
        // for that package.
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:"+packageName)));
    }

    private boolean anySelected() {
        for (AppItem app : apps) {
            if (app.selected) {
                return true;
            }
        }
        return false;
    }


    /**
     * Stops the observer from receiving package changes. A second call throws, because
     * Context.unregisterReceiver rejects a receiver that is no longer registered.
     */
    public void release() {
        activity.unregisterReceiver(packageObserver);
    }

    /**
     * Checks first, so an empty selection shows a toast instead of silently doing nothing.
     */
    public void uninstallSelected() {
        if(anySelected())
            uninstallFirstSelected();
        else
            Toast.makeText(activity,"No App Selected",Toast.LENGTH_SHORT).show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private ImageView iconView;
        private TextView titleView;
        private TextView sizeView;
        private TextView installDateView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            sizeView = (TextView) itemView.findViewById(R.id.txt_size);
            installDateView = (TextView) itemView.findViewById(R.id.txt_start_dont);
            checkBox = (CheckBox) itemView.findViewById(R.id.chk);
        }
    }
}
