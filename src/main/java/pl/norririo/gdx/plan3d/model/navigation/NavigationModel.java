/*
 * Stores a navigation graph as a map of waypoints by id and a list of NavEdges, and converts the
 * edge list to and from text. The text is an edge count followed by each edge's text joined by
 * "SSS", so a model's string nests "SSS" around NavEdge's "PPP" and "TTT" and NavWaypoint's "QQQ".
 */
package pl.norririo.gdx.plan3d.model.navigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationModel implements Serializable {
    public HashMap<String, NavWaypoint> mWaypointPositionHashMap = new HashMap<>();
    public ArrayList<NavEdge> mEdges = new ArrayList<>();

    @Override
    public String toString() {
        return ArrayListToString(mEdges);
    }

    public NavigationModel() {
    }

    public static NavigationModel create(String s) {
        NavigationModel navigationModel = new NavigationModel();
        // Each parsed edge's waypoints are registered through addEdge, then mEdges is replaced by
        // the parsed list, so the edges addEdge created are dropped and the parsed objects are
        // kept.
        ArrayList<NavEdge> list = ArrayListFromString(s);

        for (NavEdge navEdge : list) {
            navigationModel.addEdge(navEdge.mStart, navEdge.mEnd);
        }

        navigationModel.mEdges = list;

        return navigationModel;
    }

    public static String ArrayListToString(ArrayList<NavEdge> list) {
        StringBuilder builder = new StringBuilder();
        builder.append(list.size()).append("SSS");
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).toString());
            if (i != list.size() - 1) {
                builder.append("SSS");
            }
        }
        return builder.toString();
    }

    public static ArrayList<NavEdge> ArrayListFromString(String s) {
        String[] array = s.split("SSS");
        int size = Integer.parseInt(array[0]);
        ArrayList<NavEdge> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(NavEdge.create(array[i + 1]));
        }
        return list;
    }

    public void addWaypoint(NavWaypoint waypointPosition) {
        // The first waypoint stored for an id wins; a later one with the same id on another level
        // is not stored.
        if (!mWaypointPositionHashMap.containsKey(waypointPosition.getId())) {
            mWaypointPositionHashMap.put(waypointPosition.getId(), waypointPosition);
        }
    }

    public void removeWaypoint(NavWaypoint waypointPosition) {
        if (mWaypointPositionHashMap.containsKey(waypointPosition.getId())) {
            mWaypointPositionHashMap.remove(waypointPosition.getId());
        }
    }

    public NavEdge addEdge(NavWaypoint start, NavWaypoint end) {
        addWaypoint(start);
        addWaypoint(end);
        NavEdge edge = new NavEdge(start, end);
        mEdges.add(edge);
        return edge;
    }

    public void removeEdge(NavEdge edge) {
        // NavEdge does not override equals, so only this exact instance is removed; its waypoints
        // stay in the map.
        mEdges.remove(edge);
    }

    public List<NavEdge> getEdgesWithPoint(NavWaypoint waypointPosition){
        List<NavEdge> pointEdgesList = new ArrayList<>();
        for (NavEdge edge : mEdges) {
            // Matching is by id only, ignoring level; the else-if keeps an edge that starts and
            // ends at the point from being added twice.
            if (edge.mStart.getId().equals(waypointPosition.getId())) {
                pointEdgesList.add(edge);
            } else if (edge.mEnd.getId().equals(waypointPosition.getId())) {
                pointEdgesList.add(edge);
            }
        }
        return pointEdgesList;
    }
}
