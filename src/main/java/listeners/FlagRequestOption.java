/*
 * Only onError is overridden, so other request events keep the listener's default no-ops; the
 * placeholder needs an ImageViewTarget, and any other target is left as it was.
 */
package listeners;

import android.widget.ImageView;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.target.ImageViewTarget;

import com.selrabex.jimbo2023.R;

// The country flag request's listener: a flag that cannot be loaded shows the placeholder flag.
public final class FlagRequestOption implements ImageRequest.Listener {
    public final int type;

    public FlagRequestOption(int type) {
        this.type = type;
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        // instanceof is false for a null target too.
        if (request.getTarget() instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget) request.getTarget()).getView();
            view.setImageResource(R.drawable.flag_placeholder);
        }
    }
}
