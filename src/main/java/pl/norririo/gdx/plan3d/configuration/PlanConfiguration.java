/*
 * Groups the place, sprite and levels configurations with a light intensity. Each constructor
 * fills place and sprite settings with defaults when they are not given. The light intensity is
 * 0.4 only with the no-argument constructor. No constructor sets the levels configuration, which
 * stays null until setLevelsConfiguration is called.
 */
package pl.norririo.gdx.plan3d.configuration;

public class PlanConfiguration {
    private PlaceConfiguration mPlaceConfiguration;
    /**
     * Null until setLevelsConfiguration is called; getLevelsConfiguration returns null before
     * that.
     */
    private LevelsConfiguration mMSLevelsConfiguration;
    private SpriteConfiguration mSpriteConfiguration;
    /**
     * Passed in unchanged by the three constructors that take it, with no range check.
     */
    float mLightIntensity;

    public PlanConfiguration() {
        mPlaceConfiguration = new PlaceConfiguration();
        mSpriteConfiguration = new SpriteConfiguration();
        mLightIntensity = 0.4f;
    }

    /**
     * Uses a default sprite configuration; the levels configuration is still unset.
     */
    public PlanConfiguration(PlaceConfiguration placeConfiguration, float lightIntensity) {
        mPlaceConfiguration = placeConfiguration;
        mSpriteConfiguration = new SpriteConfiguration();
        mLightIntensity = lightIntensity;
    }

    /**
     * Uses a default place configuration, which leaves the shared static line sizes untouched.
     */
    public PlanConfiguration(SpriteConfiguration spriteConfiguration, float lightIntensity) {
        mPlaceConfiguration = new PlaceConfiguration();
        mSpriteConfiguration = spriteConfiguration;
        mLightIntensity = lightIntensity;
    }

    public PlanConfiguration(PlaceConfiguration placeConfiguration, SpriteConfiguration spriteConfiguration, float lightIntensity) {
        mPlaceConfiguration = placeConfiguration;
        mSpriteConfiguration = spriteConfiguration;
        mLightIntensity = lightIntensity;
    }

    public PlaceConfiguration getPlaceConfiguration() {
        return mPlaceConfiguration;
    }

    public LevelsConfiguration getLevelsConfiguration() {
        return mMSLevelsConfiguration;
    }

    public SpriteConfiguration getSpriteConfiguration() {
        return mSpriteConfiguration;
    }

    public void setLevelsConfiguration(LevelsConfiguration MSLevelsConfiguration) {
        mMSLevelsConfiguration = MSLevelsConfiguration;
    }

    public float getLightIntensity() {
        return mLightIntensity;
    }
}
