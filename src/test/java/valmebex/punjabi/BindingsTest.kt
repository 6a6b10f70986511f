/*
 * Inflates every generated view binding once under Robolectric, so a layout whose ids or view
 * types disagree with its binding class fails here when bind() throws during inflate.
 */
package valmebex.punjabi

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import valmebex.punjabi.databinding.*

/**
 * Every layout inflates through its binding class: each id it looks up is there with the view type
 * it casts to (bind() throws otherwise).
 */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyLayoutBindsItsViews() {
        // The app theme is applied so that views reading theme attributes while they inflate can
        // resolve them.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        // Each entry is a binding's static inflate(inflater, parent, attachToParent), and the
        // function type lets all of them be called the same way.
        val inflates: List<(LayoutInflater, ViewGroup, Boolean) -> ViewBinding> = listOf(
            ActivityMainBinding::inflate, DfNotifBinding::inflate, FAboutBinding::inflate,
            FBookmarkBinding::inflate, FDetailNotifBinding::inflate, FMediaplayerBinding::inflate,
            FNotifBinding::inflate, FPlaylistBinding::inflate, FSplashBinding::inflate,
            FVoiceInfoBinding::inflate, ItemLoadingMotivBinding::inflate, ItemNativeAdBinding::inflate,
            ItemNotifBinding::inflate, ItemPlaylistBinding::inflate, NativeAdLayoutBinding::inflate)
        // attachToParent is false, so parent only supplies layout params and no layout is added to
        // it or piled onto the others.
        inflates.forEach { assertNotNull(it(inflater, parent, false).root) }
    }
}
