/*
 * Per-level settings of a plan update: model and level ids, camera angle and zoom limits, X/Y
 * bounds and an async-load flag.
 */
package pl.norririo.gdx.plan3d.model.plan_update;

public interface UpdateLevel {
    long getModel_id();

    long getLevelId();

    float getMinVerticalAngle();

    float getMaxVerticalAngle();

    float getDefaultZoom();

    float getMinZoom();

    float getMaxZoom();

    float getMinX();

    float getMinY();

    float getMaxX();

    float getMaxY();

    boolean canLoadAsync();
}
