/*
 * Contract for pickable objects: handle a click at an intersection point, give a distance for a
 * pick ray, and notify a listener.
 */
package pl.norririo.gdx.plan3d.clickable;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public interface Clickable {
    boolean onClick(Vector3 intersection);
    float distanceToPoint(Ray pickRay, Vector3 intersection, int worldX, int worldY);

    interface OnClickedListener {
        boolean onClicked(Clickable clickable, Vector3 intersection);
    }
}
