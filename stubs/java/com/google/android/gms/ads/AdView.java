/*
 * Stand-in for the AdMob SDK's AdView: a plain View that shows no ad. A load answers later on the
 * main looper: loaded when an ad unit id is set, else failed. A paused view holds its answer
 * until it is resumed; a destroyed one answers nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;
    private boolean answerHeld;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the size, unlike the SDK's view, which keeps it for its layout.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    private void answer() {
        if (destroyed) {
            return;
        }
        answerHeld = paused;
        if (paused) {
            return;
        }
        if (adUnitId == null || adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            adListener.onAdLoaded();
        }
    }

    public void resume() {
        paused = false;
        if (answerHeld) {
            answer();
        }
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
