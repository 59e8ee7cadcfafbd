/*
 * Inflates the ad dialog layout and finds its two text views once by id; AdDialog uses rootView as
 * its content.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrabex.jimbo2023.R;

// Views of the ad dialog layout: a title and a message.
public final class DialogBinding {
    public final View rootView;
    public final TextView titleText;
    public final TextView messageText;

    private DialogBinding(View rootView) {
        this.rootView = rootView;
        this.titleText = rootView.findViewById(R.id.title_text);
        this.messageText = rootView.findViewById(R.id.message_text);
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, ready for
        // Dialog.setContentView.
        return new DialogBinding(inflater.inflate(R.layout.ad_dialog, null, false));
    }
}
