/*
 * File names of the binary libGDX model assets for flags, user and car.
 */
package pl.norririo.gdx.plan3d.utils;

public interface PlanConstants {
    String FLAG_RED = "flag_red.g3db";
    String FLAG_GREEN = "flag_green.g3db";
    String USER = "user.g3db";
    String CAR = "car.g3db";
}
