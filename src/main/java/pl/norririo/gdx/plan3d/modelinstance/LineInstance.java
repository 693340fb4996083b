/*
 * A clickable line model that carries end-node LineInstances: moving the line moves each node by
 * the same relative translation, and rendering draws the nodes after the line while the isVisible
 * flag is set. Selection and colour changes cache the diffuse colour of material 0 before the
 * first change, so it can be restored later.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;

import pl.norririo.gdx.plan3d.utils.MaterialHelper;

public class LineInstance extends ClickableModelInstance {

    Array<LineInstance> nodes = new Array<>(2);
    Vector3 vA = new Vector3();
    Vector3 vB = new Vector3();
    boolean isSelected = false;
    Color originalColor;

    public LineInstance(Model model, String... rootNodeIds) {
        super(model, rootNodeIds);
    }

    public LineInstance(Model model) {
        super(model);
    }

    /**
     * Nodes are kept in call order; isVisible treats the first two as the line's ends.
     */
    public void addEndNode(LineInstance node) {
        nodes.add(node);
    }

    @Override
    public void setRelativeTranslate(Vector3 position) {
        super.setRelativeTranslate(position);

        for (int i = 0; i < nodes.size; i++) {
            LineInstance node = nodes.get(i);
            node.setRelativeTranslate(position);
        }
    }

    /**
     * Needs at least two end nodes. Uses the sphere whose diameter joins the two ends: ends at
     * (0,0,0) and (4,0,0) give centre (2,0,0) and radius 2. vA and vB are reused scratch vectors,
     * and vA is overwritten by the sum.
     */
    public boolean isVisible(Camera cam) {
        LineInstance a = nodes.get(0);
        LineInstance b = nodes.get(1);

        a.transform.getTranslation(vA);
        b.transform.getTranslation(vB);

        //this is weak + doesn't tak mPosition into consideration
        Vector3 center = vA.add(vB).scl(0.5f);
        float radius = center.dst(vB);

        return cam.frustum.sphereInFrustum(center, radius);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment env) {
        super.render(modelBatch, env);

        if (isVisible) {
            modelBatch.render(nodes, env);
        }
    }

    /**
     * Deselecting restores the colour cached on the first select; since isSelected starts false,
     * that cache exists by then.
     */
    public void setSelected(boolean selected) {
        if (selected == isSelected) return;

        if (selected) {
            if (originalColor == null) {
                ColorAttribute colorAttribute = (ColorAttribute) materials.get(0).get(ColorAttribute.Diffuse);
                originalColor = colorAttribute.color.cpy();
            }

            MaterialHelper.setColor(this, Color.ORANGE.r, Color.ORANGE.g, Color.ORANGE.b);
        } else {
            MaterialHelper.setColor(this, originalColor.r, originalColor.g, originalColor.b);
        }

        isSelected = selected;
    }

    /**
     * Does nothing until setColor or a selection has cached the original colour.
     */
    public void setDefaultColor() {
        if (originalColor != null) setColor(originalColor);
    }

    public void setColor(Color color) {
        if (originalColor == null) {
            ColorAttribute colorAttribute = (ColorAttribute) materials.get(0).get(ColorAttribute.Diffuse);
            originalColor = colorAttribute.color.cpy();
        }

        MaterialHelper.setColor(this, color.r, color.g, color.b);
    }

    @Override
    public float distanceToPoint(Ray ray, Vector3 point, int frame, int part) {
        return 0;
    }
}
