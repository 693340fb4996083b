/*
 * Wraps any angle in degrees into the range from 0 up to but not including 360.
 */
package pl.norririo.gdx.plan3d.utils;

public class AngleUtils {
    public static float prepareAngle(float angle) {
        if (angle < 0)
            angle += (((int) (-angle / 360f)) + 1) * 360;
        return angle % 360;
    }

}
