/*
 * Builds 3D geometry of two kinds. The first is LineInstance segments: a box stretched between two
 * points, with a cylinder cap at each end. The second is extruded polygons: vertical walls along
 * each edge and a flat roof at wallHeight. A LineCreator holds two models and the line size, and
 * createLine reuses those same models for every instance it returns. The static helpers turn a 2D
 * segment into a four-corner rectangle, and turn a closed polygon in the x-z plane into mesh
 * triangles.
 */
package pl.norririo.gdx.plan3d.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ShortArray;

import java.util.ArrayList;
import java.util.List;

import pl.norririo.gdx.plan3d.PlanGdx;
import pl.norririo.gdx.plan3d.modelinstance.LineInstance;

/**
 * Class to generate models of lines(mLineWith width and mLineHeight tall)
 */
public class LineCreator {
    /**
     * Shared by all calls and increased on every mesh build, so each model part gets a different
     * name.
     */
    static int partCounter;
    public float mLineWith; //line width
    public float mLineHeight; //line height
    private Model cylinderNode;
    private Model boxNode;

    /**
     * Synchronized, so concurrent calls on one creator do not interleave. Each end cap is centred
     * on its endpoint and raised by half the line height, so its base sits at the point's y.
     */
    public synchronized LineInstance createLine(Vector3 a, Vector3 b, Vector3 relativeTranslate) {
        if (cylinderNode == null || boxNode == null) throw new RuntimeException("LineCreator constructor must be implemented!");

        LineInstance corner1 = new LineInstance(cylinderNode);
        corner1.transform.setTranslation(a.x, mLineHeight / 2 + a.y, a.z);

        LineInstance corner2 = new LineInstance(cylinderNode);
        corner2.transform.setTranslation(b.x, mLineHeight / 2 + b.y, b.z);

        LineInstance line = new LineInstance(boxNode);

        // This is a z scale factor, not a length. The builder constructor makes the box mLineWith
        // deep, so scaling z by distance / width makes it exactly as long as the segment. Example:
        // width 0.5 and a distance of 4 give a scale of 8.
        float length = a.dst(b) / mLineWith;

        //set proper length
        Matrix4 scale = new Matrix4();
        scale.scale(1, 1, length);

        // Calculate the rotation angle around the y-axis
        float angleY = (float) Math.atan2(b.x - a.x, b.z - a.z);
        // Calculate the elevation angle (for lifting)
        double distance = Math.sqrt(Math.pow(b.x - a.x, 2) + Math.pow(b.z - a.z, 2));
        double angleZ = 0;
        if ((b.y - a.y) != 0) {
            // Pitch is the rise over the horizontal distance. It is skipped for level segments,
            // and only then is no tilt applied.
            angleZ = Math.atan2(b.y - a.y, distance);
        }
        Matrix4 rotationMatrix = new Matrix4();
        //rotate over y axis - looking at point
        rotationMatrix.rotate(0, 1, 0, (float) (angleY * 180 / Math.PI));
        if ((b.y - a.y) != 0) {
            //lift the line to b
            rotationMatrix.rotate(-1, 0, 0, (float) (angleZ * 180 / Math.PI));
        }

        // The midpoint of a and b, where the centred box must sit.
        Vector3 bias = b.cpy().lerp(a, 0.5f);

        // Multiplying rotation first and then scale applies the stretch in the box's own frame, so
        // only its length axis grows. setTranslation then replaces only the position part.
        line.transform.mul(rotationMatrix);
        line.transform.mul(scale);
        line.transform.setTranslation(bias.x, mLineHeight / 2 + bias.y, bias.z);
        line.addEndNode(corner1);
        line.addEndNode(corner2);
        line.setRelativeTranslate(relativeTranslate);
        return line;
    }

    /**
     * Uses the given models as they are; the box is expected to be mLineWith deep for the length
     * scaling in createLine to match.
     */
    public LineCreator(Model cylinder, Model box, float mLineWith, float mLineHeight) {
        this.mLineWith = mLineWith;
        this.mLineHeight = mLineHeight;
        cylinderNode = cylinder;
        boxNode = box;

    }

