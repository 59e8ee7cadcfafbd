/*
 * Walks the app screen by screen under Robolectric with native graphics, so views are measured and
 * drawn. launch() applies the -Dsettings pairs through settings(), starts the launcher activity,
 * and loops. Each pass prints the visible view tree with dump() and writes a PNG with save(). It
 * then waits up to 6 s for another started activity and follows it until none comes or it leaves
 * the package.
 */
package com.selrabex.jimbo2023

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a surefire test (its name does not match): tools/run-app.sh runs it. Starts the manifest's launcher
 * activity as the app would, after putting the settings given as -Dsettings=KEY=value,... into the app's
 * SharedPreferences, then follows each screen it opens, printing what each shows and saving a PNG of it
 * in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test fun launch() {
        // Each comma-separated KEY=value becomes a Boolean for exactly true or false, an Int when
        // it parses, else a String: a=true,b=5,c=x gives true, 5 and "x". Pieces without '=' are
        // dropped, and limit 2 keeps any further '=' inside the value.
        settings(*System.getProperty("settings").orEmpty().split(',').filter { '=' in it }.map {
            val (key, value) = it.split('=', limit = 2)
            key to (value.toBooleanStrictOrNull() ?: value.toIntOrNull() ?: value)
        }.toTypedArray())
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
            println("== ${screen.javaClass.simpleName}")
            dump(screen.window.decorView, "")
            save(screen)
            // waitFor's false after 6 s is ignored; nextStartedActivity is then null and the loop
            // ends.
            waitFor(6) { shadowOf(screen).peekNextStartedActivity() != null }
            intent = shadowOf(screen).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }
        }
    }

    private fun save(screen: Activity) {
        val view = screen.window.decorView
        val file = File("target/screens/${screen.javaClass.simpleName}.png")
        try {
            // createBitmap throws for a zero width or height, which the catch reports instead of
            // stopping the walk.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile!!.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved ${file.absolutePath}")
        } catch (e: Exception) {
            println("no picture of ${screen.javaClass.simpleName}: $e")
        }
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // Ids made at runtime have no resource entry, so the name lookup falls back to no suffix.
        val id = if (v.id > 0) runCatching { " @" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        println("$indent${v.javaClass.simpleName}$id$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }
}
