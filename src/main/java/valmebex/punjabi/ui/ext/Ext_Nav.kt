package valmebex.punjabi.ui.ext

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import me.leolin.shortcutbadger.ShortcutBadger
import valmebex.punjabi.R
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.database.SpRoomDB

/**
 * Replaces the screen in the activity's container; the transaction goes on the back stack under
 * its tag, which BottomNavMiniPlayerUtil and A_Main.onBackPressed read.
 */
fun navReplaceTo(from: FragmentActivity, to: Fragment, tag: String) {
    // commit is asynchronous, so the new screen is not in the container until the transaction
    // runs. It throws if the activity state is already saved.
    from.supportFragmentManager.beginTransaction()
        .replace(R.id.container, to, tag)
        .addToBackStack(tag)
        .commit()
}

/**
 * Adds a screen over the current one, on the back stack under its tag.
 */
fun navAddTo(from: FragmentActivity, to: Fragment, tag: String) {
    // Unlike replace, the screen below keeps its view and stays where this one does not cover it.
    from.supportFragmentManager.beginTransaction()
        .add(R.id.container, to, tag)
        .addToBackStack(tag)
        .commit()
}

/**
 * The extension below compiles to the same JVM signature, navAddTo(Fragment, Fragment, String).
 * This name keeps the two apart.
 */
@JvmName("navAddToFrom")
fun navAddTo(from: Fragment, to: Fragment, tag: String) = navAddTo(from.requireActivity(), to, tag)

fun Fragment.navAddTo(to: Fragment, tag: String) = navAddTo(requireActivity(), to, tag)

/**
 * The pop is asynchronous and happens after the current message.
 */
fun Fragment.popBackStack() = parentFragmentManager.popBackStack()

/**
 * This has the same JVM signature as the extension above, popBackStack(Fragment). The distinct
 * name avoids the clash.
 */
@JvmName("popBackStackOf")
fun popBackStack(fragment: Fragment) = fragment.popBackStack()

/**
 * Runs action instead of the default back handling while the view holds focus.
 */
fun Fragment.onBackPressed(view: View?, action: () -> Unit) {
    // A null view, before or after the fragment's view exists, leaves back handling unchanged.
    view ?: return
    view.isFocusableInTouchMode = true
    // The key listener only fires while this view holds focus. A child that takes focus bypasses
    // it.
    view.requestFocus()
    view.setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            action()
            true
        } else keyCode == KeyEvent.KEYCODE_BACK
    }
}

/**
 * Shows the number of unread notifications on the launcher icon; zero removes the badge.
 */
suspend fun updateShortcutBadger(roomDB: SpRoomDB, context: Context) {
    // Loads every unread row just to count them. For example, 3 unread shows 3.
    ShortcutBadger.applyCount(context, roomDB.notifDao().getUnreadNotif().size)
}

suspend fun updateShortcutBadger(context: Context, roomDB: SpRoomDB, badgeContext: Context) =
    updateShortcutBadger(roomDB, badgeContext)

suspend fun updateShortcutBadger(fragment: BaseFragment) =
    updateShortcutBadger(fragment.roomDB, fragment.requireContext())
