/*
 * Pairs a start and an end NavWaypoint in public fields set by the constructor.
 */
package pl.norririo.gdx.plan3d.model;

import pl.norririo.gdx.plan3d.model.navigation.NavWaypoint;

public class FloorChangePair {

    public NavWaypoint start;
    public NavWaypoint end;

    public FloorChangePair(NavWaypoint start, NavWaypoint end) {
        this.start = start;
        this.end = end;
    }
}
