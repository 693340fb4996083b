package pl.norririo.android.galeriakrakowska.service

import android.os.Bundle
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

/**
 * Hands the tasks in the bundle to the app's background service.
 */
class AppServiceExecutor : BackgroundTaskExecutor {
    override fun execute(bundle: Bundle) {
        BackgroundTaskService.start(TreespotApplication.application, bundle)
    }
}
