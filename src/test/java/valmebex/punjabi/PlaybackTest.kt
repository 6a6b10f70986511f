/*
 * Tests start playback from A_Main's screens through Host.play and follow it into the media
 * session, the service's broadcasts, the system notification and the mini player that appears once
 * the player is closed with back. A station tap is traced from the queued items and back stack
 * through the duration and seekbar data to the notification's title and actions. The mini player
 * is driven through pause, play, reopening the full player and closing, which stops the session. A
 * bookmark played after a station must replace the station's queue. Host.reset runs after each
 * test only.
 */
package valmebex.punjabi

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.support.v4.media.session.PlaybackStateCompat.STATE_SKIPPING_TO_NEXT
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.domain.BookmarkModel
import valmebex.punjabi.util.audio_app.server.MusicService

/** Playback started from A_Main's screens (a station, a bookmark) and the mini player. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @After fun tearDown() = Host.reset()

    @Test fun tapOnStationPlaysItInThePlayerTheMiniPlayerAndTheNotification() {
        val main = Host.launch()
        val player = Host.play(main, "Numbers")

        // "Numbers" plays as media id "2", and the queue holds 11 items, the same count the
        // playlist tests wait for.
        assertEquals("2", Host.mediaId(main))
        assertEquals(11, (main.application as BaseApp).mediaItems.size)
        // The top back-stack entry being TAG_VOICEPLAYER shows that the player fragment was
        // pushed.
        assertEquals("TAG_VOICEPLAYER", main.supportFragmentManager.run { getBackStackEntryAt(backStackEntryCount - 1).name })
        // The track is 4 s long: the player shows "00:04", and the seekbar broadcast picked by its
        // SEEKBAR_STATE value of 50 carries a maximum of 4000 ms.
        Host.idleUntil { player.bind.tvTimeLimit.text == "00:04" }
        val seek = Host.sent(R.string.broadcast_seekbar_update).first { it.getIntExtra(MusicService.SEEKBAR_STATE, 0) == 50 }
        assertEquals(4000L, seek.getLongExtra("SEEK_BAR_MAX", 0))
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The playback notification is posted under id Integer.MAX_VALUE; the test waits for it to
        // appear before reading it.
        Host.idleUntil { notifications.getNotification(Integer.MAX_VALUE) != null }
        val notification = notifications.getNotification(Integer.MAX_VALUE)
        assertEquals("Numbers", notification.extras.getCharSequence("android.title").toString())
        // The action at index 1 is left out of the check; the first and third actions must be
        // Previous and Next, and their icons are compared by resource id.
        assertEquals(listOf("Previous" to R.drawable.ic_skip_previous_24px, "Next" to R.drawable.ic_skip_next_24px),
            notification.actions.filterIndexed { i, _ -> i != 1 }.map { it.title to it.getIcon().resId })

        // Back closes the full player, and the mini player then shows the same title.
        main.onBackPressed()
        Host.idleUntil { main.bind.containerPlayer.visibility == View.VISIBLE }
        assertEquals("Numbers", main.bind.tvTitleFloating.text.toString())
    }

    @Test fun miniPlayerPausesPlaysReopensThePlayerAndCloses() {
        val main = Host.launch()
        Host.play(main, "Numbers")
        // The mini player is visible only after the full player is closed with back.
        main.onBackPressed()
        Host.idleUntil { main.bind.containerPlayer.visibility == View.VISIBLE }

        // The mini player's button toggles the session between PAUSED and PLAYING.
        main.bind.ivPlayPauseFloating.performClick()
        Host.idleUntil { Host.state(main) == STATE_PAUSED }
        main.bind.ivPlayPauseFloating.performClick()
        Host.idleUntil { Host.state(main) == STATE_PLAYING }

        // Tapping the mini player reopens the full player, recognised by its toolbar title; back
        // closes it again and brings the mini player back.
        main.bind.containerPlayer.performClick()
        Host.idleUntil { Host.player(main)?.bind?.tvToolbarTitle?.text == "Numbers" }
        main.onBackPressed()
        Host.idleUntil { Host.player(main) == null && main.bind.containerPlayer.visibility == View.VISIBLE }

        assertEquals("Numbers", main.bind.tvTitleFloating.text.toString())
        // The cover loads asynchronously, so the test waits until it is a bitmap.
        Host.idleUntil { main.bind.ivVoiceImageFloating.drawable is BitmapDrawable }

        // Closing the mini player stops the session and hides the container entirely (GONE).
        main.bind.ivCloseMiniPlayer.performClick()
        Host.idleUntil { Host.state(main) == STATE_STOPPED }
        assertEquals(View.GONE, main.bind.containerPlayer.visibility)
    }

    /** The bookmark plays as a playlist of its own: the playlist queued before is reset, so next stays on it. */
    @Test fun tapOnBookmarkPlaysItInPlaceOfTheQueuedPlaylist() {
        val main = Host.launch()
        // A station is played first so that its playlist is queued before the bookmark plays.
        Host.play(main, "Greetings")
        // The bookmark's stream and cover URLs are built from the base address returned by
        // Host.startApi, and the bookmark is written straight into the bookmark table with id "4".
        val base = Host.startApi()
        runBlocking {
            main.roomDB.bookmarkDao().insert(BookmarkModel().apply {
                id = "4"; name = "Colours"; streamURL = base + "media/track_long.wav"; imageURL = base + "media/cover_teal.png"
            })
        }
        // The player is closed before the bookmarks tab is opened.
        main.onBackPressed()
        Host.idleUntil { Host.player(main) == null }
        main.bind.btnBookmark.performClick()
        // Looks the fragment's view up again on each call, because the bookmarks view exists only
        // after the tab has been built.
        val bookmarks = { main.supportFragmentManager.findFragmentByTag("TAG_BOOKMARK")?.view }
        Host.idleUntil { bookmarks()?.let { list -> Host.find(list) { it is TextView && it.text == "Colours" } } != null }

        // Passing the bookmarks view makes Host.play look for the "Colours" row in that list.
        val player = Host.play(main, "Colours", bookmarks()!!)
        assertEquals("4", Host.mediaId(main))
        // The states are taken before the skip, so the wait can require a skip state followed by
        // PLAYING; the media id must still be "4" afterwards.
        val states = Host.states(main)
        player.bind.btnSkipToNext.performClick()
        Host.idleUntil { STATE_SKIPPING_TO_NEXT in states && states.last() == STATE_PLAYING }
        assertEquals("4", Host.mediaId(main))
    }
}
