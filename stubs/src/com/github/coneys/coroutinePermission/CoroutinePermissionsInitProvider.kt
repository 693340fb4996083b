/*
 * Stand-in for coroutine permissions (com.github.coneys.coroutinePermission), which the registry does
 * not serve: the provider that starts it with the app, as a library's own manifest entry would.
 */
package com.github.coneys.coroutinePermission

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class CoroutinePermissionsInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        CoroutinePermissions.init(context!!.applicationContext as Application)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