    /**
     * Both models share one material whose diffuse and emissive colours are PlanGdx.color. The
     * cylinder uses 8 divisions, and the box is mLineWith by mLineHeight by mLineWith.
     */
    public LineCreator(ModelBuilder builder, float mLineWith, float mLineHeight) {
        this.mLineWith = mLineWith;
        this.mLineHeight = mLineHeight;
        Material material = new Material();
        material.set(new ColorAttribute(ColorAttribute.Diffuse, PlanGdx.color));
        material.set(new ColorAttribute(ColorAttribute.Emissive, PlanGdx.color));
        this.cylinderNode = builder.createCylinder(mLineWith, mLineHeight, mLineWith, 8, material, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal);
        this.boxNode = builder.createBox(mLineWith, mLineHeight, mLineWith, material, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal);
    }

    public Model getCylinderNode() {
        return cylinderNode;
    }

    public Model getBoxNode() {
        return boxNode;
    }


    /**
     * Offsets both points sideways by half the width, along the segment's perpendicular. Example:
     * p1 (0,0), p2 (4,0) and width 2 give offsetX 1 and offsetY 0. The corners are then (4,1),
     * (0,1), (0,-1) and (4,-1). Equal points give a distance of zero, and the corners become NaN.
     */
    public static List<Vector2> createFromTwoPoints(Vector2 p1, Vector2 p2, float widthOfTheMesh) {
        double halfWidth = widthOfTheMesh / 2;
        double distance = Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
        double vectorDiffY = (p2.y - p1.y);
        double vectorDiffX = (p2.x - p1.x);

        double widthOffsetY = (vectorDiffY / distance) * halfWidth;
        double widthOffsetX = (vectorDiffX / distance) * halfWidth;

        Vector2 p1a = new Vector2((float) (p2.x - widthOffsetY), (float) (p2.y + widthOffsetX));
        Vector2 p2a = new Vector2((float) (p1.x - widthOffsetY), (float) (p1.y + widthOffsetX));
        Vector2 p3a = new Vector2((float) (p1.x + widthOffsetY), (float) (p1.y - widthOffsetX));
        Vector2 p4a = new Vector2((float) (p2.x + widthOffsetY), (float) (p2.y - widthOffsetX));

        ArrayList<Vector2> arrayList = new ArrayList<>(4);
        // The order p2 right, p1 right, p1 left, p2 left walks around the rectangle. This keeps
        // neighbouring entries as real edges for createMesh's walls.
        arrayList.add(p4a);//strange order of points
        arrayList.add(p3a);
        arrayList.add(p2a);
        arrayList.add(p1a);
        return arrayList;
    }

    /**
     * Uses a default wall height of 10.
     */
    public static ModelInstance createMesh(List<Vector2> positionList) {
        return createMesh(positionList, 10);
    }

    /**
     * Each call builds a new Model with one green part named from partCounter, and wraps it in a
     * ModelInstance.
     */
    public static ModelInstance createMesh(List<Vector2> positionList, float wallHeight) {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.begin();
        MeshPartBuilder mp = modelBuilder.part("part1" + partCounter++, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal, new Material(ColorAttribute.createDiffuse(Color.GREEN)));
        createMesh(mp, positionList, wallHeight);
        Model model = modelBuilder.end();
        return new ModelInstance(model);
    }


    /**
     * Each point's y is used as the world z. A wall joins each pair of neighbouring points, and a
     * last wall joins the final point back to the first, so the polygon is closed. The list must
     * not be empty, because get(size - 1) is read even for one point.
     */
    public static void createMesh(MeshPartBuilder mp, List<Vector2> positionList, float wallHeight) {
        //create walls
        for (int i = 0; i < positionList.size() - 1; i++) {
            float x1 = positionList.get(i).x;
            float y1 = positionList.get(i).y;
            float x2 = positionList.get(i + 1).x;
            float y2 = positionList.get(i + 1).y;
            addWall(mp, x1, y1, x2, y2, wallHeight);
        }
        float x1 = positionList.get(positionList.size() - 1).x;
        float y1 = positionList.get(positionList.size() - 1).y;
        float x2 = positionList.get(0).x;
        float y2 = positionList.get(0).y;
        addWall(mp, x1, y1, x2, y2, wallHeight);

        //create roof - triangulate the polygon with EarClippingTriangulator
        addRoof(mp, positionList, wallHeight);
    }

