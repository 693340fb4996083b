/*
 * Read-only contract for a plan update: model, resource, sprite and level lists, plus global
 * display settings such as level height, path color, light intensity and the sprite zoom
 * threshold.
 */
package pl.norririo.gdx.plan3d.model.plan_update;

import java.util.List;

public interface PlanUpdate {

    List<UpdateModel> getModels();

    List<String> getResources();

    List<String> getSprites();

    float getLevelHeight();

    List<UpdateLevel> getLevels();

    boolean canLoadSpritesFromAssets();

    int getVersion();

    String getPathColor();

    int getCurrentLevel();

    int getVisibleLevels();

    float getLightIntensity();

    float getSpriteDefaultScale();

    float getSpriteTresholdZoom();

}
