/*
 * Holds a mutable start and end WaypointPosition, set together by the constructor and replaceable
 * one at a time through the setters.
 */
package pl.norririo.gdx.plan3d.dijkstra;

import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

public class Line {
    private WaypointPosition mStart;
    private WaypointPosition mEnd;

    public Line(WaypointPosition start, WaypointPosition end) {
        mStart = start;
        mEnd = end;
    }

    public WaypointPosition getEnd() {
        return mEnd;
    }

    public void setEnd(WaypointPosition end) {
        this.mEnd = end;
    }

    public WaypointPosition getStart() {
        return mStart;
    }

    public void setStart(WaypointPosition start) {
        this.mStart = start;
    }
}
