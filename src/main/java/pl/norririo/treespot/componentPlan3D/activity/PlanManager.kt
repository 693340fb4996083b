package pl.norririo.treespot.componentPlan3D.activity

import pl.norririo.framework.plan_3d.model.PlanColor
import pl.norririo.framework.plan_3d.model.PlanLevel
import pl.norririo.framework.plan_3d.model.PlanStore
import pl.norririo.framework.plan_3d.provider.AbstractPlanManager
import pl.norririo.treespot.componentPlan3D.PlanConstants
import pl.norririo.treespot.componentPlan3D.provider.GKPlanProvider
import pl.norririo.treespot.componentPlan3D.provider.GKSpritesProvider
import pl.norririo.treespot.componentPlan3D.provider.GKStoresProvider
import pl.norririo.treespot.componentPlan3D.view.createPlanStore
import pl.norririo.treespot.guideCommon.shoppingCenter.store.repository.StoreRepository
import pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory.repository.StoreCategoryRepository

/**
 * A concrete implementation of the abstract [AbstractPlanManager] for this plan configuration.
 *
 * This class aggregates all necessary components, including repositories and providers,
 * to manage the data for the 3D plan.
 *
 * @property repository The store repository to load store models.
 * @property categoryRepository The category repository to load categories for each store.
 */
internal class PlanManager(
    private val repository: StoreRepository,
    private val categoryRepository: StoreCategoryRepository
) : AbstractPlanManager() {
    /**
     * Providers are property initializers, so each manager creates its own set once, at
     * construction.
     */
    override val storesDataProvider = GKStoresProvider()
    override val spritesProvider = GKSpritesProvider()
    override val planProvider = GKPlanProvider()
    override val models: List<PlanLevel> = PlanConstants.models
    override val startLevelIndex: Int = PlanConstants.startFloorIndex
    /**
     * Color components are floats in the 0 to 1 range, as both colors here use.
     */
    override val navigationPathColor: PlanColor = PlanColor(1f, 0f, 0f)
    override val spriteScale: Float = 0.4f
    override val navigationLineThickness: Float = 0.2f
    override val lightIntensity: Float = .1f
    override val planColor: PlanColor = PlanColor(0.9f, 0.9f, 0.9f)

    override suspend fun loadStores(): List<PlanStore> {
        // Categories are fetched one store at a time, sequentially inside map, so load time grows
        // with store count. A failure from either repository propagates and no partial list is
        // returned. An empty repository gives an empty list.
        return repository.getAllStores().map { store ->
            val categories = categoryRepository.getCategoriesForStore(store.id)
            // Each store becomes exactly one PlanStore, kept in repository order.
            store.createPlanStore(categories)
        }
    }
}
