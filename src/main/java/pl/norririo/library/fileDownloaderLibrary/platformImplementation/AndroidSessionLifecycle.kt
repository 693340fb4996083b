/*
 * Turns the system's download-complete broadcasts into a flow of DownloadId values. A receiver
 * registered at construction reads the id from each broadcast and hands it to complete, which
 * sends it through the channel behind completionFlow. That channel has no buffer, so each send
 * waits until a collector takes the id.
 */
package pl.norririo.library.fileDownloaderLibrary.platformImplementation

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import pl.norririo.library.fileDownloaderLibrary.downloadService.SessionLifecycle
import pl.norririo.library.fileDownloaderLibrary.id.DownloadId

class AndroidSessionLifecycle(context: Context) : SessionLifecycle {

    /**
     * With the default rendezvous capacity, complete suspends until completionFlow is being
     * collected.
     */
    private val channel = Channel<DownloadId>()
    override val completionFlow: Flow<DownloadId> = flow { emitAll(channel) }

    private val onComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            println("Done")
            // Falls back to 0 when the broadcast carries no id extra.
            val longExtra = (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0))
            val id = DownloadId(longExtra)
            // onReceive cannot suspend, so the send runs in its own coroutine, and ids wait there
            // while no one collects.
            GlobalScope.launch { complete(id) }
        }
    }

    /**
     * Completions are seen only from construction on, since the receiver is registered here.
     */
    init {
        context.registerReceiver(
            onComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    suspend fun complete(downloadId: DownloadId) =
        channel.send(downloadId)
}
