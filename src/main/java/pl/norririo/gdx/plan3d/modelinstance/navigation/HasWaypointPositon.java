package pl.norririo.gdx.plan3d.modelinstance.navigation;

import java.util.List;

/**
 * Interface that provides getPositons method
 * It's used to work with various types of waypoints
 */
public interface HasWaypointPositon {
    /**
     * Returns a list of waypoint
     *
     * @return a list of waypoint position
     */
    public List<WaypointPosition> getPositions();

    /**
     * Return first position
     * It returns same as getPositions().get(0)
     *
     * @return first position
     */
    public WaypointPosition getFirst();
}
