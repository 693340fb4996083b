/*
 * Identifies a navigation point by a string id and a WaypointPosition, and converts it to and from
 * text as the id and position joined by "QQQ".
 */
package pl.norririo.gdx.plan3d.model.navigation;

import java.io.Serializable;
import java.util.Objects;

import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

public class NavWaypoint implements Serializable {
    String mId;
    WaypointPosition mWaypointPosition;

    @Override
    public String toString() {
        return mId + "QQQ" + mWaypointPosition.toString();
    }

    public static NavWaypoint create(String s) {
        // The id must not contain "QQQ" so the split gives the id first and the position second.
        String[] array = s.split("QQQ");
        String id = array[0];
        WaypointPosition position = WaypointPosition.create(array[1]);
        return new NavWaypoint(position, id);
    }

    public NavWaypoint(WaypointPosition waypointPosition, String id) {
        this.mWaypointPosition = waypointPosition;
        this.mId = id;
    }

    public String getId() {
        return mId;
    }

    public WaypointPosition getWaypointPosition() {
        return mWaypointPosition;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is id plus level index only, matching hashCode, so the same id on two levels
        // gives two distinct waypoints while coordinates are ignored.
        NavWaypoint other = (NavWaypoint) o;
        return mId.equals(other.mId) && mWaypointPosition.getLevelIndex() == other.mWaypointPosition.getLevelIndex();
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mWaypointPosition.getLevelIndex());
    }

}
