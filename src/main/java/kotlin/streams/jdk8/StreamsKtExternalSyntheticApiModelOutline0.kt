/*
 * Static wrappers forward a permission check on a FragmentActivity and the keyboard navigation
 * cluster flag on an AppBarLayout straight to the platform methods.
 */
package kotlin.streams.jdk8

import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout

object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(fragmentActivity: FragmentActivity, permission: String): Int {
        return fragmentActivity.checkSelfPermission(permission)
    }

    @JvmStatic
    fun m(appBarLayout: AppBarLayout, enabled: Boolean) {
        appBarLayout.setKeyboardNavigationCluster(enabled)
    }
}
