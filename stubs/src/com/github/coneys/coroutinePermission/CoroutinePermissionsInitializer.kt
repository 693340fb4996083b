/*
 * Stand-in for coroutine permissions (com.github.coneys.coroutinePermission), which the registry does
 * not serve: the startup initializer that starts it with the app (listed in the manifest's
 * androidx.startup provider, as a library's own manifest entry would be).
 */
package com.github.coneys.coroutinePermission

import android.app.Application
import android.content.Context
import androidx.startup.Initializer

class CoroutinePermissionsInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        CoroutinePermissions.init(context.applicationContext as Application)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
