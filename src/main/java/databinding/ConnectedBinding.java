/*
 * Holds the connected screen's views as passed to the constructor, with no lookup of its own; the
 * tests read tvGoodTo, ivCountryFlag, btClose and btMainPage through ConnectedActivity's binding.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

// Views of the connected layout.
public final class ConnectedBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btClose;
    public final ImageView btMainPage;
    public final ImageView ivCountryFlag;
    public final TextView tvGoodTo;

    /**
     * Views are stored as given, so a null argument stays null.
     */
    public ConnectedBinding(ConstraintLayout root, AppCompatButton btClose, ImageView btMainPage, ImageView ivCountryFlag, TextView tvGoodTo, int type) {
        this.root = root;
        this.btClose = btClose;
        this.btMainPage = btMainPage;
        this.ivCountryFlag = ivCountryFlag;
        this.tvGoodTo = tvGoodTo;
    }
}
