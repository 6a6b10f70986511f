/*
 * Wraps single platform constructor calls as static methods: a LocaleList from a locale array, a
 * PrecomputedText parameter builder from a paint, and DisplayCutout objects from safe insets and
 * bounding rectangles. The two no-argument methods do nothing, and no method keeps any state.
 */
package androidx.core.util

import android.graphics.Insets
import android.graphics.Rect
import android.os.LocaleList
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.DisplayCutout
import java.util.Locale

object `HalfKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun m(locales: Array<Locale>): LocaleList {
        // The spread operator passes each array element as a separate vararg argument.
        return LocaleList(*locales)
    }

    @JvmStatic
    fun m(textPaint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(textPaint)
    }

    @JvmStatic
    fun m(insets: Insets, rect: Rect?, rect2: Rect?, rect3: Rect?, rect4: Rect?): DisplayCutout {
        return DisplayCutout(insets, rect, rect2, rect3, rect4)
    }

    @JvmStatic
    fun m(
        insets: Insets,
        rect: Rect?,
        rect2: Rect?,
        rect3: Rect?,
        rect4: Rect?,
        insets2: Insets
    ): DisplayCutout {
        // The second Insets goes last, after the four nullable rectangles.
        return DisplayCutout(insets, rect, rect2, rect3, rect4, insets2)
    }

    @JvmStatic
    fun m(rect: Rect, list: List<Rect>?): DisplayCutout {
        return DisplayCutout(rect, list)
    }
}
