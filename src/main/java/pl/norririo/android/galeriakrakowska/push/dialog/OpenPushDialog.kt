/*
 * A dialog fragment that shows the title from its arguments, passes the code read from the same
 * arguments to a view model, and redraws its views from each state the view model emits. When a
 * state has a target and the database is no longer loading, the open button leads to a website or,
 * through the hosting activity's navigation, to an event or article detail, and then closes the
 * dialog.
 */
package pl.norririo.android.galeriakrakowska.push.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.android.galeriakrakowska.R
import pl.norririo.android.galeriakrakowska.databinding.DialogOpenPushBinding
import pl.norririo.library.android_utils_library.getTitle
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.type.GuideType

/**
 * Shows a push message; once the database is ready, "open detail" opens what it points at.
 */
class OpenPushDialog : DialogFragment() {

    private val viewModel: OpenPushViewModel by viewModel()

    /**
     * Held only between onCreateView and onDestroyView, and cleared there so the dialog does not
     * keep its old views.
     */
    private var binding: DialogOpenPushBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogOpenPushBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // Set by onCreateView, which runs just before this.
        val binding = binding!!
        binding.notificationText.text = arguments.getTitle()
        binding.closeButton.onClick { dismiss() }
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            binding.loadingDatabase.setVisibilityBoolean(state.loadingDatabase)
            binding.databaseInfo.setVisibilityBoolean(state.loadingDatabase)
            binding.databaseInfo.setText(R.string.loading_database)
            binding.openDetail.setVisibilityBoolean(!state.loadingDatabase && state.target != null)
            // The click listener is replaced on each state, so a tap uses the latest target; with
            // no target the tap does nothing.
            binding.openDetail.onClick { state.target?.let(::open) }
        }
        // Without a code in the arguments the view model is never started.
        TreespotCode.fromBundle(arguments)?.let(viewModel::start)
    }

    private fun open(target: OpenPushTarget) {
        // The hosting activity must provide navigation; any other host throws ClassCastException.
        val navigation = (requireActivity() as AppNavigationProvider).appNavigation
        when (target) {
            is OpenPushTarget.Website -> target.www.openInBrowser(requireContext())
            is OpenPushTarget.Item -> when (target.type) {
                GuideType.EVENT -> navigation.openEventDetail(target.itemId)
                else -> navigation.openArticleDetail(target.itemId)
            }
        }
        dismiss()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "OpenPushDialog"

        /** The arguments are the extras the splash hands on: the code and the message's title. */
        fun newInstance(extras: Bundle) = OpenPushDialog().apply { arguments = Bundle(extras) }
    }
}
