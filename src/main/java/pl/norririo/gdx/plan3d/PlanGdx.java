/*
 * Runs a libGDX application that shows a multi-level 3D plan. create() sets up the camera,
 * lighting and an AssetManager, startLoading() supplies the plan data, and render() polls the
 * asset queue until doneLoading() builds the user, car, flag and level instances and hands the
 * levels to a LevelController. After that each frame animates levels and sprites, draws models and
 * then sprites, and applies any pending icon filter. create() and startLoading() may arrive in
 * either order, because a call to startLoading() that comes first is stored and repeated. Taps and
 * long presses from the camera controller become pick rays, which are dispatched to the nearest
 * clickable model and to the floor listeners; tapping a sprite can also switch the shown level by
 * following floor-change waypoints.
 */
package pl.norririo.gdx.plan3d;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.norririo.gdx.plan3d.clickable.Clickable;
import pl.norririo.gdx.plan3d.configuration.LevelControllerConfiguration;
import pl.norririo.gdx.plan3d.configuration.PlaceConfiguration;
import pl.norririo.gdx.plan3d.configuration.PlanConfiguration;
import pl.norririo.gdx.plan3d.controller.LevelController;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.dataprovider.CachedTextureForSpriteId;
import pl.norririo.gdx.plan3d.dataprovider.IdCodeMappingProvider;
import pl.norririo.gdx.plan3d.dataprovider.ModelProvider;
import pl.norririo.gdx.plan3d.dataprovider.PlanDataProvider;
import pl.norririo.gdx.plan3d.dataprovider.SpritesProvider;
import pl.norririo.gdx.plan3d.dataprovider.TextureForSpriteId;
import pl.norririo.gdx.plan3d.imagedownloader.ImageDownloaderHelper;
import pl.norririo.gdx.plan3d.model.FloorChangePair;
import pl.norririo.gdx.plan3d.model.Level;
import pl.norririo.gdx.plan3d.model.sprites.MoveSprite;
import pl.norririo.gdx.plan3d.model.sprites.Sprite;
import pl.norririo.gdx.plan3d.model.sprites.SpriteName;
import pl.norririo.gdx.plan3d.model.sprites.SpriteType;
import pl.norririo.gdx.plan3d.modelinstance.CarInstance;
import pl.norririo.gdx.plan3d.modelinstance.ClickableModelInstance;
import pl.norririo.gdx.plan3d.modelinstance.FlagInstance;
import pl.norririo.gdx.plan3d.modelinstance.Floor;
import pl.norririo.gdx.plan3d.modelinstance.Place;
import pl.norririo.gdx.plan3d.modelinstance.UserInstance;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPositionComparator;
import pl.norririo.gdx.plan3d.provider.TextTextureProvider;
import pl.norririo.gdx.plan3d.utils.LineCreator;

@SuppressWarnings("unused")
public class PlanGdx extends ApplicationAdapter {


    /**
     * Start and end flags built in doneLoading() from the flag_green and flag_red models;
     * renderFrame() draws each one only when it is non-null, so they stay hidden until loading
     * finishes.
     */
    public static FlagInstance flagStart;
    public static FlagInstance flagEnd;
    private static final Color TEXT_COLOR = Color.WHITE;
    private static boolean DEBUG = false;
    public static float SELECTED_PLACE_ANGLE_VERTICAL = 60;
    /**
     * The constructor replaces this default with the configured path color, and doneLoading() uses
     * it for the selected-floor plane.
     */
    public static Color color = new Color(0x59BDBAFF);
    /**
     * Both labels are read from the data provider in startLoading(), even when the rest of that
     * call is deferred.
     */
    public String YOUR_CAR_POSITION;
    public String YOUR_POSITION;

    /**
     * Wall-clock time of the previous rendered frame in milliseconds; -1 makes the first frame's
     * delta 0.
     */
    private long lastTime = -1;
    private OnFloorLongClickListener mOnFloorLongClickListener = null;
    private OnFloorClickListener mOnFloorClickListener = null;
    private OnSceneLoadedListener mOnSceneLoadedListener = null;
    private OnUserClickListener mOnUserClickListener = null;
    private OnCarClickListener mOnCarClickListener = null;
    /**
     * Both flags are set by setIconsFilter() and consumed by the next renderFrame(), which clears
     * them once the filter is applied.
     */
    private boolean changedFilter = false;
    private boolean moveCameraToChangedFilter = false;

    private AssetManager assets;
    private ModelBatch modelBatch;
    private Environment environment;
    private LevelController mLevelController;

    /**
     * Clickables that belong to no level; doneLoading() adds the user and car singletons, and taps
     * test them alongside the current level's clickables.
     */
    private List<ClickableModelInstance> clickableModelInstanceList = new ArrayList<>(2);

    private float spritesScale = 1;
    private BitmapFont bf;
    private SpriteBatch spriteBatch;
    private boolean loadingModels = false;


    /**
     * shouldStartLoading becomes true in create(), and allowLoading only once startLoading() runs
     * after that; render() does nothing until allowLoading is set.
     */
    private boolean shouldStartLoading = false;
    private boolean allowLoading = false;
    private boolean loadingAssets;
    /**
     * Set when startLoading() comes before create(), so that create() repeats the call with the
     * stored provider.
     */
    private boolean waitingForLoadingToStart = false;
    /**
     * Models fetched or built in doneLoading() that dispose() releases.
     */
    private List<Model> modelsToDispose = new ArrayList<>();
    private boolean isFirstFrame = true;
    private PlanDataProvider mPlanDataProvider;

