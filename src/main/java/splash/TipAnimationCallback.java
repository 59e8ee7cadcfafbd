/*
 * Keeps the activity and tip until run and reads binding.tvTitle only then, so the title view must
 * be assigned before the question's animation ends.
 */
package splash;

import com.selrabex.jimbo2023.app.ui.secondsplash.SecondSplashActivity;

// Runs once the tip's question is spelled out: spells its answer out in the title.
public final class TipAnimationCallback implements Runnable {
    public final SecondSplashActivity activity;
    public final Tip tip;

    public TipAnimationCallback(SecondSplashActivity activity, Tip tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    public void run() {
        SecondSplashActivity.Companion.animateText(activity, activity.binding.tvTitle, tip.answer, null);
    }
}
