/*
 * Runs Dijkstra's shortest-path search over a Graph whose vertices are MyVertex objects. The
 * constructor indexes vertices by id and edges by the hashCode of their id, then setEdges records
 * each edge key on both endpoints so the search can step from a vertex to its edges.
 * getShortestPath keeps its search state in the vertices' distance fields and in predecessors, so
 * calls on one instance must not overlap.
 */
package pl.norririo.gdx.plan3d.dijkstra;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class DijkstraHelper implements Pathfinder {
    private HashMap<Integer, MyVertex> vertices = new HashMap<>();
    private HashMap<Integer, Edge> edges = new HashMap<>();
    /**
     * Maps each reached vertex to the vertex it was reached from; filled during one search and
     * cleared before getShortestPath returns.
     */
    private Map<MyVertex, MyVertex> predecessors = new HashMap<>();
    private LinkedList<MyVertex> path = new LinkedList<>();


    public DijkstraHelper(Graph graph) {
        List<Vertex> vertexList = graph.getVertexes();
        for (int i = 0; i < vertexList.size(); i++) {
            MyVertex myVertex = (MyVertex) vertexList.get(i);
            vertices.put(myVertex.getId(), myVertex);
        }

        List<Edge> edgeList = graph.getEdges();
        for (int i = 0; i < edgeList.size(); i++) {
            Edge edge = edgeList.get(i);
            edges.put(edge.getId().hashCode(), edge);
        }

        setEdges();
    }

    public LinkedList<MyVertex> getShortestPath(MyVertex start, MyVertex finish) {
        if (start == finish) {
            LinkedList<MyVertex> single = new LinkedList<>();
            single.add(getVerticesFromInstance().get(start.getId()));
            return single;
        }
        path = null;
        // Every vertex starts unreached, so distances left from an earlier search cannot block
        // relaxation.
        for (Integer id : vertices.keySet()) {
            vertices.get(id).setDistance(Integer.MAX_VALUE);
        }

        start.setDistance(0);
        PriorityQueue<MyVertex> prio = new PriorityQueue<>();
        prio.add(start);
        while (!prio.isEmpty()) {
            MyVertex closest = prio.poll();
            for (int i = 0; i < closest.getEdges().size(); i++) {
                final Edge e = edges.get(closest.getEdges().get(i));
                MyVertex v = (MyVertex) e.getAnother(closest);
                int weight = e.getWeight();
                int distanceNew = closest.getDistance() + weight;
                if (v.getDistance() > distanceNew) {
                    // The queue does not reorder when a distance changes, so v is taken out and
                    // re-added to be placed by its new distance.
                    prio.remove(v);
                    v.setDistance(distanceNew);
                    predecessors.put(v, closest);
                    prio.add(v);
                }
            }

        }
        // Example: with A-B weight 3, B-C weight 2 and A-C weight 7, C is first set to 7 from A,
        // then to 5 from B; walking back from C gives C, B, A, which is reversed to A, B, C.
        path = new LinkedList<>();
        if (predecessors.get(finish) == null) {
            predecessors.clear();
            return null;
        }
        path.add(finish);
        while (predecessors.get(finish) != null) {
            finish = predecessors.get(finish);
            try {
                path.add(finish);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Collections.reverse(path);
        predecessors.clear();
        return path;
    }

    public HashMap<Integer, MyVertex> getVerticesFromInstance() {
        return vertices;
    }

    public void setEdges() {
        for (Edge e : edges.values()) {
            MyVertex end = (MyVertex) e.getDestination();
            MyVertex start = (MyVertex) e.getSource();
            int idx = edges.get(e.getId().hashCode()).getId().hashCode();
            end.addEdge(idx);
            start.addEdge(idx);
        }
    }

    @Override
    public LinkedList<MyVertex> findPath(Vertex start, Vertex end) {
        return getShortestPath((MyVertex) start, (MyVertex) end);
    }
}
