/*
 * A clickable model instance whose render draws only itself, and only while its isVisible flag is
 * set; it reports distance 0 for every pick ray and can be built from a model's nodes or from an
 * existing instance.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class MaskInstance extends ClickableModelInstance {
    public MaskInstance(Model model, String... rootNodeIds) {
        super(model, rootNodeIds);
    }

    public MaskInstance(ModelInstance modelInstance) {
        super(modelInstance);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment env) {
        if (isVisible)
            modelBatch.render(this);
    }

    @Override
    public float distanceToPoint(Ray ray, Vector3 point, int frame, int part) {
        return 0;
    }
}
