/*
 * The Ref boxes are shared with the splash, so skip and timesChecked changes made there or by
 * SmartConnectAdLoadCallback are seen here. For example, with timesChecked true and no ad, one
 * tick clears it and the next proceeds, unless the ad loaded in between.
 */
package splash;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selrabex.jimbo2023.app.ui.secondsplash.SecondSplashActivity;

import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.internal.Ref;

/**
 * The splash's smart-connect check, run every 3 s on the timer's thread; each check runs on the
 * main thread. Skip proceeds at once; a loaded ad is shown (its callback proceeds when it closes)
 * and the timer stops; with no ad yet, the first check waits and the next one proceeds.
 */
public final class SmartAdTimerTask implements Runnable {
    public final Ref.BooleanRef timesChecked;
    public final SecondSplashActivity activity;
    public final Ref.ObjectRef<ScheduledFuture<?>> timeToCheckSmartServer;
    public final Ref.BooleanRef skip;

    public SmartAdTimerTask(Ref.BooleanRef timesChecked, SecondSplashActivity activity,
                            Ref.ObjectRef<ScheduledFuture<?>> timeToCheckSmartServer, Ref.BooleanRef skip) {
        this.timesChecked = timesChecked;
        this.activity = activity;
        this.timeToCheckSmartServer = timeToCheckSmartServer;
        this.skip = skip;
    }

    @Override
    public void run() {
        // A new main-looper Handler each tick, since the timer's thread must not touch views or
        // show ads.
        new Handler(Looper.getMainLooper()).post(this::check);
    }

    private void check() {
        ScheduledFuture<?> timer = activity.getTimer();
        // A tick already queued when the splash cancelled or dropped its timer does nothing.
        if (timer == null || timer.isCancelled()) {
            return;
        }
        InterstitialAd ad = activity.getInterstitialAd();
        if (skip.element) {
            activity.proceed();
        } else if (activity.isAdLoaded() && ad != null) {
            // cancel(false) stops later ticks without interrupting one that is running.
            timer.cancel(false);
            ad.show(activity);
        } else if (timesChecked.element) {
            timesChecked.element = false;
        } else {
            activity.proceed();
        }
    }
}
