/*
 * Shows device, SIM, network, memory, battery, Bluetooth and CPU details in one scrolling screen,
 * read through the easydeviceinfo modules. onCreateView inflates the layout, binds every TextView
 * and then chooses between two states. With READ_PHONE_STATE it hides the permission placeholder
 * and fills the views. Without it, only the placeholder is shown, and its button, the permission
 * result callback and the rationale dialog lead back to populateInfo once the permission is
 * granted. The same request code connects the direct request and the request made from the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanetec.softwareupdate.R;
import com.quanetec.softwareupdate.activity.GT_SplashActivity;
import com.jetradar.desertplaceholder.DesertPlaceholder;

import github.nisrulz.easydeviceinfo.base.DeviceType;
import github.nisrulz.easydeviceinfo.base.EasyBatteryMod;
import github.nisrulz.easydeviceinfo.base.EasyBluetoothMod;
import github.nisrulz.easydeviceinfo.base.EasyCpuMod;
import github.nisrulz.easydeviceinfo.base.EasyDeviceMod;
import github.nisrulz.easydeviceinfo.base.EasyDisplayMod;
import github.nisrulz.easydeviceinfo.base.EasyMemoryMod;
import github.nisrulz.easydeviceinfo.base.EasyNetworkMod;
import github.nisrulz.easydeviceinfo.base.EasyNfcMod;
import github.nisrulz.easydeviceinfo.base.EasySimMod;
import github.nisrulz.easydeviceinfo.base.PhoneType;

public class DeviceInfoFragment extends Fragment {


	/**
	 * Each TextView field below is assigned once by bindViews from fragment_info and written only
	 * by populateInfo. They stay null until onCreateView has run.
	 */
	private TextView resolution;

	private TextView density;

	private TextView refreshRate;

	private TextView physicalSize;

	private TextView nfcPresent;

	private TextView nfcEnabled;

	private TextView simSerial;

	private TextView country;

	private TextView imsi;

	private TextView carrier;

	private TextView networkLocked;

	private TextView multiSim;

	private TextView imei;

	private TextView deviceSerial;

	private TextView deviceManufacturer;

	private TextView deviceModel;

	private TextView osCodeName;

	private TextView osVersion;

	private TextView displayVersion;

	private TextView phoneNumber;

	private TextView radioVersion;

	private TextView hardware;

	private TextView bootloader;

	private TextView rooted;

	private TextView screenDisplayId;

	private TextView buildVersionCodename;

	private TextView deviceType;

	private TextView phoneType;

	private TextView networkAvailable;

	private TextView wifiAvailable;

	private TextView ipv4;

	private TextView ipv6;

	private TextView wifiSsid;

	private TextView wifiBssid;

	private TextView wifiMac;

	private TextView ram;

	private TextView availableInternalMemory;

	private TextView batteryPercent;

	private TextView batteryTechnology;

	private TextView batteryVoltage;

	private TextView batteryTemperature;

	private TextView bluetoothMac;

	private TextView supportedAbis;

	private TextView supported32Abis;

	private TextView supported64Abis;
	/**
	 * These two views are toggled as a pair, so one is visible and the other gone: the placeholder
	 * while READ_PHONE_STATE is missing, and the scroll view once details are filled.
	 */
	private DesertPlaceholder permissionPlaceholder;
	private ScrollView scrollView;

	/**
	 * Fills the bound views section by section, each with a fresh library module, so calling it
	 * again refreshes the screen. Any exception ends the fill at that point without a message, and
	 * views not yet reached keep their previous text.
	 */
	private void populateInfo() {
		try {
			// Display and NFC values are set before the permission check, so they are filled even
			// when READ_PHONE_STATE is missing.
			final EasyDisplayMod displayInfo = new EasyDisplayMod(getActivity());
			resolution.setText(displayInfo.getResolution());
			density.setText(displayInfo.getDensity());
			refreshRate.setText(Float.toString(displayInfo.getRefreshRate()));
			physicalSize.setText(Float.toString(displayInfo.getPhysicalSize()));

			//NFC Info
			final EasyNfcMod nfcInfo = new EasyNfcMod(getActivity());
			nfcPresent.setText(AppUtils.toYesNo(nfcInfo.isNfcPresent()));
			nfcEnabled.setText(AppUtils.toYesNo(nfcInfo.isNfcEnabled()));

			//Requires android.permission.READ_PHONE_STATE
			final EasySimMod telephonyInfo = new EasySimMod(getActivity());

			// If you hasn't the required permission, just stop.
			if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				// Without the permission the method stops here, so the SIM, device, network,
				// memory, battery, Bluetooth and CPU views are left unchanged.
				return;
			}
			// From here on every value assumes READ_PHONE_STATE has been granted.
			simSerial.setText(telephonyInfo.getSIMSerial());
			country.setText(telephonyInfo.getCountry());
			imsi.setText(telephonyInfo.getIMSI());
			carrier.setText(telephonyInfo.getCarrier());
			networkLocked.setText(AppUtils.toYesNo(telephonyInfo.isSimNetworkLocked()));
			multiSim.setText(AppUtils.toYesNo(telephonyInfo.isMultiSim()));
			final EasyDeviceMod buildInfo = new EasyDeviceMod(getActivity());
			imei.setText(buildInfo.getIMEI());
			deviceSerial.setText(buildInfo.getSerial());
			deviceManufacturer.setText(buildInfo.getManufacturer());
			deviceModel.setText(buildInfo.getModel());
			osCodeName.setText(buildInfo.getOSCodename());
			osVersion.setText(buildInfo.getOSVersion());
			displayVersion.setText(buildInfo.getDisplayVersion());
			phoneNumber.setText(buildInfo.getPhoneNo());
			radioVersion.setText(buildInfo.getRadioVer());
			hardware.setText(buildInfo.getHardware());
			bootloader.setText(buildInfo.getBootloader());
			rooted.setText(AppUtils.toYesNo(buildInfo.isDeviceRooted()));
			screenDisplayId.setText(buildInfo.getScreenDisplayID());
			buildVersionCodename.setText(buildInfo.getBuildVersionCodename());
			//device type
			switch (buildInfo.getDeviceType(getActivity())) {
				case DeviceType.WATCH:
					deviceType.setText("watch");
					break;
				case DeviceType.PHONE:
					deviceType.setText("phone");
					break;
				case DeviceType.PHABLET:
					deviceType.setText("phablet");
					break;
				case DeviceType.TABLET:
					deviceType.setText("tablet");
					break;
				case DeviceType.TV:
					deviceType.setText("tv");
					break;
				default:
					break;
			}

			//Phone Type
			switch (buildInfo.getPhoneType()) {
				case PhoneType.GSM:
					phoneType.setText("GSM");
					break;
				case PhoneType.CDMA:
					phoneType.setText("CDMA");
					break;
				case PhoneType.NONE:
					phoneType.setText("None");
					break;
				default:
					phoneType.setText("Unknown");
					break;
			}
			final EasyNetworkMod networkInfo = new EasyNetworkMod(getActivity());
			//NetworkInfo
			networkAvailable.setText(AppUtils.toYesNo(networkInfo.isNetworkAvailable()));
			wifiAvailable.setText(AppUtils.toYesNo(networkInfo.isWifiEnabled()));
			ipv4.setText(networkInfo.getIPv4Address());
			ipv6.setText(networkInfo.getIPv6Address());

			wifiSsid.setText(networkInfo.getWifiSSID());
			wifiBssid.setText(networkInfo.getWifiBSSID());
			wifiMac.setText(networkInfo.getWifiMAC());

			//Memory Info
			final EasyMemoryMod memoryInfo = new EasyMemoryMod(getActivity());
			// Both memory values go through convertToGb, and the " GB" suffix is appended here.
			// String.valueOf turns the converted number into text.
			ram.setText(String.valueOf(memoryInfo.convertToGb(memoryInfo.getTotalRAM())) + " GB");
			availableInternalMemory.setText(String.valueOf(memoryInfo.convertToGb(memoryInfo.getAvailableInternalMemorySize())) + " GB");

			//Battery Info
			final EasyBatteryMod batteryInfo = new EasyBatteryMod(getActivity());
			// The percentage is concatenated with "%", which also turns the number into a string.
			batteryPercent.setText(batteryInfo.getBatteryPercentage() + "%");
			batteryTechnology.setText(batteryInfo.getBatteryTechnology());
			// Concatenating with "" turns the voltage into text. An int passed directly to setText
			// would be read as a string resource id.
			batteryVoltage.setText((batteryInfo.getBatteryVoltage()) + "");
			batteryTemperature.setText(Float.toString(batteryInfo.getBatteryTemperature()));

			//Bluetooth Info
			final EasyBluetoothMod bluetoothInfo = new EasyBluetoothMod(getActivity());
			bluetoothMac
				.setText(bluetoothInfo.getBluetoothMAC());


			//Cpu Info
			final EasyCpuMod cpuInfo = new EasyCpuMod();
			// EasyCpuMod needs no context. The three views list all, 32-bit and 64-bit ABIs as
			// strings from the module.
			supportedAbis.setText(cpuInfo.getStringSupportedABIS());
			supported32Abis.setText(cpuInfo.getStringSupported32bitABIS());
			supported64Abis.setText(cpuInfo.getStringSupported64bitABIS());


		} catch (Exception ex) {

		}
	}


	/**
	 * Looks up every info TextView in the inflated layout. It must run before populateInfo: an
	 * unbound field makes the first setText there throw, and the catch quietly ends the fill.
	 */
	private void bindViews(View view) {
		resolution = (TextView) view.findViewById(R.id.tvResolution);
		density = (TextView) view.findViewById(R.id.tvDensity);
		refreshRate = (TextView) view.findViewById(R.id.tvRefreshRate);
		physicalSize = (TextView) view.findViewById(R.id.tvPhySize);
		nfcPresent = (TextView) view.findViewById(R.id.tvNFCPresent);
		nfcEnabled = (TextView) view.findViewById(R.id.tvNFCEnabled);
		simSerial = (TextView) view.findViewById(R.id.tvSIMSerial);
		country = (TextView) view.findViewById(R.id.tvCountry);
		imsi = (TextView) view.findViewById(R.id.tvIMSI);
		carrier = (TextView) view.findViewById(R.id.tvCarrier);
		networkLocked = (TextView) view.findViewById(R.id.tvNWLocked);
		multiSim = (TextView) view.findViewById(R.id.tvMultiSim);
		imei = (TextView) view.findViewById(R.id.tvIMEI);
		deviceSerial = (TextView) view.findViewById(R.id.tvDeviceSerial);
		deviceManufacturer = (TextView) view.findViewById(R.id.tvDeviceManu);
		deviceModel = (TextView) view.findViewById(R.id.tvDeviceModel);
		osCodeName = (TextView) view.findViewById(R.id.tvOSCodeName);
		osVersion = (TextView) view.findViewById(R.id.tvOSVersion);
		displayVersion = (TextView) view.findViewById(R.id.tvDisplayVersion);
		phoneNumber = (TextView) view.findViewById(R.id.tvPhoneNumber);
		radioVersion = (TextView) view.findViewById(R.id.tvRadioVersion);
		hardware = (TextView) view.findViewById(R.id.tvHardware);
		bootloader = (TextView) view.findViewById(R.id.tvBootloader);
		rooted = (TextView) view.findViewById(R.id.tvRooted);
		screenDisplayId = (TextView) view.findViewById(R.id.tvScreenDisID);
		buildVersionCodename = (TextView) view.findViewById(R.id.tvBuildVerCodeName);

		deviceType = (TextView) view.findViewById(R.id.tvDeviceType);
		phoneType = (TextView) view.findViewById(R.id.tvPhoneType);
		networkAvailable = (TextView) view.findViewById(R.id.tvNWAvailable);
		wifiAvailable = (TextView) view.findViewById(R.id.tvWifiAvailable);
		ipv4 = (TextView) view.findViewById(R.id.tvIPV4);
		ipv6 = (TextView) view.findViewById(R.id.tvIPV6);
		wifiSsid = (TextView) view.findViewById(R.id.tvWifiSSD);
		wifiBssid = (TextView) view.findViewById(R.id.tvWifiBSSID);
		wifiMac = (TextView) view.findViewById(R.id.tvWifiMac);
		ram = (TextView) view.findViewById(R.id.tvRam);
		availableInternalMemory = (TextView) view.findViewById(R.id.tvAvalInternalMem);
		batteryPercent = (TextView) view.findViewById(R.id.tvBatteryPercent);
		batteryTechnology = (TextView) view.findViewById(R.id.tvBatteryTechnology);
		batteryVoltage = (TextView) view.findViewById(R.id.tvBatteryVolt);
		batteryTemperature = (TextView) view.findViewById(R.id.tvBatteryTemp);
		bluetoothMac = (TextView) view.findViewById(R.id.tvBluetoothMac);

		supportedAbis = (TextView) view.findViewById(R.id.tvSupportedABIS);
		supported32Abis = (TextView) view.findViewById(R.id.tvSupported32ABIS);
		supported64Abis = (TextView) view.findViewById(R.id.tvSupported64ABIS);


	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_info, container, false);
		// The interstitial shared through GT_SplashActivity is shown each time this view is
		// created, but only if it exists and has finished loading.
		if (GT_SplashActivity.interstitialAd != null) {
			if (GT_SplashActivity.interstitialAd.isAdLoaded()) {
				GT_SplashActivity.interstitialAd.show();
			}
		}

		// Binding comes before the permission branch below, which may call populateInfo right
		// away.
		bindViews(view);

		// The casts require the host activity to be an AppCompatActivity. The toolbar becomes its
		// action bar, titled "Info".
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Info");

		toolbar.setTitleTextColor(Color.WHITE);
		scrollView = (ScrollView) view.findViewById(R.id.mScrollView);

		permissionPlaceholder= (DesertPlaceholder) view.findViewById(R.id.givePermission);
		// requestPhoneStatePermission returns true only when the permission is already held or the
		// device is below Android M. Only then does this click fill the views and swap the
		// placeholder for the scroll view. When it returns false, a system request has just been
		// started, and the grant is handled separately in onRequestPermissionsResult.
		permissionPlaceholder.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(requestPhoneStatePermission()) {
					populateInfo();
					permissionPlaceholder.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
				}
			}
		});


		// hasPhoneStatePermission decides the starting state, so a screen opened after a grant
		// skips the placeholder and fills immediately.
		if (hasPhoneStatePermission()) {
			permissionPlaceholder.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			populateInfo();
		}else{
			permissionPlaceholder.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}

		return view;
    }


	/**
	 * permission is the bare name without the "android.permission." prefix, and it is shown in the
	 * message as given. Deny only closes the dialog, leaving the placeholder on screen.
	 */
	private void showPermissionRationale(final String permission, final int requestCode) {
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
		dialogBuilder.setTitle("Permission Denied");
		dialogBuilder.setMessage("Please provide the " + permission + " permission to the application in order it to work");
		dialogBuilder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

					// The full name is built by prefixing, so "READ_PHONE_STATE" becomes
					// "android.permission.READ_PHONE_STATE". The request goes through the host
					// activity with the given requestCode.
					ActivityCompat.requestPermissions(DeviceInfoFragment.this.getActivity(), new String[]{"android.permission." + permission}, requestCode);

				dialog.dismiss();
			}
		});
		dialogBuilder.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		dialogBuilder.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Permission granted
			populateInfo();

			permissionPlaceholder.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			return;
		}
		// Permission was not granted or denied
		showPermissionRationale("READ_PHONE_STATE", 761);
	}

	/**
	 * Below Android M, permissions declared in the manifest are granted at install time, so the
	 * answer is always true there.
	 */
	private boolean hasPhoneStatePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return getActivity().checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
		}
		return true;
	}

	/**
	 * Returns whether the permission is already usable. When it is missing on M or later, the
	 * system dialog is started and false is returned at once, because the user's answer comes
	 * later and asynchronously.
	 */
	private boolean requestPhoneStatePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (getActivity().checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_PHONE_STATE}, 761);
				return false;
			}
		}
		return true;
	}

}
