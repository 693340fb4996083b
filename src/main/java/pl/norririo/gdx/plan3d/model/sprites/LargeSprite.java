/*
 * Sprite whose only change is the render test: it is hidden by camera distance instead of by the
 * base fade check.
 */
package pl.norririo.gdx.plan3d.model.sprites;

import com.badlogic.gdx.Gdx;

import pl.norririo.gdx.plan3d.configuration.SpriteConfiguration;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.dataprovider.IdCodeMappingProvider;
import pl.norririo.gdx.plan3d.dataprovider.TextureForSpriteId;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

public class LargeSprite extends Sprite {

    public LargeSprite(SpriteConfiguration configuration, IdCodeMappingProvider idCodeMappingProvider, WaypointPosition position, TextureForSpriteId textureForSpriteId, SpriteName name, SpriteType spriteType, String id) {
        super(configuration, idCodeMappingProvider, position, textureForSpriteId, name, spriteType, id);
    }


    @Override
    protected boolean shouldRender(MyCameraController cameraController) {
        // hidden when the camera is close to the sprite
        float dst = cameraController.camera.position.dst(getPosition());
        // Logs the distance on every call, and render makes that call each frame once the sprite
        // is initialized.
        Gdx.app.log("sprite_dst_" + this.mId, "" + dst);
        // Replaces the base scaleRender check entirely: a distance of 21.9 hides the sprite, and
        // 22 or more draws it even while faded to the minimum scale.
        if (dst < 22f) return false;
        return true;
    }
}