    /**
     * Counts rendered frames so the per-frame texture initialization counters are zeroed every
     * third frame.
     */
    private int frame = 0;

    /**
     * Handles a tap: casts a pick ray, finds the nearest hit among the shared clickables and the
     * current level's clickables, and then reports the floor point separately, so one tap can fire
     * both a model click and a floor click.
     */
    private MyCameraController.OnClickListener mOnClickListener = new MyCameraController.OnClickListener() {
        @Override
        public void onClick(float screenX, float screenY) {

            /**
             * click on clickable model
             */
            Camera cam = getCameraController().camera;
            Ray ray = cam.getPickRay(screenX, screenY);
            // A distance of -1 from distanceToPoint means no hit; among the hits the smallest
            // distance wins, and on a tie the one tested first is kept.
            float shortestDistance = Float.MAX_VALUE;
            float distance = 0;
            Clickable currentClickable = null;
            // Before doneLoading() there is no level controller, so taps are ignored.
            if (mLevelController == null) {
                return;
            }
            Vector3 hitPoint = new Vector3();
            Vector3 tmpHitPoint = new Vector3();
            for (int i = 0; i < clickableModelInstanceList.size(); i++) {
                final Clickable clickable = clickableModelInstanceList.get(i);
                distance = clickable.distanceToPoint(ray, tmpHitPoint, (int) screenX, (int) screenY);
                if (distance != -1) {
                    if (distance < shortestDistance) {
                        currentClickable = clickable;
                        shortestDistance = distance;
                        hitPoint.set(tmpHitPoint);
                    }
                }
            }
            for (int i = 0; i < mLevelController.getCurrentLevel().getClickableModelInstanceList().size(); i++) {
                final Clickable clickable = mLevelController.getCurrentLevel().getClickableModelInstanceList().get(i);
                distance = clickable.distanceToPoint(ray, tmpHitPoint, (int) screenX, (int) screenY);
                if (distance != -1) {
                    if (distance < shortestDistance) {
                        currentClickable = clickable;
                        shortestDistance = distance;
                        hitPoint.set(tmpHitPoint);
                    }
                }
            }
            if (currentClickable != null) {
                currentClickable.onClick(hitPoint);
            }
            // hitPoint is reused here: after the clickable has been notified it is overwritten by
            // the floor hit.
            Floor floor = getLevelController().getCurrentLevel().getFloor();
            if (floor != null) {
                distance = floor.distanceToPoint(ray, hitPoint, (int) screenX, (int) screenY);
                // Only hits from 0 to 10000 units count as floor clicks; a miss or a farther hit
                // reports nothing.
                if (0 <= distance && distance <= 10000) {
                    int levelIndex = mLevelController.getCurrentLevelIndex();
                    if (mOnFloorClickListener != null) {
                        mOnFloorClickListener.onFloorClicked(hitPoint, levelIndex);
                    }
                }
            } else {
                // Without a floor model the ground is taken as the plane y = 0 with an upward
                // normal; a ray that never meets it gives no callback.
                Plane xzPlane = new Plane(new Vector3(0, 1, 0), 0);
                boolean isIntersecting = Intersector.intersectRayPlane(ray, xzPlane, hitPoint);
                if (isIntersecting) {
                    int levelIndex = mLevelController.getCurrentLevelIndex();
                    if (mOnFloorClickListener != null) {
                        mOnFloorClickListener.onFloorClicked(hitPoint, levelIndex);
                    }
                }
            }
        }
    };
    /**
     * Long presses only report floor points and never reach clickable models; the floor test is
     * the same as in the tap handler.
     */
    private MyCameraController.OnLongClickListener mOnLongClickListener = new MyCameraController.OnLongClickListener() {
        @Override
        public void onLongClick(float screenX, float screenY) {
            Camera cam = getCameraController().camera;
            Ray ray = cam.getPickRay(screenX, screenY);
            float distance = 0;
            Vector3 hitPoint = new Vector3();
            final Floor floor = getLevelController().getCurrentLevel().getFloor();
            if (floor != null) {
                distance = floor.distanceToPoint(ray, hitPoint, (int) screenX, (int) screenY);
                if (0 <= distance && distance <= 10000) {
                    int levelIndex = mLevelController.getCurrentLevelIndex();
                    if (mOnFloorLongClickListener != null) {
                        mOnFloorLongClickListener.onFloorLongClicked(hitPoint, levelIndex);
                    }
                }
            } else {
                Plane xzPlane = new Plane(new Vector3(0, 1, 0), 0);
                boolean isIntersecting = Intersector.intersectRayPlane(ray, xzPlane, hitPoint);
                if (isIntersecting) {
                    int levelIndex = mLevelController.getCurrentLevelIndex();
                    if (mOnFloorLongClickListener != null) {
                        mOnFloorLongClickListener.onFloorLongClicked(hitPoint, levelIndex);
                    }
                }
            }
        }
    };
    private MyCameraController myCameraController;
    private Vector3 mPlanColor;

