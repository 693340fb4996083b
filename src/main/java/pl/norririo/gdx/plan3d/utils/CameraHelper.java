/*
 * Moves the camera to frame sprites, places or waypoint positions, and switches the shown level
 * when needed. The group methods put every item's position into a bounding box. They take half the
 * box's horizontal diagonal as a size and its centre as the target. Then they call
 * MyCameraController.setTargetPositionAndStart with the shared vertical angle from PlanGdx. The
 * level controller is changed before the camera starts, and only when no item lies on the current
 * level. In that case it takes the level of the last item found elsewhere.
 */
package pl.norririo.gdx.plan3d.utils;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.ArrayList;
import java.util.List;

import pl.norririo.gdx.plan3d.PlanGdx;
import pl.norririo.gdx.plan3d.controller.LevelController;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.model.sprites.Sprite;
import pl.norririo.gdx.plan3d.modelinstance.Place;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

public class CameraHelper {

    /**
     * Returns without any action for a null or empty list. lookAtAngle and runnable are passed
     * unchanged to the camera controller.
     */
    public static void focusOnSprites(List<Sprite> sprites, MyCameraController cameraController, LevelController levelController, final Runnable runnable, int lookAtAngle) {
        if (sprites == null || sprites.size() == 0) return;

        BoundingBox boundingBox = new BoundingBox();
        List<Vector3> vectorList = new ArrayList<>(sprites.size());

        int cli = levelController.getCurrentLevelIndex();
        // needLevelChange stays true only if no sprite is on the current level. Example: with
        // current level 1 and sprites on levels 2 and 3, the level becomes 3. With sprites on
        // levels 1 and 2, the level is not changed.
        boolean needLevelChange = true;
        int nextLevelIndex = -1;

        for (int i = 0; i < sprites.size(); i++) {
            Sprite sprite = sprites.get(i);

            if (sprite.getPosition().getLevelIndex() == cli) {
                needLevelChange = false;
            } else {
                nextLevelIndex = sprite.getPosition().getLevelIndex();
            }

            vectorList.add(sprite.getPosition());
        }

        boundingBox.set(vectorList);

        // Only width (x) and depth (z) count, so height differences do not change the zoom.
        // Example: width 6 and depth 8 give a diagonal of 10 and w 5, so the zoom passed below is
        // 5 / 8 = 0.625.
        float w = (float) Math.sqrt((boundingBox.getWidth() * boundingBox.getWidth()) + (boundingBox.getDepth() * boundingBox.getDepth())) / 2;
        Vector3 vector3 = new Vector3();
        boundingBox.getCenter(vector3);

        if (needLevelChange) {
            levelController.setCurrentLevelIndex(nextLevelIndex);
        }
        cameraController.setTargetPositionAndStart(vector3.x, vector3.z, w / 8, lookAtAngle, PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL, false, true, runnable);
    }

    /**
     * Same as the method above with a horizontal look-at angle of 0.
     */
    public static void focusOnSprites(List<Sprite> sprites, MyCameraController cameraController, LevelController levelController, final Runnable runnable) {
        focusOnSprites(sprites, cameraController, levelController, runnable, 0);
    }

    /**
     * Uses the place's own zoom and look-at angle instead of a bounding box. It always sets the
     * level to the place's level.
     */
    public static void focusOnShop(Place place, MyCameraController cameraController, LevelController myCurrentCameraControllerConfiguration, Runnable runnable) {
        float w = place.getSelectedPlaceZoom();
        myCurrentCameraControllerConfiguration.setCurrentLevelIndex(place.getPosition().getLevelIndex());

        cameraController.setTargetPositionAndStart(place.mPosition.x, place.mPosition.z, w, place.lookAtAngle, PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL, false, true, runnable);
    }

    /**
     * Always switches to the waypoint's level. It frames the waypoint with the configuration's
     * default zoom and a fixed horizontal angle of 90.
     */
    public static void focusOnWaypointPosition(WaypointPosition lastWaypointPosition, MyCameraController cameraController, LevelController myCurrentCameraControllerConfiguration, Runnable runnable) {
        myCurrentCameraControllerConfiguration.setCurrentLevelIndex(lastWaypointPosition.getLevelIndex());

        cameraController.setTargetPositionAndStart(lastWaypointPosition.x, lastWaypointPosition.z, myCurrentCameraControllerConfiguration.getMyCurrentCameraControllerConfiguration().getDefaultZoom(), 90, PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL, false, true, runnable);
    }

