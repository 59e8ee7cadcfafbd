/*
 * Inflates the exit dialog layout and finds its content layout, message and two buttons once by
 * id; ServerActivity hides negativeButton, relabels positiveButton and shows rootView in a dialog.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selrabex.jimbo2023.R;

// Views of the confirmation dialog layout: a message with No and Yes buttons.
public final class ExitDialogBinding {
    public final LinearLayoutCompat rootView;
    public final LinearLayoutCompat contentLayout;
    public final TextView messageText;
    public final AppCompatButton negativeButton;
    public final AppCompatButton positiveButton;

    private ExitDialogBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
        this.contentLayout = rootView.findViewById(R.id.content_layout);
        this.messageText = rootView.findViewById(R.id.message_text);
        this.negativeButton = rootView.findViewById(R.id.negative_button);
        this.positiveButton = rootView.findViewById(R.id.positive_button);
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater) {
        // The cast needs the layout's root to be a LinearLayoutCompat, else inflate throws
        // ClassCastException; the null parent leaves it unattached for Dialog.setContentView.
        return new ExitDialogBinding((LinearLayoutCompat) inflater.inflate(R.layout.exit_dialog, null, false));
    }
}
