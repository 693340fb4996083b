package pl.norririo.gdx.plan3d.modelinstance.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Waypoints between levels can be vertices and elevator
 * All waypoint between level extents this class
 */
public abstract class WaypointBetweenLevels implements Waypoint {
    List<WaypointBetweenLevels> mConnectedElevators;

    public WaypointBetweenLevels() {
        mConnectedElevators = new ArrayList<>();
    }


    /**
     * A waypoint already in the list is not added again. The link is one-way, and the other
     * waypoint is not updated.
     */
    public void connectTo(WaypointBetweenLevels elevator) {
        if (!mConnectedElevators.contains(elevator))
            mConnectedElevators.add(elevator);
    }

    /**
     * Returns the live list, so changes made through it change this waypoint's connections.
     */
    public List<WaypointBetweenLevels> getConnectedElevators() {
        return mConnectedElevators;
    }

    /**
     * Every waypoint should have a cost to use it
     *
     * @return cost rating of waypoint
     */
    public abstract float getCost();
}
