/*
 * Shows details of the default SIM and the device radio from TelephonyManager in the shared scsim1
 * layout, then adds a banner ad view when the layout has a visible ad container. Each value is
 * read once in onCreateView, with no API-level branch. The context stored in onAttach is used for
 * the SIM state text and the ad view. The lifecycle overrides forward resume, pause and destroy to
 * the ad view when one exists.
 */
package com.calvotra.dualsimcardinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotra.dualsimcardinfo.R;
import com.calvotra.dualsimcardinfo.e.Formats;
import com.calvotra.dualsimcardinfo.scactivities.AdFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SimInfoFragment extends AdFragment {
    public TextView simStateText;
    public TextView iccidText;
    public TextView imeiText;
    public TextView imsiText;
    public TextView spnText;
    public TextView mccText;
    public TextView operatorText;
    public TextView mccMncText;
    public TextView msisdnText;
    public TextView roamingText;
    public TextView voicemailText;
    public TextView deviceVersionText;
    public RelativeLayout adContainer;
    private AdView adView;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scsim1, container, false);

        simStateText = (TextView) view.findViewById(R.id.simstate_value);
        iccidText = (TextView) view.findViewById(R.id.iccid_value);
        imeiText = (TextView) view.findViewById(R.id.imei_value);
        imsiText = (TextView) view.findViewById(R.id.imsi_value);
        spnText = (TextView) view.findViewById(R.id.spn_value);
        mccText = (TextView) view.findViewById(R.id.mcc_value);
        operatorText = (TextView) view.findViewById(R.id.mobile_network_operator_value);
        mccMncText = (TextView) view.findViewById(R.id.mcc_mnc_value);
        msisdnText = (TextView) view.findViewById(R.id.msisdn_value);
        voicemailText = (TextView) view.findViewById(R.id.voicemail_value);
        roamingText = (TextView) view.findViewById(R.id.roaming_value);
        deviceVersionText = (TextView) view.findViewById(R.id.device_version_value);
        adContainer = (RelativeLayout) view.findViewById(R.id.adView);


// İnformation Loader
        TelephonyManager telephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // The integer SIM state is turned into display text by Formats.simStateText, using the
        // context from onAttach.
        simStateText.setText(Formats.simStateText(context, telephony.getSimState()));
        // Values that TelephonyManager returns as null appear as empty text.
        iccidText.setText(telephony.getSimSerialNumber());
        imeiText.setText(telephony.getDeviceId());
        imsiText.setText(telephony.getSubscriberId());
        spnText.setText(telephony.getSimOperatorName());
        mccText.setText(telephony.getNetworkCountryIso());
        operatorText.setText(telephony.getNetworkOperatorName());
        mccMncText.setText(telephony.getSimOperator());
        String msisdn = telephony.getLine1Number();
        // Blank numbers, including whitespace-only ones, are replaced by the not_available string.
        if (msisdn == null || "".equals(msisdn.trim())) {
            msisdn = getString(R.string.not_available);
        }
        msisdnText.setText(msisdn);
        // isNetworkRoaming returns a boolean, which is shown as "true" or "false".
        roamingText.setText(String.valueOf(telephony.isNetworkRoaming()));
        voicemailText.setText(telephony.getVoiceMailAlphaTag());
        deviceVersionText.setText(telephony.getDeviceSoftwareVersion());
// İnformation Loader


        // Banner ad
        loadAd();
        // When the container is missing or GONE, adView stays null and the lifecycle methods skip
        // it.
        if (adContainer != null && adContainer.getVisibility()!=View.GONE) {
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
     * Returns the context from onAttach, which the fragment lifecycle sets before onCreateView
     * runs.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();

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
