/*
 * Supplies the service task list as pairs of task constant and Int; its only entry is the database
 * update task.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import pl.norririo.framework.core_treespot_framework.tasks.ServiceTasks
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

object TreespotTasks : ServiceTasks {
    override val tasks: List<Pair<TreespotTaskConstants, Int>> = listOf(
        TreespotTaskConstants.UPDATE_DATABASE_TASK to 50
    )
}
