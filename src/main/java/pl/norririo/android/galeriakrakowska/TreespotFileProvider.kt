/*
 * Subclasses FileProvider with no changes, so the app has its own provider class.
 */
package pl.norririo.android.galeriakrakowska

import androidx.core.content.FileProvider

class TreespotFileProvider: FileProvider()
