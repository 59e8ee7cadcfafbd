/*
 * MainActivity is started before finish(), so the task still has a screen when the splash closes;
 * the splash itself is the Intent's context.
 */
package tasks;

import android.content.Intent;

import com.selrabex.jimbo2023.app.ui.home.MainActivity;
import com.selrabex.jimbo2023.app.ui.secondsplash.SecondSplashActivity;

/**
 * Leaves the splash for the main screen. canExit is set first, so the splash's onDestroy does not
 * close the app.
 */
public final class ActivityRunnable implements Runnable {
    public final SecondSplashActivity activity;
    public final int type;

    public ActivityRunnable(SecondSplashActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        activity.setCanExit(true);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
