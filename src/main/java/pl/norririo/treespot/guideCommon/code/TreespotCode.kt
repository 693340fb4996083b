package pl.norririo.treespot.guideCommon.code

import android.os.Bundle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * What a QR code or a push message points at: an item of the guide by its id, a website, or
 * nothing the app knows.
 */
sealed class TreespotCode {
    data class Id(val itemId: ItemId) : TreespotCode()

    data class Website(val www: Www) : TreespotCode()

    data class Unknown(val text: String) : TreespotCode()

    fun toBundle(): Bundle = Bundle().also { bundle ->
        when (this) {
            is Id -> bundle.putItemId(itemId)
            is Website -> bundle.putString(WEBSITE, www.url)
            is Unknown -> bundle.putString(UNKNOWN, text)
        }
    }

    companion object {
        private const val WEBSITE = "TREESPOT_CODE_WEBSITE"
        private const val UNKNOWN = "TREESPOT_CODE_UNKNOWN"
        private val itemPath = Regex("""/item/(\d+)/?$""")

        /**
         * An address whose path ends in /item/{id} points at that item; any other web address is a
         * website; the rest is unknown.
         */
        fun from(url: String): TreespotCode {
            val id = itemPath.find(url.substringBefore('?'))?.groupValues?.get(1)?.toIntOrNull()
            return when {
                id != null -> Id(ItemId(id))
                url.startsWith("http://") || url.startsWith("https://") -> Website(Www(url))
                else -> Unknown(url)
            }
        }

        /** The code a bundle made by toBundle holds, or null when it holds none. */
        fun fromBundle(bundle: Bundle): TreespotCode? {
            bundle.getItemId()?.let { return Id(it) }
            bundle.getString(WEBSITE)?.let { return Website(Www(it)) }
            bundle.getString(UNKNOWN)?.let { return Unknown(it) }
            return null
        }
    }
}
