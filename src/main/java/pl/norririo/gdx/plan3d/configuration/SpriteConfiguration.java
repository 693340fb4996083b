/*
 * Holds sprite settings: a threshold zoom, a default scale and a flag for adding missing sprites.
 * The no-argument constructor gives 1.0, 0.5 and false, and nothing can change them after
 * construction.
 */
package pl.norririo.gdx.plan3d.configuration;

public class SpriteConfiguration {

    private float tresholdZoom = 1.0f;
    /**
     * Named like a constant but an instance field, set per object by the three-argument
     * constructor.
     */
    private float DEFAULT_SCALE = 0.5f;
    private boolean addSpriteIfNotExists = false;

    public SpriteConfiguration() {

    }

    public SpriteConfiguration(float tresholdZoom, float defaultScale, boolean addSpriteIfNotExists) {
        this.tresholdZoom = tresholdZoom;
        DEFAULT_SCALE = defaultScale;
        this.addSpriteIfNotExists = addSpriteIfNotExists;
    }

    public float getTresholdZoom() {
        return tresholdZoom;
    }

    public float getDefaultScale() {
        return DEFAULT_SCALE;
    }

    public boolean isAddSpriteIfNotExists() {
        return addSpriteIfNotExists;
    }
}
