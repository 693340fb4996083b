/*
 * Holds one camera configuration per level, indexed by level number, either from a given list or
 * as defaults.
 */
package pl.norririo.gdx.plan3d.configuration;

import java.util.ArrayList;
import java.util.List;

public class LevelsConfiguration {
    private List<MyCameraControllerConfiguration> mMyCameraControllerConfigurations;

    public LevelsConfiguration(List<MyCameraControllerConfiguration> myCameraControllerConfigurations) {
        mMyCameraControllerConfigurations = myCameraControllerConfigurations;
    }

    /**
     * Fills the list with one default camera configuration per level, so levels 0 to levels-1 can
     * be replaced later.
     */
    public LevelsConfiguration(int levels) {
        mMyCameraControllerConfigurations = new ArrayList<>();
        for (int i = 0; i < levels; i++) {
            mMyCameraControllerConfigurations.add(new MyCameraControllerConfiguration.Builder().build());
        }
    }

    /**
     * Replaces an existing entry only; the index must be within the list, or the list throws.
     */
    public void setMyCameraControllerForLevel(MyCameraControllerConfiguration myCameraControllerConfiguration, int levelIndex) {
        mMyCameraControllerConfigurations.set(levelIndex, myCameraControllerConfiguration);
    }


    /**
     * Returns the list itself, so changes made through it alter this configuration.
     */
    public List<MyCameraControllerConfiguration> getMyCameraControllerConfigurations() {
        return mMyCameraControllerConfigurations;
    }
}
