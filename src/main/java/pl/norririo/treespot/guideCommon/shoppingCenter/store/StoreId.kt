package pl.norririo.treespot.guideCommon.shoppingCenter.store

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The id of one of the shopping centre's stores.
 */
@Parcelize
data class StoreId(val rawValue: Int) : Parcelable

private const val STORE_ID = "pl.norririo.treespot.guideCommon.STORE_ID"

/** Writes [storeId] into the bundle (a screen's arguments or an intent's extras). */
fun Bundle.putStoreId(storeId: StoreId): Bundle = apply { putInt(STORE_ID, storeId.rawValue) }

/** The store id written into the bundle, or null. */
fun Bundle.getStoreId(): StoreId? = if (containsKey(STORE_ID)) StoreId(getInt(STORE_ID)) else null

/** The store id written into the bundle; StoreId(-1) when there is none. */
@get:JvmName("storeIdOrNone")
val Bundle.storeId: StoreId
    get() = getStoreId() ?: StoreId(-1)
