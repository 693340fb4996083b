package pl.norririo.android.galeriakrakowska.navigation

import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignUpBinding
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

/**
 * The user panel in AppActivity's bottom sheet.
 */
class UserPanelImplementation(
    private val bottomSheet: FrameLayout,
    private val viewModel: UserPanelViewModel,
    private val scope: CoroutineScope
) : UserPanel, UserPanelPort {

    private val behavior by lazy { BottomSheetBehavior.from(bottomSheet) }

    fun onStart(savedInstanceState: Bundle?) {
        FragmentUserSignUpBinding.inflate(android.view.LayoutInflater.from(bottomSheet.context), bottomSheet, true)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun open() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
