package pl.norririo.treespot.componentPlan3D.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository

/**
 * Lazily injects the [StoreRepository] dependency from the Koin scope.
 * This is implemented as a function that returns the dependency, which allows
 * for lazy initialization.
 */
class InjectStoreRepository(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): () -> StoreRepository {
    /**
     * Scope lookup and get run on every invoke, not at construction. Whether each call returns a
     * new instance depends on the Koin definition.
     */
    override fun invoke(): StoreRepository {
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
