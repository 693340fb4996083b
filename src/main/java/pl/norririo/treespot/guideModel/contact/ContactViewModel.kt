/*
 * Loads venue information from the remote API when the view model starts and exposes it as a
 * ViewState through LiveData. doStart builds a Retrofit client on the io dispatcher and enqueues
 * the request. The callback reduces the response to today's opening hours, the picture URLs and
 * the translations. A failed call posts a default, not-loaded state, while a response without a
 * body posts nothing.
 */
package pl.norririo.treespot.guideModel.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel
import pl.norririo.treespot.commonModel.api.GKApi
import pl.norririo.treespot.commonModel.api.Information
import pl.norririo.treespot.commonModel.api.InformationTranslation
import pl.norririo.treespot.commonModel.configuration.AppConstants
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ContactViewModel : CoroutineViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view below. Updates go through
     * postValue, which may be called from any thread.
     */
    private val mutableViewStateLiveData = MutableLiveData<ViewState>()
    val viewStateLiveData: LiveData<ViewState> = mutableViewStateLiveData

    override fun doStart() {
        launch(DispatcherProvider.io) {
            val retrofit = Retrofit
                .Builder()
                .baseUrl(AppConstants.baseApiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
                .create(GKApi::class.java)
            // enqueue returns at once and delivers the result later to one of the two callbacks.
            retrofit.getInformation().enqueue(object : Callback<Information> {
                override fun onResponse(call: Call<Information>, response: Response<Information>) {
                    val body = response.body()
                    // A missing body posts nothing, so observers keep whatever state they already
                    // had.
                    if (body != null) {
                        // Calendar numbers days 1 for Sunday through 7 for Saturday, so a Monday
                        // gives 2. The first opening_hours entry whose day equals that number
                        // wins, and no match leaves openHours null.
                        val weekId = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                        // For example, from "9:00" and to "17:00" give "9:00-17:00".
                        val openHours = body.opening_hours.firstOrNull { it.day == weekId }?.let { OpeningHours ->
                            "${OpeningHours.from}-${OpeningHours.to}"
                        }
                        val photoUrls = body.pictures
                        mutableViewStateLiveData.postValue(ViewState(
                            isLoaded = true,
                            photoUrls = body.pictures,
                            openHours = openHours,
                            translations = body.translation
                        ))
                    }
                }

                // Posts the defaults: isLoaded false and every field null.
                override fun onFailure(call: Call<Information>, t: Throwable) {
                    mutableViewStateLiveData.postValue(ViewState())
                }
            })
        }
    }

    /**
     * The default arguments describe the not-loaded state that onFailure posts.
     */
    data class ViewState(val isLoaded: Boolean = false,
                         val openHours: String? = null,
                         val translations: List<InformationTranslation>? = null,
                         val photoUrls: List<String>? = null)
}
