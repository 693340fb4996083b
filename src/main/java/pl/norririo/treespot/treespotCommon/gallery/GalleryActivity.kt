/*
 * A full-screen swipe gallery built without a layout file. The photo list arrives as a parcelable
 * extra, and a ViewPager2 with a RecyclerView adapter creates one page per photo. Each page stacks
 * the photo with an overlay text made of its title and description, and hides that text when both
 * are blank.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Shows photos one per page, swiped sideways, each with its description below.
 */
class GalleryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty pager instead of a crash.
        val images: List<PhotoWithDescription> = intent.getParcelableArrayListExtra(IMAGES) ?: emptyList()
        val pager = ViewPager2(this).apply {
            // Giving the pager a view id lets its current page be saved and restored when the
            // activity is recreated.
            id = android.R.id.list
            setBackgroundColor(Color.BLACK)
            adapter = PhotoAdapter(images)
        }
        setContentView(pager)
    }

    private class PhotoAdapter(private val images: List<PhotoWithDescription>) : RecyclerView.Adapter<PhotoAdapter.PhotoHolder>() {

        class PhotoHolder(val page: FrameLayout, val image: ImageView, val description: TextView) : RecyclerView.ViewHolder(page)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
            val context = parent.context
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            val description = TextView(context).apply {
                setTextColor(Color.WHITE)
                // These padding values are raw pixels, not dp.
                setPadding(32, 16, 32, 32)
            }
            val page = FrameLayout(context).apply {
                // ViewPager2 requires every page to fill the pager and throws otherwise.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // Because it is added last with bottom gravity, the text is drawn over the lower
                // edge of the photo.
                addView(description, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            }
            return PhotoHolder(page, image, description)
        }

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            val item = images[position]
            item.photo.load(holder.image).loadInto(holder.image)
            // For example, a title "Gate" with a blank description gives "Gate", and two blank
            // texts give an empty string.
            val text = listOf(item.description.title, item.description.description).filter { it.isNotBlank() }.joinToString("\n")
            holder.description.text = text
            // Both branches are set because holders are recycled. Otherwise a page without text
            // could keep the visibility of an earlier page.
            holder.description.visibility = if (text.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        }

        override fun getItemCount(): Int = images.size
    }

    companion object {
        /**
         * This extra key is shared with GalleryScreen, which fills it.
         */
        const val IMAGES = "pl.norririo.treespot.treespotCommon.gallery.IMAGES"
    }
}
