/*
 * Declares two Retrofit GET endpoints for information and splash data; each returns an unexecuted
 * Call.
 */
package pl.norririo.treespot.commonModel.api

import retrofit2.Call
import retrofit2.http.GET

interface GKApi {
    @GET("update/information")
    fun getInformation(): Call<Information>

    @GET("update/splashscreen")
    fun getSplash(): Call<Splash>
}
