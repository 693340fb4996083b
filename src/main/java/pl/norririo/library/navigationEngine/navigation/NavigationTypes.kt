package pl.norririo.library.navigationEngine.navigation

/**
 * The navigation types an app knows: each is an extension property on this object, declared by
 * the service that finds routes for it.
 */
object NavigationTypes
