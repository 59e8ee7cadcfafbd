/*
 * Sets no layout of its own and opens straight into a dialog built from the exit dialog layout:
 * the invalid-update message, No hidden, Yes relabelled and wired to DisconnectDialogClickListener
 * type 1, which receives the dialog and this activity.
 */
package com.selrabex.jimbo2023.app.ui.servers

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.disconnect.ads.DisconnectDialogClickListener
import binding.ExitDialogBinding
import com.selrabex.jimbo2023.R

/** The server list screen of a version that may no longer be used: it asks for an update. */
class ServerActivity : AppCompatActivity() {
    @JvmField var logTag = "ServerActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showInvalidUpdateDialog()
    }

    private fun showInvalidUpdateDialog() {
        val dialog = Dialog(this)
        // Uses the dialog's inflater; the root stays unattached until setContentView.
        val dialogBinding = ExitDialogBinding.inflate(dialog.layoutInflater)
        dialogBinding.messageText.setText(R.string.invalid_update)
        dialogBinding.negativeButton.visibility = View.GONE
        dialogBinding.positiveButton.setText(R.string.update)
        dialogBinding.positiveButton.setOnClickListener(DisconnectDialogClickListener(dialog, this, 1))
        dialog.setContentView(dialogBinding.rootView)
        // Back and outside taps do not dismiss it.
        dialog.setCancelable(false)
        dialog.show()
    }
}
