/*
 * Pairs a model id with a file name.
 */
package pl.norririo.gdx.plan3d.model.plan_update;

public interface UpdateModel {
    long getModelId();

    String getFileName();
}
