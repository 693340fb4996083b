package pl.norririo.gdx.plan3d.modelinstance.navigation;

/**
 * Something that has a waypoint position
 */
public interface Waypoint {
    /**
     * Position with level index used for navigation.
     */
    public WaypointPosition getPosition();
}
