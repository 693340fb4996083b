package pl.norririo.gdx.plan3d.dijkstra;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph vertex with an id and a name. It keeps the keys of the edges that touch it, so a search
 * can follow them from either end.
 */
public class Vertex {
    private final int id;
    private final String name;
    private final List<Integer> edges = new ArrayList<>();

    public Vertex(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Keys of the touching edges, as DijkstraHelper stores them. The live list is returned.
     */
    public List<Integer> getEdges() {
        return edges;
    }

    public void addEdge(int edgeKey) {
        edges.add(edgeKey);
    }

    /**
     * Follows the name, so vertices equal by name and level in MyVertex share one hash.
     */
    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
