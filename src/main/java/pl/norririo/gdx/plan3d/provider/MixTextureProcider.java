/*
 * Chooses per request between rendering text and downloading an image, based on
 * TextureInfo.isText. It holds one provider of each kind, with the image one built around the
 * supplied downloader helper.
 */
package pl.norririo.gdx.plan3d.provider;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.norririo.gdx.plan3d.imagedownloader.ImageDownloaderHelper;

/**
 * Return text texture or image texture depending on {@link TextureInfo} variable
 */
public class MixTextureProcider implements TextureProvider {

    ImageTextureProvider imageTextureProvider;
    TextTextureProvider textTextureProvider;

    public MixTextureProcider(ImageDownloaderHelper imageDownloaderHelper) {
        this.imageTextureProvider=new ImageTextureProvider(imageDownloaderHelper);
        this.textTextureProvider=new TextTextureProvider();
    }

    @Override
    public TextureRegion provideTexture(TextureInfo textureInfo) {
        // isText is true whenever no url was set, so an info with neither text nor url goes to the
        // text provider.
        if(textureInfo.isText()){
            return textTextureProvider.provideTexture(textureInfo);
        }
        return imageTextureProvider.provideTexture(textureInfo);
    }
}