    /**
     * The triangulator returns triples of indices into the flattened coordinates, and each index
     * picks a point from positionList. Every roof vertex is at wallHeight, with a normal pointing
     * straight up.
     */
    private static void addRoof(MeshPartBuilder mp, List<Vector2> positionList, float wallHeight) {
        EarClippingTriangulator clippingTriangulator = new EarClippingTriangulator();
        float[] f = new float[positionList.size() * 2];
        for (int i = 0; i < positionList.size(); i++) {
            f[i * 2] = positionList.get(i).x;
            f[(i * 2) + 1] = positionList.get(i).y;
        }
        ShortArray roofPolygon = clippingTriangulator.computeTriangles(f);
        Vector3 v = new Vector3(0, 1, 0);

        for (int i = 0; i < roofPolygon.size; i += 3) {
            MeshPartBuilder.VertexInfo v1 = new MeshPartBuilder.VertexInfo();
            v1.set(new Vector3(positionList.get(roofPolygon.get(i)).x, wallHeight, positionList.get(roofPolygon.get(i)).y), v, null, null);
            MeshPartBuilder.VertexInfo v2 = new MeshPartBuilder.VertexInfo();
            v2.set(new Vector3(positionList.get(roofPolygon.get(i + 1)).x, wallHeight, positionList.get(roofPolygon.get(i + 1)).y), v, null, null);
            MeshPartBuilder.VertexInfo v3 = new MeshPartBuilder.VertexInfo();
            v3.set(new Vector3(positionList.get(roofPolygon.get(i + 2)).x, wallHeight, positionList.get(roofPolygon.get(i + 2)).y), v, null, null);

            mp.triangle(v1, v2, v3);
        }
    }


    /**
     * Crossing (dx,0,dz) with (dx,10,dz) gives (-10dz, 0, 10dx): a horizontal vector at right
     * angles to the wall. Example: dx 1 and dz 0 give (0,0,10), which normalises to (0,0,1). Two
     * triangles fill the quad from height 0 to h. The variable names are reused for different
     * corners, so the inline comments give the true corner.
     */
    private static void addWall(MeshPartBuilder mp, float x1, float y1, float x2, float y2, float h) {
        //spread floats to vec3
        Vector3 v = new Vector3(x2 - x1, 0, y2 - y1);
        //crs with a raised copy of the wall direction
        v = v.crs(new Vector3(x2 - x1, 10, y2 - y1));
        v.nor();

        MeshPartBuilder.VertexInfo bl = new MeshPartBuilder.VertexInfo(); //bl
        bl.set(new Vector3(x1, 0, y1), v, null, null);
        MeshPartBuilder.VertexInfo br = new MeshPartBuilder.VertexInfo(); //br
        br.set(new Vector3(x2, 0, y2), v, null, null);
        MeshPartBuilder.VertexInfo tr = new MeshPartBuilder.VertexInfo(); //tr
        tr.set(new Vector3(x2, h, y2), v, null, null);

        mp.triangle(bl, br, tr);

        br = new MeshPartBuilder.VertexInfo(); //tr
        br.set(new Vector3(x2, h, y2), v, null, null);
        tr = new MeshPartBuilder.VertexInfo(); //tl
        tr.set(new Vector3(x1, h, y1), v, null, null);
        bl = new MeshPartBuilder.VertexInfo(); //bl
        bl.set(new Vector3(x1, 0, y1), v, null, null);

        mp.triangle(br, tr, bl);

    }

    /**
     * Linearly maps value from the range start1 to stop1 onto the range start2 to stop2. Example:
     * 5 in 0..10 maps to 150 in 100..200. Equal start1 and stop1 divide by zero.
     */
    static float remap(float value, float start1, float stop1, float start2, float stop2) {
        return (stop2 - start2) * (value - start1) / (stop1 - start1) + start2;
    }

    /**
     * Treats (start1,start2) and (stop1,stop2) as two points, and returns y at x on the line that
     * passes through their midpoint at right angles. Example: for (0,0) and (2,2), c is -1 and b
     * is 2, so x 0 gives 2. Equal start2 and stop2 divide by zero.
     */
    static float perpendicularY(float x, float start1, float stop1, float start2, float stop2) {
        float c = -(stop1 - start1) / (stop2 - start2);
        float a = c * x;
        float b = (start2 * 0.5f + stop2 * 0.5f) - c * (start1 * 0.5f + stop1 * 0.5f);
        return a + b;
    }
}
