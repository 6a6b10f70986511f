package valmebex.punjabi

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import valmebex.punjabi.ui.A_Main

/**
 * README's start command: the app under its host here. Starts the API stand-in, launches A_Main,
 * lets the playlist load, prints the texts on screen and writes the screen to target/screen.png,
 * at a phone's density (xhdpi), where the buttons' words can be read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        println("API stand-in at " + Host.startApi())
        Host.bindMusicService()
        val activity = Robolectric.buildActivity(A_Main::class.java).setup().get()
        val root = activity.window.decorView
        // Waits until more than eight texts are shown, taken as the sign the playlist has loaded;
        // the wait throws after 15 seconds.
        Host.idleUntil { Host.texts(root).size > 8 }
        Host.texts(root).forEach { println(it) }
        // The decor view has a size only after setup() laid it out; a zero width or height would
        // make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        // PNG is lossless, so quality 100 has no effect; use closes the stream even if compress
        // throws.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to " + png.absolutePath)
    }
}
