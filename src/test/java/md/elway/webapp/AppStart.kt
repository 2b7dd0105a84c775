package md.elway.webapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: runs the app from its launcher intent under Robolectric, prints the
 * texts on the screen and writes a PNG of the window to target/launcher.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val launcher = startLauncher()
        val root = launcher.window.decorView
        idleUntil { root.descendants().filterIsInstance<ImageView>().all { it.drawable != null } }
        println("=== ${launcher.title}: the launcher shows ===")
        root.descendants().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
            .forEach { println(it.text) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/launcher.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== window image: ${png.absolutePath} ===")
    }
}
