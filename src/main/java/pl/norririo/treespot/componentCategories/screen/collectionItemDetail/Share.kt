/*
 * Builds a send intent that carries the item's name as its subject, its price and store name as
 * text, and its photo file as a content URI, then opens the system chooser.
 */
package pl.norririo.treespot.componentCategories.screen.collectionItemDetail

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.componentChangingRoom.R
import pl.norririo.treespot.guideCommon.shoppingCenter.changingRoom.ChangingRoomCollectionItem

class Share {
    fun shareStore(
        context: Context,
        item: ChangingRoomCollectionItem,
        storeName: String,
        authority: String
    ) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "*/*"

        val shareBody =
            "${context.getString(R.string.price)} ${item.price} ${context.getString(R.string.currency)}" +
                    "\n${context.getString(R.string.shop)} $storeName"
        intent.putExtra(Intent.EXTRA_SUBJECT, item.name)
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // Requires the item's photo to be a Photo.File; the cast throws for any other kind.
        val file = (item.photo as Photo.File).file

        // FileProvider maps the file path to a content URI under the given authority, which must
        // match a provider the app declares that covers the file's directory.
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(context, authority, File(file.absolutePath))
        )

        context.startActivity(
            Intent.createChooser(
                intent,
                context.getString(R.string.share_by)
            )
        )
    }
}
