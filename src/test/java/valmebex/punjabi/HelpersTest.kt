/*
 * Calls the app's utility helpers directly and checks their results against fixed inputs. The
 * helpers covered are a cache file path, JSON assets read through a hand-built AssetManager, the
 * idling counter, connection checks from shadowed network info, the station and bookmark
 * converter, and the timer format. The test of the Half and streams classes first loads the
 * streams class again through a class loader of its own, so its parameter types match the
 * sandbox's Android classes.
 */
package valmebex.punjabi

import android.Manifest
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.Insets
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextPaint
import androidx.core.util.`HalfKt$$ExternalSyntheticApiModelOutline0` as Half
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import valmebex.punjabi.database.ModelConverterUtils
import valmebex.punjabi.domain.PlaylistModel
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.util.AssetToModel
import valmebex.punjabi.util.EspressoIdlingResource
import valmebex.punjabi.util.FileHelper
import valmebex.punjabi.util.InternetConnection
import valmebex.punjabi.util.TimeHelper

/** The helpers with no caller; and TimeHelper's format. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /**
     * A getter rather than a stored value, so it returns the application of the test that is
     * running.
     */
    private val app get() = Ui.app

    @Test
    fun fileHelperGivesAFreshCachePath() {
        val now = System.currentTimeMillis()
        // Files are written for this second and the next one, so the path the helper returns is
        // expected to name one of them whichever second it reads.
        val stale = listOf(now, now + 1000).map {
            File(app.cacheDir, "V" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date(it)) + ".jpg").apply { writeText("old") }
        }
        val path = FileHelper.createStringFileNew(app, FileHelper.JPG)
        // The returned path names one of the stale files, yet no file remains at it afterwards.
        assertTrue(path in stale.map { it.path })
        assertFalse(FileHelper.isFileExist(path))
        // isFileExist also holds for a directory, here the cache dir itself.
        assertTrue(FileHelper.isFileExist(app.cacheDir.path))
    }

    @Test
    fun assetToModelParsesAnAssetOverLines() {
        // A small zip with an assets/ entry serves as an asset package, so the test controls the
        // asset's exact bytes.
        val apk = File(app.cacheDir, "assets.apk")
        ZipOutputStream(apk.outputStream()).use {
            it.putNextEntry(ZipEntry("assets/list.json"))
            // The JSON is split over several lines, so a reader that kept only one line would fail
            // to parse it.
            it.write("{\"station\":[\n{\"id\":\"7\",\n\"name\":\"Market Phrases\"}\n]}\n".toByteArray())
        }
        // AssetManager's constructor and addAssetPath are not public, hence the reflection. The
        // wrapper context below returns this manager from getAssets.
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, apk.path)
        val ctx = object : ContextWrapper(app) { override fun getAssets() = assets }
        val model = AssetToModel().convert(ctx, "list.json", PlaylistModel::class.java)
        assertEquals("Market Phrases", model.listStation.single().name)
        // genericType gives a Type that keeps the list's element class, which Gson needs to build
        // StationModel items rather than maps.
        val list: List<StationModel> = Gson().fromJson("[{\"name\":\"Weather\"}]", AssetToModel().genericType<List<StationModel>>())
        assertEquals("Weather", list.single().name)
    }

    @Test
    fun idlingResourceCountsAndNeverGoesBelowZero() {
        // One increment makes the resource busy. Two decrements then bring it back to idle, and
        // the second one arrives with the count already at zero.
        EspressoIdlingResource.increment()
        assertFalse(EspressoIdlingResource.idlingresource.isIdleNow)
        EspressoIdlingResource.decrement()
        EspressoIdlingResource.decrement()
        assertTrue(EspressoIdlingResource.idlingresource.isIdleNow)
    }

    @Test
    fun internetConnectionCountsOnlyWifiOrMobile() {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        fun connected(type: Int, name: String) = cm.setNetworkInfo(type,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true)
                .also { ReflectionHelpers.setField(it, "mTypeName", name) }) // the shadow leaves the name out
        // Starts with no networks, so only the network set below decides the answer.
        cm.clearAllNetworks()
        connected(ConnectivityManager.TYPE_ETHERNET, "ETHERNET")
        // A connected Ethernet network still counts as not connected. Below, a Wi-Fi network whose
        // type name is lower-case "wifi" is enough for true.
        assertFalse(InternetConnection.isConnected(app))
        connected(ConnectivityManager.TYPE_WIFI, "wifi")
        assertTrue(InternetConnection.isConnected(app))
    }

    /**
     * Robolectric leaves kotlin.* to the JVM's own loader, where FragmentActivity and AppBarLayout are
     * other classes than the app's; so the object is defined again here over the sandbox's classes.
     */
    private fun sandboxed(name: String): Class<*> {
        val bytes = javaClass.classLoader!!.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
        return object : ClassLoader(javaClass.classLoader) {
            val c: Class<*> = defineClass(name, bytes, 0, bytes.size)
        }.c
    }

    @Test
    fun apiOutlinesCallThroughToThePlatform() {
        // Loaded through sandboxed, so the FragmentActivity and AppBarLayout in its method
        // signatures are the sandbox's own classes and getMethod finds them.
        val streams = sandboxed("kotlin.streams.jdk8.StreamsKt\$\$ExternalSyntheticApiModelOutline0")
        val check = streams.getMethod("m", FragmentActivity::class.java, String::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The result follows the shadow application's grants: denied before grantPermissions and
        // granted after it.
        assertEquals(PackageManager.PERMISSION_DENIED, check.invoke(null, activity, Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(PackageManager.PERMISSION_GRANTED, check.invoke(null, activity, Manifest.permission.CAMERA))
        val bar = AppBarLayout(activity)
        streams.getMethod("m", AppBarLayout::class.java, Boolean::class.javaPrimitiveType).invoke(null, bar, true)
        assertTrue(bar.isKeyboardNavigationCluster)

        // The two locales come back in the order given, as seen in the language tags.
        assertEquals("fr-FR,en-US", Half.m(arrayOf(Locale.FRANCE, Locale.US)).toLanguageTags())
        val paint = TextPaint().apply { textSize = 33f }
        assertEquals(33f, Half.m(paint).build().textPaint.textSize)
        val top = Rect(0, 0, 10, 5)
        // Only the top bounding rect is given. The left one comes back empty, and the waterfall
        // insets are kept as passed.
        val cutout = Half.m(Insets.of(0, 5, 0, 0), null, top, null, null, Insets.of(1, 0, 0, 0))
        assertEquals(top, cutout.boundingRectTop)
        assertTrue(cutout.boundingRectLeft.isEmpty)
        assertEquals(Insets.of(1, 0, 0, 0), cutout.waterfallInsets)
        assertEquals(listOf(top), Half.m(Rect(0, 5, 0, 0), listOf(top)).boundingRects)
    }

    @Test
    fun modelConverterCopiesEveryStationField() {
        val s = StationModel().apply {
            roomId = 3; id = "4"; name = "Colours"; streamURL = "s"; imageURL = "i"; desc = "d"; longDesc = "l"; localUri = "u"
        }
        // A round trip from station to bookmark and back. Comparing all eight fields catches a
        // field dropped on either leg.
        val back = ModelConverterUtils.batchBookmarkToStation(ModelConverterUtils.batchStationToBookmark(listOf(s))).single()
        val fields = { m: StationModel -> listOf(m.roomId, m.id, m.name, m.streamURL, m.imageURL, m.desc, m.longDesc, m.localUri) }
        assertEquals(fields(s), fields(back))
    }

    @Test
    fun timeHelperFormatsMinutesAndHours() {
        // 65 000 ms is 1 min 5 s, shown zero-padded as 01:05. 3 725 000 ms is 1 h 2 min 5 s, shown
        // with an unpadded hour as 1:02:05. A negative time shows as 00:00.
        assertEquals("01:05", TimeHelper.timerFormatWithSec(65_000))
        assertEquals("1:02:05", TimeHelper.timerFormatWithSec(3_725_000))
        assertEquals("00:00", TimeHelper.timerFormatWithSec(-5))
    }
}
