/*
 * Builds the immutable-looking settings for level display: current level, number of visible
 * levels, the out-up and out-down vectors, the path colour and the per-level camera settings.
 * Builder has two ways to set the downward vector, and they exclude each other. outDown sets it
 * directly, while levelHeight derives it from visibleLevels. getLevelHeight reverses that
 * derivation, so visibleLevels must be set before levelHeight and must not be zero. build fills in
 * a default out-down when neither way was used.
 */
package pl.norririo.gdx.plan3d.configuration;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

public class LevelControllerConfiguration {

    /**
     * Both fields still have public setters after build, so they can change on a built instance.
     */
    private int mCurrentLevelIndex = 0, mVisibleLevels = 0;
    private Vector3 mOutUp, mOutDown;
    private Color mPathColor;
    private LevelsConfiguration mLevelsConfiguration;

    /**
     * Derived from the out-down vector rather than stored. With the default out-down y of -10 and
     * 4 visible levels it gives 2.5. With 0 visible levels the float division gives infinity or
     * NaN.
     */
    public float getLevelHeight() {
        return Math.abs(mOutDown.y / mVisibleLevels);
    }

    public void setCurrentLevelIndex(int currentLevelIndex) {
        mCurrentLevelIndex = currentLevelIndex;
    }

    public void setVisibleLevels(int visibleLevels) {
        mVisibleLevels = visibleLevels;
    }

    public LevelControllerConfiguration setOutUp(Vector3 outUp) {
        mOutUp = outUp;
        return this;
    }

    public LevelControllerConfiguration setOutDown(Vector3 outDown) {
        mOutDown = outDown;
        return this;
    }

    public Vector3 getOutDown() {
        return mOutDown;
    }

    public Vector3 getOutUp() {
        return mOutUp;
    }

    public int getVisibleLevels() {
        return mVisibleLevels;
    }

    public int getCurrentLevelIndex() {
        return mCurrentLevelIndex;
    }

    public LevelsConfiguration getLevelsConfiguration() {
        return mLevelsConfiguration;
    }

    public Color getPathColor() {
        return mPathColor;
    }

    // --------------------------------------------------------------------------------------------
    // Builder
    // --------------------------------------------------------------------------------------------

    public static class Builder {
        /**
         * visibleLevels must be called before levelHeight, because levelHeight reads this value at
         * the time of the call.
         */
        private int mCurrentLevelIndex = 0, mVisibleLevels = 0;
        private Vector3 mOutUp = new Vector3(0, 50f, 20f), mOutDown = null;
        private Color mPathColor = Color.YELLOW;
        /**
         * -1 marks the height as unset; outDown checks this sentinel to detect a previous
         * levelHeight call.
         */
        private float mLevelHeight = -1;
        private LevelsConfiguration mLevelsConfiguration;

        public Builder(LevelsConfiguration levelsConfiguration) {
            mLevelsConfiguration = levelsConfiguration;
        }

        public Builder currentLevelIndex(int currentLevelIndex) {
            mCurrentLevelIndex = currentLevelIndex;
            return this;
        }

        public Builder visibleLevels(int visibleLevels) {
            mVisibleLevels = visibleLevels;
            return this;
        }

        public Builder outUp(Vector3 outUp) {
            mOutUp = outUp;
            return this;
        }

        public Builder outDown(Vector3 outDown) {
            // Throws if levelHeight already derived out-down, so the two settings cannot silently
            // override each other.
            if (mLevelHeight != -1) {
                throw new RuntimeException("levelHeight is already defined, you are trying to override it");
            }
            mOutDown = outDown;
            return this;
        }

        public Builder pathColor(Color pathColor) {
            mPathColor = pathColor;
            return this;
        }

        public Builder levelHeight(float levelHeight) {
            // Any earlier outDown call, or an earlier levelHeight call, makes this throw, so
            // levelHeight can only be called once.
            if (mOutDown != null) {
                throw new RuntimeException("outDown value is already defined!");
            }
            mLevelHeight = levelHeight;
            // Example: 4 visible levels with height 2.5 give (0, -10, 0), which getLevelHeight
            // turns back into 2.5.
            mOutDown = new Vector3(0, -(mVisibleLevels * levelHeight), 0);
            return this;
        }

        public LevelControllerConfiguration build() {
            // Default used only when neither outDown nor levelHeight was called.
            if (mOutDown == null){
                mOutDown = new Vector3(0, -10f, 20f);
            }
            return new LevelControllerConfiguration(this);
        }
    }

    /**
     * The level height itself is not copied; only the out-down vector it produced is kept.
     */
    private LevelControllerConfiguration(Builder builder) {
        mCurrentLevelIndex = builder.mCurrentLevelIndex;
        mVisibleLevels = builder.mVisibleLevels;
        mLevelsConfiguration = builder.mLevelsConfiguration;
        mOutUp = builder.mOutUp;
        mOutDown = builder.mOutDown;
        mPathColor = builder.mPathColor;

    }
}
