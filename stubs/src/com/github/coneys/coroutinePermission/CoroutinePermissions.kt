/*
 * Stand-in for coroutine permissions (com.github.coneys.coroutinePermission), which the registry does
 * not serve. Only what the app calls: getInstance() gives requests that need no activity from the
 * caller; they ask through the activity in front (the user answers in the system's dialog).
 */
package com.github.coneys.coroutinePermission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object CoroutinePermissions : SuspendPermissions {

    /** The application whose activities are followed. */
    private var application: Application? = null

    /** The activity in front, if any. */
    private var resumedActivity: Activity? = null

    private var requestCount = 0

    fun getInstance(): SuspendPermissions {
        runningApplication()?.let(::follow)
        return this
    }

    /** Starts following the app's activities; called when the app starts (CoroutinePermissionsInitializer). */
    internal fun init(application: Application) = follow(application)

    /**
     * The process's running application. The initializer runs once a process; where the
     * application is made anew in the same process (as test runners do), this finds the new one.
     */
    private fun runningApplication(): Application? = runCatching {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    }.getOrNull()

    private fun follow(application: Application) {
        if (this.application === application) return
        this.application = application
        resumedActivity = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumedActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumedActivity === activity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    override suspend fun requestCamera(): Boolean = request(Manifest.permission.CAMERA)

    override suspend fun requestLocation(): Boolean = request(Manifest.permission.ACCESS_FINE_LOCATION)

    /** Granted already, or else the user's answer; false when no activity can ask. */
    private suspend fun request(permission: String): Boolean = withContext(Dispatchers.Main) {
        val context = resumedActivity ?: application ?: return@withContext false
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return@withContext true
        }
        val activity = resumedActivity as? ComponentActivity ?: return@withContext false
        suspendCancellableCoroutine { continuation ->
            val key = "coroutinePermission#${requestCount++}"
            lateinit var launcher: ActivityResultLauncher<String>
            launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestPermission()) { granted ->
                launcher.unregister()
                if (continuation.isActive) continuation.resume(granted)
            }
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch(permission)
        }
    }
}
