/*
 * Combines two 3D instances with the MoveSprite icon. render(ModelBatch) always draws the stairs
 * instance, but draws the highlight instance only while the sprite is selected. The 2D icon on the
 * SpriteBatch path is likewise drawn only while selected. One offset, set through
 * setRelativeTranslate, moves both instances together.
 */
package pl.norririo.gdx.plan3d.model.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;

import pl.norririo.gdx.plan3d.PlanGdx;
import pl.norririo.gdx.plan3d.configuration.SpriteConfiguration;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.dataprovider.IdCodeMappingProvider;
import pl.norririo.gdx.plan3d.dataprovider.TextureForSpriteId;
import pl.norririo.gdx.plan3d.modelinstance.RestModelInstance;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;
import pl.norririo.gdx.plan3d.utils.MaterialHelper;

public class EscalatorModel extends MoveSprite {

    RestModelInstance stairs;
    RestModelInstance line;

    public EscalatorModel(SpriteConfiguration configuration, IdCodeMappingProvider idCodeMappingProvider, WaypointPosition position, TextureForSpriteId textureForSpriteId, SpriteName name, String id, RestModelInstance instance, RestModelInstance selected) {
        super(configuration, idCodeMappingProvider, position, textureForSpriteId, name, id, 1f);
        // Tints the highlight instance once with the global PlanGdx color, before it is stored as
        // line.
        MaterialHelper.setColor(selected, PlanGdx.color.r, PlanGdx.color.g, PlanGdx.color.b);
        stairs = instance;
        line = selected;
    }

    public void render(ModelBatch modelBatch, Environment environment) {
        modelBatch.render(stairs, environment);
        if (selected) modelBatch.render(line, environment);
    }

    @Override
    public void render(SpriteBatch batch, MyCameraController cameraController, float elementsScale) {
        // Skips the base drawing entirely while unselected, so the rectangle that distanceToPoint
        // tests is not refreshed then.
        if (selected) super.render(batch, cameraController, elementsScale);
    }

    /**
     * Applies the same offset to both instances, so the highlight stays aligned with the stairs.
     */
    public void setRelativeTranslate(Vector3 relativeTranslate) {
        stairs.setRelativeTranslate(relativeTranslate);
        line.setRelativeTranslate(relativeTranslate);
    }

}
