/*
 * Shows a clickable flag model that marks a navigation waypoint and starts hidden. setFlagPosition
 * moves both the drawn model and the waypoint together, with a level index attached. Ray picking
 * never selects the flag, because its distance test always reports no hit.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

import pl.norririo.gdx.plan3d.modelinstance.navigation.Waypoint;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

public class FlagInstance extends ClickableModelInstance implements Waypoint {

    private WaypointPosition position;

    public FlagInstance(Model model, String... rootNodeIds) {
        super(model, rootNodeIds);
        BoundingBox bbox = new BoundingBox();
        calculateBoundingBox(bbox);

        position = new WaypointPosition(new Vector3(0,0,0),0);
        setVisibility(false);

    }


    public void setFlagPosition(Vector3 flagPosition, int level){
        transform.setTranslation(flagPosition);
        defaultTranslation = flagPosition;
        // Only x and z follow the flag; the waypoint keeps its previous y, which starts at 0, so
        // it stays at ground height whatever height the flag is placed at.
        position.set(flagPosition.x,position.y,flagPosition.z);
        position.setLevelIndex(level);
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

    @Override
    public float distanceToPoint(Ray ray, Vector3 point, int screenX, int screenY) {
        // -1 is the no-hit value that callers check for.
        return -1;
    }
}