    /**
     * Puts the two positions into a list and frames both of them.
     */
    public static void focusOnWaypointPositions(WaypointPosition a, WaypointPosition b, MyCameraController cameraController, LevelController myCurrentCameraControllerConfiguration) {
        List<WaypointPosition> vectorList = new ArrayList<>(2);
        vectorList.add(a);
        vectorList.add(b);
        focusOnWaypointPositions(vectorList, cameraController, myCurrentCameraControllerConfiguration);
    }

    /**
     * Works like focusOnSprites, but divides the size by 10 instead of 8, uses a fixed angle of 90
     * and passes no runnable. Each WaypointPosition is added to the box directly as a Vector3.
     */
    public static void focusOnWaypointPositions(List<WaypointPosition> waypointPositions, MyCameraController cameraController, LevelController levelController) {
        if (waypointPositions == null || waypointPositions.size() == 0) return;

        BoundingBox boundingBox = new BoundingBox();
        int cli = levelController.getCurrentLevelIndex();
        boolean needLevelChange = true;
        int nextLevelIndex = -1;

        List<Vector3> vectorList = new ArrayList<>(waypointPositions.size());
        //calculate all points
        for (int i = 0; i < waypointPositions.size(); i++) {
            WaypointPosition waypoint = waypointPositions.get(i);

            if (waypoint.getLevelIndex() == cli) {
                needLevelChange = false;
            } else {
                nextLevelIndex = waypoint.getLevelIndex();
            }
            vectorList.add(waypoint);
        }

        boundingBox.set(vectorList);

        float w = (float) Math.sqrt((boundingBox.getWidth() * boundingBox.getWidth()) + (boundingBox.getDepth() * boundingBox.getDepth())) / 2;
        Vector3 vector3 = new Vector3();
        boundingBox.getCenter(vector3);

        if (needLevelChange) {
            levelController.setCurrentLevelIndex(nextLevelIndex);
        }

        cameraController.setTargetPositionAndStart(vector3.x, vector3.z, w / 10, 90, PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL, false, true);

    }

    /**
     * Works like the other group methods, but the box also covers each place's own bounding box,
     * not only its position point.
     */
    public static void focusOnShops(List<Place> selectedShops, MyCameraController cameraController, LevelController myCurrentCameraControllerConfiguration) {
        if (selectedShops == null || selectedShops.size() == 0) return;

        BoundingBox boundingBox = new BoundingBox();

        int cli = myCurrentCameraControllerConfiguration.getCurrentLevelIndex();
        boolean needLevelChange = true;
        int nextLevelIndex = -1;

        List<Vector3> vectorList = new ArrayList<>(selectedShops.size());
        //calculate all points
        for (int i = 0; i < selectedShops.size(); i++) {
            Place place = selectedShops.get(i);

            if (place.getPosition().getLevelIndex() == cli) {
                needLevelChange = false;
            } else {
                nextLevelIndex = place.getPosition().getLevelIndex();
            }
            vectorList.add(place.mPosition);
        }

        boundingBox.set(vectorList);
        // Extending by each place's bounding box lets large shapes widen the framed area beyond
        // their centre points.
        for (int i = 0; i < selectedShops.size(); i++) {
            Place p = selectedShops.get(i);
            boundingBox.ext(p.getBoundingBox());
        }

        float w = (float) Math.sqrt((boundingBox.getWidth() * boundingBox.getWidth()) + (boundingBox.getDepth() * boundingBox.getDepth())) / 2;
        Vector3 vector3 = new Vector3();
        boundingBox.getCenter(vector3);

        if (needLevelChange) {
            myCurrentCameraControllerConfiguration.setCurrentLevelIndex(nextLevelIndex);
        }
        // A single place keeps its own facing; two or more places are viewed at angle 0.
        float lookAtangle=0;
        if (selectedShops.size()==1) lookAtangle=selectedShops.get(0).getLookAtAngle();
        cameraController.setTargetPositionAndStart(vector3.x, vector3.z, w / 10, lookAtangle, PlanGdx.SELECTED_PLACE_ANGLE_VERTICAL, false, true);
    }

}
