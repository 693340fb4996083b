/*
 * Stand-in for Firebase's instance id (an outside service that is not rebuilt here): it hands out
 * one token per installation, made on first use and kept in the app's preferences, through Google's
 * served Task API.
 */
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import java.util.UUID

class FirebaseInstanceId private constructor(private val context: Context) {

    val instanceId: Task<InstanceIdResult>
        get() {
            val preferences = context.getSharedPreferences("STAND_IN_FIREBASE_IID", Context.MODE_PRIVATE)
            val token = preferences.getString(TOKEN, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(TOKEN, it).apply() }
            return Tasks.forResult(InstanceIdResult(token))
        }

    companion object {
        private const val TOKEN = "token"

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = FirebaseInstanceId(TreespotApplication.application)
    }
}

/** The instance id's token. */
class InstanceIdResult(val token: String)
