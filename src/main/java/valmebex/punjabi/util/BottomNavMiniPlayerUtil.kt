/*
 * Keeps the main activity's bottom navigation and mini-player container in step with the fragment
 * back stack. Construction registers a listener on the activity's fragment manager. After each
 * back stack change, the listener reads the top entry's name and stores the matching screen tag in
 * A_Main.atFragment, or TAG_UNKNOWN when none matches. It then sets both views' visibility. The
 * mini-player also depends on the IS_PLAYING flag in shared preferences, so it only reflects
 * playback state at the moment the stack last changed.
 */
package valmebex.punjabi.util

import android.view.View
import androidx.fragment.app.FragmentManager
import timber.log.Timber
import valmebex.punjabi.helper.MPrefs
import valmebex.punjabi.ui.A_Main

class BottomNavMiniPlayerUtil(private val activity: A_Main) {

  val fragmentManager: FragmentManager =
      activity.supportFragmentManager
  /**
   * Assigned by initBackStackListener from init, so it is set before any caller can read it.
   */
  lateinit var onBackStackChangedListener: FragmentManager.OnBackStackChangedListener
  val prefs: MPrefs =
      MPrefs(activity)

  init {
    initBackStackListener()
  }

  fun initBackStackListener() {
    onBackStackChangedListener = object : FragmentManager.OnBackStackChangedListener {
      // Runs after every back stack change and looks only at the top entry. An empty stack has
      // none and is taken as an unknown screen, so both bars are hidden.
      override fun onBackStackChanged() {

        Timber.d("Count of shown fragment: ${fragmentManager.backStackEntryCount}")

        // compare shown fragment based on position
        val indexOfShownFragment = fragmentManager.backStackEntryCount - 1
        // The top entry sits at count minus one. With three entries the index is 2; with none it
        // is -1, which gives null instead of calling getBackStackEntryAt out of range.
        val backStackEntry =
            if (indexOfShownFragment < 0) null else fragmentManager.getBackStackEntryAt(indexOfShownFragment)
        // An entry's name may be null, as is a missing entry's. The nullable equals then returns
        // false, so an unnamed entry or an empty stack falls through to TAG_UNKNOWN.
        val isCurrPlaylist = backStackEntry?.name.equals(CST.TAG_PLAYLIST)
        if (isCurrPlaylist) {
          A_Main.atFragment = CST.TAG_PLAYLIST
          Timber.d("currentFragment ${CST.TAG_PLAYLIST}")
          logShownFragmentIndex()
        }

        val isCurrVoiceInfo = backStackEntry?.name.equals(CST.TAG_VOICE_INFO)
        if (isCurrVoiceInfo) {
          A_Main.atFragment = CST.TAG_VOICE_INFO
          Timber.d("currentFragment ${CST.TAG_VOICE_INFO}")
          logShownFragmentIndex()
        }

        val isCurrNotif = backStackEntry?.name.equals(CST.TAG_NOTIF)
        if (isCurrNotif) {
          A_Main.atFragment = CST.TAG_NOTIF
          Timber.d("currentFragment ${CST.TAG_NOTIF}")
          logShownFragmentIndex()
        }

        val isCurrBookmark = backStackEntry?.name.equals(CST.TAG_BOOKMARK)
        if (isCurrBookmark) {
          A_Main.atFragment = CST.TAG_BOOKMARK
          Timber.d("currentFragment ${CST.TAG_BOOKMARK}")
          logShownFragmentIndex()
        }

        // The voice player screen is tracked in atFragment but left out of the visibility check
        // below, so showing it hides both bars.
        val isCurrVoicePlayer = backStackEntry?.name.equals(CST.TAG_VOICEPLAYER)
        if (isCurrVoicePlayer) {
          A_Main.atFragment = CST.TAG_VOICEPLAYER
          Timber.d("currentFragment ${CST.TAG_VOICEPLAYER}")
          logShownFragmentIndex()
        }

        val isCurrDetailNotif = backStackEntry?.name.equals(CST.TAG_DETAIL_NOTIF)
        if (isCurrDetailNotif) {
          A_Main.atFragment = CST.TAG_DETAIL_NOTIF
          Timber.d("currentFragment ${CST.TAG_DETAIL_NOTIF}")
          logShownFragmentIndex()
        }

        if (!isCurrPlaylist &&
            !isCurrVoiceInfo &&
            !isCurrNotif &&
            !isCurrBookmark &&
            !isCurrVoicePlayer &&
            !isCurrDetailNotif
        ) {
          A_Main.atFragment = CST.TAG_UNKNOWN
        }

        // Example: with TAG_BOOKMARK on top and IS_PLAYING true, both views show. With IS_PLAYING
        // false or absent, only the bottom navigation shows.
        if (isCurrPlaylist ||
            isCurrVoiceInfo ||
            isCurrNotif ||
            isCurrBookmark ||
            isCurrDetailNotif
        ) {
          val isPlaying = prefs.prefs.getBoolean(CST.IS_PLAYING, false)
          if (isPlaying) {
            activity.bind.containerPlayer.visibility = View.VISIBLE
          } else {
            activity.bind.containerPlayer.visibility = View.GONE
          }
          activity.bind.bottomNavigation.visibility = View.VISIBLE

        } else {
          // Reached for the voice player, for any unmatched name and for an empty stack.
          activity.bind.containerPlayer.visibility = View.GONE
          activity.bind.bottomNavigation.visibility = View.GONE
        }
      }
    }

    fragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
  }

  fun logShownFragmentIndex() {
    Timber.d("index of shown fragment: ${fragmentManager.backStackEntryCount - 1}")
  }
}
