/*
 * Returns the distance from a ray's origin to a target point, or Float.MAX_VALUE when a bounding
 * box is hit closer than the target.
 */
package pl.norririo.gdx.plan3d.utils;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;

public class RayHelper {
    public static float dist(Ray ray,Vector3 lookAt,Array<BoundingBox> boundingBoxes)
    {
        // Squared distances are compared in the loop, and the square root is taken once at the
        // end.
        float dist = ray.origin.dst2(lookAt);
        Vector3 vectorTmp = new Vector3();
        boolean intersectsObstacle = false;
        for (int i = 0; i < boundingBoxes.size; i++) {
            BoundingBox boundingBox = boundingBoxes.get(i);
            boolean boxAndRay = Intersector.intersectRayBounds(ray, boundingBox, vectorTmp);
            // Hits beyond the target do not block. The loop stops at the first blocking box.
            if (boxAndRay && (vectorTmp.dst2(ray.origin) < dist)) {
                intersectsObstacle = true;
                break;
            }
        }
        if (intersectsObstacle)
        {
            return Float.MAX_VALUE;
        }
        else
        {
            return (float) Math.sqrt(dist);
        }

    }

    /**
     * The ray points from the observer toward lookAt as a unit vector.
     */
    public static float dist(Vector3 observer,Vector3 lookAt,Array<BoundingBox> boundingBoxes)
    {
        Ray ray=new Ray();
        ray.set(observer,new Vector3(lookAt.x - observer.x, lookAt.y - observer.y, lookAt.z - observer.z).nor());
        return dist(ray,lookAt,boundingBoxes);
    }

}