    private PlanConfiguration mPlanConfiguration;
    private ColorAttribute mColorAttribute;
    private LevelControllerConfiguration mLevelControllerConfiguration;
    private IdCodeMappingProvider mIdCodeMappingProvider;
    /**
     * Maps each level model file to the attribute sets of the levels built from it, so one file
     * can yield several levels.
     */
    private HashMap<String, List<PlanGdxBuilder.LevelAttributes>> mLevels;
    private ModelProvider mModelProvider;
    /**
     * Raw sprite texture source from the constructor; startLoading() wraps it in a cache stored in
     * mTextureForSpriteId.
     */
    private TextureForSpriteId textureDataProvider;


    private Clickable.OnClickedListener mOnPlaceClickedListener;
    private Clickable.OnClickedListener mOnFloorClickedListener;
    private Clickable.OnClickedListener mOnWaypointClickedListener;
    private TextureForSpriteId mTextureForSpriteId;
    private MyCameraController.OnCameraChangedListener mOnCameraChangedListener;
    private LevelController.OnLevelChanged onLevelChanged;
    private Clickable.OnClickedListener mOnSpriteClickedListener;
    private ImageDownloaderHelper mImageDownloaderHelper;
    private SpritesProvider mSpritesProvider;
    /**
     * Names of the sprites currently shown; it starts as the sprites provider's type list and is
     * replaced by setIconsFilter().
     */
    private List<SpriteName> spriteTypesList;

    /**
     * @param levels                  level model files with the attributes of their levels
     * @param idCodeMappingProvider   this provider will map some id code of poi with some custom
     *                                code of poi.
     * @param planColor               background color of the plan
     * @param planConfiguration       configuration of some parameters in plan project
     */
    public PlanGdx(Clickable.OnClickedListener onPlaceClickedListener,
                   Clickable.OnClickedListener onFloorClickedListener,
                   Clickable.OnClickedListener onWaypointClickedListener,
                   Clickable.OnClickedListener onSpriteClickedListener,
                   LevelController.OnLevelChanged onLevelChanged,
                   ImageDownloaderHelper imageDownloaderHelper,
                   MyCameraController.OnCameraChangedListener onCameraChangedListener,
                   HashMap<String, List<PlanGdxBuilder.LevelAttributes>> levels,
                   ModelProvider modelProvider,
                   TextureForSpriteId textureDataProvider,
                   IdCodeMappingProvider idCodeMappingProvider,
                   SpritesProvider spritesProvider,
                   LevelControllerConfiguration levelControllerConfiguration,
                   Vector3 planColor,
                   PlanConfiguration planConfiguration) {
        // A null configuration or mapping provider fails here with NullPointerException before
        // loading can start.
        Objects.requireNonNull(levelControllerConfiguration, "levelControllerConfiguration == null !!");
        this.mPlanColor = planColor;
        // Overwrites the static path color, so the last instance constructed decides the color
        // that every instance uses.
        color = new Color(levelControllerConfiguration.getPathColor());
        this.mPlanConfiguration = planConfiguration;
        mLevelControllerConfiguration = levelControllerConfiguration;
        // The one light intensity is used for red, green and blue, giving a grey ambient light;
        // create() reuses this color for the directional light too.
        mColorAttribute = new ColorAttribute(ColorAttribute.AmbientLight,
                planConfiguration.getLightIntensity(),
                planConfiguration.getLightIntensity(),
                planConfiguration.getLightIntensity(),
                1f);
        Objects.requireNonNull(idCodeMappingProvider, "idCodeMappingProvider == null !!");
        this.mIdCodeMappingProvider = idCodeMappingProvider;
        this.mLevels = levels;
        this.mModelProvider = modelProvider;
        this.textureDataProvider = textureDataProvider;

        this.mOnPlaceClickedListener = onPlaceClickedListener;
        this.mOnFloorClickedListener = onFloorClickedListener;
        this.mOnWaypointClickedListener = onWaypointClickedListener;
        this.mOnCameraChangedListener = onCameraChangedListener;
        this.onLevelChanged = onLevelChanged;
        // Wraps the caller's sprite listener: after forwarding the click it may switch the shown
        // level by following the sprite's floor-change waypoints, and it clears the current
        // texture of a MOVE sprite. It returns false whatever the caller's listener returned.
        this.mOnSpriteClickedListener = new Clickable.OnClickedListener() {
            @Override
            public boolean onClicked(Clickable clickable, Vector3 hitPoint) {

                onSpriteClickedListener.onClicked(clickable, hitPoint);
                // The cast relies on this listener being attached only to Sprite instances.
                Sprite sprite = (Sprite) clickable;
                changeFloor(sprite);

                if (sprite.getSpriteType() == SpriteType.MOVE) {
                    MoveSprite moveSprite = (MoveSprite) sprite;
                    if (moveSprite.getCurrentTexture() != null) {
                        moveSprite.setCurrentTexture(null);
                    }
                }
                return false;
            }
        };
        mImageDownloaderHelper = imageDownloaderHelper;
        mSpritesProvider = spritesProvider;
        // Because the initial filter is the provider's type list, a call to setIconsFilter() is
        // needed to hide anything.
        spriteTypesList = this.mSpritesProvider.getTypeList();
    }

