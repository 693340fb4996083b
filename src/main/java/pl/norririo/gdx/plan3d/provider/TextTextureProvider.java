/*
 * Renders a string into a new texture by copying glyph images from a shared bitmap font pixmap. A
 * first pass measures the total advance and vertical extent of the glyphs. It then sizes a
 * power-of-two pixmap capped at 512 wide and 128 high, and a second pass scales each glyph into
 * it. The static font and its pixmap must be assigned before any call. Each region wraps a new
 * mipmapped texture that the caller owns, while the temporary pixmap is disposed here.
 */
package pl.norririo.gdx.plan3d.provider;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 *
 * Allow to generate texture region like this:
 * ------
 *| sth  |
 *| foo  |
 * ------
 *
 * Generated region is transparent outside of the drawn glyphs
 */
public class TextTextureProvider implements TextureProvider {


    /** Font used to generate text textures */
    public static BitmapFont font;
    /**
     * Image of the font page; glyph source rectangles index into it.
     */
    public static Pixmap fontPixmap;


    @Override
    public TextureRegion provideTexture(TextureInfo textureInfo) {
        return generateTexture(textureInfo.getTextToGenerate());
    }


    /**
     * Generates texture for given text
     */
    private TextureRegion generateTexture (String text) {
        BitmapFont.BitmapFontData fontData = font.getData();
        // The start values of 100 and -100 are replaced by the first glyph's offsets.
        int textWidth = 0, textHeight = 0, minYOffset = 100, maxYOffset = -100;
        for (int i = 0, n = text.length(); i < n; i++) {
            char chr= text.charAt(i);

            // Spaces are measured as '-' so they take up width.
            if(chr==' ')
                chr='-';

            // Maps a few typographic and accented characters to ASCII look-alikes; the drawing
            // loop repeats this mapping so measured and drawn glyphs match.
            if (chr == '\u2019') {
                chr='\'';
            } else if (chr == '·') {
                chr = '\'';
            } else if (chr == '\u2013') {
                chr = '-';
            } else if (chr == '\u00E0') {
                chr = 'a';
            } else if (chr == '\u00F6') {
                chr = 'o';
            } else if (chr == '\u00EF') {
                chr = 'i';
            }

            BitmapFont.Glyph glyph = fontData.getGlyph(chr);
            // A glyph missing from the font falls back to '?'.
            if(glyph==null){
                glyph = fontData.getGlyph('?');
            }

            textWidth += glyph.xadvance;
            textHeight = Math.max(textHeight, glyph.height);
            minYOffset = Math.min(glyph.yoffset, minYOffset);
            maxYOffset = Math.max(glyph.height + glyph.yoffset, maxYOffset);
        }
        // Example: offsets spanning -5 to 20 give 25, padding (int) 2.5 = 2, so the target height
        // is 29.
        float targetHeight = Math.abs(minYOffset - maxYOffset);
        float padding = (int)(targetHeight * 0.1f);
        targetHeight = (targetHeight+padding+padding);//add padding to the height

        // Example: textWidth 300 gives 512, and any wider text is also held at 512.
        int texWidth = nearestPowerOfTwo (textWidth, 512);
        // Keeps the text's aspect ratio: 29 / 300 * 512 is about 49.5, cast to 49, which gives 64.
        int texHeight = nearestPowerOfTwo ((int)(targetHeight/textWidth*texWidth), 128);

        Pixmap pixmap = new Pixmap(texWidth, texHeight, Pixmap.Format.RGBA8888);
        pixmap.setFilter(Pixmap.Filter.BiLinear);
        // Stretches advances to fill the texture width; with 300 and 512 each unit becomes about
        // 1.71 pixels.
        float xRatio = texWidth/(float)textWidth;
        float yRatio = texHeight/targetHeight;//ratio between target height and new requested height
        float x = 0;

        for (int i = 0, n = text.length(); i < n; i++) {

            char chr = text.charAt(i);

            if (chr == '\u2019') {
                chr='\'';
            } else if (chr == '·') {
                chr = '\'';
            } else if (chr == '\u2013') {
                chr = '-';
            } else if (chr == '\u00E0') {
                chr = 'a';
            } else if (chr == '\u00F6') {
                chr = 'o';
            } else if (chr == '\u00EF') {
                chr = 'i';
            }

            if(chr==' '){//a space only advances by the width of "-"
                chr='-';
                // A space moves the pen by the width of '-' and draws nothing.
                x+=fontData.getGlyph(chr).xadvance;
                continue;
            }


            BitmapFont.Glyph glyph = fontData.getGlyph(chr);
            if(glyph==null){//font does not contains this kind of char, so its replaced with "?"
                glyph = fontData.getGlyph('?');
            }
            int srcX = glyph.srcX;
            int srcY = fontPixmap.getHeight()-glyph.height - glyph.srcY;//source Y counted from the bottom of the font pixmap
            int srcWidth = glyph.width;
            int srcHeight = glyph.height;

            int dstX = (int)((x + glyph.xoffset)* xRatio);

            int dstY = (int) ((glyph.yoffset+targetHeight+fontData.ascent-padding) * yRatio);

            int dstWidth = (int)(glyph.width*xRatio);
            // Narrows a glyph that would reach the last column so it stays inside the pixmap.
            if(dstX+dstWidth>=pixmap.getWidth()){
                dstWidth= pixmap.getWidth()-dstX-1;
            }

            int dstHeight = (int)(glyph.height*yRatio);

            pixmap.drawPixmap(fontPixmap, srcX, srcY, srcWidth, srcHeight, dstX, dstY, dstWidth,
                    dstHeight);
            x += glyph.xadvance;

        }
        // Passing true builds mipmaps, which the MipMap minification filter set below relies on.
        Texture texture = new Texture(pixmap, true);
        texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);

        TextureRegion region = new TextureRegion(texture);

        // The pixels now live in the texture, so the pixmap is freed; the texture itself is not
        // disposed here.
        pixmap.dispose();
        return region;
    }

    /**
     * Calculate nearest power of two to given value with given max value
     */
    private int nearestPowerOfTwo (int value, int max) {
        // Starts at 2 and doubles until it reaches value or max; for example, value 49 with max
        // 128 gives 64, and value 1 gives 2.
        int pow2 = 2;
        while (pow2 < value && pow2 != max) {
            pow2 *= 2;
        }
        return pow2;
    }

}
