/*
 * Represents a navigation edge between two NavWaypoints, carrying shop codes, an angle and
 * optional floor-change, avenue and square ids. toString and create convert an edge to and from
 * text: the start waypoint, end waypoint and shop-code list joined by "PPP", with the list written
 * as a count followed by codes joined by "TTT". Text output passes through the static debug hook
 * when one is set.
 */
package pl.norririo.gdx.plan3d.model.navigation;

import java.io.Serializable;
import java.util.ArrayList;

import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

public class NavEdge implements Serializable {
    public NavWaypoint mStart, mEnd;
    public ArrayList<String> shopCodesList = new ArrayList<>();
    public float angle = 0;
    public String floorChangeType = null;
    public String avenueStringId = null;
    public String squareStringId = null;
    /**
     * Shared by all edges; getLength multiplies the raw waypoint distance by it, so waypoints 2
     * units apart give a length of 15.
     */
    public static float DISTANCE_FACTOR = 7.5f;

    public NavEdge(NavEdge navEdge) {
        // Waypoints, positions and shopCodesList are rebuilt, so codes added to one edge do not
        // appear on the other.
        mStart = new NavWaypoint(new WaypointPosition(navEdge.mStart.getWaypointPosition(), navEdge.mStart.getWaypointPosition().getLevelIndex()), navEdge.mStart.mId);
        mEnd = new NavWaypoint(new WaypointPosition(navEdge.mEnd.getWaypointPosition(), navEdge.mEnd.getWaypointPosition().getLevelIndex()), navEdge.mEnd.mId);
        shopCodesList = new ArrayList<>(navEdge.shopCodesList);
        angle = navEdge.angle;
        floorChangeType = navEdge.floorChangeType;
        avenueStringId = navEdge.avenueStringId;
        squareStringId = navEdge.squareStringId;
    }

    public NavEdge(NavWaypoint start, NavWaypoint end) {
        this.mStart = start;
        this.mEnd = end;
    }

    @Override
    public String toString() {
        // Only the waypoints and shop codes are written; angle, floorChangeType, avenueStringId
        // and squareStringId do not survive a round trip through create.
        return mStart.toString() + "PPP" + mEnd.toString() + "PPP" + ArrayListToString(shopCodesList);
    }

    public static void write(String text) {
        if (debug != null) debug.write(text);
    }

    public static DEBUG debug;

    public static NavEdge create(String s) {
        // Waypoint strings and shop codes must not contain "PPP", or the split yields extra parts.
        String[] array = s.split("PPP");

        NavWaypoint start = NavWaypoint.create(array[0]);
        NavWaypoint end = NavWaypoint.create(array[1]);
        ArrayList<String> list = ArrayListFromString(array[2]);
        write("codes = " + list);

        NavEdge navEdge = new NavEdge(start, end);
        navEdge.shopCodesList = list;

        return navEdge;
    }

    public static String ArrayListToString(ArrayList<String> list) {
        StringBuilder builder = new StringBuilder();
        // Example: ["A", "B"] gives "2TTTATTTB" and an empty list gives "0TTT".
        builder.append(list.size()).append("TTT");
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append("TTT");
            }
        }
        final String result = builder.toString();
        write(result);
        return result;
    }

    public static ArrayList<String> ArrayListFromString(String s) {
        String[] array = s.split("TTT");
        // The leading count decides how many items are read; "0TTT" splits to just ["0"] because
        // split drops trailing empty strings, so the loop does not run.
        int size = Integer.parseInt(array[0]);
        ArrayList<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(array[i + 1]);
        }
        return list;
    }

    public void addShopCode(String shopCode) {
        // Duplicates are ignored, so each code appears once.
        if (!shopCodesList.contains(shopCode)) {
            shopCodesList.add(shopCode);
        }
    }

    public boolean isFloorChange() {
        return floorChangeType != null;
    }

    public float getLength() {
        return DISTANCE_FACTOR * mStart.getWaypointPosition().dst(mEnd.getWaypointPosition());
    }

    public interface DEBUG {
        void write(String text);
    }
}
