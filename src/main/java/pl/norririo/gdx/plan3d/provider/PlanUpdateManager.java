package pl.norririo.gdx.plan3d.provider;

/**
 * Starts a plan update using the given providers
 *
 */
public interface PlanUpdateManager {
    /**
     * Runs an update with the given providers and reports the outcome through callback.
     */
    void initUpdate(SavePlanUpdateProvider saveProvider, LoadPlanUpdateProvider loadPlanUpdateProvider,PlanManagerCallback callback);
}
