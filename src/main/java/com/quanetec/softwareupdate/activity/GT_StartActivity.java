/*
 * Runs the app's start screen. On creation it shows the splash screen's preloaded interstitial if
 * the launching intent carries the "isaddshow" extra, loads a native ad into the top container,
 * asks for runtime permissions and wires the start area to open the main screen. Pressing back
 * opens an exit dialog that requests a second native ad when a network is connected and offers
 * either going to the home screen or opening a store developer page. The options menu builds
 * share, rate or more-apps intents. The top ad and the dialog ad each keep their own NativeAd
 * field, and each load callback checks the delivered ad against that field before it draws
 * anything.
 */
package com.quanetec.softwareupdate.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.quanetec.softwareupdate.R;

import java.util.ArrayList;
import java.util.List;

public class GT_StartActivity extends AppCompatActivity {
    /**
     * A new dialog is built on every back press, and the Yes and No listeners reach it through
     * this field.
     */
    Dialog exitDialog;
    FrameLayout startLayout;
    private Toolbar toolbar;
    /**
     * Assigned in onCreate before loadNativeAd runs, because renderNativeAd inflates into this
     * container.
     */
    private NativeAdLayout topAdContainer;
    private LinearLayout topAdView;
    private NativeAd topNativeAd;


    @SuppressLint("WrongViewCast")
    private void renderNativeAd(NativeAd nativeAd) {
        // Releases any views bound to this ad earlier, so that the registration at the end starts
        // clean.
        nativeAd.unregisterView();
        // Inflated without attaching, so the container supplies only the layout params; the next
        // line adds the view.
        topAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_adunit_layout, topAdContainer, false);
        topAdContainer.addView(topAdView);
        // Looked up across the whole activity, not inside topAdView. It finds the box only because
        // the unit was attached on the line above.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.ad_choices_containerbox);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, topAdContainer);
        if (nativeAdLayout != null) {
            nativeAdLayout.removeAllViews();
        }
        nativeAdLayout.addView(adOptionsView, 0);
        AdIconView nativeIcon = topAdView.findViewById(R.id.native_ad_icon);
        TextView nativeTitle = topAdView.findViewById(R.id.native_ad_title);
        MediaView nativeImage = topAdView.findViewById(R.id.native_ad_media);
        TextView nativeSocialContext = topAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeBody = topAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = topAdView.findViewById(R.id.native_ad_sponsored_label);
        Button adCallToAction = topAdView.findViewById(R.id.native_ad_call_to_action);
        nativeTitle.setText(nativeAd.getAdvertiserName());
        nativeBody.setText(nativeAd.getAdBodyText());
        nativeSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        adCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button are clickable; the body, social context and sponsored
        // label only show text.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeTitle);
        clickableViews.add(adCallToAction);
        // Binds the media and icon views to the ad's creative and sets up click handling on the
        // listed views.
        nativeAd.registerViewForInteraction(
                topAdView, nativeImage, nativeIcon, clickableViews);
    }

    /**
     * Replaces topNativeAd with a new request for the placement id held in the string resource.
     * Nothing is drawn here; the result arrives through the listener.
     */
    private void loadNativeAd() {
        topNativeAd = new NativeAd(this, getString(R.string.fb_native));
        topNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback from any ad that is not the current topNativeAd.
                if (topNativeAd == null || topNativeAd != ad) {
                    return;
                }
                renderNativeAd(topNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        topNativeAd.loadAd();
    }

    /**
     * Fields for the exit dialog's own ad. They are overwritten each time the dialog opens with a
     * network available.
     */
    private NativeAd dialogNativeAd;
    private LinearLayout dialogAdView;
    private NativeAdLayout dialogAdContainer;

    /**
     * Shows the dialog first, then looks up its views. Any ad is drawn later, when its load
     * callback fires.
     */
    private void showExitDialog() {
        exitDialog = new Dialog(GT_StartActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dailog_back);
        exitDialog.setCancelable(true);
        // Set before show(), so the animation style applies when the window appears.
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        // The transparent window background leaves only the layout's own drawing visible.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
        dialogAdContainer = exitDialog.findViewById(R.id.native_ad_container_dai);
        // With no network, no ad is requested and the container stays empty. The Yes and No
        // buttons are still wired below.
        if (isNetworkAvailable()) {
            dialogNativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
            dialogNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (dialogNativeAd == null || dialogNativeAd != ad) {
                        return;
                    }
                    // Repeats renderNativeAd's steps for the dialog ad.
                    dialogNativeAd.unregisterView();
                    dialogAdView = (LinearLayout) LayoutInflater.from(GT_StartActivity.this).inflate(R.layout.native_adunit_layout, dialogAdContainer, false);
                    dialogAdContainer.addView(dialogAdView);
                    // Searched inside dialogAdView rather than the activity, because the dialog's
                    // views are not part of the activity's view hierarchy.
                    NativeAdLayout nativeAdLayout = dialogAdView.findViewById(R.id.ad_choices_containerbox);
                    AdOptionsView adOptionsView = new AdOptionsView(GT_StartActivity.this, dialogNativeAd, dialogAdContainer);
                    if (nativeAdLayout != null) {
                        nativeAdLayout.removeAllViews();
                    }
                    nativeAdLayout.addView(adOptionsView, 0);
                    AdIconView nativeIcon = dialogAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeTitle = dialogAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeImage = dialogAdView.findViewById(R.id.native_ad_media);
                    TextView nativeSocialContext = dialogAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeBody = dialogAdView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = dialogAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button adCallToAction = dialogAdView.findViewById(R.id.native_ad_call_to_action);
                    nativeTitle.setText(dialogNativeAd.getAdvertiserName());
                    nativeBody.setText(dialogNativeAd.getAdBodyText());
                    nativeSocialContext.setText(dialogNativeAd.getAdSocialContext());
                    adCallToAction.setVisibility(dialogNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    adCallToAction.setText(dialogNativeAd.getAdCallToAction());
                    sponsoredLabel.setText(dialogNativeAd.getSponsoredTranslation());

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeTitle);
                    clickableViews.add(adCallToAction);
                    dialogNativeAd.registerViewForInteraction(
                            dialogAdView, nativeImage, nativeIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            dialogNativeAd.loadAd();
        }
        TextView yesBtn = exitDialog.findViewById(R.id.tvYes);
        // Yes closes the dialog, brings up the home screen in a new task and finishes this
        // activity.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                exitDialog.cancel();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK launches the home screen in its own task instead of on top of this
                // activity's stack.
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
            }
        });

        TextView btnNo = exitDialog.findViewById(R.id.tvNo);
        // No opens the developer page in whatever app handles the link, then closes the dialog;
        // this activity stays open.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                startActivity(intent);
                exitDialog.dismiss();
                exitDialog.cancel();
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected. A null active network
     * means none, so the method returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Before API 23, permissions are granted at install, so there is nothing to request. If
     * storage read and phone state are already granted it returns; otherwise it asks for them with
     * request code 5. INTERNET is a normal permission that the system grants without prompting.
     */
    public void requestAppPermissions() {
        if (Build.VERSION.SDK_INT < 23)
            return;
        if ((checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        requestPermissions(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET
                }, 5);
    }

    /**
     * super is never called, so back alone never closes the screen; only the dialog's Yes button
     * finishes it.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Only the presence of the extra matters, not its value. The interstitial is a static
        // field on GT_SplashActivity and is shown only once it has finished loading.
        if (getIntent().hasExtra("isaddshow")) {
            if (GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
                GT_SplashActivity.interstitialAd.show();
            }
        }
        // Must be assigned before loadNativeAd, whose render step adds views to this container.
        topAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        loadNativeAd();
        requestAppPermissions();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        startLayout = (FrameLayout) findViewById(R.id.start);
        // Tapping the start area opens GT_MainActivity with the same "isaddshow" extra that this
        // screen checks.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GT_StartActivity.this, GT_MainActivity.class);
                intent.putExtra("isaddshow", "isaddshow");
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each known item builds an intent, and the single startActivity after the switch launches it.
     * Unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.share:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                // The share text carries a store details link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser shows the app picker every time instead of using a default share
                // target.
                intent = Intent.createChooser(sendIntent, "Choose sharing method");
                break;
            case R.id.rate:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplication().getPackageName()));
                break;
            case R.id.more:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
