/*
 * Holds per-level camera limits: a vertical angle range, a zoom range with a starting zoom, and x
 * and y bounds. Instances come only from Builder.build, which copies all nine builder values. Any
 * setting left unset keeps the builder default. No setters exist, and neither class checks that
 * minimums stay below maximums or that the default zoom lies within the range.
 */
package pl.norririo.gdx.plan3d.configuration;

public class MyCameraControllerConfiguration {
    /**
     * These field initializers are always overwritten by the constructor, so the builder defaults
     * are the ones that take effect.
     */
    private float mMaxVerticalAngle = 90;
    private float mMinVerticalAngle = 30;
    private float mMaxZoom = 1.7f;
    private float mMinZoom = 0.3f;
    /**
     * Equal to the minimum zoom by default, so the camera starts at the low end of the range.
     */
    private float mDefaultZoom = 0.3f;

    /**
     * The x range is asymmetric by default, from -350 to 400, while y is symmetric at ±270.
     */
    private float mMinX = -350;
    private float mMaxX = 400;

    private float mMinY = -270;
    private float mMaxY = 270;

    /**
     * Private, so construction goes through Builder; every field is taken from the builder.
     */
    private MyCameraControllerConfiguration(Builder builder) {
        this.mMaxVerticalAngle = builder.mMaxVerticalAngle;
        this.mMinVerticalAngle = builder.mMinVerticalAngle;
        this.mMaxZoom = builder.mMaxZoom;
        this.mMinZoom = builder.mMinZoom;
        this.mDefaultZoom = builder.mDefaultZoom;
        this.mMinX = builder.mMinX;
        this.mMaxX = builder.mMaxX;
        this.mMinY = builder.mMinY;
        this.mMaxY = builder.mMaxY;
    }

    public float getMaxVerticalAngle() {
        return mMaxVerticalAngle;
    }

    public float getMinVerticalAngle() {
        return mMinVerticalAngle;
    }

    public float getMaxZoom() {
        return mMaxZoom;
    }

    public float getMinZoom() {
        return mMinZoom;
    }

    public float getDefaultZoom() {
        return mDefaultZoom;
    }

    public float getMinX() {
        return mMinX;
    }

    public float getMaxX() {
        return mMaxX;
    }

    public float getMinY() {
        return mMinY;
    }

    public float getMaxY() {
        return mMaxY;
    }

    //-----------------------------------------
    // Builder
    //-----------------------------------------

    public static class Builder {
        /**
         * Defaults here mirror the outer fields; a change must be made here to take effect.
         */
        private float mMaxVerticalAngle = 90;
        private float mMinVerticalAngle = 30;
        private float mMaxZoom = 1.7f;
        private float mMinZoom = 0.3f;
        private float mDefaultZoom = 0.3f;
        private float mMinX = -350;
        private float mMaxX = 400;
        private float mMinY = -270;
        private float mMaxY = 270;

        public Builder maxVerticalAngle(float maxVerticalAngle) {
            mMaxVerticalAngle = maxVerticalAngle;
            return this;
        }

        public Builder minVerticalAngle(float minVerticalAngle) {
            mMinVerticalAngle = minVerticalAngle;
            return this;
        }

        public Builder maxZoom(float maxZoom) {
            mMaxZoom = maxZoom;
            return this;
        }

        public Builder minZoom(float minZoom) {
            mMinZoom = minZoom;
            return this;
        }

        public Builder defaultZoom(float defaultZoom) {
            mDefaultZoom = defaultZoom;
            return this;
        }

        public Builder minX(float minX) {
            mMinX = minX;
            return this;
        }

        public Builder maxX(float maxX) {
            mMaxX = maxX;
            return this;
        }

        public Builder minY(float minY) {
            mMinY = minY;
            return this;
        }

        public Builder maxY(float maxY) {
            mMaxY = maxY;
            return this;
        }

        /**
         * Each call creates a new instance from the current builder values, so one builder can
         * produce several configurations.
         */
        public MyCameraControllerConfiguration build() {
            return new MyCameraControllerConfiguration(this);
        }
    }
}
