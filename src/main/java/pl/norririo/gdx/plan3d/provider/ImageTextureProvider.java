/*
 * Supplies image textures by passing the url from TextureInfo to the downloader helper given at
 * construction and returning its region unchanged.
 */
package pl.norririo.gdx.plan3d.provider;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.norririo.gdx.plan3d.imagedownloader.ImageDownloaderHelper;

/**
 * Download texture from provided url with help of {@link ImageDownloaderHelper}
 */
public class ImageTextureProvider implements TextureProvider {
    ImageDownloaderHelper imageDownloaderHelper;


    public ImageTextureProvider(ImageDownloaderHelper imageDownloaderHelper) {
        this.imageDownloaderHelper = imageDownloaderHelper;
    }

    @Override
    public TextureRegion provideTexture(TextureInfo textureInfo) {
        // Only the url is read; any text in the info is ignored.
        return imageDownloaderHelper.getTexture(textureInfo.getTextureUrl());
    }
}
