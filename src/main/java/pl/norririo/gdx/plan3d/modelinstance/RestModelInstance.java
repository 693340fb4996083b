/*
 * A model instance that supports frustum culling by bounding sphere and can be offset relative to
 * its first recorded position. Each constructor stores the local bounding-box center and half the
 * box diagonal as the radius.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class RestModelInstance extends ModelInstance{
	private BoundingBox mBoundingBox = new BoundingBox();
	private Vector3 mPosition = new Vector3();
	/**
	 * Reused by isVisible so each visibility test writes into one vector instead of allocating a
	 * new one.
	 */
	private final Vector3 mWorldPosition = new Vector3();
	public Vector3 defaultTranslation = null;
    float radius;

	public RestModelInstance(Model model, String rootNode,
			boolean mergeTransform, boolean shareKeyframes) {
		super(model, rootNode, mergeTransform, shareKeyframes);
		calculateBoundingBox(mBoundingBox);
		mBoundingBox.getCenter(mPosition);


		// For example, a 2 x 2 x 1 box gives sqrt(9) / 2 = 1.5.
		radius = (float) Math.sqrt((mBoundingBox.getWidth() * mBoundingBox.getWidth()) + (mBoundingBox.getDepth() * mBoundingBox.getDepth()) + (mBoundingBox.getHeight() * mBoundingBox.getHeight())) / 2f;
	}

	public RestModelInstance(Model model, String... id) {
		super(model, id);
		calculateBoundingBox(mBoundingBox);
		mBoundingBox.getCenter(mPosition);

		radius = (float) Math.sqrt((mBoundingBox.getWidth() * mBoundingBox.getWidth()) + (mBoundingBox.getDepth() * mBoundingBox.getDepth()) + (mBoundingBox.getHeight() * mBoundingBox.getHeight())) / 2f;
	}

    // translates relative to the translation recorded on the first call
    public void setRelativeTranslate(Vector3 translate) {
        // On the first call, the current translation is captured as the base. Later calls add
        // their offset to that base rather than to the previous result.
        if (defaultTranslation == null) {
            Vector3 t = new Vector3();
            transform.getTranslation(t);
            defaultTranslation = t;
        }
        transform.setTranslation(defaultTranslation.x + translate.x, defaultTranslation.y + translate.y, defaultTranslation.z + translate.z);
    }
    /**
     * Tests the center computed at construction, moved by the current transform, so later
     * transform changes, including setRelativeTranslate, move the tested sphere.
     */
    public boolean isVisible(Camera cam) {
        return cam.frustum.sphereInFrustum(mWorldPosition.set(mPosition).mul(transform), radius);
    }

}
