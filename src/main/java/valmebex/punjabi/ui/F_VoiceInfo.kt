/*
 * Shows a station's details: its name and short description in text views, and its long HTML
 * description in a WebView. The station comes from the fragment arguments and is read on first use
 * in onViewCreated. The HTML gets a viewport header, is Base64-encoded on the IO dispatcher inside
 * coroutineScope, and is then handed to the WebView on the launching context. A WebViewClient
 * hides the loading label once the page finishes, and the back button pops the back stack.
 */
package valmebex.punjabi.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import valmebex.punjabi.R
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.databinding.FVoiceInfoBinding
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.ext.popBackStack

class F_VoiceInfo() : BaseFragment() {
    // The station goes in the arguments, so the fragment manager can build this screen again with
    // the no-argument constructor when the activity is recreated.
    constructor(stationModel: StationModel) : this() {
        arguments = Bundle().apply { putSerializable("stationModel", stationModel) }
    }

    /**
     * requireArguments throws when no arguments were set, and the cast fails if the stored value
     * is not a StationModel.
     */
    val stationModel by lazy { requireArguments().getSerializable("stationModel") as StationModel }

    override fun getTAG() = javaClass.simpleName

    lateinit var bind: FVoiceInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FVoiceInfoBinding.bind(LayoutInflater.from(context).inflate(R.layout.f_voice_info, null))

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.tvToolbarTitle.text = stationModel.name
        bind.tvBodyTitle.text = stationModel.name
        bind.tvBodyDescription.text = stationModel.desc
        // A transparent WebView lets the layout's own background show behind the HTML.
        bind.webView.setBackgroundColor(Color.TRANSPARENT)

        coroutineScope.launch {
            val encode = withContext(Dispatchers.IO) {
                // The viewport tag fixes the page at device width and scale 1.0 and turns off
                // zooming, so the text wraps to the screen.
                val content = "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></header>" + stationModel.longDesc
                val data: ByteArray = content.toByteArray()
                // Kotlin's toByteArray encodes as UTF-8, and the "base64" encoding passed to
                // loadData makes the WebView decode this string.
                return@withContext Base64.encodeToString(data, Base64.NO_PADDING)
            }
            bind.webView.loadData(encode, "text/html", "base64")
        }

        bind.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Until a page finishes loading, the loading label stays visible.
                bind.tvLoading.visibility = View.GONE
            }
        }

        bind.btnBack.setOnClickListener { popBackStack() }
    }
}
