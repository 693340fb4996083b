/*
 * Registers the guide screens' view models and two shared singletons with Koin, each built by a
 * factory object that is given the scope and the parameters.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController

object GuideModule {
    operator fun invoke(): Module = module {
        viewModel { GuideModuleArticleListFactory.invoke(this, it) }
        viewModel { GuideModuleArticleDetailFactory.invoke(this, it) }
        viewModel { GuideModuleContactFactory.invoke(this, it) }
        viewModel { GuideModuleNewsFactory.invoke(this, it) }
        // One shared instance, also resolvable as FollowRotationController; the user location view
        // model gets its controller through that binding.
        single { GuideModuleSensorRotationFactory.invoke(this, it) } bind FollowRotationController::class
        viewModel { GuideModuleUserLocationFactory.invoke(this, it) }
        single { GuideModuleDatabaseMemoryFactory.invoke(this, it) } bind DatabaseUpdateTime::class
    }
}
