/*
 * Shows a filterable RecyclerView list of apps, each row with icon, label, package name, install
 * date and version, and opens a detail screen for the tapped app. Two lists are kept. apps is the
 * caller's own list, which is displayed and rewritten in place by filter. allApps is a copy taken
 * in the constructor, and filter draws from it. Rows slide in from the left when bound at a
 * position beyond any animated before. Tapping a row passes that AppDetails as a Parcelable to
 * GT_SoftwareUpdateDetail.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetec.softwareupdate.R;
import com.quanetec.softwareupdate.activity.GT_SoftwareUpdateDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppUpdateAdapter
        extends RecyclerView.Adapter {

    /**
     * Displayed list, the same object the caller passed in, so filter also changes the caller's
     * list.
     */
    private ArrayList<AppDetails> apps;
    /**
     * Full set as of construction; later changes to the caller's list are not seen here.
     */
    private List<AppDetails> allApps;

    private LayoutInflater inflater;
    private Context context;
    private int lastAnimatedPosition = -1;

    public AppUpdateAdapter(Context context, ArrayList<AppDetails> apps) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.apps = apps;
        allApps = new ArrayList<AppDetails>();
        allApps.addAll(apps);
    }

    /**
     * Animates a row only when its position is beyond every position animated so far. For example,
     * binding 0, 1 and 2 animates each, but scrolling back to 1 does not. The mark is never
     * lowered, so after filter shrinks the list, rows at positions already passed do not animate
     * again.
     */
    @SuppressLint("ResourceType")
    private void runEntryAnimation(View holder, int position) {
        //if the current view position is higher than the last animated position
        if (position > lastAnimatedPosition) {
            //begin the animation and store position of the animated view
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AppUpdateAdapter.ViewHolder(inflater.inflate(R.layout.app_update_view, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void
    onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindViewHolder((AppUpdateAdapter.ViewHolder) viewHolder, position);
    }

    /**
     * Reads the row data by position from apps, which must match the adapter's current contents;
     * filter calls notifyDataSetChanged after each rewrite to keep that true.
     */
    public void bindViewHolder(final ViewHolder holder, final int position) {

        runEntryAnimation(holder.parentLayout, position);

        holder.appIconView.setImageDrawable(apps.get(position).getIcon());
        holder.appNameView.setText(apps.get(position).getLabel());
        holder.packageNameView.setText(apps.get(position).getPackageName());
        // Html.fromHtml renders the value in bold with a font colour; the date text is inserted
        // into the markup as is.
        holder.installDateView.setText(Html.fromHtml(
                "Installed Date : <font color='#4F717B'><b>"
                        + apps.get(position).getInstallDate() + "</b></font>"));
        holder.versionView.setText(Html.fromHtml(
                "App Version : <font color='#4F717B'><b>"
                        + apps.get(position).getVersion() + "</b></font>"));
        // toLowerCase without a locale argument uses the device's default locale.
        holder.checkUpdateView.setText("Check Update For " + apps.get(position).getLabel().toLowerCase());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Case-insensitive substring match on the label, lowercasing both sides with the default
     * locale. An empty query restores every item. For example, "ma" keeps "Maps" and "Gmail" but
     * drops "Chrome".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing before refilling leaves apps as a subset of allApps, in allApps order.
        apps.clear();
        if (charText.length() == 0) {
            apps.addAll(allApps);
        } else {
            for (AppDetails wp : allApps) {
                if (wp.getLabel().toLowerCase(Locale.getDefault()).contains(charText)) {
                    apps.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up its child views once at creation so each bind can set them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout checkUpdateLayout;
        private LinearLayout parentLayout;
        private ImageView appIconView;
        private TextView appNameView;
        private TextView packageNameView;
        private TextView installDateView;
        private TextView versionView;
        private TextView checkUpdateView;

        public ViewHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            checkUpdateLayout = (LinearLayout) itemView.findViewById(R.id.checkUpdate);
            appIconView = (ImageView) itemView.findViewById(R.id.iv_app);
            appNameView = (TextView) itemView.findViewById(R.id.tv_appName);
            packageNameView = (TextView) itemView.findViewById(R.id.tv_packageName);
            installDateView = (TextView) itemView.findViewById(R.id.tv_InstallDate);
            versionView = (TextView) itemView.findViewById(R.id.tv_version);
            checkUpdateView = (TextView) itemView.findViewById(R.id.tv_checkUpdate);

            // The click reads getLayoutPosition at click time instead of capturing a position, so
            // it stays correct after the holder is rebound to another row.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launch package detail activity
                    Intent intent = new Intent(context, GT_SoftwareUpdateDetail.class);
                    Bundle bundle = new Bundle();
                    // The detail screen must read the AppDetails back under the same "_intent_key"
                    // key.
                    bundle.putParcelable("_intent_key", apps.get(getLayoutPosition()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
