/*
 * Full-screen splash screen that creates the interstitial ad, stores it in a static field and
 * starts loading it, while showing a loading indicator whose style comes from the "indicator"
 * intent extra. After 3000 ms it starts GT_StartActivity with an "isaddshow" extra and finishes
 * itself. Other screens read the static interstitialAd and show it once it reports loaded, and the
 * dismissal callback reloads it so it can be shown again.
 */
package com.quanetec.softwareupdate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.quanetec.softwareupdate.R;
import com.wang.avi.AVLoadingIndicatorView;

public class GT_SplashActivity extends AppCompatActivity {
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Shared across activities. It is replaced each time the splash onCreate runs, and is null if
     * the splash has not run in this process.
     */
    public static InterstitialAd interstitialAd;

    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_interstitial));
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Reloading after each dismissal lets a later screen show the ad again. isAdLoaded
                // stays false until the new load completes.
                GT_SplashActivity.interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Load errors are only logged, so isAdLoaded remains false and screens that check
                // it skip showing the ad.
                Log.d("MyLog", "onError: " + adError.getErrorMessage());

                Log.e("errror", ":" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    void showLoadingIndicator() {
        avLoadingIndicatorView.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Hides the status bar for the splash screen only; the flag applies just to this
        // activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initInterstitialAd();

        String indicator = getIntent().getStringExtra("indicator");
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avLoadingIndicatorView.setIndicator(indicator);

        showLoadingIndicator();

        // The Handler is bound to the main thread's looper, so run executes on the UI thread after
        // the 3000 ms delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(GT_SplashActivity.this, GT_StartActivity.class);
                // Only the key's presence matters to GT_RestoreActivity, which checks hasExtra;
                // the value is never read there.
                i.putExtra("isaddshow", "isaddshow");
                startActivity(i);
                // Finishing removes the splash from the back stack, so pressing back from the next
                // screen does not return here.
                finish();
            }
        }, 3000);
    }
}
