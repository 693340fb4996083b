/*
 * Declares one lookup that returns a libGDX TextureRegion for a shop id string.
 */
package pl.norririo.gdx.plan3d.imagedownloader;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface ImageDownloaderHelper {
    TextureRegion getTexture(String shopId);
}
