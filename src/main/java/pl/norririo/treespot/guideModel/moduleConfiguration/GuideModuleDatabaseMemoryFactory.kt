/*
 * Hands the database manager's memory object to Koin, which registers it as a single bound to
 * DatabaseUpdateTime.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

internal object GuideModuleDatabaseMemoryFactory : Function2<Scope, ParametersHolder, DatabaseManagerMemory> {
    /**
     * Scope and parameters are unused.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DatabaseManagerMemory =
        TreespotDatabaseManager.memory
}
