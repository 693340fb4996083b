package pl.norririo.gdx.plan3d.provider;

/**
 * Callback for plan manager
 *
 */
public interface PlanManagerCallback {
    /**
     * Outcomes of an update: done, already up to date, or failed.
     */
    void onSuccess();
    void onVersionActual();
    void onFail();
}
