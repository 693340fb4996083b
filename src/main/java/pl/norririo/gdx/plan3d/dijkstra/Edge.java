package pl.norririo.gdx.plan3d.dijkstra;

/**
 * A weighted edge between two vertices. It can be walked both ways: getAnother gives the far end
 * seen from either vertex.
 */
public class Edge {
    private final String id;
    private final Vertex source;
    private final Vertex destination;
    private final int weight;

    public Edge(String id, Vertex source, Vertex destination, int weight) {
        this.id = id;
        this.source = source;
        this.destination = destination;
        this.weight = weight;
    }

    public String getId() {
        return id;
    }

    public Vertex getSource() {
        return source;
    }

    public Vertex getDestination() {
        return destination;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * The end that is not the given vertex instance; from the destination this is the source.
     */
    public Vertex getAnother(Vertex vertex) {
        return vertex == source ? destination : source;
    }

    @Override
    public String toString() {
        return source + " " + destination;
    }
}
