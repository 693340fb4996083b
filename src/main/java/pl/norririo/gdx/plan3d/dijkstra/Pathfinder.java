/*
 * Declares one operation: find a path between two vertices as a list of MyVertex.
 */
package pl.norririo.gdx.plan3d.dijkstra;

import java.util.LinkedList;

public interface Pathfinder {
    LinkedList<MyVertex> findPath(Vertex start, Vertex end);
}
