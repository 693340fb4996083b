/*
 * Holds the label and line sizing for places, plus optional providers: a texture provider, a
 * per-place colour provider and a provider deciding texture removal. Setters for the providers
 * return this for chaining. The line width and height are static fields, so one constructor and
 * the getters share them across all instances. The removal provider defaults to one answering
 * false, while the colour provider defaults to null and must be checked with hasColorProvider
 * first.
 */
package pl.norririo.gdx.plan3d.configuration;

import com.badlogic.gdx.graphics.Color;

import pl.norririo.gdx.plan3d.provider.TextureProvider;

public class PlaceConfiguration {
    /**
     * Static and mutable: every instance reads these, and the three-argument constructor
     * overwrites them for all.
     */
    public static float LINE_HEIGHT = 0.2f;
    public static float LINE_WIDTH = 0.2f;

    TextureProvider textureProvider;

    /**
     * Left at 0 by the no-argument constructor and by the static-line constructor, unless given
     * there.
     */
    private float labelDistance;

    private float labelSize1 = 1.8f;
    private float labelZoom = 0.9f;
    private float labelSize2 = 0.5f;

    /**
     * Null means no per-place colour; getColorForPlace must not be called until one is set.
     */
    private ColorProvider colorProvider = null;
    /**
     * Default answers false to both questions, so nothing is removed unless a provider is set.
     */
    private RemovingTexturesProvider mRemovingTexturesProvider = new RemovingTexturesProvider() {
        @Override
        public boolean checkIfShouldRemoveHighlight(String placeId) {
            return false;
        }

        @Override
        public boolean checkIfShouldRemoveSelected(String placeId) {
            return false;
        }
    };

    public PlaceConfiguration() {
        // empty configuration
    }

    public PlaceConfiguration(float labelDistance) {
        this.labelDistance = labelDistance;
    }

    public PlaceConfiguration(float labelDistance, float lineWidth, float lineHeight) {
        this.labelDistance = labelDistance;
        // Writes the shared static values, so creating this configuration changes line sizes seen
        // by every other instance.
        PlaceConfiguration.LINE_WIDTH = lineWidth;
        PlaceConfiguration.LINE_HEIGHT = lineHeight;
    }

    public PlaceConfiguration(float labelDistance, float labelSize1, float labelZoom, float labelSize2) {
        this.labelDistance = labelDistance;
        this.labelSize1 = labelSize1;
        this.labelZoom = labelZoom;
        this.labelSize2 = labelSize2;
    }

    public float getLabelDistance() {
        return labelDistance;
    }

    public float getLabelSize1() {
        return labelSize1;
    }

    public float getLabelZoom() {
        return labelZoom;
    }

    public float getLabelSize2() {
        return labelSize2;
    }

    /**
     * Instance getter over the static value, so it reflects the latest three-argument construction
     * anywhere.
     */
    public float getLINE_WIDTH() {
        return LINE_WIDTH;
    }

    public float getLINE_HEIGHT() {
        return LINE_HEIGHT;
    }

    public PlaceConfiguration setTextureProvider(TextureProvider textureProvider) {
        this.textureProvider = textureProvider;
        return this;
    }

    public TextureProvider getTextureProvider() {
        return textureProvider;
    }

    public PlaceConfiguration setColorProvider(ColorProvider colorProvider) {
        this.colorProvider = colorProvider;
        return this;
    }

    public boolean hasColorProvider() {
        return colorProvider != null;
    }

    /**
     * Delegates directly; with no provider set this throws a NullPointerException, so guard with
     * hasColorProvider.
     */
    public Color getColorForPlace(int position, String placeId) {
        return colorProvider.provideColorForPlace(position, placeId);
    }

    public RemovingTexturesProvider getRemovingTexturesProvider() {
        return mRemovingTexturesProvider;
    }

    public PlaceConfiguration setRemovingTexturesProvider(RemovingTexturesProvider removingTexturesProvider) {
        mRemovingTexturesProvider = removingTexturesProvider;
        return this;
    }

    public interface ColorProvider {
        Color provideColorForPlace(int position, String placeId);
    }

    public interface RemovingTexturesProvider {
        boolean checkIfShouldRemoveSelected(String placeId);

        boolean checkIfShouldRemoveHighlight(String placeId);
    }
}
