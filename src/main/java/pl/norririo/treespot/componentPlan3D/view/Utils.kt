/*
 * Provides two extensions: one ties the disposal of an Rx subscription to a lifecycle owner, and
 * the other turns a shopping-center Store and its categories into the plan model's PlanStore.
 */
package pl.norririo.treespot.componentPlan3D.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.model.PlanStoreCategory
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.shoppingCenter.store.Store
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.StoreCategory

/**
 * Registers an observer whose ON_DESTROY handler disposes this subscription, so the subscription
 * lasts no longer than the owner.
 */
fun Disposable.releaseOnDestroy(owner: LifecycleOwner) {
    owner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            dispose()
        }
    })
}

/**
 * The level is shifted up by one, so a level of 0 becomes 1 and a missing level also becomes 1.
 * The logo URL comes from the LARGE photo, and it is empty when getPhoto returns anything other
 * than Photo.Url.
 */
fun Store.createPlanStore(categories: List<StoreCategory>): PlanStore {
    return PlanStore(
            id = id.rawValue,
            code = code,
            hasLogo = hasPhoto(),
            name = name,
            level = (level ?: 0) + 1,
            (getPhoto(ImageSize.LARGE, AppConstants.noPhoto) as? Photo.Url)?.url.orEmpty(),
            categories = categories.map {
                PlanStoreCategory(
                        it.id,
                        it.name
                )
            }
    )
}
