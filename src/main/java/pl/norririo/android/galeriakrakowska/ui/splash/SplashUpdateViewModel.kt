/*
 * Fetches splash data from the API and stores the first splash URL in ApplicationPreferences for
 * later use.
 */
package pl.norririo.android.galeriakrakowska.ui.splash

import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.api.GKApi
import pl.norririo.treespot.commonModel.api.Splash
import pl.norririo.treespot.commonModel.configuration.AppConstants
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class SplashUpdateViewModel : BaseCoroutineViewModel() {

    fun load() {
        // A new Retrofit client is built on each load call; enqueue runs the request
        // asynchronously and delivers the callback later, so load returns without waiting for the
        // response.
        launch(DispatcherProvider.io) {
            Retrofit.Builder()
                .baseUrl(AppConstants.baseApiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
                .create(GKApi::class.java)
                .getSplash()
                .enqueue(object : Callback<Splash> {
                    override fun onResponse(
                        call: Call<Splash>,
                        response: Response<Splash>
                    ) {
                        // body is null for an unsuccessful or empty response, and an empty url
                        // list stores nothing; in either case the previously saved splashUrl
                        // stays.
                        response.body()?.also {
                            it.url.firstOrNull()?.apply {
                                ApplicationPreferences().splashUrl = this
                            }
                        }
                    }

                    // Network and parsing failures are ignored, leaving the stored splashUrl
                    // unchanged.
                    override fun onFailure(call: Call<Splash>, t: Throwable) {
                    }
                })
        }
    }
}
