/*
 * Blank placeholder start destination, popped by AppActivity's first navigation.
 */
package pl.norririo.android.galeriakrakowska.navigation

import androidx.fragment.app.Fragment

class EmptyAppFragment: Fragment()
