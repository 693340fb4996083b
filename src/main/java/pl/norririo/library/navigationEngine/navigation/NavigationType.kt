package pl.norririo.library.navigationEngine.navigation

/**
 * A way of travelling that routes are found and followed for, named by its raw type.
 */
data class NavigationType(val rawType: String)
