/*
 * Builds the contact view model, which takes no dependencies, so neither the scope nor the
 * parameters are read.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.contact.ContactViewModel

internal object GuideModuleContactFactory : Function2<Scope, ParametersHolder, ContactViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContactViewModel =
        ContactViewModel()
}
