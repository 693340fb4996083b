package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.plan.PlanView

internal object ResetCameraVerticallyAction : (PlanView.CameraAnimation) -> Unit {

    override fun invoke(animateCamera: PlanView.CameraAnimation) {
        // 50f is the same vertical angle that SetCameraAction sets.
        animateCamera.vertically(50f)
    }


}