    /**
     * Takes effect on the next rendered frame, which shows the sprites whose name is listed and
     * hides the rest; the camera stays where it is.
     */
    public void setIconsFilter(List<SpriteName> types) {
        this.spriteTypesList = types;
        changedFilter = true;
    }

    /**
     * With move set to true, the next frame also moves the camera to the first sprite of a single
     * listed type, or switches to the level shared by all matching sprites when several types are
     * listed.
     */
    public void setIconsFilter(List<SpriteName> types, boolean move) {
        this.spriteTypesList = types;
        changedFilter = true;
        this.moveCameraToChangedFilter = move;
    }

    /**
     * Starts the waypoint walk from the sprite's position with no fixed direction; the current
     * level and the last level index are excluded as destinations in the first pass. Always
     * returns false.
     */
    private boolean changeFloor(Sprite sprite) {
        return changeFloorInDirection(sprite.getPosition(), 0,
                getLevelController().getCurrentLevelIndex(),
                getLevelController().getLastLevelIndex());
    }

    /**
     * Follows chains of floor-change pairs. The destinations are the other ends of every pair with
     * an end at startPosition. Once a direction is chosen, the walk recurses only while the next
     * pair keeps that direction; when the next destination goes the other way, the current level
     * is set to fromLevel and the camera glides to that destination's x and z, keeping zoom and
     * angles. Returns false on every path.
     */
    private boolean changeFloorInDirection(WaypointPosition startPosition, int direction,
                                           int fromLevel, int ingoreLevel) {
        ArrayList<FloorChangePair> floorChangePairs = getLevelController().getFloorChangeWaypoints();
        List<WaypointPosition> possibleDestinationPositions = new ArrayList<>();
        for (FloorChangePair floorChangePair : floorChangePairs) {
            if (WaypointPositionComparator.samePosition(floorChangePair.start.getWaypointPosition(), startPosition)) {
                possibleDestinationPositions.add(floorChangePair.end.getWaypointPosition());
            }
            if (WaypointPositionComparator.samePosition(floorChangePair.end.getWaypointPosition(), startPosition)) {
                possibleDestinationPositions.add(floorChangePair.start.getWaypointPosition());
            }
        }


        // First pass: skips destinations on fromLevel and on ingoreLevel, which in a recursive
        // call is the level just left, so the walk does not step straight back.
        if (possibleDestinationPositions.size() > 0) {
            for (WaypointPosition p : possibleDestinationPositions) {
                if (p.getLevelIndex() != fromLevel &&
                        p.getLevelIndex() != ingoreLevel) {
                    int direction2 = 0;
                    int levelIndex = p.getLevelIndex();
                    // direction2 is -1 toward a higher level index and 1 toward a lower one.
                    // Example with current level 0 and pairs 0-1 and 1-2: level 1 gives -1 and the
                    // walk recurses; from level 1 the pair to level 2 keeps -1 and it recurses
                    // again; on level 2 only the link back to level 1 remains, which the second
                    // pass sees as 1, so level 2 is shown.
                    if (startPosition.getLevelIndex() < p.getLevelIndex()) {
                        direction2 = -1;
                    }
                    if (startPosition.getLevelIndex() > p.getLevelIndex()) {
                        direction2 = 1;
                    }

                    // A direction is already fixed, so the walk continues only along it.
                    if (direction != 0) {
                        if (direction == direction2) {
                            changeFloorInDirection(p, direction2, levelIndex, fromLevel);
                            return false;
                        } else {
                            getLevelController().setCurrentLevelIndex(fromLevel);
                            getCameraController().setTargetPositionAndStart(p.x, p.z, getCameraController().getZoom(),
                                    getCameraController().getAngle(),
                                    getCameraController().getAngleVertical(), false, false);
                            // The scan goes on, so with several destinations in the opposite
                            // direction the last one scanned decides the camera target.
                            continue;
                        }
                    } else {
                        // With no direction yet, the first destination on another level fixes it;
                        // a destination on the start's own level just shows fromLevel and centres
                        // the camera on that destination.
                        if (direction2 != 0) {
                            changeFloorInDirection(p, direction2, levelIndex, fromLevel);
                        } else {
                            getLevelController().setCurrentLevelIndex(fromLevel);
                            getCameraController().setTargetPositionAndStart(p.x, p.z, getCameraController().getZoom(),
                                    getCameraController().getAngle(),
                                    getCameraController().getAngleVertical(), false, false);
                        }
                        return false;
                    }
                }
            }


            // Second pass, reached when the first did not return: only fromLevel is excluded, so
            // the link back to the previous level is considered here, and its opposite direction
            // ends the walk on fromLevel.
            for (WaypointPosition p : possibleDestinationPositions) {
                if (p.getLevelIndex() != fromLevel) {
                    int direction2 = 0;
                    if (startPosition.getLevelIndex() < p.getLevelIndex()) {
                        direction2 = -1;
                    }
                    if (startPosition.getLevelIndex() > p.getLevelIndex()) {
                        direction2 = 1;
                    }
                    int levelIndex = p.getLevelIndex();
                    if (direction != 0) {
                        if (direction == direction2) {
                            changeFloorInDirection(p, direction2, levelIndex, fromLevel);
                            return false;
                        } else {
                            getLevelController().setCurrentLevelIndex(fromLevel);
                            getCameraController().setTargetPositionAndStart(p.x, p.z, getCameraController().getZoom(),
                                    getCameraController().getAngle(),
                                    getCameraController().getAngleVertical(), false, false);
                            continue;
                        }
                    } else {
                        if (direction2 != 0) {
                            changeFloorInDirection(p, direction2, levelIndex, fromLevel);
                            return false;
                        } else {
                            getLevelController().setCurrentLevelIndex(fromLevel);
                            getCameraController().setTargetPositionAndStart(p.x, p.z, getCameraController().getZoom(),
                                    getCameraController().getAngle(),
                                    getCameraController().getAngleVertical(), false, false);
                            return false;
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void create() {
        // The FPS font exists only when DEBUG is true; renderFrame() uses it under the same flag.
        if (DEBUG) {
            bf = new BitmapFont();
        }

        // From here on startLoading() no longer defers its work.
        shouldStartLoading = true;

        // The plan color's x, y and z are used as red, green and blue.
        Gdx.gl.glClearColor(mPlanColor.x, mPlanColor.y, mPlanColor.z, 0);      //r,g,b,a
        // A 67 degree field of view sized to the current window; resize() keeps the viewport in
        // step.
        Camera camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        
        // The camera starts 24 units up and 12 back, looking at the origin; the angle below is
        // atan(24 / 12) in degrees, about 63.4, and is passed to the controller.
        camera.position.set(0f, 2f * 12f, 12f);
        camera.lookAt(0, 0, 0);
        // Geometry nearer than 1 unit or farther than 300 units from the camera is clipped.
        camera.near = 1f;
        camera.far = 300;
        camera.update();
        float angle = (float) Math.atan(camera.position.y / camera.position.z) * 180F / (float) Math.PI;
        myCameraController =
                new MyCameraController(camera, angle,
                        mOnCameraChangedListener,
                        new MyCameraController.LevelControllerProvider() {
                            @Override
                            public LevelController getLevelController() {
                                return mLevelController;
                            }
                        });
        myCameraController.setOnCickListener(mOnClickListener);
        myCameraController.setOnLongCickListener(mOnLongClickListener);


        modelBatch = new ModelBatch();
        spriteBatch = new SpriteBatch();

        environment = new Environment();
        environment.set(mColorAttribute);
        // The directional light reuses the ambient color and points along (-1, -0.8, -0.2).
        environment.add(new DirectionalLight().set(
                mColorAttribute.color.r, mColorAttribute.color.g, mColorAttribute.color.b,
                -1f, -0.8f, -.2f));

        assets = new AssetManager();
        // The model provider queues its assets here; render() polls assets.update() until the
        // queue is done.
        mModelProvider.loadAssets(assets);
        loadingAssets = true;
        // A startLoading() that came before create() only stored its provider, so it is repeated
        // now.
        if (waitingForLoadingToStart) {
            startLoading(mPlanDataProvider);
        }
    }


    /**
     * Shows the car at the given waypoint, on that waypoint's level.
     */
    public void setCarPosition(
            WaypointPosition carPosition) {
        setCarPosition(carPosition, carPosition.getLevelIndex());
    }

    /**
     * Does nothing before doneLoading() creates the car; a null position hides the car instead of
     * moving it.
     */
    private void setCarPosition(Vector3 d, int levelIndex) {
        CarInstance carInstance = CarInstance.getInstance();
        if (carInstance != null) {
            if (d != null) {
                carInstance.setVisibility(true);
                carInstance.setCarPosition(d, levelIndex);
            } else {
                carInstance.setVisibility(false);
            }
        }
    }

    /**
     * it will load all models
     */
    public void startLoading(PlanDataProvider planDataProvider) {
        // The provider and labels are stored even when loading is deferred, so the repeat from
        // create() and doneLoading() both find them.
        mPlanDataProvider = planDataProvider;
        YOUR_CAR_POSITION = planDataProvider.getYourCarPositionString();
        YOUR_POSITION = planDataProvider.getYourPositionString();
        if (!shouldStartLoading) {
            waitingForLoadingToStart = true;
            return;
        }

        // Sprite textures are fetched through a caching wrapper around the constructor's provider.
        mTextureForSpriteId = new CachedTextureForSpriteId(textureDataProvider);
        // From the next render() on, asset polling and drawing run.
        allowLoading = true;
    }


    private void doneLoading() {
        // Set first so that render(), which polls assets every frame, never calls doneLoading()
        // twice.
        loadingModels = true;
        Model user = mModelProvider.getModel("user.g3db");
        Model car = mModelProvider.getModel("car.g3db");
        Model flagStart = mModelProvider.getModel("flag_green.g3db");
        Model flagEnd = mModelProvider.getModel("flag_red.g3db");
        modelsToDispose.add(user);
        modelsToDispose.add(car);
        modelsToDispose.add(flagStart);
        modelsToDispose.add(flagEnd);
        PlanGdx.flagStart = new FlagInstance(flagStart, "stick");
        PlanGdx.flagEnd = new FlagInstance(flagEnd, "stick");

        // User and car are singletons; their listeners call the outer callbacks only while the
        // model is visible and a callback is set.
        UserInstance.init(user, "user");

        UserInstance.getInstance().setOnClickedListener(new Clickable.OnClickedListener() {
            @Override
            public boolean onClicked(Clickable clickable, Vector3 hitPoint) {
                if (mOnUserClickListener != null) {
                    if (UserInstance.getInstance().isVisible()) {
                        mOnUserClickListener.onUserClicked(hitPoint);
                    }
                }
                return false;
            }
        });
        CarInstance.init(car, "car");
        CarInstance.getInstance().setOnClickedListener(new Clickable.OnClickedListener() {
            @Override
            public boolean onClicked(Clickable clickable, Vector3 hitPoint) {
                if (mOnCarClickListener != null) {
                    if (CarInstance.getInstance().isVisible()) {
                        mOnCarClickListener.onCarClicked(hitPoint);
                    }
                }
                return false;
            }
        });
        clickableModelInstanceList.add(UserInstance.getInstance());
        clickableModelInstanceList.add(CarInstance.getInstance());


        ModelBuilder modelBuilder = new ModelBuilder();
        LineCreator lineCreator = new LineCreator(modelBuilder, PlaceConfiguration.LINE_WIDTH, PlaceConfiguration.LINE_HEIGHT);
        // A quad 0.968 units per side at height 0.5056 with an upward normal; its single instance
        // is shared by all levels.
        Model textModel = modelBuilder.createRect(0.484f, 0.5056f, -0.484f, -0.484f, 0.5056f, -0.484f, -0.484f, 0.5056f, 0.484f, 0.484f, 0.5056f, 0.484f, 0, 1, 0
                , new Material(
                        ColorAttribute.createDiffuse(
                                TEXT_COLOR)), VertexAttributes.Usage.Position
                        | VertexAttributes.Usage.Normal
                        | VertexAttributes.Usage.TextureCoordinates);

        Matrix3 matrix3 = new Matrix3(new float[]{
                -1f, 0, 0, //values[M00] values[M01] values[M02]
                0, 1f, 0, //values[M10] values[M11] values[M12]
                1f, 0, 1f //values[M20] values[M21] values[M22]
        });
        // The UV transform is applied once to the mesh, so every level using textInstance sees the
        // transformed coordinates.
        textModel.meshes.get(0).transformUV(matrix3);

        ModelInstance textInstance = new ModelInstance(textModel);
        // The selected-floor plane sits at 95% of the level height and spans 1800 by 1800 units,
        // colored with the path color.
        float y = mLevelControllerConfiguration.getLevelHeight() * 0.95f;
        Model floor = modelBuilder.createRect(900, y, -900, -900, y, -900, -900, y, 900, 900, y, 900, 0, 1, 0
                , new Material(
                        ColorAttribute.createDiffuse(
                                color)), VertexAttributes.Usage.Position
                        | VertexAttributes.Usage.Normal
                        | VertexAttributes.Usage.TextureCoordinates);
        ModelInstance selectedFloorInstance = new ModelInstance(floor);

        modelsToDispose.add(lineCreator.getCylinderNode());
        modelsToDispose.add(lineCreator.getBoxNode());
        modelsToDispose.add(textModel);
        // The font and the image of its first page go into static fields of TextTextureProvider
        // before any level is initialized below.
        String font = mPlanDataProvider.getFontAssetFile();

        TextTextureProvider.font = new BitmapFont(Gdx.files.internal(font));
        TextTextureProvider.fontPixmap = new Pixmap(Gdx.files.internal(TextTextureProvider.font.getData().imagePaths[0]));
        HashMap<String, Model> levels = new HashMap<>();
        // Each level file is loaded once, and every level built from that file shares the same
        // Model.
        for (String levelFile : mLevels.keySet()) {
            Model level = mModelProvider.getModel(levelFile);
            levels.put(levelFile, level);
            modelsToDispose.add(level);
        }
        List<Level> levelsList = new ArrayList<>();
        // Up to four levels initialize in parallel.
        ExecutorService executorService = Executors.newFixedThreadPool(4);
        for (Map.Entry<String, List<PlanGdxBuilder.LevelAttributes>> stringListEntry : mLevels.entrySet()) {
            for (final PlanGdxBuilder.LevelAttributes levelAttr : stringListEntry.getValue()) {
                final Level level = new Level(mSpritesProvider, lineCreator, mPlanConfiguration.getPlaceConfiguration(), textInstance, selectedFloorInstance);
                final Model floor1 = levels.get(stringListEntry.getKey());
                // The level whose count equals the configured current level index, and any level
                // not marked as async-loadable, run initLevel() and init() on this thread; the
                // rest only run initLevel() on the pool.
                if (mLevelControllerConfiguration.getCurrentLevelIndex() != levelAttr.getLevelCount() &&
                        levelAttr.isCanLoadAsync()) {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            level.initLevel(mPlanConfiguration.getSpriteConfiguration(), false, floor1, mOnWaypointClickedListener, mOnPlaceClickedListener, mImageDownloaderHelper, levelAttr.getLevelCount(), mPlanDataProvider, mTextureForSpriteId, mOnSpriteClickedListener, mIdCodeMappingProvider, mPlanColor);
                        }
                    });
                } else {
                    level.initLevel(mPlanConfiguration.getSpriteConfiguration(), false, floor1, mOnWaypointClickedListener, mOnPlaceClickedListener, mImageDownloaderHelper, levelAttr.getLevelCount(), mPlanDataProvider, mTextureForSpriteId, mOnSpriteClickedListener, mIdCodeMappingProvider, mPlanColor);
                    level.init();
                }
                // Levels are added in the map's iteration order, and an async level is added
                // before its initialization finishes.
                levelsList.add(level);
                level.setOnFloorClickedListener(mOnFloorClickedListener);
            }
        }
        // shutdown() lets queued tasks finish but does not wait for them, so the LevelController
        // below is built while async levels may still be initializing.
        executorService.shutdown();
        mLevelController = new LevelController(mSpritesProvider, mLevelControllerConfiguration, levelsList);
        // Changes to the same level index are dropped before reaching the caller's listener.
        mLevelController.setOnLevelChanged(new LevelController.OnLevelChanged() {
            @Override
            public void onLevelChanged(int levelFrom, int levelTo) {
                if (levelFrom != levelTo) {
                    onLevelChanged.onLevelChanged(levelFrom, levelTo);
                }
            }
        });
        if (mOnSceneLoadedListener != null) {
            mOnSceneLoadedListener.onSceneLoaded(this);
        }
        // Clearing this lets render() draw frames from its next call on.
        loadingAssets = false;
    }

    /**
     * render method is called to refresh the screen
     */
    @Override
    public void render() {

        if (isFirstFrame) {
            isFirstFrame = false;
        }
        // Nothing is drawn until startLoading() has run after create().
        if (allowLoading) {
            // assets.update() loads a step and returns true once everything queued is loaded; that
            // frame runs doneLoading() instead of drawing, and earlier frames only poll.
            if (loadingAssets && assets.update()) {
                if (!loadingModels) {
                    doneLoading();
                }
                return;
            } else if (loadingAssets) {
                return;
            }

            renderFrame();



            // frame goes 1, 2, 3; on the third rendered frame both texture initialization counters
            // are zeroed and frame restarts at 0.
            frame++;
            if (frame > 2) {
                Place.texturesInitializingInFrame = 0;
                Sprite.texturesInitializingInFrame = 0;
                frame = 0;
            }
        }
    }

    private void renderFrame() {
        long time = System.currentTimeMillis();
        // Delta in seconds from the wall clock; for example a frame at 1016 ms after one at 1000
        // ms gives 0.016, and the first frame uses 0.
        float deltaTime = (lastTime == -1 ? 0 : ((time - lastTime))) / 1000.0f;
        lastTime = time;

        // Animation advances before the camera update and drawing, so this frame shows the new
        // state.
        if (mLevelController != null) {
            mLevelController.animateLevels(deltaTime);
            mLevelController.animateSprites(deltaTime);
        }

        // Camera update and all drawing hold the controller's monitor, the same one
        // getOnScreenPosition() takes, so a projection never sees the camera mid-update.
        synchronized (getCameraController()) {
            getCameraController().processSmoothTransform(deltaTime);

            getCameraController().camera.update();
            Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            // Color and depth buffers are cleared each frame; the coverage bit is added only when
            // the buffer format uses coverage sampling.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

            modelBatch.begin(getCameraController().camera);

            if (flagStart != null) {
                //if all loaded do this
                flagStart.render(modelBatch, environment);
            }
            if (flagEnd != null) {
                flagEnd.render(modelBatch, environment);
            }
            // User and car are drawn only on the level currently shown.
            if (UserInstance.getInstance() != null &&
                    UserInstance.getInstance().getPosition().getLevelIndex() ==
                            getLevelController().getCurrentLevelIndex()) {
                UserInstance.getInstance().render(modelBatch, environment);
            }
            if (CarInstance.getInstance() != null &&
                    CarInstance.getInstance().getPosition().getLevelIndex() ==
                            getLevelController().getCurrentLevelIndex()
                    ) {
                CarInstance.getInstance().render(modelBatch, environment);
            }
            if (mLevelController != null) {
                mLevelController.render(modelBatch, environment, getCameraController(), deltaTime);
            }

            modelBatch.end();

            // Sprites go into a separate 2D batch after the 3D batch ends, so they are drawn over
            // the models.
            if (mLevelController != null) {
                spriteBatch.begin();

                mLevelController.renderSprites(spriteBatch, getCameraController(), spritesScale);
                if (DEBUG) {
                    // FPS comes from the raw frame delta; for example 0.02 s shows 50.
                    bf.draw(spriteBatch,
                            "FPS  " + Math.round((1 / Gdx.graphics.getRawDeltaTime())),
                            bf.getCapHeight(),
                            bf.getCapHeight() * 2);
                }
                spriteBatch.end();

                //filter changed. Checking if sprites have to be hidden and if camera have to be moved
                if (changedFilter) {
                    changedFilter = false;
                    // onOfeLevel stays true while every matching sprite seen so far lies on
                    // filteredLevelIndex.
                    boolean onOfeLevel = true;
                    int filteredLevelIndex = -999;
                    boolean cameraMoved = false;
                    for (Sprite s : mLevelController.getSprites()) {
                        // A sprite is shown when its name is in the filter list and hidden
                        // otherwise, whether or not the camera moves.
                        if (spriteTypesList.contains(s.getName())) {
                            s.setVisible(true);

                            if (moveCameraToChangedFilter) {
                                // With exactly one type selected, the camera goes to the first
                                // matching sprite, the view switches to that sprite's level, and
                                // later sprites only get their visibility updated.
                                if (spriteTypesList.size() == 1) {
                                    if (!cameraMoved) {
                                        cameraMoved = true;
                                        getCameraController().setTargetPositionAndStart(s.getPosition().x, s.getPosition().z, getCameraController().getZoom(),
                                                getCameraController().getAngle(),
                                                getCameraController().getAngleVertical(),
                                                false,
                                                false);
                                        getLevelController().setCurrentLevelIndex(s.getPosition().getLevelIndex());
                                    }
                                } else {
                                    // -999 means no matching sprite seen yet. The level switches
                                    // only when every matching sprite lies on one level. A second
                                    // level rules out the switch.
                                    if (filteredLevelIndex == -999) {
                                        filteredLevelIndex = s.getPosition().getLevelIndex();
                                    } else {
                                        if (filteredLevelIndex != s.getPosition().getLevelIndex()) {
                                            onOfeLevel = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            s.setVisible(false);
                        }
                    }
                    // Only filters with several types can reach this switch: with exactly one type
                    // filteredLevelIndex stays -999. For example, matches on levels 2 and 2 switch
                    // to level 2, while matches on 2 and 3 keep the current level.
                    if (moveCameraToChangedFilter) {
                        if (onOfeLevel && filteredLevelIndex != -999) {
                            getLevelController().setCurrentLevelIndex(filteredLevelIndex);
                        }
                    }
                    // Cleared so that a later setIconsFilter() without move does not move the
                    // camera.
                    moveCameraToChangedFilter = false;
                }
            }
        }
    }

    /**
     * it will dispose all
     */
    @Override
    public void dispose() {

        // Releases both batches and every model collected in doneLoading(), then the user and car
        // singletons.
        spriteBatch.dispose();
        modelBatch.dispose();
        for (Model model : modelsToDispose) {
            model.dispose();
        }
        UserInstance.dispose();
        CarInstance.dispose();
    }

    /**
     * after resize screen
     */
    @Override
    public void resize(int width, int height) {
        // A new SpriteBatch takes its projection from the current screen size, so sprites match
        // the new size.
        spriteBatch.dispose();
        spriteBatch = new SpriteBatch();

        // The camera applies the new viewport when renderFrame() next calls update().
        myCameraController.camera.viewportWidth = width;
        myCameraController.camera.viewportHeight = height;
    }

    public void setOnSceneLoadedListener(
            OnSceneLoadedListener onSceneLoadedListener) {
        mOnSceneLoadedListener = onSceneLoadedListener;
    }

    public void setOnFloorLongClickListener(
            OnFloorLongClickListener onFloorLongClickListener) {
        mOnFloorLongClickListener = onFloorLongClickListener;
    }

    public void setOnFloorClickListener(
            OnFloorClickListener onFloorClickListener) {
        mOnFloorClickListener = onFloorClickListener;
    }

    /**
     * Null until doneLoading() has run.
     */
    public LevelController getLevelController() {
        return mLevelController;
    }

    /**
     * These name lookups delegate to the plan data provider, so they need startLoading() to have
     * been called.
     */
    public String getAvenueName(String name, int levelIndex) {
        return mPlanDataProvider.getAvenueName(name, levelIndex);
    }

    public String getSquareName(String name, int levelIndex) {
        return mPlanDataProvider.getSquareName(name, levelIndex);
    }


    /**
     * Receives the world-space floor point of a long press and the index of the level shown at
     * that moment.
     */
    public interface OnFloorLongClickListener {
        public void onFloorLongClicked(Vector3 d, int levelIndex);
    }

    /**
     * Receives the world-space floor point of a tap and the index of the level shown at that
     * moment.
     */
    public interface OnFloorClickListener {
        public void onFloorClicked(Vector3 d, int levelIndex);
    }

    /**
     * Called at the end of doneLoading(), before the first frame is drawn, and only if it was set
     * before loading ended.
     */
    public interface OnSceneLoadedListener {
        public void onSceneLoaded(PlanGdx planGdx);
    }

    /**
     * Hides the car without changing its position; does nothing before the car exists.
     */
    public void removeCar() {
        CarInstance cr = CarInstance.getInstance();
        if (cr != null) {
            cr.setVisibility(false);
        }
    }

    /**
     * Both deselect methods need doneLoading() to have created the level controller.
     */
    public void deselectAll() {
        mLevelController.deselectAll();
    }

    public void deselectAllSprites() {
        mLevelController.deselectAllSprites();
    }

    public interface OnUserClickListener {
        public void onUserClicked(Vector3 d);
    }

    public interface OnCarClickListener {
        public void onCarClicked(Vector3 d);
    }

    public MyCameraController getCameraController() {
        return myCameraController;
    }

    /**
     * Passed to renderSprites() on every frame.
     */
    public void setSpritesScale(float spritesScale) {
        this.spritesScale = spritesScale;
    }

    /**
     * Camera.project() writes the screen position into d and returns it, so the caller's vector is
     * changed; it holds the same monitor as renderFrame().
     */
    public Vector3 getOnScreenPosition(Vector3 d) {
        MyCameraController cameraController = getCameraController();
        synchronized (cameraController) {
            Camera c = cameraController.camera;
            return c.project(d);
        }
    }
}
