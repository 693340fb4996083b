package pl.norririo.treespot.componentPlan3D.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository

/**
 * An injection utility class that retrieves the [StoreCategoryRepository]
 * instance from the current Koin scope.
 *
 * @param thisInject The object with access to the Koin scope, typically an Activity.
 * @param qualifier An optional qualifier for the dependency.
 * @param parameters An optional lambda for passing parameters to the dependency constructor.
 */
class InjectStoreCategoryRepository(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): () -> StoreCategoryRepository {
    override fun invoke(): StoreCategoryRepository {
        // The lookup repeats on each invoke. A null qualifier resolves the unqualified definition,
        // and a null parameters lambda passes no constructor parameters.
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
