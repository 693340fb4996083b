package pl.norririo.gdx.plan3d.controller;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import pl.norririo.gdx.plan3d.configuration.MyCameraControllerConfiguration;
import pl.norririo.gdx.plan3d.utils.AngleUtils;
import pl.norririo.gdx.plan3d.utils.Lerp;

/**
 * Orbit camera over the plan. It looks at a point on the floor (x, z) from a distance set by the
 * zoom, turned by a horizontal angle and tilted by a vertical angle, and it glides smoothly to
 * targets set with setTargetPositionAndStart. Touch gestures move, zoom, turn and tilt it within
 * the limits of the current level's camera configuration.
 * <p>
 * Angles are in degrees. The horizontal angle is the reading direction of the floor: at angle a
 * the camera stands in direction (sin a, 0, cos a) from its target, so a label whose lookAtAngle
 * is a reads upright. The vertical angle is measured from the floor: 90 looks straight down.
 * </p>
 * Methods that change the camera are synchronized on the controller, as is the render loop.
 */
public class MyCameraController {
    /**
     * Distance from the camera to its target per unit of zoom.
     */
    public static final float DISTANCE_PER_ZOOM = 35f;
    /**
     * Length of a smooth move to a target, in seconds.
     */
    public static final float SMOOTH_MOVE_TIME = 0.6f;
    /**
     * A fling slows down by this factor every second.
     */
    private static final float FLING_FRICTION = 0.05f;

    public final Camera camera;
    /**
     * True while the camera glides to a target. Setting it false (as a touch does) stops the move
     * where it is, and its end action is then dropped.
     */
    public volatile boolean isSmoothMovingToTarget = false;

    private final OnCameraChangedListener mOnCameraChangedListener;
    private final LevelControllerProvider mLevelControllerProvider;
    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;

    private final Vector3 target = new Vector3();
    private float zoom;
    private float angle;
    private float angleVertical;

    private final Vector3 startTarget = new Vector3();
    private float startZoom, startAngle, startAngleVertical;
    private final Vector3 endTarget = new Vector3();
    private float endZoom, endAngle, endAngleVertical;
    private float moveProgress;
    private boolean moveNotifies;
    private Runnable onMoveEnd;

    private float velocityX = 0, velocityY = 0;
    private boolean dragging = false;

    private final Vector3 tmp = new Vector3();

    /**
     * Takes the camera as it stands: its target is the origin, and the zoom and horizontal angle
     * are read from its position; the vertical angle is given.
     */
    public MyCameraController(Camera camera, float angleVertical,
                              OnCameraChangedListener onCameraChangedListener,
                              LevelControllerProvider levelControllerProvider) {
        this.camera = camera;
        this.mOnCameraChangedListener = onCameraChangedListener;
        this.mLevelControllerProvider = levelControllerProvider;
        this.angleVertical = angleVertical;
        this.zoom = camera.position.len() / DISTANCE_PER_ZOOM;
        this.angle = AngleUtils.prepareAngle(MathUtils.atan2(camera.position.x, camera.position.z) * MathUtils.radiansToDegrees);
        updateCamera();
    }

