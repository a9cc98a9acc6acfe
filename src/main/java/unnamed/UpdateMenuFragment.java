/*
 * Builds a menu screen whose five tiles each lead elsewhere. Four tiles start an activity: the
 * system device-info settings, the app update screen, the restore screen or the bulk uninstaller.
 * The device-info tile instead asks the host activity to switch tabs. The shared interstitial is
 * shown when the menu is created and again from the device-info tile, in both cases only once it
 * has loaded.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanetec.softwareupdate.R;
import com.quanetec.softwareupdate.activity.GT_AppUpdateActivity;
import com.quanetec.softwareupdate.activity.GT_BulkUninstaller;
import com.quanetec.softwareupdate.activity.GT_MainActivity;
import com.quanetec.softwareupdate.activity.GT_RestoreActivity;
import com.quanetec.softwareupdate.activity.GT_SplashActivity;

public class UpdateMenuFragment extends Fragment {
	private LinearLayout appUpdateLayout;
	private LinearLayout deviceInfoLayout;
	private LinearLayout osUpdateLayout;
	private LinearLayout restoreAppLayout;
	private LinearLayout bulkUninstallerLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_update, container, false);

		// The interstitial held by GT_SplashActivity is shown only when it exists and has finished
		// loading, every time this view is created.
		if (GT_SplashActivity.interstitialAd != null) {
			if (GT_SplashActivity.interstitialAd.isAdLoaded()) {
				GT_SplashActivity.interstitialAd.show();
			}
		}


		// The casts require the host activity to be an AppCompatActivity. The toolbar becomes its
		// action bar, titled "App Update & Info".
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("App Update & Info");

		toolbar.setTitleTextColor(Color.WHITE);

		appUpdateLayout = (LinearLayout) view.findViewById(R.id.rl_AppUpdate);
		bulkUninstallerLayout = (LinearLayout) view.findViewById(R.id.rl_bulkUninstaller);
		deviceInfoLayout = (LinearLayout) view.findViewById(R.id.rl_deviceInfo);
		restoreAppLayout = (LinearLayout) view.findViewById(R.id.rl_restore_app);
		osUpdateLayout = (LinearLayout) view.findViewById(R.id.rl_os_update);

		osUpdateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system settings page with the phone's own device information.
				startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
			}
		});
		appUpdateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), GT_AppUpdateActivity.class);
				// The update and restore screens both receive the same "isaddshow" extra. The bulk
				// uninstaller is started without it.
				intent.putExtra("isaddshow","isaddshow");
				startActivity(intent);
			}
		});
		restoreAppLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), GT_RestoreActivity.class);
				intent.putExtra("isaddshow","isaddshow");
				startActivity(intent);
			}
		});
		bulkUninstallerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				startActivity(new Intent(getActivity(),GT_BulkUninstaller.class));
			}
		});

		deviceInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This tile starts no activity. It may show the loaded interstitial and then calls
				// showHomeTab, so the host must be a GT_MainActivity or the cast throws.
				if (GT_SplashActivity.interstitialAd != null) {
					if (GT_SplashActivity.interstitialAd.isAdLoaded()) {
						GT_SplashActivity.interstitialAd.show();
					}
				}

				((GT_MainActivity) getActivity()).showHomeTab();
			}
		});

		return view;
	}
}
