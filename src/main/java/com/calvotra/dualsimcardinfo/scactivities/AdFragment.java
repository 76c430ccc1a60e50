package com.calvotra.dualsimcardinfo.scactivities;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.calvotra.dualsimcardinfo.e.AdCounter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base fragment that loads and shows a shared interstitial ad.
 */
public abstract class AdFragment extends Fragment {

    /**
     * The interstitial is shared through AdCounter across all fragments. Only the first one passed
     * in is kept, and later ones are dropped, until Sci_MainActivity's destroy clears it.
     */
    private void setInterstitial(InterstitialAd interstitial) {
        if (AdCounter.interstitialAd == null) {
            AdCounter.interstitialAd = interstitial;
        }
        if (!AdCounter.interstitialAd.isLoaded()) {
            loadAdRequest();
        }
    }

    private InterstitialAd getInterstitial() {
        return AdCounter.interstitialAd;
    }

    /**
     * The counter advances on every call, even when no ad is shown. Showing needs the counter
     * threshold, the canShow flag and a network connection together.
     */
    protected void maybeShowAd(boolean canShow) {
        Context context = getContext();
        if (context != null) {
            AdCounter.nextAdCounter(context);
            InterstitialAd ad = getInterstitial();
            if (AdCounter.shouldShowAd(context) && canShow && AdCounter.isNetworkAvailable(context)) {
                if (ad != null) {
                    if (ad.isLoaded()) {
                        // After showing, the threshold is reset and a new request is loaded
                        // through onAdCompleted.
                        ad.show();
                        onAdCompleted();
                    } else {
                        loadAdRequest();
                    }
                }
            }
            if (ad != null && !ad.isLoaded()) {
                loadAdRequest();
            }
        }
    }

    protected void loadAd() {
        Context context = getContext();
        if (context != null) {
            // The threshold is reset with false before the shared interstitial is first set.
            AdCounter.resetAdThreshold(getContext(), false);
            InterstitialAd interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            setInterstitial(interstitial);
        }
    }

    protected void onAdCompleted() {
        recordAdShown();
        loadAdRequest();
    }

    protected void recordAdShown() {
        AdCounter.resetAdThreshold(getContext(), true);
    }

    protected void showAd() {
        maybeShowAd(true);
    }

    protected void loadAdRequest() {
        if (getContext() != null) {
            // This needs setInterstitial to have run first, because the shared interstitial is
            // otherwise null.
            getInterstitial().loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public abstract Context getContext();
}