    public void setOnCickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnLongCickListener(OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    public float getZoom() {
        return zoom;
    }

    public float getAngle() {
        return angle;
    }

    public float getAngleVertical() {
        return angleVertical;
    }

    /**
     * The point on the floor the camera looks at; y is always 0.
     */
    public synchronized Vector3 getTarget() {
        return target.cpy();
    }

    /**
     * A tap at screen coordinates (origin top-left), passed to the click listener.
     */
    public synchronized void click(float screenX, float screenY) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(screenX, screenY);
        }
    }

    public synchronized void longClick(float screenX, float screenY) {
        if (mOnLongClickListener != null) {
            mOnLongClickListener.onLongClick(screenX, screenY);
        }
    }

    public void setTargetPositionAndStart(float x, float z, float zoom, float angle, float angleVertical,
                                          boolean instant, boolean notifyCameraChanged) {
        setTargetPositionAndStart(x, z, zoom, angle, angleVertical, instant, notifyCameraChanged, null);
    }

    /**
     * Starts a move to look at (x, z) with the given zoom and angles, each kept within the current
     * level's limits. The horizontal angle turns the short way round. A move started here replaces
     * a running one, whose end action is then dropped.
     *
     * @param instant             jump there at once instead of gliding
     * @param notifyCameraChanged report each step of the move to the camera-changed listener
     * @param onEnd               run on the render thread when the move arrives; may be null
     */
    public synchronized void setTargetPositionAndStart(float x, float z, float zoom, float angle, float angleVertical,
                                                       boolean instant, boolean notifyCameraChanged, Runnable onEnd) {
        velocityX = velocityY = 0;
        startTarget.set(target);
        startZoom = this.zoom;
        startAngle = this.angle;
        startAngleVertical = this.angleVertical;
        endTarget.set(x, 0, z);
        clampTarget(endTarget);
        endZoom = clampZoom(zoom);
        endAngle = startAngle + shortestTurn(startAngle, angle);
        endAngleVertical = clampVerticalAngle(angleVertical);
        moveNotifies = notifyCameraChanged;
        onMoveEnd = onEnd;
        moveProgress = 0;
        if (instant) {
            finishMove();
        } else {
            isSmoothMovingToTarget = true;
        }
    }

    /**
     * Advances a running move or fling by deltaTime seconds and updates the camera. Called once
     * per frame by the render loop.
     */
    public synchronized void processSmoothTransform(float deltaTime) {
        if (isSmoothMovingToTarget) {
            moveProgress += deltaTime / SMOOTH_MOVE_TIME;
            if (moveProgress >= 1f) {
                finishMove();
            } else {
                // ease in and out
                float t = moveProgress * moveProgress * (3 - 2 * moveProgress);
                target.set(startTarget).lerp(endTarget, t);
                zoom = Lerp.lerp(startZoom, endZoom, t);
                angle = Lerp.lerp(startAngle, endAngle, t);
                angleVertical = Lerp.lerp(startAngleVertical, endAngleVertical, t);
                updateCamera();
                if (moveNotifies) notifyChanged(false, false, false, false, false);
            }
        } else {
            // A move stopped by a touch never reaches its end.
            onMoveEnd = null;
        }
        if (velocityX != 0 || velocityY != 0) {
            moveRight(velocityX * deltaTime);
            moveForward(-velocityY * deltaTime);
            float slowDown = (float) Math.pow(FLING_FRICTION, deltaTime);
            velocityX *= slowDown;
            velocityY *= slowDown;
            boolean stopped = Math.abs(velocityX) < 0.01f && Math.abs(velocityY) < 0.01f;
            if (stopped) {
                velocityX = velocityY = 0;
                dragging = false;
            }
            updateCamera();
            notifyChanged(false, false, false, stopped, false);
        }
    }

    private void finishMove() {
        target.set(endTarget);
        zoom = endZoom;
        angle = AngleUtils.prepareAngle(endAngle);
        angleVertical = endAngleVertical;
        isSmoothMovingToTarget = false;
        updateCamera();
        if (moveNotifies) notifyChanged(false, false, false, false, false);
        Runnable end = onMoveEnd;
        onMoveEnd = null;
        if (end != null) {
            end.run();
        }
    }

    /**
     * Sets the vertical angle; with smooth the camera tilts there in a short move.
     */
    public synchronized void moveCameraVerticaly(float angleVertical, boolean smooth) {
        setTargetPositionAndStart(target.x, target.z, zoom, angle, angleVertical, !smooth, true);
    }

    /**
     * Turns the camera about its target by the given degrees (the horizontal angle grows).
     */
    public synchronized void rotateLeft(float degrees, boolean smooth) {
        setTargetPositionAndStart(target.x, target.z, zoom, angle + degrees, angleVertical, !smooth, true);
    }

    /**
     * Pinch zoom: a factor above 1 (fingers apart) brings the camera closer.
     */
    public synchronized void zoomByInteraction(float scaleFactor) {
        if (scaleFactor <= 0) return;
        isSmoothMovingToTarget = false;
        zoom = clampZoom(zoom / scaleFactor);
        updateCamera();
        notifyChanged(false, true, false, false, scaleFactor < 1);
    }

    public synchronized void rotateLeftByInteraction(float degrees) {
        isSmoothMovingToTarget = false;
        angle = AngleUtils.prepareAngle(angle + degrees);
        updateCamera();
        notifyChanged(true, false, false, false, false);
    }

    /**
     * Tilts the camera up (towards looking straight down) by the given degrees.
     */
    public synchronized void rotateUpByInteraction(float degrees) {
        isSmoothMovingToTarget = false;
        angleVertical = clampVerticalAngle(angleVertical + degrees);
        updateCamera();
        notifyChanged(true, false, false, false, false);
    }

    /**
     * Moves the target to the right of the view by the given plan units.
     */
    public synchronized void moveRightByInteraction(float distance) {
        isSmoothMovingToTarget = false;
        boolean started = !dragging;
        dragging = true;
        moveRight(distance);
        updateCamera();
        notifyChanged(false, false, started, false, false);
    }

    /**
     * Moves the target forward, the way the camera looks, by the given plan units.
     */
    public synchronized void moveForwardByInteraction(float distance) {
        isSmoothMovingToTarget = false;
        boolean started = !dragging;
        dragging = true;
        moveForward(distance);
        updateCamera();
        notifyChanged(false, false, started, false, false);
    }

    /**
     * Starts a fling in screen axes (x to the right, y downwards), in plan units per second. It
     * slows down by itself.
     */
    public synchronized void setVelocity(float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        if (velocityX == 0 && velocityY == 0 && dragging) {
            dragging = false;
            notifyChanged(false, false, false, true, false);
        }
    }

    private void moveRight(float distance) {
        float rad = angle * MathUtils.degreesToRadians;
        target.add(MathUtils.cos(rad) * distance, 0, -MathUtils.sin(rad) * distance);
        clampTarget(target);
    }

    private void moveForward(float distance) {
        float rad = angle * MathUtils.degreesToRadians;
        target.add(-MathUtils.sin(rad) * distance, 0, -MathUtils.cos(rad) * distance);
        clampTarget(target);
    }

    /**
     * Places the camera from target, zoom and angles, and updates its matrices.
     */
    private void updateCamera() {
        float rad = angle * MathUtils.degreesToRadians;
        float radV = angleVertical * MathUtils.degreesToRadians;
        float distance = zoom * DISTANCE_PER_ZOOM;
        float sinA = MathUtils.sin(rad), cosA = MathUtils.cos(rad);
        float sinV = (float) Math.sin(radV), cosV = (float) Math.cos(radV);
        camera.position.set(
                target.x + distance * cosV * sinA,
                target.y + distance * sinV,
                target.z + distance * cosV * cosA);
        // forward along the floor, from the camera towards the target
        float fx = -sinA, fz = -cosA;
        camera.direction.set(cosV * fx, -sinV, cosV * fz).nor();
        camera.up.set(sinV * fx, cosV, sinV * fz).nor();
        camera.update();
    }

    private MyCameraControllerConfiguration configuration() {
        LevelController levelController = mLevelControllerProvider != null ? mLevelControllerProvider.getLevelController() : null;
        return levelController != null ? levelController.getMyCurrentCameraControllerConfiguration() : null;
    }

    private float clampZoom(float value) {
        MyCameraControllerConfiguration conf = configuration();
        return conf == null ? value : MathUtils.clamp(value, conf.getMinZoom(), conf.getMaxZoom());
    }

    private float clampVerticalAngle(float value) {
        MyCameraControllerConfiguration conf = configuration();
        return conf == null ? value : MathUtils.clamp(value, conf.getMinVerticalAngle(), conf.getMaxVerticalAngle());
    }

    private void clampTarget(Vector3 point) {
        MyCameraControllerConfiguration conf = configuration();
        if (conf != null) {
            point.x = MathUtils.clamp(point.x, conf.getMinX(), conf.getMaxX());
            point.z = MathUtils.clamp(point.z, conf.getMinY(), conf.getMaxY());
        }
        point.y = 0;
    }

    /**
     * The signed turn from one angle to another of at most 180 degrees either way.
     */
    private static float shortestTurn(float from, float to) {
        float turn = AngleUtils.prepareAngle(to) - AngleUtils.prepareAngle(from);
        if (turn > 180) turn -= 360;
        if (turn < -180) turn += 360;
        return turn;
    }

    private void notifyChanged(boolean isRotating, boolean isScalingZoom, boolean dragStarted,
                               boolean dragStopped, boolean isZoomOutScroll) {
        if (mOnCameraChangedListener != null) {
            mOnCameraChangedListener.onCameraChanged(isRotating, isScalingZoom, dragStarted, dragStopped, isZoomOutScroll);
        }
    }

    public interface OnClickListener {
        void onClick(float screenX, float screenY);
    }

    public interface OnLongClickListener {
        void onLongClick(float screenX, float screenY);
    }

    /**
     * Told whenever the camera moves: by a gesture (rotating, zooming, a drag starting or
     * stopping, zooming out) or by a move that reports its steps.
     */
    public interface OnCameraChangedListener {
        void onCameraChanged(boolean isRotating, boolean isScalingZoom, boolean dragStarted,
                             boolean dragStopped, boolean isZoomOutScroll);
    }

    /**
     * Gives the level controller, which exists only once the plan has loaded; until then no
     * limits apply.
     */
    public interface LevelControllerProvider {
        LevelController getLevelController();
    }
}
