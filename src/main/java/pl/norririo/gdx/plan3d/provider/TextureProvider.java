package pl.norririo.gdx.plan3d.provider;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Provide texture for plan building
 */
public interface TextureProvider {

    /**
     * Returns a region built from the URL or the text in the info.
     */
    public TextureRegion provideTexture(TextureInfo textureInfo);


}
