package pl.norririo.treespot.componentPlan3D.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.norririo.treespot.commonModel.app.AppNavigationFactory

/**
 * Lazily injects the [AppNavigationFactory] dependency from the Koin scope.
 * This is implemented as a function that returns the dependency, which allows
 * for lazy initialization.
 */
class InjectAppNavigationFactory(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): () -> AppNavigationFactory {
    /**
     * Scope lookup and get run on every invoke, not at construction. Whether each call returns a
     * new instance depends on the Koin definition.
     */
    override fun invoke(): AppNavigationFactory {
        return thisInject.getKoinScope().get(qualifier = qualifier, parameters = parameters)
    }
}
