package pl.norririo.framework.core.init

import pl.norririo.android.galeriakrakowska.BuildConfig
import pl.norririo.treespot.commonModel.configuration.ContentServer

/**
 * What the framework knows of the build it runs in.
 */
object Core {
    /** The app's version name, as the build gives it. */
    val APP_VERSION: String = BuildConfig.VERSION_NAME

    /** The content server's address, read anew each time so a changed server setting is followed. */
    val API_URL: String
        get() = ContentServer.url(BuildConfig.API_URL)
}
