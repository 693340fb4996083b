/*
 * Adds a mutable search distance and a NavWaypoint to Vertex, so DijkstraHelper can order vertices
 * in its priority queue by distance through compareTo.
 */
package pl.norririo.gdx.plan3d.dijkstra;

import pl.norririo.gdx.plan3d.model.navigation.NavWaypoint;

public class MyVertex extends Vertex implements Comparable<MyVertex> {
    public NavWaypoint navWaypoint;
    /**
     * Integer.MAX_VALUE marks a vertex not yet reached.
     */
    private int distance = Integer.MAX_VALUE;
    int nameHash;

    public MyVertex(int id, String name) {
        super(id, name);
        this.nameHash = name.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Two vertices are equal when name hashes and navWaypoint level indexes match; both
        // navWaypoint fields must be set, and a non-MyVertex argument fails the cast.
        final MyVertex other = (MyVertex) o;
        if (this.nameHash == other.nameHash && navWaypoint.getWaypointPosition().getLevelIndex() == other.navWaypoint.getWaypointPosition().getLevelIndex()) {
            return true;
        } else return false;
    }


    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public int compareTo(MyVertex o) {
        return Double.compare(this.distance, o.getDistance());
    }
}
