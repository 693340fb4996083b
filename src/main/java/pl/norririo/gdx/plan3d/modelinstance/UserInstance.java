/*
 * Holds one shared user marker, built once by init and cleared by dispose, with its hit radius and
 * height read from the model's bounding box. setUserPosition moves the rendered transform and
 * keeps a WaypointPosition at the model's vertical middle. Click tests and navigation read that
 * position through getPosition. Clicks hit a sphere around it, and the marker draws only while
 * visible, which starts false.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

import pl.norririo.gdx.plan3d.modelinstance.navigation.Waypoint;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

/**
 * User model that indicates his position on the map
 * It uses bounding sphere collision to detect clicks
 * - this makes user easy to catch
 */
public class UserInstance extends ClickableModelInstance implements Waypoint {
    /**
     * Shared instance, null until init runs and again after dispose.
     */
    static UserInstance mInstance;

    private float radius;
    private float height;
    private WaypointPosition position;

    public static void dispose() {
        mInstance = null;
    }

    public static void init(Model model, String... defaultMaterialsIds) {
        // Later init calls keep the first instance, so call dispose before building one from
        // another model.
        if (mInstance == null)
            mInstance = new UserInstance(model, defaultMaterialsIds);
    }

    public static UserInstance getInstance() {
        return mInstance;
    }

    private UserInstance(Model model, String... defaultMaterialsIds) {
        super(model, defaultMaterialsIds);
        BoundingBox bounds = new BoundingBox();
        calculateBoundingBox(bounds);
        // The hit radius is half the box width, so a width of 0.6 gives a sphere of radius 0.3.
        radius = bounds.getWidth() / 2;
        height = bounds.getHeight();
        // Starts at half height above the origin, the middle of a model standing at y = 0.
        position = new WaypointPosition(new Vector3(0, height / 2, 0), 0);
        setVisibility(false);
    }

    /**
     * Sets a new user position
     */
    public void setUserPosition(Vector3 defaultTranslation, int levelIndex) {
        transform.setTranslation(defaultTranslation);
        this.defaultTranslation = defaultTranslation;
        // Example: translation (2, 0, 5) with height 1.8 gives position (2, 0.9, 5) on the given
        // level.
        position.set(defaultTranslation.x, defaultTranslation.y + height / 2, defaultTranslation.z);
        position.setLevelIndex(levelIndex);
    }

    @Override
    public float distanceToPoint(Ray ray, Vector3 intersection, int screenX, int screenY) {
        if (Intersector.intersectRaySphere(ray, position, radius, intersection)) {
            // Returns the squared distance from the ray origin to the hit so callers can compare
            // hits without a square root; -1 means no hit.
            return ray.origin.dst2(intersection);
        }
        return -1;
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment) {
        if (isVisible())
            modelBatch.render(this, environment);
    }

    public WaypointPosition getPosition() {
        return position;
    }


    public Vector3 getTopPosition() {
        // Works on a copy, so the stored position stays unchanged; adding half the height reaches
        // the top of the model.
        Vector3 top = new Vector3(position);
        top.y += height / 2;
        return top;
    }
}
