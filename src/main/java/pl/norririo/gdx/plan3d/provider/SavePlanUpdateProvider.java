package pl.norririo.gdx.plan3d.provider;

import pl.norririo.gdx.plan3d.model.plan_update.PlanUpdate;

/**
 * Methods to save,load PlanUpdate
 *
 */
public interface SavePlanUpdateProvider {

    /**
     * Save plan update
     */
    void savePlanUpdateFiles(PlanUpdate planUpdate);

    /**
     * Load offline PlanUpdate
     *
     * @return planUpdate
     */
    PlanUpdate loadPlanUpdateFiles();
}
