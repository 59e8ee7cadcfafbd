/*
 * A plain Dialog whose content is the binding's root view, set in the constructor; MainActivity
 * makes it non-cancelable before showing it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import binding.DialogBinding;

// The dialog shown while the main screen loads its rewarded disconnect ad.
public final class AdDialog extends Dialog {
    public AdDialog(Context context, DialogBinding binding) {
        super(context);
        setContentView(binding.rootView);
    }
}
