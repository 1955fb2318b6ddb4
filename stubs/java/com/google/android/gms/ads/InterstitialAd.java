// Stand-in for the ad service's full-screen ad, with no ad content: loadAd makes it loaded (or, after
// a test's setFill(false), fails as when the service has no ad to give), show() makes it not loaded
// and closes it, as when the person closes the ad. Each callback is posted to the main looper and
// goes to the listener set when it runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;
    private static boolean fill = true;

    public static void setFill(boolean fill) {
        InterstitialAd.fill = fill;
    }

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        loaded = fill;
        final boolean filled = fill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (filled) {
                        listener.onAdLoaded();
                    } else {
                        listener.onAdFailedToLoad(3);
                    }
                }
            }
        });
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
