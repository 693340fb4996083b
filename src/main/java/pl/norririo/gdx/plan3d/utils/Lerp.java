/*
 * Linearly interpolates between two floats; lerp(2, 6, 0.25) returns 3.
 */
package pl.norririo.gdx.plan3d.utils;

public class Lerp {
    public static float lerp(float from, float to, float progress) {
        return from * (1 - progress) + to * progress;
    }
}
