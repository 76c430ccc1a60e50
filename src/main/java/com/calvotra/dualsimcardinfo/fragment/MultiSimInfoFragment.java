/*
 * Shows details of a second active SIM. On API 22 and later, it marks the SIM state ready only
 * when every slot holds an active subscription. It then fills the shared SIM layout from the
 * active subscription whose ICCID differs from the default SIM's serial. Below API 22, the text
 * views keep their layout defaults. A banner ad view is added afterwards when the layout has a
 * visible container, and the lifecycle overrides forward resume, pause and destroy to it.
 */
package com.calvotra.dualsimcardinfo.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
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

import java.util.List;

public class MultiSimInfoFragment extends AdFragment {
    public TextView simStateText;
    public TextView iccidText;
    public TextView spnText;
    public TextView mccText;
    public TextView operatorText;
    public TextView mccMncText;
    public TextView msisdnText;
    public TextView roamingText;
    public RelativeLayout adContainer;
    private AdView adView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the scsim1 layout from SimInfoFragment but fills only the fields that a
        // SubscriptionInfo provides.
        View view = inflater.inflate(R.layout.scsim1, container, false);

        simStateText = (TextView) view.findViewById(R.id.simstate_value);
        iccidText = (TextView) view.findViewById(R.id.iccid_value);
        spnText = (TextView) view.findViewById(R.id.spn_value);
        mccText = (TextView) view.findViewById(R.id.mcc_value);
        operatorText = (TextView) view.findViewById(R.id.mobile_network_operator_value);
        mccMncText = (TextView) view.findViewById(R.id.mcc_mnc_value);
        msisdnText = (TextView) view.findViewById(R.id.msisdn_value);
        roamingText = (TextView) view.findViewById(R.id.roaming_value);
        adContainer = (RelativeLayout) view.findViewById(R.id.adView);


        // İnformation Loader
        TelephonyManager telephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // SubscriptionManager and SubscriptionInfo exist only from LOLLIPOP_MR1 (API 22), hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The default SIM's serial is the reference used below to pick out the other
            // subscription.
            String sim0ICCID = telephony.getSimSerialNumber();
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getActivity());

            int simCount = subscriptionManager.getActiveSubscriptionInfoCountMax();
            int activeSims = subscriptionManager.getActiveSubscriptionInfoCount();

            // Ready requires more than one slot with all of them active. Two slots with two active
            // is ready, two slots with one active is absent, and a single-slot device always shows
            // absent.
            boolean isReady = simCount > 1 && simCount == activeSims;
            simStateText.setText(isReady ? R.string.ready : R.string.absent);

            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            // The list is null when no subscription is active
            if (subscriptionInfoList != null) {
                for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {

                    // Skips the default SIM by ICCID, and when sim0ICCID is null nothing is
                    // written. If several subscriptions differ, each one overwrites the views and
                    // the last in the list remains.
                    if (sim0ICCID != null && !sim0ICCID.equals(subscriptionInfo.getIccId())) {

                        iccidText.setText(subscriptionInfo.getIccId());
                        spnText.setText(subscriptionInfo.getDisplayName());
                        mccText.setText(subscriptionInfo.getCountryIso());
                        operatorText.setText(subscriptionInfo.getCarrierName());
                        // Only DATA_ROAMING_ENABLE shows "true"; any other setting shows "false".
                        roamingText.setText(subscriptionInfo.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE ? "true" : "false");
                        mccMncText.setText(Formats.mccMnc(subscriptionInfo));
                        String msisdn = subscriptionInfo.getNumber();
                        // A null, empty or whitespace-only number, such as "  ", falls back to the
                        // not_available string.
                        if (msisdn == null || "".equals(msisdn.trim())) {
                            msisdn = getString(R.string.not_available);
                        }
                        msisdnText.setText(msisdn);

                    }
                }
            }

        }
        // İnformation Loader


        // Banner ad
        loadAd();
        if (adContainer != null && adContainer.getVisibility() != View.GONE) {
            // context comes from onAttach, which runs before onCreateView. adView stays null when
            // the container is missing or GONE, and the lifecycle methods check for that.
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
     * Returns the context stored in onAttach.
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
