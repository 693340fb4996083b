/*
 * Writes and reads a destination id in a Bundle under one private key.
 */
package pl.norririo.android.galeriakrakowska.navigation

import android.os.Bundle

private const val NAVIGATION_DESTINATION = "NAVIGATION_DESTINATION"

/**
 * The destination AppActivity opens when it starts.
 */
fun Bundle.putNavigationDestination(destination: Int): Bundle = apply { putInt(NAVIGATION_DESTINATION, destination) }

/**
 * Null when the key is absent, so a stored 0 still counts as a destination.
 */
fun Bundle.getNavigationDestination(): Int? =
    if (containsKey(NAVIGATION_DESTINATION)) getInt(NAVIGATION_DESTINATION) else null
