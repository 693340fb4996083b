package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.os.Bundle

/**
 * Runs the service tasks written into the bundle in the background.
 */
interface BackgroundTaskExecutor {
    fun execute(bundle: Bundle)
}
