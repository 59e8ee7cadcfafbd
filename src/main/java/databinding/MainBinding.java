/*
 * Inflates the main layout unattached and finds its disconnect button and progress bar once by id;
 * MainActivity disables the button and shows the bar while an ad loads.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.selrabex.jimbo2023.R;
import com.selrabex.jimbo2023.app.ui.cv.ButtonRegular;

// Views of the main screen's layout.
public final class MainBinding {
    public final View root;
    public final ButtonRegular disconnectButton;
    public final ProgressBar progressBar;

    private MainBinding(View root) {
        this.root = root;
        // Must be a ButtonRegular in the layout, or this throws ClassCastException.
        this.disconnectButton = root.findViewById(R.id.disconnect_button);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return new MainBinding(inflater.inflate(R.layout.main, null, false));
    }
}
