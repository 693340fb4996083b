/*
 * A bare waypoint that is its own position: it passes location and level to the WaypointPosition
 * constructor and returns itself from getPosition.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.math.Vector3;

import pl.norririo.gdx.plan3d.modelinstance.navigation.Waypoint;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

public class NaviagtionPoint extends WaypointPosition implements Waypoint {

    int mLevelIndex;

    public NaviagtionPoint(Vector3 position, int levelIndex) {
        super(position, levelIndex);
    }

    @Override
    public WaypointPosition getPosition() {
        return this;
    }
}
