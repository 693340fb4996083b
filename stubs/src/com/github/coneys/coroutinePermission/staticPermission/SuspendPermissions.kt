/*
 * Stand-in for coroutine permissions (com.github.coneys.coroutinePermission), which the registry does
 * not serve: permission requests that suspend until the user answers.
 */
package com.github.coneys.coroutinePermission.staticPermission

interface SuspendPermissions {

    /** True when the app may use the camera, asking the user first when it may not yet. */
    suspend fun requestCamera(): Boolean

    /** True when the app may read the device's precise location, asking the user first when it may not yet. */
    suspend fun requestLocation(): Boolean
}
