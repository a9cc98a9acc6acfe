/*
 * Lists the records returned by AppDatabase.getSleepingApps in a RecyclerView, one row per record
 * with icon, name, version, install and uninstall dates, and a button that opens the package's
 * Play Store page. onCreate loads the list into restoreApps, and the inner RestoreAdapter reads
 * that field directly for both its item count and each row. An empty or null result shows the
 * noApps message instead, and no adapter or banner is attached. If the intent carries an
 * "isaddshow" extra, the interstitial held statically by GT_SplashActivity is shown, but only once
 * it has finished loading.
 */
package com.quanetec.softwareupdate.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quanetec.softwareupdate.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppDatabase;
import unnamed.PackageRecord;

public class GT_RestoreActivity extends AppCompatActivity
{
    private AppDatabase database;
    private AdView adView;
    /**
     * Shared with RestoreAdapter, which indexes it by row position; it is set once in onCreate and
     * not reloaded while the screen is open.
     */
    private ArrayList<PackageRecord> restoreApps;
    private TextView noAppsText;
    private RecyclerView recyclerView;
    
    /**
     * Converts epoch milliseconds into text through a Calendar, using the device's default time
     * zone and locale. For example, 0 with "dd/MM/yyyy" gives "01/01/1970" when the zone is UTC,
     * but "31/12/1969" in a zone behind UTC.
     */
    public static String formatDate(final long millis, final String pattern) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        return simpleDateFormat.format(instance.getTime());
    }
    
    /**
     * Builds a VIEW intent for the store details URL with the package name appended as the id
     * parameter. No exception is caught here, so if no installed app can handle the URL,
     * startActivity throws.
     */
    public void openPlayStore(String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        this.startActivity(intent);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.sleepingapp);
        // The null check covers the case where the splash screen never created the ad in this
        // process, and isAdLoaded keeps show from being called before loading finishes or after it
        // fails.
        if (this.getIntent().hasExtra("isaddshow") && GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
            GT_SplashActivity.interstitialAd.show();
        }
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        toolbar.setTitle("Restore App");
        toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.noAppsText = (TextView)this.findViewById(R.id.noApps);
        this.database = new AppDatabase(this);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.list);
        this.restoreApps = this.database.getSleepingApps();
        // A null list and an empty list both take the else branch, so getItemCount can rely on
        // restoreApps being non-null whenever an adapter exists.
        if (this.restoreApps != null && this.restoreApps.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.setAdapter(new RestoreAdapter());
            // The banner is only created when there are rows to show.
            final LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.fbbanner_sleepingapp);
            this.adView = new AdView(this, this.getString(R.string.fb_banner), AdSize.BANNER_320_50);
            linearLayout.addView(this.adView);
            this.adView.loadAd();
        }
        else {
            this.noAppsText.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    class RestoreAdapter extends RecyclerView.Adapter<RestoreAdapter.RestoreViewHolder>
    {
        /**
         * Highest position that has played the entry animation. It starts at -1 so that row 0
         * animates on first bind.
         */
        int lastAnimatedPosition;
        
        private RestoreAdapter() {
            this.lastAnimatedPosition = -1;
        }
        
        @Override
        public RestoreViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            // Every row inflates the same restore layout; the view type argument is not used.
            return new RestoreViewHolder(GT_RestoreActivity.this.getLayoutInflater().inflate(R.layout.restore, null));
        }
        
        @Override
        public void onBindViewHolder(final RestoreViewHolder restoreViewHolder, final int position) {
            // The record is captured by the click listener below. A recycled view gets a new
            // listener on each bind, so it always opens the package of the row it currently shows.
            final PackageRecord record = GT_RestoreActivity.this.restoreApps.get(position);
            restoreViewHolder.iconView.setImageURI(Uri.parse(record.iconPath));
            restoreViewHolder.titleText.setText(record.name);
            restoreViewHolder.uninstallDateText.setText(formatDate(record.uninstallTime, "dd/MM/yyyy"));
            restoreViewHolder.versionText.setText(record.versionName);
            restoreViewHolder.installDateText.setText(formatDate(record.installTime, "dd/MM/yyyy"));
            restoreViewHolder.goLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    GT_RestoreActivity.this.openPlayStore(record.packageName);
                }
            });
            // Animate each row only the first time it scrolls into view
            if (position > this.lastAnimatedPosition) {
                // Example: rows 0 to 5 animate as they first appear and lastAnimatedPosition ends
                // at 5. Scrolling back to row 3 gives 3 > 5, which is false, so row 3 is not
                // animated again.
                restoreViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(GT_RestoreActivity.this.getApplicationContext(), R.anim.up_from_bottom));
                this.lastAnimatedPosition = position;
            }
        }
        
        @Override
        public int getItemCount() {
            return GT_RestoreActivity.this.restoreApps.size();
        }
        
        /**
         * Looks up the row's child views once per inflated row, so binding does not repeat
         * findViewById calls.
         */
        public class RestoreViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView iconView;
            private LinearLayout goLayout;
            private TextView titleText;
            private TextView uninstallDateText;
            private TextView installDateText;
            private TextView versionText;
            
            public RestoreViewHolder(final View view) {
                super(view);
                this.iconView = (ImageView)view.findViewById(R.id.img_icon);
                this.titleText = (TextView)view.findViewById(R.id.txt_title);
                this.uninstallDateText = (TextView)view.findViewById(R.id.txt_uninstall);
                this.installDateText = (TextView)view.findViewById(R.id.txt_install);
                this.versionText = (TextView)view.findViewById(R.id.txt_version);
                this.goLayout = (LinearLayout)view.findViewById(R.id.btn_go);
            }
        }
    }
}
