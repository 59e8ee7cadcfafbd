/*
 * Only onAnimationEnd is overridden, so other events keep the adapter's empty handlers; a
 * cancelled animation also reaches onAnimationEnd, so the callback runs then too.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Runs the callback, if any, when the animation ends.
public final class AnimatorCallbackListener extends AnimatorListenerAdapter {
    public final Runnable callback;
    public final int type;

    public AnimatorCallbackListener(Runnable callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.run();
        }
    }
}
