/*
 * A clickable marker for one navigation waypoint, with its WaypointPosition and id set at
 * construction. Click tests use a sphere of radius 0.2 around that position. move shifts both the
 * render translation and the position in the x-z plane so they stay in step. Selecting paints the
 * material orange and deselecting repaints a remembered diffuse color. That color is taken from
 * the first material the first time a color is applied, unless setOriginalColor supplied it.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;
import pl.norririo.gdx.plan3d.utils.MaterialHelper;

public class WaypointInstance extends ClickableModelInstance {

    /**
     * Hit sphere radius in world units.
     */
    float mRadius = 0.2f;
    boolean isSelected = false;
    private final WaypointPosition mPosition;
    String mId;
    /**
     * Diffuse color of the first material to restore later; null until the first recolor or
     * setOriginalColor.
     */
    Color originalColor;


    public WaypointInstance(Model model, Vector3 position, int levelIndex, String id) {
        super(model);
        mPosition = new WaypointPosition(position, levelIndex);
        mId = id;
    }

    @Override
    public float distanceToPoint(Ray ray, Vector3 intersection, int screenX, int screenY) {
        if (Intersector.intersectRaySphere(ray, mPosition, mRadius, intersection)) {
            // Any hit returns 0 whatever the distance, so hits on waypoints are not ranked by
            // depth.
            return 0;
        }
        return -1;
    }

    public void move (float offsetX, float offsetZ){
        // Adds to the translation vector in place, then to the position, then copies it into the
        // transform; y stays unchanged.
        getDefaultTranslation().add(offsetX,0,offsetZ);
        mPosition.add(offsetX,0,offsetZ);
        transform.setTranslation(getDefaultTranslation());
    }

    @Override
    public Vector3 getDefaultTranslation() {
        // Reads the translation from the transform only the first time, so later moves build on
        // that stored vector.
        if(defaultTranslation==null){
            Vector3 position = new Vector3();
            transform.getTranslation(position);
            defaultTranslation=position;
        }
        return defaultTranslation;
    }

    public String getId() {
        return mId;
    }


    public WaypointPosition getPosition() {
        return mPosition;
    }

    public void setSelected(boolean selected) {
        // A repeated call with the same state returns without repainting.
        if (selected == isSelected) {
            return;
        } else if (selected) {
            if (originalColor == null) {
                // Copies the color, so later changes to the material leave the saved value intact.
                originalColor = ((ColorAttribute) materials.get(0).get(ColorAttribute.Diffuse)).color.cpy();
            }

            MaterialHelper.setColor(this, Color.ORANGE.r, Color.ORANGE.g, Color.ORANGE.b);


        } else {
            MaterialHelper.setColor(this, originalColor.r, originalColor.g, originalColor.b);
        }
        isSelected = selected;
    }


    public void setDefaultColor() {
        // Restores only when a color was saved; otherwise the material keeps its current color.
        if(originalColor!=null)
            setColor(originalColor);
    }

    public void setOriginalColor(Color color){
        // Replaces the saved color and paints it at once, so a later deselect restores this color.
        originalColor=color;
        MaterialHelper.setColor(this, originalColor.r, originalColor.g, originalColor.b);
    }
    public void setColor(Color color) {
        // Saves the current diffuse color before its first overwrite so setDefaultColor can bring
        // it back.
        if (originalColor == null)
            originalColor = ((ColorAttribute) materials.get(0).get(ColorAttribute.Diffuse)).color.cpy();
        MaterialHelper.setColor(this, color.r, color.g, color.b);
    }
}
