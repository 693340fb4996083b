/*
 * A texture request holding either text to render or an image url, made by one of two factories
 * that each set only one field.
 */
package pl.norririo.gdx.plan3d.provider;

/**
 * Contains texture information
 */
public class TextureInfo {

    String text;
    String customUrl;

    public static TextureInfo createWithUrl(String url){
        TextureInfo textureInfo = new TextureInfo();
        textureInfo.customUrl=url;
        return textureInfo;
    }

    public static TextureInfo createWithText(String text){
        TextureInfo textureInfo = new TextureInfo();
        textureInfo.text=text;
        return textureInfo;
    }


    public boolean isText(){
        // Text mode depends only on the url being absent, so an info with a null url counts as
        // text even when its text is null.
        return customUrl==null;
    }


    public String getTextToGenerate() {
        return text;
    }

    public String getTextureUrl() {
        return customUrl;
    }
}
