/*
 * A Vector3 with a level index, so one value names both a point and a floor. It round-trips
 * through text: toString joins x, y, z and level with "AAA", and create splits and parses the four
 * parts back. As a HasWaypointPositon it reports itself as a one-element list, so a single point
 * fits wherever waypoint groups are expected.
 */
package pl.norririo.gdx.plan3d.modelinstance.navigation;

import com.badlogic.gdx.math.Vector3;

import java.util.Arrays;
import java.util.List;

/**
 * Basic vector3 with level index
 */
public class WaypointPosition extends Vector3 implements HasWaypointPositon {
    /**
     * Level 0 unless a constructor or setLevelIndex sets it.
     */
    private int mLevelIndex = 0;

    @Override
    public String toString(){
        // Example: (1.5, 0.0, 2.0) on level 3 gives "1.5AAA0.0AAA2.0AAA3".
        return x+"AAA"+y+"AAA"+z+"AAA"+mLevelIndex;
    }

    public static WaypointPosition create(String string){
        // Expects the toString layout; fewer than four parts throws ArrayIndexOutOfBoundsException
        // and a non-numeric part throws NumberFormatException.
        String[] s = string.split("AAA");
        float x = Float.parseFloat(s[0]);
        float y = Float.parseFloat(s[1]);
        float z = Float.parseFloat(s[2]);
        int levelIndex = Integer.parseInt(s[3]);
        return new WaypointPosition(x,y,z,levelIndex);
    }


    public WaypointPosition() {

    }

    public WaypointPosition(int levelIndex) {
        mLevelIndex = levelIndex;
    }

    public WaypointPosition(WaypointPosition pos) {
        this(pos.x, pos.y, pos.z, pos.getLevelIndex());
    }

    public WaypointPosition(float x, float y, float z, int levelIndex) {
        super(new Vector3(x, y, z));
        mLevelIndex = levelIndex;
    }

    public WaypointPosition(Vector3 position, int levelIndex) {
        super(position);
        mLevelIndex = levelIndex;
    }

    public int getLevelIndex() {
        return mLevelIndex;
    }

    public void setLevelIndex(int levelIndex) {
        mLevelIndex = levelIndex;
    }

    @Override
    public List<WaypointPosition> getPositions() {
        // The list is fixed-size and backed by this point, so elements can't be added or removed.
        return Arrays.asList(this);
    }

    @Override
    public WaypointPosition getFirst() {
        return this;
    }
}
