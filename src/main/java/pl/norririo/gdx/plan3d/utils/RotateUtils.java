package pl.norririo.gdx.plan3d.utils;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Turns a transform in place about an axis through its own translation, so a logo lying on the
 * floor spins where it stands.
 */
public class RotateUtils {
    private static final Vector3 translation = new Vector3();
    private static final Matrix4 rotation = new Matrix4();

    /**
     * The rotation is applied in world space after the existing rotation and scale, and the
     * translation is put back unchanged. Angles are in degrees.
     */
    public static synchronized Matrix4 rotate(Matrix4 transform, Vector3 axis, float degrees) {
        transform.getTranslation(translation);
        transform.setTranslation(0, 0, 0);
        transform.mulLeft(rotation.setToRotation(axis, degrees));
        transform.setTranslation(translation);
        return transform;
    }
}
