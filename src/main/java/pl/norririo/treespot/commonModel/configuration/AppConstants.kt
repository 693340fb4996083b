/*
 * Gathers app-wide settings in one singleton: a placeholder photo, a map tile template, the API
 * base URL, a phone number, two fixed coordinates, and article and category ids that callers read
 * through getter functions.
 */
package pl.norririo.treespot.commonModel.configuration

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.R

object AppConstants {
    val noPhoto = Photo.Resource(R.drawable.no_photo)
    val mapTileKey = "app-raster-tile-url"
    /**
     * Declared var, unlike the rest, so it can be reassigned; {z}/{x}/{y} are the standard XYZ
     * tile placeholders.
     */
    var mapTileUrl = "http://tiles.example:8091/styles/basic-preview/{z}/{x}/{y}@2x.png"
    /**
     * A custom getter, so ContentServer.url runs on every read rather than once when the object is
     * initialised.
     */
    val baseApiUrl get() = ContentServer.url("http://api.example/")
    val phone = "48000000000"
    val shoppingCenterLatLng = LatLng.create(50.067027, 19.946194)
    val parkingLatLng = LatLng.create(50.069083, 19.946888)

    private const val GIFT_CARD_ARTICLE_ID = 49
    private const val NEWS_CATEGORY_ID = 8

    private const val discountCategoryId = 1
    private const val serviceCategoryId = 1
    private const val storeCategoryId = 2
    private const val newCollectionsCategoryId = 2
    private const val newBrandsCategoryId = 3

    fun getGIFT_CARD_ARTICLE_ID() = GIFT_CARD_ARTICLE_ID

    fun getNEWS_CATEGORY_ID() = NEWS_CATEGORY_ID

    fun getDiscountCategoryId() = discountCategoryId

    fun getServiceCategoryId() = serviceCategoryId

    fun getStoreCategoryId() = storeCategoryId

    fun getNewCollectionsCategoryId() = newCollectionsCategoryId

    fun getNewBrandsCategoryId() = newBrandsCategoryId
}
