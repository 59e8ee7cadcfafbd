/*
 * Shows a screen after a connection is made. It inflates the layout and checks each required child
 * view in turn, then builds the binding and sets it as content. Next it fills in the country name
 * and loads the flag image from the intent extras. Both buttons go to the back-press dispatcher.
 * If any required view is absent, control falls out of the nested checks to a throw that names the
 * first missing id.
 */
package com.selrabex.jimbo2023.app.ui.connected

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import coil.imageLoader
import coil.request.ImageRequest
import com.selrabex.jimbo2023.R
import databinding.ConnectedBinding
import listeners.FlagRequestOption
import listeners.InsetsListener

class ConnectedActivity : AppCompatActivity() {
    lateinit var binding: ConnectedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate layout using view binding
        val view = layoutInflater.inflate(R.layout.connected, null, false)
        // missingId always holds the id being looked up, and each success moves it on to the next
        // one. A failed lookup leaves it naming the absent view for the message at the end.
        var missingId = R.id.bt_close
        val btClose = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.bt_close)
        if (btClose != null) {
            missingId = R.id.bt_main_page
            val btMainPage = ViewBindings.findChildViewById<ImageView>(view, R.id.bt_main_page)
            if (btMainPage != null) {
                missingId = R.id.iv_country_flag
                val ivCountryFlag = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_country_flag)
                if (ivCountryFlag != null) {
                    missingId = R.id.ll_server
                    // ll_server and tv_connected are only checked for presence; neither is passed
                    // to the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_server) != null) {
                        // The cast needs the layout root to be a ConstraintLayout, or it throws
                        // ClassCastException.
                        val root = view as ConstraintLayout
                        missingId = R.id.tv_connected
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_connected) != null) {
                            missingId = R.id.tv_good_to
                            val tvGoodTo = ViewBindings.findChildViewById<TextView>(view, R.id.tv_good_to)
                            if (tvGoodTo != null) {
                                // The trailing 4 is passed as is.
                                binding = ConnectedBinding(root, btClose, btMainPage, ivCountryFlag, tvGoodTo, 4)
                                setContentView(binding.root)

                                // The target view is found through the activity's own view tree,
                                // so this call must come after setContentView or it finds nothing.
                                ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.split_screen_content_area), InsetsListener(0))

                                // Either extra may be absent; a null leaves its view as the layout
                                // defines it.
                                var countryFlag = intent.getStringExtra("flag")
                                var countryName = intent.getStringExtra("name")

                                binding.btClose.setOnClickListener {
                                    // Going through the dispatcher lets any registered back
                                    // callbacks get the event first, with the default back
                                    // behaviour otherwise.
                                    getOnBackPressedDispatcher().onBackPressed()
                                }

                                binding.btMainPage.setOnClickListener {
                                    getOnBackPressedDispatcher().onBackPressed()
                                }

                                if (countryName != null) {
                                    binding.tvGoodTo.text = countryName
                                }

                                if (countryFlag != null) {
                                    // Load the country flag image
                                    val flagView = binding.ivCountryFlag
                                    // The flag string is handed to Coil as request data and loaded
                                    // asynchronously into flagView, with FlagRequestOption(0) as
                                    // the request listener.
                                    val imageLoader = flagView.context.imageLoader
                                    val requestBuilder = ImageRequest.Builder(flagView.context)
                                    requestBuilder.data(countryFlag)
                                    requestBuilder.target(flagView)
                                    requestBuilder.listener(FlagRequestOption(0))
                                    imageLoader.enqueue(requestBuilder.build())
                                }
                                // Returns so the missing-view throw below runs only when a lookup
                                // failed.
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
