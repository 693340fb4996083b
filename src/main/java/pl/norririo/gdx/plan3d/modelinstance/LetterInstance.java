/*
 * Records a model instance's size at construction from its bounding box: width is the X extent and
 * height the Z extent (depth), not the Y extent.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.collision.BoundingBox;

public class LetterInstance extends ModelInstance {

    public float width;
    public float height;

    public LetterInstance(Model model, String... rootNodeIds) {
        super(model, rootNodeIds);

        BoundingBox modelBoundingBox = new BoundingBox();
        calculateBoundingBox(modelBoundingBox);

        width = modelBoundingBox.getWidth();
        height = modelBoundingBox.getDepth();
    }
}
