/*
 * Shows the device's build and version properties from android.os.Build, one per text view, then
 * adds a banner ad view. onCreateView inflates the device layout and fills each view once; it
 * creates the ad view only when the layout has a visible ad container. The context stored in
 * onAttach is used by both the ad view and the getContext override. onResume, onPause and
 * onDestroy forward to the ad view when one was created, and onResume also calls the inherited
 * showAd.
 */
package com.calvotra.dualsimcardinfo.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotra.dualsimcardinfo.R;
import com.calvotra.dualsimcardinfo.scactivities.AdFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class DeviceInfoFragment extends AdFragment {
	public TextView boardText;
	public TextView bootloaderText;
	public TextView brandText;
	public TextView cpuAbiText;
	public TextView cpuAbi2Text;
	public TextView deviceText;
	public TextView displayText;
	public TextView fingerprintText;
	public TextView hardwareText;
	public TextView hostText;
	public TextView buildIdText;
	public TextView manufacturerText;
	public TextView modelText;
	public TextView productText;
	public TextView serialText;
	public TextView tagsText;
	public TextView typeText;
	public TextView userText;
	public TextView codenameText;
	public TextView incrementalText;
	public TextView releaseText;
	public TextView sdkIntText;
	public TextView radioVersionText;
	public RelativeLayout adContainer;
	private AdView adView;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device, container, false);

		// Views are matched by position: text1 holds the board, and text23 holds the radio
		// version. The ids follow the same order as the setText calls below, so the two lists
		// change together.
		boardText = (TextView) view.findViewById(R.id.text1);
		bootloaderText = (TextView) view.findViewById(R.id.text2);
		brandText = (TextView) view.findViewById(R.id.text3);
		cpuAbiText = (TextView) view.findViewById(R.id.text4);
		cpuAbi2Text = (TextView) view.findViewById(R.id.text5);
		deviceText = (TextView) view.findViewById(R.id.text6);
		displayText = (TextView) view.findViewById(R.id.text7);
		fingerprintText = (TextView) view.findViewById(R.id.text8);
		hardwareText = (TextView) view.findViewById(R.id.text9);
		hostText = (TextView) view.findViewById(R.id.text10);
		buildIdText = (TextView) view.findViewById(R.id.text11);
		manufacturerText = (TextView) view.findViewById(R.id.text12);
		modelText = (TextView) view.findViewById(R.id.text13);
		productText = (TextView) view.findViewById(R.id.text14);
		serialText = (TextView) view.findViewById(R.id.text15);
		tagsText = (TextView) view.findViewById(R.id.text16);
		typeText = (TextView) view.findViewById(R.id.text17);
		userText = (TextView) view.findViewById(R.id.text18);
		codenameText = (TextView) view.findViewById(R.id.text19);
		incrementalText = (TextView) view.findViewById(R.id.text20);
		releaseText = (TextView) view.findViewById(R.id.text21);
		sdkIntText = (TextView) view.findViewById(R.id.text22);
		radioVersionText = (TextView) view.findViewById(R.id.text23);
		adContainer=(RelativeLayout) view.findViewById(R.id.adView);

		// Values are read once at view creation. A null value, such as a radio version that
		// getRadioVersion does not report, shows as empty text.
		boardText.setText(Build.BOARD);
		bootloaderText.setText(Build.BOOTLOADER);
		brandText.setText(Build.BRAND);
		cpuAbiText.setText(Build.CPU_ABI);
		cpuAbi2Text.setText(Build.CPU_ABI2);
		deviceText.setText(Build.DEVICE);
		displayText.setText(Build.DISPLAY);
		fingerprintText.setText(Build.FINGERPRINT);
		hardwareText.setText(Build.HARDWARE);
		hostText.setText(Build.HOST);
		buildIdText.setText(Build.ID);
		manufacturerText.setText(Build.MANUFACTURER);
		modelText.setText(Build.MODEL);
		productText.setText(Build.PRODUCT);
		serialText.setText(Build.SERIAL);
		tagsText.setText(Build.TAGS);
		typeText.setText(Build.TYPE);
		userText.setText(Build.USER);
		codenameText.setText(Build.VERSION.CODENAME);
		incrementalText.setText(Build.VERSION.INCREMENTAL);
		releaseText.setText(Build.VERSION.RELEASE);
		// SDK_INT is an int, and TextView.setText(int) would treat it as a string resource id, so
		// it is turned into text first.
		sdkIntText.setText(String.valueOf(Build.VERSION.SDK_INT));
		radioVersionText.setText(Build.getRadioVersion());


		// Banner ad
		loadAd();
		// A layout without an ad container, or with the container set to GONE, skips the ad view
		// entirely. That leaves adView null for the lifecycle methods.
		if (adContainer != null && adContainer.getVisibility() != View.GONE) {
			// context was set in onAttach, which the fragment lifecycle runs before onCreateView.
			adView = new AdView(context);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adView.setAdSize(AdSize.BANNER);
			adContainer.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}


		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	/**
	 * Returns the context captured in onAttach rather than the value the base class would give.
	 */
	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void onResume() {
		super.onResume();

		// adView is null when no visible container existed, so each lifecycle hook checks it
		// before forwarding.
		if (adView != null) {
			adView.resume();
		}
		showAd();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

}
