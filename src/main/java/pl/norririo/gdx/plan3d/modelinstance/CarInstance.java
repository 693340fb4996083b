/*
 * Holds one shared clickable car model that also serves as a navigation waypoint. getInstance
 * returns null until init runs. Later init calls are ignored until dispose clears the shared slot.
 * The waypoint position sits at the car's vertical middle, and ray picking treats the car as a
 * sphere around that point whose radius comes from the model's bounding box. The car starts
 * hidden.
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

public class CarInstance extends ClickableModelInstance implements Waypoint {

    static CarInstance mInstance;

    private float radius;
    private float height;
    private WaypointPosition position;

    public static void dispose(){
        mInstance = null;
    }

    public static void init(Model model, String... rootNodeIds){
        if(mInstance == null)
            mInstance = new CarInstance(model,rootNodeIds);
    }

    public static CarInstance getInstance(){
       return  mInstance;
    }

    private CarInstance(Model model, String... rootNodeIds) {
        super(model,rootNodeIds);
        BoundingBox bbox = new BoundingBox();
        calculateBoundingBox(bbox);
        // The pick sphere radius is half the bounding box width, so a box 2 units wide gives
        // radius 1.
        radius = (float)bbox.getWidth()/2 ;
        height= (float)bbox.getHeight();
        position = new WaypointPosition(new Vector3(0,height/2,0),0);
        setVisibility(false);

    }


    public void setCarPosition(Vector3 carPosition,int level){
        transform.setTranslation(carPosition);
        defaultTranslation = carPosition;
        float y = height/2;
        // The waypoint is raised half the car height above the given translation: with height 2
        // and y 0 it lands at y 1, while the model itself is drawn at y 0.
        position.set(carPosition.x,carPosition.y + y,carPosition.z);
        position.setLevelIndex(level);
    }



    @Override
    public float distanceToPoint(Ray ray, Vector3 pos, int button, int pointer) {

        // Returns the squared distance from the ray origin to the sphere hit, so callers can
        // compare candidates without a square root; -1 means the ray missed.
        if(Intersector.intersectRaySphere(ray,position,radius,pos))
            return ray.origin.dst2(pos);

        return -1;
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment) {
        if(isVisible())
        modelBatch.render(this,environment);
    }

    @Override
    public WaypointPosition getPosition() {
        return position;
    }

    public Vector3 getTopPosition(){
        // Returns a new vector, leaving the waypoint untouched, placed half the height above the
        // mid-height waypoint, at the car's top.
        Vector3 top = new Vector3(position);
        top.y += height/2;

        return top;
    }
}
