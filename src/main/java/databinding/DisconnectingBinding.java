/*
 * Inflates the disconnecting layout unattached and finds its message and positive button once by
 * id; DisConnectingActivity sets root as its content and wires positiveButton.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrabex.jimbo2023.R;
import com.selrabex.jimbo2023.app.ui.cv.ButtonRegular;

// Views of the disconnecting screen's layout.
public final class DisconnectingBinding {
    public final View root;
    public final TextView messageText;
    public final ButtonRegular positiveButton;

    private DisconnectingBinding(View root) {
        this.root = root;
        this.messageText = root.findViewById(R.id.message_text);
        // The view must be a ButtonRegular, or the assignment throws ClassCastException; an id
        // absent from the layout leaves it null.
        this.positiveButton = root.findViewById(R.id.positive_button);
    }

    public static DisconnectingBinding inflate(LayoutInflater inflater) {
        return new DisconnectingBinding(inflater.inflate(R.layout.disconnecting, null, false));
    }
}
