package valmebex.punjabi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import valmebex.punjabi.domain.NotificationModel
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.F_About
import valmebex.punjabi.ui.F_VoiceInfo
import valmebex.punjabi.ui.detail_notif.F_DetailNotif
import valmebex.punjabi.ui.ext.navAddTo
import valmebex.punjabi.ui.notif.F_Notif
import valmebex.punjabi.ui.playlist.F_Playlist

/** The start, the about screen and navigation. */
@RunWith(RobolectricTestRunner::class)
class StartNavigationTest {
    @Before @After
    fun reset() = Host.reset()

    private fun shown(a: A_Main) = a.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun opensOnPlaylistWithBottomNavigation() {
        val a = Ui.launch()
        assertEquals(listOf("TAG_PLAYLIST"), Ui.names(a))
        assertTrue(shown(a) is F_Playlist)
        assertEquals(View.VISIBLE, a.bind.bottomNavigation.visibility)
    }

    @Test
    fun notifClickOpensDetailOverListOverPlaylist() {
        val id = runBlocking { Ui.db.notifDao().insert(NotificationModel("Lesson 12 is out", "Listen now", 1L)) }
        val a = Ui.launch(Intent(Ui.app, A_Main::class.java).putExtra("NOTIF_CLICK", "$id"))
        Host.idleUntil { Ui.names(a).size == 3 }
        assertEquals(listOf("TAG_PLAYLIST", "TAG_NOTIF", "TAG_DETAIL_NOTIF"), Ui.names(a))
        val detail = Ui.frag<F_DetailNotif>(a, "TAG_DETAIL_NOTIF")
        assertEquals("Lesson 12 is out", detail.bind.tvTitle.text.toString())
        assertTrue(a.supportFragmentManager.findFragmentByTag("TAG_NOTIF") is F_Notif)
    }

    @Test
    fun aboutFromToolbarHidesBarsAndCloseGoesBack() {
        val a = Ui.launch()
        Ui.frag<F_Playlist>(a, "TAG_PLAYLIST").bind.btnBack.performClick()
        val about = Ui.frag<F_About>(a, "TAG_ABOUT")
        assertEquals(listOf("TAG_PLAYLIST", "TAG_ABOUT"), Ui.names(a))
        assertEquals("", A_Main.atFragment)
        assertEquals(View.GONE, a.bind.bottomNavigation.visibility)
        // back on a listed screen, the mini player follows the stored playing flag
        Ui.prefs.edit().putBoolean("IS_PLAYING", true).commit()
        about.bind.btnClose.performClick()
        Host.idleUntil { Ui.names(a).size == 1 }
        assertEquals("TAG_PLAYLIST", A_Main.atFragment)
        assertEquals(View.VISIBLE, a.bind.bottomNavigation.visibility)
        assertEquals(View.VISIBLE, a.bind.containerPlayer.visibility)
    }

    @Test
    fun bottomTabsSwitchScreensAndBackPopsThenMovesTaskBack() {
        val a = Ui.launch()
        val tabs = listOf(
            a.bind.btnBookmark to "TAG_BOOKMARK", a.bind.btnNotif to "TAG_NOTIF", a.bind.btnHome to "TAG_PLAYLIST")
        tabs.forEachIndexed { i, (tab, tag) ->
            tab.performClick()
            Host.idleUntil { Ui.names(a).size == i + 2 }
            assertEquals(tag, A_Main.atFragment)
            assertEquals(View.VISIBLE, a.bind.bottomNavigation.visibility)
        }
        assertTrue(shown(a) is F_Playlist)
        a.bind.btnHome.performClick() // the current tab does nothing
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, Ui.names(a).size)
        a.onBackPressed()
        Host.idleUntil { Ui.names(a).size == 3 }
        assertTrue(shown(a) is F_Notif)
        assertEquals("TAG_NOTIF", A_Main.atFragment)
        a.onBackPressed(); a.onBackPressed()
        Host.idleUntil { Ui.names(a).size == 1 }
        assertTrue(shown(a) is F_Playlist)
        assertFalse(shadowOf(a).isTaskMovedToBack)
        a.onBackPressed()
        assertTrue(shadowOf(a).isTaskMovedToBack)
        assertEquals(listOf("TAG_PLAYLIST"), Ui.names(a))
    }

    @Test
    fun cancelledUpdatePromptStoresToday() {
        val a = Ui.launch()
        val prompt = Intent("update")
        a.startActivityForResult(prompt, 530)
        shadowOf(a).receiveResult(prompt, Activity.RESULT_CANCELED, null)
        assertEquals(SimpleDateFormat("dd-MM-yyyy").format(Date()), Ui.prefs.getString("PREF_UPDATE_DAY", null))
    }

    /** Screens opened with a model come back with it when the activity is rebuilt from its saved state. */
    @Test
    fun detailAndStationInfoAreRestoredWithTheirModels() {
        val id = runBlocking { Ui.db.notifDao().insert(NotificationModel("Lesson 12 is out", "Listen now", 1L)) }
        val c = Ui.start(Intent(Ui.app, A_Main::class.java).putExtra("NOTIF_CLICK", "$id"))
        Host.idleUntil { Ui.names(c.get()).size == 3 }
        navAddTo(c.get(), F_VoiceInfo(StationModel().apply { name = "Colours" }), "TAG_VOICE_INFO")
        Ui.frag<F_VoiceInfo>(c.get(), "TAG_VOICE_INFO")
        val saved = Bundle()
        c.pause().stop().saveInstanceState(saved).destroy()

        val fm = Robolectric.buildActivity(A_Main::class.java).setup(saved).get().supportFragmentManager
        assertEquals("Lesson 12 is out", (fm.findFragmentByTag("TAG_DETAIL_NOTIF") as F_DetailNotif).model.title)
        assertEquals("Colours", (fm.findFragmentByTag("TAG_VOICE_INFO") as F_VoiceInfo).stationModel.name)
    }
}
