/*
 * Plain mutable fields with no constructor logic, all null until assigned; TipAnimationCallback
 * reads tvTitle through it, so that field must be set before a tip's answer runs.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

// Views of the second splash layout, filled in by SecondSplashActivity.
public final class SecondSplashBinding {
    public ConstraintLayout root;
    public ImageView ivLogo;
    public ConstraintLayout clContainer;
    public LottieAnimationView lottieAnimation;
    public ConstraintLayout clRoot;
    public TextView tvTitle;
    public TextView tvQuestion;
}
