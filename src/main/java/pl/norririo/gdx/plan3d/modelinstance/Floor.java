/*
 * Gives a clickable floor whose picking tests a ray against the real triangles of the first mesh
 * part of its first root node. On every call, distanceToPoint copies the whole mesh's vertices and
 * indices. It then scans that part's index range one triangle at a time and reports the first
 * triangle the ray passes through.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class Floor extends ClickableModelInstance {

    Model mModel;
    Node mNode;

    public Floor(Model model, String... rootNodeIds) {
        super(model, rootNodeIds);

        mModel = model;

        // Only the first root node id is kept, and distanceToPoint depends on this node being
        // present.
        if(rootNodeIds != null && rootNodeIds.length > 0)
            mNode = mModel.getNode(rootNodeIds[0]);
    }

    @Override
    public float distanceToPoint(Ray ray, Vector3 v0, int value0, int value1) {
        int offset = mNode.parts.get(0).meshPart.offset;
        Mesh mesh = mNode.parts.get(0).meshPart.mesh ;
        int size = mNode.parts.get(0).meshPart.size;

        Vector3[] vec = null;

        short[] index = null;

        float[] vertices = null;

        int stride = 0;

        int numVertices = mesh.getNumVertices();
        int numIndices = mesh.getNumIndices();
        // vertex size is in bytes, stride is counted in floats
        stride = mesh.getVertexSize() / 4;
        vertices = new float[numVertices * stride];
        mesh.getVertices(vertices);
        index = new short[numIndices];
        mesh.getIndices(index);
        vec = new Vector3[numVertices];
        for (int i = 0; i < numVertices; i++){
            // Takes the first three floats of each vertex as its position.
            vec[i] = new Vector3(vertices[i*stride], vertices[i*stride+1], vertices[i*stride+2]);
        }


        Vector3 intersection = new Vector3();
        // offset and size count indices, and each group of three forms one triangle; for example,
        // offset 6 and size 9 cover the triangles starting at 6, 9 and 12.
        for (int i = offset; i < offset + size; i+=3 ) {
            // Indices are read as unsigned through & 0xFFFF, so values above 32767 still address
            // the right vertex.
            Plane plane = new Plane(vec[index[i] & 0xFFFF],vec[index[i+1] & 0xFFFF],vec[index[i+2] & 0xFFFF]);

            if (Intersector.intersectRayPlane(ray, plane, intersection)){
                if (   Intersector.isPointInTriangle(intersection, vec[index[i] & 0xFFFF], vec[index[i+1] & 0xFFFF], vec[index[i+2] & 0xFFFF])  ){
                    v0.set(intersection);
                    // Stops at the first hit in index order, which need not be the nearest, stores
                    // the point in v0 and returns its squared distance from the ray origin.
                    return ray.origin.dst2(intersection);
                }
            }
        }

        return -1;
    }
}
