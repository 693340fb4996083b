/*
 * Builds the contact screen: opening hours, a localized HTML description, an auto-scrolling photo
 * pager that opens a full gallery, an embedded map fragment, and buttons for navigation, website,
 * phone and social profiles. The view model lives in the contact navigation graph's store, so the
 * screens in that graph share one instance and its state. Each view-state emission updates the
 * visible texts and can rebuild the photo pager. The observer is registered before
 * viewModel.start() is called, and the click handlers are attached after that.
 */
package pl.norririo.android.galeriakrakowska.ui.guide.contact

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController

import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.FragmentContactBinding
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.openBrowser
import pl.norririo.library.android_utils_library.openDialer
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.PhotoFormatter
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.guideModel.contact.ContactViewModel
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class ContactFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentContactBinding.inflate(layoutInflater) }

    // Scoped to the contact feature navigation graph, created through Koin
    private val viewModel: ContactViewModel by createViewModelLazy(
        ContactViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_contact).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * All wiring happens here, after the view exists, so requireView() and viewLifecycleOwner are
     * usable. It runs again each time the view is recreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Using replace instead of add keeps a single map fragment in the container when this
        // setup runs again.
        childFragmentManager.beginTransaction()
            .replace(R.id.map_fragment_container, ContactMapFragment())
            .commit()

        prepareBottomAppBar()
        // Hours and description are hidden until the state reports isLoaded. They are shown again
        // when a later state is loaded.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) handle@{ viewState ->
            if (viewState.isLoaded) {
                requireView().findViewById<TextView>(R.id.from_to).showView()
                requireView().findViewById<TextView>(R.id.content).showView()
            } else {
                requireView().findViewById<TextView>(R.id.from_to).hideView()
                requireView().findViewById<TextView>(R.id.content).hideView()
            }
            // A null openHours leaves the previous text unchanged.
            viewState.openHours?.let { openHours ->
                requireView().findViewById<TextView>(R.id.from_to).text = openHours
            }

            // The current locale's language is uppercased before matching, for example "pl"
            // becomes "PL". With no locale this is an empty string.
            val lang = LanguageManager.getCurrentLocale()?.language?.uppercase().orEmpty()

            // The match is a substring test on the uppercased translation language. For example,
            // "pl-pl" becomes "PL-PL", which contains "PL". An empty lang matches the first
            // translation, because every string contains "".
            val translation = viewState.translations?.firstOrNull {
                it.lang.uppercase().contains(lang)
            }
            // With no matching translation, the content keeps whatever text it already had.
            if (translation != null) {
                requireView().findViewById<TextView>(R.id.content).text = Html.fromHtml(translation.description)
                // LinkMovementMethod makes links in the rendered HTML clickable.
                requireView().findViewById<TextView>(R.id.content).movementMethod = LinkMovementMethod.getInstance()
            }
            // Each non-null photo list builds a new pager that replaces the previous one in its
            // container. It scrolls every 3000 ms and shows the no_photo placeholder.
            viewState.photoUrls?.let { photoUrls ->
                val pager = PagerBuilder()
                    .setScrollable(true, 3000L)
                    .setPlaceholder(R.drawable.no_photo)
                    .build()
                childFragmentManager.beginTransaction()
                    .replace(R.id.photo_pager_container, pager)
                    .commit()
                // Photo URLs are requested at the display's pixel size. For example, a 1080×1920
                // screen passes x=1080 and y=1920 to createUrlXY for every photo.
                val wm = this.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val size = Point().also { display.getSize(it) }
                val urls = photoUrls.map { Photo.Url(PhotoFormatter.createUrlXY(size.x, size.y, it)) }
                pager.load(urls)
                // The tapped position is ignored. The gallery always receives every URL, each with
                // an empty title and description.
                pager.setOnItemClick { position ->
                    urls.map {
                        val description = PhotoDescription("", "")
                        PhotoWithDescription(it, description)
                    }.let { photos -> startGallery(photos) }
                }
            }
        }
        // Started only after the observer above is registered.
        viewModel.start()

        // Each handler runs through context?.run, so a tap that arrives while the fragment is
        // detached does nothing.
        requireView().findViewById<Button>(R.id.shopping_center) onClick {
            context?.run { startGoogleMapNavigation(AppConstants.shoppingCenterLatLng) }
        }

        requireView().findViewById<Button>(R.id.parking) onClick {
            context?.run { startGoogleMapNavigation(AppConstants.parkingLatLng) }
        }

        requireView().findViewById<Button>(R.id.www) onClick {
            context?.run { openBrowser(AppConstants.baseApiUrl) }
        }

        requireView().findViewById<Button>(R.id.tel) onClick {
            context?.run { openDialer(AppConstants.phone) }
        }

        // Each social icon fires an ACTION_VIEW intent for a fixed profile URL. Which app opens it
        // depends on what the device resolves.
        requireView().findViewById<ImageView>(R.id.fb) onClick {
            Intent( Intent.ACTION_VIEW ).apply {
                data = Uri.parse( "https://www.facebook.com/example.shopping.centre" )
            }.let { startActivity( it ) }
        }

        requireView().findViewById<ImageView>(R.id.inst) onClick {
            Intent( Intent.ACTION_VIEW ).apply {
                data = Uri.parse( "https://www.instagram.com/example_shopping_centre/" )
            }.let { startActivity( it ) }
        }

        requireView().findViewById<ImageView>(R.id.yt) onClick {
            Intent( Intent.ACTION_VIEW ).apply {
                data = Uri.parse( "https://www.youtube.com/user/ExampleShoppingCentre" )
            }.let { startActivity( it ) }
        }

    }

    private fun prepareBottomAppBar() {
        // The navigation icon opens the drawer only when the host context implements
        // DrawerMenuView. In any other host the tap is ignored.
        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun startGallery(photoUrls: List<PhotoWithDescription>) {
        // requireContext() throws if this runs while the fragment is not attached.
        GalleryScreen(photoUrls).show(requireContext())
    }

}
