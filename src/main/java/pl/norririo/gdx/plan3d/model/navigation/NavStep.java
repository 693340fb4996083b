/*
 * Describes one instruction of a route, going straight, turning or changing floor, with its
 * distance, angle, endpoints, level indexes and avenue and square ids as public fields.
 */
package pl.norririo.gdx.plan3d.model.navigation;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class NavStep {
    public StepType mStepType;
    public List<String> mShopList = new ArrayList<>();
    public float distance = 0;
    public float angle = 0;
    public Vector2 start;
    public Vector2 end;
    public int levelIndexStart, levelIndexEnd;
    public String avenueFrom, avenueTo;
    public String squareStringId, avenueStringId, floorChangeType;

    public Vector2 direction() {
        if (start != null && end != null) {
            // The result points from end toward start; start is copied first so the field itself
            // is not changed.
            return start.cpy().sub(end).nor();
        } else {
            // Without both endpoints a unit diagonal is returned.
            return new Vector2(1, 1).nor();
        }
    }

    public static int getStepTypeInt(StepType stepType) {
        // Maps GO_STRAIGHT to 0, TURN to 1 and FLOOR_CHANGE to 2; a null stepType throws from the
        // switch.
        switch (stepType) {
            case GO_STRAIGHT:
                return 0;
            case FLOOR_CHANGE:
                return 2;
            case TURN:
                return 1;
        }
        return -1;
    }

    public NavStep(StepType stepType) {
        mStepType = stepType;
    }

    @Override
    public String toString() {
        if (mStepType == StepType.TURN) {
            return mStepType.toString() + " angle = " + angle + " on " + squareStringId;
        }
        return mStepType.toString() + " " + avenueStringId + " " + distance + " m";
    }

    public enum StepType {
        GO_STRAIGHT, TURN, FLOOR_CHANGE;
    }
}
