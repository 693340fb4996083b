package pl.norririo.treespot.coretreespotbridge.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Makes view models through Koin: the view model class asked for is resolved from the app's Koin
 * definitions (with the optional [qualifier] and [parameters]).
 */
class KoinViewModelFactory(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GlobalContext.get().get(modelClass.kotlin, qualifier, parameters)
}
