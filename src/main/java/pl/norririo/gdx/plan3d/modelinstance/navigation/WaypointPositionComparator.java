package pl.norririo.gdx.plan3d.modelinstance.navigation;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Easy way to compare two waypoints
 */
public class WaypointPositionComparator {
    /**
     * Easy way to compare two things that contains position.
     * On Android positions must match exactly, elsewhere x and z may differ by less than 0.2
     *
     * @param a  first thing to compare
     * @param b  second thing to compare
     * @return  true if first positions of A and B are on the same level and at the same x,z
     *           false otherwise
     */
    public static boolean samePosition(HasWaypointPositon a, HasWaypointPositon b) {
        // On Android, x, z and level must be exactly equal. y is ignored on every platform.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            return (a.getFirst().x == b.getFirst().x) && (a.getFirst().z == b.getFirst().z) && (a.getFirst().getLevelIndex() == b.getFirst().getLevelIndex());
        } else {
            // Elsewhere x and z may each differ by less than 0.2, so 1.0 and 1.1 match while 1.0
            // and 1.3 do not. The level must still be equal.
            if (Math.abs(a.getFirst().x - b.getFirst().x) < 0.2 && (Math.abs(a.getFirst().z - b.getFirst().z) < 0.2) && (a.getFirst().getLevelIndex() == b.getFirst().getLevelIndex())) {
                return true;
            } else {
                return false;
            }
        }
    }
}
