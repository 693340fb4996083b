package pl.norririo.android.galeriakrakowska

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.android.galeriakrakowska.ui.splash.SplashActivity

/**
 * Drives the app from its start as the device would: it launches the launcher activity, runs the
 * services and activities the app asks the system for, and lets the main thread work.
 */
object AppStart {

    /** Launches the launcher activity, as the launcher does, with the given extras. */
    fun splash(extras: Bundle? = null): SplashActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /** Runs the main thread until the condition holds, running the started services meanwhile. */
    fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            runStartedServices()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The system's part: each service the app started is created and given its start command. */
    @Suppress("UNCHECKED_CAST")
    fun runStartedServices() {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = application.nextStartedService ?: return
            val type = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    /** The activity the given one started last, created as the system would, or fails. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        check(intent != null && intent.component?.className == type.name) { "${type.name} was not started: $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
