/*
 * Holds and draws one floor of a 3D plan built from a loaded Model. initLevel walks the model's
 * nodes and, by id prefix, turns them into escalator and icon sprites, shop places, labels, plain
 * geometry, floors and the avenue and square bounding boxes used for position lookup. Waypoints
 * and navigation lines are added and removed later through addNode, addEdge and showLine, and
 * hit-testable objects are gathered in one clickable list. A level slides up or down out of view
 * through setLevelPosition or the eased animateLevel, which compute an offset from mOutUp or
 * mOutDown and push it to every part through setRelativeTranslation, with a translucent mask
 * fading in as it moves down. The owner calls initLevel and then init; render, renderSprites and
 * animateSprites draw nothing until init has run.
 */
package pl.norririo.gdx.plan3d.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.norririo.gdx.plan3d.PlanGdx;
import pl.norririo.gdx.plan3d.clickable.Clickable;
import pl.norririo.gdx.plan3d.configuration.MyCameraControllerConfiguration;
import pl.norririo.gdx.plan3d.configuration.PlaceConfiguration;
import pl.norririo.gdx.plan3d.configuration.SpriteConfiguration;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.dataprovider.IdCodeMappingProvider;
import pl.norririo.gdx.plan3d.dataprovider.PlanDataProvider;
import pl.norririo.gdx.plan3d.dataprovider.SpritesProvider;
import pl.norririo.gdx.plan3d.dataprovider.TextureForSpriteId;
import pl.norririo.gdx.plan3d.imagedownloader.ImageDownloaderHelper;
import pl.norririo.gdx.plan3d.model.navigation.NavEdge;
import pl.norririo.gdx.plan3d.model.sprites.EscalatorModel;
import pl.norririo.gdx.plan3d.model.sprites.MoveSprite;
import pl.norririo.gdx.plan3d.model.sprites.Sprite;
import pl.norririo.gdx.plan3d.model.sprites.SpriteName;
import pl.norririo.gdx.plan3d.model.sprites.SpriteType;
import pl.norririo.gdx.plan3d.modelinstance.CarInstance;
import pl.norririo.gdx.plan3d.modelinstance.Floor;
import pl.norririo.gdx.plan3d.modelinstance.Label;
import pl.norririo.gdx.plan3d.modelinstance.LineInstance;
import pl.norririo.gdx.plan3d.modelinstance.MaskInstance;
import pl.norririo.gdx.plan3d.modelinstance.Place;
import pl.norririo.gdx.plan3d.modelinstance.RestModelInstance;
import pl.norririo.gdx.plan3d.modelinstance.UserInstance;
import pl.norririo.gdx.plan3d.modelinstance.WaypointInstance;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPositionComparator;
import pl.norririo.gdx.plan3d.provider.TextureInfo;
import pl.norririo.gdx.plan3d.utils.Lerp;
import pl.norririo.gdx.plan3d.utils.LineCreator;
import pl.norririo.gdx.plan3d.utils.MaterialHelper;

public class Level {


    /**
     * Shared by every Level: each addNode call puts the current value into the waypoint name and
     * then increments it, so names stay distinct across floors.
     */
    public static int nodeId = 0;
    /**
     * Shared counter that initLevel increments once per sprite node and once per shop node, across
     * all levels.
     */
    public static int number = 0;
    private Floor mFloor;
    MaskInstance mMask;
    /**
     * Objects that hit tests consider: waypoints, sprites, escalators, places and the main floor.
     * In this class, labels, rest models, lines and the parking floor are never added.
     */
    List<Clickable> clickableModelInstanceList = new ArrayList<>(2);
    /**
     * Listener given to each waypoint created by addNode; it is set only by initLevel.
     */
    Clickable.OnClickedListener mOnWaypointClickedListener;
    Clickable.OnClickedListener mOnSpriteClickedListener;
    SpriteConfiguration mSpriteConfiguration;
    MyCameraControllerConfiguration mMyCameraControllerConfiguration;
    /**
     * Copy-on-write, so a loop over it works on a snapshot and is not disturbed when a posted
     * runnable or a queued removal changes the list during the loop.
     */
    List<Sprite> mSprites = new CopyOnWriteArrayList<>();
    /**
     * Removals are queued here and applied only at the end of renderSprites, after the drawing
     * loop over mSprites has finished.
     */
    List<Sprite> mSpritesToRemove = new ArrayList<>();
    TextureForSpriteId mTextureForSpriteId;
    int mLevelIndex;
    /**
     * Set by init; render, renderSprites, animateSprites, animateLevel and setAlpha all return at
     * once while it is false.
     */
    boolean initialized = false;
    private Floor mParkingFloor;
    /**
     * Becomes true when initLevel meets any node that matches none of the earlier prefixes,
     * including floor and pfloor nodes.
     */
    private boolean assetsLoaded = false;
    /**
     * Drawn navigation lines: both the per-edge lines from addEdge and the free lines from
     * showLine. clearLine empties both kinds, while lineInstancesMap keeps its entries.
     */
    ArrayList<LineInstance> mNodes = new ArrayList<>();
    Array<WaypointInstance> mWaypointsInstances = new Array<>();
    /**
     * Current slide offset of this level, recomputed by setLevelPosition and also passed to the
     * line creator whenever a line is built.
     */
    Vector3 current = new Vector3();

    /**
     * Used in the range -1 to 1: 0 is in place, positive values slide toward mOutUp, negative
     * values toward mOutDown.
     */
    float levelPosition = 0;
    float targetLevelPosition = 0;
    /**
     * Easing counter for animateLevel. 1000 means idle, and setTargetLevelPosition resets it to 0
     * to start a new slide.
     */
    float progress = 1000;
    private Array<BoundingBox> boundingBoxes = new Array<>();
    private Array<RestModelInstance> mRestModels = new Array<>();
    List<Place> mPlaces = new ArrayList<>();
    Array<Label> mLabels = new Array<>();

    /**
     * Set by setLevelPosition: 0 in place, 1 partly up, 2 fully up, -1 partly down, -2 fully down.
     * Only 0 lets labels, logos and sprites draw.
     */
    int state = 0;

    /**
     * Keyed by node id and filled in initLevel from avenue_ and square_ nodes, for the position
     * lookups near the end of the class.
     */
    HashMap<String, BoundingBox> mAvenueBoundingBoxes = new HashMap<>();
    HashMap<String, BoundingBox> mSquareBoundingBoxes = new HashMap<>();
    private SpritesProvider mSpritesProvider;

    /**
     * Maps each edge added by addEdge to its drawn line, so removeEdge and
     * getLineInstanceForNavEdge can find it.
     */
    HashMap<NavEdge, LineInstance> lineInstancesMap = new HashMap<>();

    /**
     * Full-slide offsets, stored by reference. They must be set before any nonzero level position
     * is applied, because setLevelPosition reads them.
     */
    public Vector3 mOutUp;
    public Vector3 mOutDown;

    boolean visibility = true;
    /**
     * The mask is drawn only while the level is partly slid down (state -1).
     */
    boolean isMaskVisible = true;
    private LineCreator mLineCreator;
    /**
     * Last offset pushed to the level's parts. getRelativeTranslation returns this same object, so
     * callers see later changes.
     */
    Vector3 mRelativeTranslation = new Vector3();
    ModelInstance mMaskInstanceTemplate;
    ModelInstance mLogoInstanceTemplate;
    PlaceConfiguration mPlaceConfiguration;

    /**
     * Copies both templates, so each level gets its own ModelInstance to recolour and place.
     */
    public Level(SpritesProvider spritesProvider, LineCreator lineCreator, PlaceConfiguration placeConfiguration, ModelInstance logoModelInstance, ModelInstance maskModelInstance) {
        mMaskInstanceTemplate = new ModelInstance(maskModelInstance);
        mLogoInstanceTemplate = new ModelInstance(logoModelInstance);
        mPlaceConfiguration = placeConfiguration;
        mSpritesProvider = spritesProvider;
        mLineCreator = lineCreator;
    }

    public boolean isAssetsLoaded() {
        return assetsLoaded;
    }


    /**
     * Only label textures are built here. Places and sprites get theirs inside initLevel, and only
     * when initNow is true.
     */
    public void init() {
        loadTextures();
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMyCameraControllerConfiguration(MyCameraControllerConfiguration myCameraControllerConfiguration) {
        mMyCameraControllerConfiguration = myCameraControllerConfiguration;
    }

    public MyCameraControllerConfiguration getMyCameraControllerConfiguration() {
        return mMyCameraControllerConfiguration;
    }

    public Array<BoundingBox> getBoundingBoxes() {
        return boundingBoxes;
    }


    public void loadTextures() {
        for (int i = 0; i < mLabels.size; i++) {
            Label label = mLabels.get(i);
            label.initTexture();
        }
    }


    public WaypointInstance addNode(float x, float y, float z, boolean scaleXZ) {
        return addNode(x, y, z, null, scaleXZ);
    }

    /**
     * Swaps the last two coordinates: the stored translation is (x, z, y). For example, addNode(3,
     * 5, 1, ...) places the node at (3, 1, 5), so the caller's z becomes the height axis.
     */
    public WaypointInstance addNode(float x, float y, float z, Color color, boolean scaleXZ) {

        Vector3 translation = new Vector3(x, z, y);
        // Uses the shared nodeId before incrementing it, so the first node created is named
        // "node0".
        WaypointInstance wp = new WaypointInstance(mLineCreator.getCylinderNode(), translation, mLevelIndex, "node" + nodeId);
        if (color != null) {
            wp.setOriginalColor(color);
        }
        nodeId++;
        wp.transform.setTranslation(translation);
        // Widens x and z by 2 and the height by 4, on top of the translation already set.
        if (scaleXZ)
            wp.transform.scale(2, 4, 2);


        mWaypointsInstances.add(wp);
        // Takes the listener stored by initLevel. setWaypointClickedListener changes only existing
        // waypoints, not this field, so nodes added afterwards still get the initLevel listener.
        wp.setOnClickedListener(mOnWaypointClickedListener);
        clickableModelInstanceList.add(wp);
        return wp;
    }

    /**
     * Removes by identity from the instance array, while the clickable list removes by equals.
     */
    public void removeNode(WaypointInstance waypointInstance) {
        mWaypointsInstances.removeValue(waypointInstance, true);
        clickableModelInstanceList.remove(waypointInstance);
    }


    /**
     * Builds the line from the edge's start waypoint to its end waypoint and registers it both for
     * drawing and under the edge for later removal.
     */
    public void addEdge(NavEdge edge) {

        WaypointPosition endWpPos = edge.mEnd.getWaypointPosition();

        WaypointPosition startWpPos = edge.mStart.getWaypointPosition();
        LineInstance newLine = mLineCreator.createLine(startWpPos, endWpPos, current);
        lineInstancesMap.put(edge, newLine);
        mNodes.add(newLine);
    }

    public LineInstance getLineInstanceForNavEdge(NavEdge navEdge) {
        return lineInstancesMap.get(navEdge);
    }

    /**
     * Forgets the edge's line both in the lookup map and in the drawn list.
     */
    public void removeEdge(NavEdge edge) {
        LineInstance lineInstance = lineInstancesMap.get(edge);
        lineInstancesMap.remove(edge);
        mNodes.remove(lineInstance);
    }

    /**
     * Queues every sprite with this id. They disappear at the end of the next renderSprites call
     * that passes its initialized and visibility checks.
     */
    public void removeSpriteFromPlan(String spriteId) {
        for (Sprite sprite : mSprites) {
            if (sprite.mId.equals(spriteId)) {
                mSpritesToRemove.add(sprite);
            }
        }
    }

    /**
     * Among sprites sharing the id, queues only the one nearest to position by squared distance.
     * With no match, nothing is queued. On equal distances the earlier sprite in mSprites wins,
     * because only a strictly smaller distance replaces the current best.
     */
    public void removeSpriteFromPlan(String spriteId, WaypointPosition position) {
        List<Sprite> candidates = new ArrayList<>();
        for (Sprite sprite : mSprites) {
            if (sprite.mId.equals(spriteId)) {
                candidates.add(sprite);
            }
        }
        if (candidates.size() > 0) {
            Sprite best = candidates.get(0);
            float distance = Float.MAX_VALUE;

            for (int i = 0; i < candidates.size(); i++) {
                Sprite sprite = candidates.get(i);
                float currentDistance = position.dst2(sprite.getPosition());
                if (currentDistance < distance) {
                    best = sprite;
                    distance = currentDistance;
                }
            }
            mSpritesToRemove.add(best);
        }
    }

    public void addSpriteToPlan(final SpriteName spriteName, String numberText, final WaypointPosition position, final SpriteType type, final float scale, final Sprite.Anchor anchor, boolean visible) {
        // Maps ids to themselves, so the sprite uses its own id as its code.
        IdCodeMappingProvider idCodeMappingProvider = new IdCodeMappingProvider() {
            @Override
            public String mapIdToCode(String s) {
                return s;
            }
        };


        // The id is "sprite_" followed by the name text and numberText, which is the form
        // removeSpriteFromPlan matches against.
        final Sprite sprite = new Sprite(mSpriteConfiguration, idCodeMappingProvider, position, mTextureForSpriteId, spriteName, type, "sprite_" + spriteName.toString() + numberText, scale, visible);
        if (anchor != null) {
            sprite.setAnchor(anchor);
        }
        // Init and registration run later on the render thread through postRunnable. Until that
        // runnable has run, the sprite is absent from getSprites and from the clickable list.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                sprite.init();
                sprite.setOnClickedListener(mOnSpriteClickedListener);
                Level.this.addSprite(sprite);
                clickableModelInstanceList.add(sprite);
            }
        });


    }


    private void addSprite(Sprite sprite) {
        Objects.requireNonNull(sprite, "sprite == null");
        mSprites.add(sprite);
    }


    /**
     * Drops the first underscore part (the first two if the name contains "move") and the last
     * part, then joins the rest with underscores. For "model_escalator_up_1" the parts are model,
     * escalator, up and 1, so the loop builds "escalator_up_", which becomes "escalator_up".
     */
    private String formatName(String name) {
        com.badlogic.gdx.utils.StringBuilder spriteName = new com.badlogic.gdx.utils.StringBuilder();
        String[] parts = name.split("_");
        int id = 1;
        if (name.contains("move")) {
            id = 2;
        }
        for (int i = id; i < parts.length - 1; i++) {
            spriteName.append(parts[i] + "_");
        }
        // Strips the trailing underscore left by the loop.
        spriteName.replace(spriteName.length() - 1, spriteName.length(), "");
        return spriteName.toString();
    }

    /**
     * Stores the listeners and providers first, then handles each node by id prefix, checked in
     * this order: model_, sprite, shop, label, rest or parking, then everything else.
     */
    public void initLevel(SpriteConfiguration spriteConfiguration, boolean initNow, Model model, Clickable.OnClickedListener waypointClicked, Clickable.OnClickedListener shopClicked, ImageDownloaderHelper imageDownloader, int level, PlanDataProvider dataProvider, TextureForSpriteId textureForSpriteId, Clickable.OnClickedListener spriteClicked, IdCodeMappingProvider idCodeMappingProvider, Vector3 maskColor) {
        mSpriteConfiguration = spriteConfiguration;
        mOnSpriteClickedListener = spriteClicked;
        mOnWaypointClickedListener = waypointClicked;
        mTextureForSpriteId = textureForSpriteId;
        mLevelIndex = level;

        // Removes blending from every material of the model. The mask and rest_granica get an
        // alpha through MaterialHelper afterwards.
        for (Material material : model.materials) {
            material.remove(BlendingAttribute.Type);
        }

        // A model with exactly one root node is treated as a wrapper, and its children are used as
        // the content.
        Array<Node> nodes = model.nodes.size == 1 ? (Array<Node>) model.nodes.get(0).getChildren() : model.nodes;
        ArrayList<Material> parkingMaterials = new ArrayList<>();

        ArrayList<Node> content = new ArrayList<>((int) nodes.size);
        for (int i = 0; i < nodes.size; i++) {
            content.add(nodes.get(i));
        }
        // This first pass only records bounding boxes. An avenue_ or square_ node still goes
        // through the prefix dispatch below and lands in the final else.
        for (Node node : content) {
            if (node.id.startsWith("avenue_")) {
                ModelInstance avenueModelInstance = new ModelInstance(model, node.id);
                BoundingBox avenueBoundingBox = new BoundingBox();
                avenueModelInstance.calculateBoundingBox(avenueBoundingBox);
                mAvenueBoundingBoxes.put(node.id, avenueBoundingBox);

            }

            if (node.id.startsWith("square_")) {
                ModelInstance squareModelInstance = new ModelInstance(model, node.id);
                BoundingBox squareBoundingBox = new BoundingBox();
                squareModelInstance.calculateBoundingBox(squareBoundingBox);
                mSquareBoundingBoxes.put(node.id, squareBoundingBox);
            }

        }


        // Builds this level's half-transparent mask from the template, tinted with the three
        // components of maskColor.
        mMask = new MaskInstance(mMaskInstanceTemplate);
        MaterialHelper.setColor(mMask, maskColor.x, maskColor.y, maskColor.z);
        MaterialHelper.setAlpha(mMask, .5f);

        for (Node node : content) {
            if (node.id.startsWith("model_")) {
                if (!node.hasChildren()) {
                    throw new RuntimeException("model_ should have 2 children");
                }
                // If several children match, the last one wins. The same holds for the barierki
                // search below.
                Node lineNode = null;
                for (Node child : node.getChildren()) {
                    if (child.id.startsWith("line")) {
                        lineNode = child;
                    }

                }
                Node border = null;
                for (Node child : node.getChildren()) {
                    if (child.id.startsWith("barierki")) {
                        border = child;
                    }

                }
                // Both children must be present, because their ids are read here.
                RestModelInstance lineInstance = new RestModelInstance(model, lineNode.id, true, true);
                RestModelInstance borderInstance = new RestModelInstance(model, border.id, true, true);

                String name = formatName(node.id);
                // The name derived by formatName selects the SpriteName for the escalator.
                SpriteName spriteName = mSpritesProvider.valueOf(name);
                EscalatorModel s = new EscalatorModel(spriteConfiguration, idCodeMappingProvider, new WaypointPosition(node.translation, mLevelIndex), textureForSpriteId, spriteName, node.id, borderInstance, lineInstance);
                // With initNow false, the escalator is registered but left uninitialised.
                if (initNow) {
                    s.init();
                }
                s.setOnClickedListener(spriteClicked);
                addSprite(s);
                clickableModelInstanceList.add(s);


            } else if (node.id.startsWith("sprite")) {
                // Fails fast if initLevel was given a null sprite configuration, which the sprite
                // constructors and the check further down need.
                Objects.requireNonNull(mSpriteConfiguration, "mSpriteConfiguration == null");
                String[] split = node.id.split("_");
                if (split.length < 2) {
                    continue;
                }
                String spriteName;
                // Cuts a fixed prefix: 7 characters for "sprite_", or 12 for "sprite_move_" when
                // the second part contains "move". For example, "sprite_bench12" gives "bench12".
                if (!split[1].contains("move")) {
                    spriteName = node.id.substring(7);
                } else {
                    spriteName = node.id.substring(12);
                }

                char c[] = spriteName.toCharArray();
                int count = 0;

                // count trailing digits of the sprite name
                for (int i = c.length - 1; i >= 0; i--) {
                    char s = c[i];
                    String s1 = "" + s;
                    if (s1.matches("[0123456789]")) {
                        count++;
                    } else {
                        break;
                    }
                }
                // Drops the trailing digits counted above: "bench12" has 2, leaving "bench", so
                // numbered copies share one SpriteName.
                String possibleTitle = spriteName.substring(0, spriteName.length() - count);
                number++;
                spriteName = possibleTitle;

                SpriteName name = mSpritesProvider.valueOf(spriteName);

                // When the provider lacks the name and the configuration allows it, the name is
                // registered and looked up again. Otherwise name stays null.
                if (name == null && mSpriteConfiguration.isAddSpriteIfNotExists()) {
                    mSpritesProvider.addSpriteIfNotExists(spriteName);
                    name = mSpritesProvider.valueOf(spriteName);
                }

                // Only the node's x scale is used, as the sprite's single scale factor.
                float scale = node.scale.x;
                Sprite sprite;
                // A MoveSprite is chosen when the second id part contains "move", or when schody,
                // winda, elevator or stairs appears anywhere in the id.
                if (!split[1].contains("move") && !node.id.contains("schody") && !node.id.contains("winda") && !node.id.contains("elevator") && !node.id.contains("stairs")) {
                    sprite = new Sprite(mSpriteConfiguration, idCodeMappingProvider, new WaypointPosition(node.translation, mLevelIndex), mTextureForSpriteId, name, SpriteType.NORMAL, node.id, scale);

                } else {
                    sprite = new MoveSprite(mSpriteConfiguration, idCodeMappingProvider, new WaypointPosition(node.translation, mLevelIndex), mTextureForSpriteId, name, node.id, scale);

                }
                if (initNow) {
                    sprite.init();
                }
                sprite.setOnClickedListener(spriteClicked);
                mSprites.add(sprite);
                clickableModelInstanceList.add(sprite);

            } else if (node.id.startsWith("shop")) {


                // The node id is converted to a store name and then mapped to a code. That code
                // keys every data provider lookup for this shop.
                String mapId = idCodeMappingProvider.mapIdToCode(dataProvider.convertStoreName(node.id));
                Gdx.app.log("Robin", mapId + "");
                String shopName = dataProvider.getShopName(mapId, mLevelIndex);
                Gdx.app.log("Robin", "shop name" + shopName);
                Color shopLabelColor = dataProvider.getShopLabelColor(mapId);
                Color shopLabelColorSelected = dataProvider.getShopLabelColorSelected(mapId);
                Color shopColorSelected = dataProvider.getShopColorSelected(mapId);

                number++;


                TextureInfo textureInfo = dataProvider.getTextureInfo(mapId, mLevelIndex);
                ModelInstance imagePlace = null;
                List<Vector3> doorPositions = new ArrayList<>();

                // place_for_label children give the logo placement through their global transform.
                // They are collected and detached after the loop rather than while iterating the
                // children.
                if (node.hasChildren()) {
                    ArrayList<Node> toRemove = new ArrayList<>(2);

                    for (Node child : node.getChildren()) {
                        if (child.id.startsWith("place_for_label")) {
                            toRemove.add(child);
                            if (mLogoInstanceTemplate != null) {
                                imagePlace = new ModelInstance(mLogoInstanceTemplate);
                                imagePlace.transform.set(child.globalTransform);

                            } else {

                                Gdx.app.log("nulltrans", mapId + " level = " + mLevelIndex);
                                Gdx.app.log("nulltrans", shopName + " - " + imagePlace.transform);
                            }
                        }
                        if (child.id.startsWith("door")) {
                            // Door positions use the child's local translation.
                            doorPositions.add(child.translation);
                        }


                    }
                    for (Node child : toRemove) {
                        node.removeChild(child);
                    }
                }


                Place place = new Place(mPlaceConfiguration, dataProvider, idCodeMappingProvider, mLevelIndex, textureInfo, model, node.id);
                place.setPlaceForImage(imagePlace);
                // A colour provider, when present and returning a non-null colour, overrides the
                // place's default colour.
                if (mPlaceConfiguration.hasColorProvider()) {
                    Color colorForPlace = mPlaceConfiguration.getColorForPlace(mLevelIndex, mapId);
                    if (colorForPlace != null)
                        place.setDefaultColor(colorForPlace);
                }
                for (Vector3 doorPosition : doorPositions) {
                    place.addDoorPosition(doorPosition, mLevelIndex);
                }
                place.setName(shopName);
                place.setLabelColor(shopLabelColor);
                place.setLabelColorSelected(shopLabelColorSelected);
                place.setSelectedColor(shopColorSelected);
                place.setOnClickedListener(shopClicked);
                place.loadCorners();
                if (initNow) {
                    place.initTexture();
                }
                mPlaces.add(place);
                clickableModelInstanceList.add(place);


            } else if (node.id.startsWith("label")) {

                // Labels are looked up by their raw node id, unlike shops, which go through the
                // code mapping.
                String shopName = dataProvider.getLabelName(node.id);
                Color shopLabelColor = dataProvider.getLabelColor(node.id);
                TextureInfo textureInfo = dataProvider.getTextureInfoForLabel(node.id);
                ModelInstance imagePlace = null;
                if (mLogoInstanceTemplate != null) {
                    imagePlace = new ModelInstance(mLogoInstanceTemplate);
                    imagePlace.transform.set(node.globalTransform);

                } else {

                    Gdx.app.log("nulltrans", node.id + " level = " + mLevelIndex);
                    Gdx.app.log("nulltrans", shopName + " - " + imagePlace.transform);
                }
                // Labels are drawn and translated but are not added to the clickable list.
                Label label = new Label(mLevelIndex, model, mPlaceConfiguration.getTextureProvider(), textureInfo, node.id);
                label.placeForImage = imagePlace;
                label.setName(shopName);
                label.setLabelColor(shopLabelColor);
                label.loadCorners();
                if (initNow) {
                    label.initTexture();
                }
                mLabels.add(label);


            } else if (node.id.startsWith("rest") || node.id.startsWith("parking")) {
                RestModelInstance modelInstance = new RestModelInstance(model, node.id);


                // Boundary pieces get a fixed partial alpha on top of the opaque materials.
                if (node.id.startsWith("rest_granica")) {
                    MaterialHelper.setAlpha(modelInstance, 0.338f);
                }

                // Each parking material's diffuse texture is rebuilt once from its pixmap, with
                // mipmaps, trilinear minification and the original wrap modes. parkingMaterials
                // stops a material shared by several parking nodes from being rebuilt twice.
                if (node.id.startsWith("parking")) {
                    for (Material material : modelInstance.materials) {
                        TextureAttribute attribute = (TextureAttribute) material.get(TextureAttribute.Diffuse);

                        if (!parkingMaterials.contains(material)) {
                            parkingMaterials.add(material);
                            if (attribute != null) {
                                //texture modify

                                TextureData textureData = attribute.textureDescription.texture.getTextureData();
                                textureData.prepare();
                                Pixmap pixmap = textureData.consumePixmap();

                                Texture texure = new Texture(pixmap, true);
                                texure.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
                                texure.setWrap(attribute.textureDescription.texture.getUWrap(), attribute.textureDescription.texture.getVWrap());
                                material.set(new TextureAttribute(TextureAttribute.Diffuse, new TextureRegion(texure)));
                                // The model takes the new texture among its disposables, so it is
                                // released together with the model.
                                model.manageDisposable(texure);
                                // The pixmap is disposed only when the texture data reports that
                                // the consumer owns it.
                                if (textureData.disposePixmap()) {
                                    pixmap.dispose();
                                }


                            }
                        }

                    }
                }


                mRestModels.add(modelInstance);
            } else {
                // A floor node becomes the clickable main floor, and a pfloor node becomes the
                // parking floor, which is drawn but not clickable. If several match, the last one
                // wins.
                if (node.id.startsWith("floor")) {
                    mFloor = new Floor(model, node.id);
                    clickableModelInstanceList.add(mFloor);
                } else if (node.id.startsWith("pfloor")) {
                    mParkingFloor = new Floor(model, node.id);
                }
                assetsLoaded = true;
            }
        }

    }


    /**
     * Has no effect when the model had no floor node.
     */
    public void setOnFloorClickedListener(Clickable.OnClickedListener onFloorClickedListener) {
        if (mFloor != null) {
            mFloor.setOnClickedListener(onFloorClickedListener);
        }
    }


    /**
     * Returns the places' string ids in the order the shop nodes were read.
     */
    public List<String> getListOfShopNumbers() {
        List<String> shopNumbers = new ArrayList<>();
        for (int i = 0; i < mPlaces.size(); i++) {
            shopNumbers.add(mPlaces.get(i).getStringId());
        }

        return shopNumbers;
    }

    public List<Place> getListOfSelectedShop() {
        List<Place> shopSelected = new ArrayList<>();
        for (int i = 0; i < mPlaces.size(); i++) {
            Place place = mPlaces.get(i);
            if (place.isSelected)
                shopSelected.add(place);
        }

        return shopSelected;
    }


    /**
     * Updates only waypoints that already exist; mOnWaypointClickedListener is left unchanged.
     */
    public void setWaypointClickedListener(Clickable.OnClickedListener onWaypointClicked) {
        for (WaypointInstance wp : mWaypointsInstances) {
            wp.setOnClickedListener(onWaypointClicked);
        }
    }

    public void setVisible(boolean b) {
        visibility = b;
    }

    public boolean isVisible() {
        return visibility;
    }

    public List<Sprite> getSpritesOfType(SpriteName spriteName) {
        List<Sprite> result = new ArrayList<>();
        for (Sprite sprite : mSprites) {

            if (sprite.getName().equals(spriteName)) {
                result.add(sprite);
            }
        }
        return result;
    }

    public List<Sprite> getSprites() {
        return mSprites;
    }

    /**
     * Each sprite is first deselected, then selected if its position equals the start or end
     * waypoint of any pair, as judged by WaypointPositionComparator.samePosition.
     */
    public void updateSprites(List<FloorChangePair> floorChangePairs) {
        for (Sprite sprite : mSprites) {
            sprite.setSelected(false);
            for (FloorChangePair pair : floorChangePairs) {
                if (WaypointPositionComparator.samePosition(pair.start.getWaypointPosition(), sprite.getPosition()) || WaypointPositionComparator.samePosition(pair.end.getWaypointPosition(), sprite.getPosition())) {
                    sprite.setSelected(true);
                }
            }
        }
    }

    /**
     * Sprites draw only while the level is in place (state 0). Queued removals are applied after
     * drawing, from both mSprites and the clickable list.
     */
    public void renderSprites(SpriteBatch batch, MyCameraController camera, float deltaTime) {
        if (!initialized) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (renderLabels()) {
            for (Sprite mSprite : mSprites) {

                mSprite.render(batch, camera, deltaTime);

            }
        }
        if (mSpritesToRemove.size() > 0) {
            for (Sprite sprite : mSpritesToRemove) {
                mSprites.remove(sprite);
                clickableModelInstanceList.remove(sprite);
            }
            mSpritesToRemove.clear();
        }
    }

    /**
     * Scale animation advances only while the level is initialized, visible and in place.
     */
    public void animateSprites(float deltaTime) {
        if (!initialized) {
            return;
        }
        if (!isVisible()) {
            return;
        }

        if (renderLabels()) {
            for (Sprite mSprite : mSprites) {

                mSprite.animateRelativeScale(deltaTime);
            }
        }
    }

    public List<Clickable> getClickableModelInstanceList() {
        return clickableModelInstanceList;
    }

    /**
     * Lines built here are not keyed to an edge, so only clearLine removes them.
     */
    public void showLine(Vector3 current, Vector3 target) {
        mNodes.add(mLineCreator.createLine(current, target, this.current));
    }

    public void clearLine() {
        mNodes.clear();
    }

    /**
     * Only arms the slide; animateLevel moves levelPosition toward the target on later frames.
     */
    public void setTargetLevelPosition(float targetLevelPosition) {
        progress = 0;
        this.targetLevelPosition = targetLevelPosition;
    }

    /**
     * For example, 0.5 sets current to half of mOutUp and state 1. -0.3 sets current to 0.3 of
     * mOutDown, makes the mask visible and sets state -1. Only exactly 0, 1 and -1 reach states 0,
     * 2 and -2, so a slide must end on those values to fully show or hide the level.
     */
    public void setLevelPosition(float levelPosition) {
        this.levelPosition = levelPosition;

        if (levelPosition == 0) {
            isMaskVisible = false;
            current.set(Vector3.Zero);
            setVisible(true);
            state = 0;

        } else if (levelPosition > 0) {
            isMaskVisible = false;
            current.x = Lerp.lerp(0, mOutUp.x, this.levelPosition);
            current.y = Lerp.lerp(0, mOutUp.y, this.levelPosition);
            current.z = Lerp.lerp(0, mOutUp.z, this.levelPosition);
            if (this.levelPosition == 1) {
                setVisible(false);
                state = 2;
            } else {
                setVisible(true);
                state = 1;
            }

        } else if (levelPosition < 0) {
            // Mask alpha ends up as 1 - (1 + levelPosition), so -0.3 gives a mask alpha of 0.3 and
            // -1 gives a fully opaque mask.
            setAlpha(1 + levelPosition);
            current.x = Lerp.lerp(0, mOutDown.x, -this.levelPosition);
            current.y = Lerp.lerp(0, mOutDown.y, -this.levelPosition);
            current.z = Lerp.lerp(0, mOutDown.z, -this.levelPosition);
            setVisible(true);
            if (this.levelPosition == -1) {
                setVisible(false);
                isMaskVisible = false;
                state = -2;
            } else {
                setVisible(true);
                isMaskVisible = true;
                state = -1;
            }
        }
        // The offset is pushed to all parts on every call, including position 0, which moves them
        // back in place.
        setRelativeTranslation(current);

    }

    /**
     * Each frame, progress and levelPosition move toward their goals with the same factor,
     * deltaTime times 5. Once progress reaches 999, the position snaps to the target and progress
     * becomes 1000, which makes later calls return at once.
     */
    public void animateLevel(float deltaTime) {

        if (!initialized) {
            return;
        }
        if (progress == 1000) return;

        float speed = 5;
        progress = Lerp.lerp(progress, 1000, deltaTime * speed);
        if (progress < 999) {
            levelPosition = Lerp.lerp(levelPosition, targetLevelPosition, deltaTime * speed);
        } else {
            levelPosition = targetLevelPosition;
            progress = 1000;
        }
        setLevelPosition(levelPosition);
    }

    /**
     * Labels, logos and sprites draw only while the level sits in place.
     */
    boolean renderLabels() {
        return isIn();
    }

    /**
     * The mask gets the complement of alpha: 1 hides it and 0 makes it fully opaque. Before init
     * this does nothing.
     */
    public void setAlpha(float alpha) {
        if (!initialized) {
            return;
        }
        if (mMask != null) {
            MaterialHelper.setAlpha(mMask, 1 - alpha);
        }

    }

    public boolean isIn() {
        return state == 0;
    }

    public Vector3 getRelativeTranslation() {
        return mRelativeTranslation;
    }

    /**
     * Applies the offset to places, labels, rest models, lines, both floors, the mask and
     * escalator sprites. Other sprites receive no offset here.
     */
    public void setRelativeTranslation(Vector3 translation) {
        mRelativeTranslation.set(translation);
        for (int i = 0; i < mPlaces.size(); i++) {
            mPlaces.get(i).setRelativeTranslate(translation);
        }
        for (int i = 0; i < mLabels.size; i++) {
            mLabels.get(i).setRelativeTranslate(translation);
        }

        for (int i = 0; i < mRestModels.size; i++) {
            mRestModels.get(i).setRelativeTranslate(translation);
        }
        for (int i = 0; i < mNodes.size(); i++) {
            mNodes.get(i).setRelativeTranslate(translation);
        }
        if (mFloor != null)
            mFloor.setRelativeTranslate(translation);


        if (mParkingFloor != null)
            mParkingFloor.setRelativeTranslate(translation);

        if (mMask != null)
            mMask.setRelativeTranslate(translation);


        for (int i = 0; i < mSprites.size(); i++) {
            Sprite sprite = mSprites.get(i);
            if (sprite instanceof EscalatorModel) {
                EscalatorModel escalatorModel = (EscalatorModel) sprite;
                escalatorModel.setRelativeTranslate(translation);
            }
        }

        // The user, car and route flags are single objects shared by all levels, so the level
        // index check moves them only with the floor they are on.
        if (UserInstance.getInstance() != null)
            if (UserInstance.getInstance().getPosition().getLevelIndex() == mLevelIndex) {
                UserInstance.getInstance().setRelativeTranslate(translation);
            }
        if (CarInstance.getInstance() != null)
            if (CarInstance.getInstance().getPosition().getLevelIndex() == mLevelIndex) {
                CarInstance.getInstance().setRelativeTranslate(translation);
            }
        if (PlanGdx.flagStart != null)
            if (PlanGdx.flagStart.getPosition().getLevelIndex() == mLevelIndex) {
                PlanGdx.flagStart.setRelativeTranslate(translation);
            }
        if (PlanGdx.flagEnd != null)
            if (PlanGdx.flagEnd.getPosition().getLevelIndex() == mLevelIndex) {
                PlanGdx.flagEnd.setRelativeTranslate(translation);
            }
    }

    /**
     * Draw order: parking floor, waypoints, escalators, places with their logos, labels, rest
     * models, lines, then the mask. The main floor is not drawn here.
     */
    public void render(ModelBatch modelBatch, Environment environment, float deltaTime, MyCameraController cameraController, int number) {
        if (!initialized) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (mParkingFloor != null)
            modelBatch.render(mParkingFloor);
        if (mWaypointsInstances != null)
            modelBatch.render(mWaypointsInstances);

        for (Sprite sprite : getSprites()) {
            if (sprite instanceof EscalatorModel) {
                ((EscalatorModel) sprite).render(modelBatch, environment);
            }
        }


        // Alpha, rotation and text flip advance for every place before the visibility check, so
        // their animations keep going while off screen.
        for (Place mPlace : mPlaces) {
            mPlace.smoothAlphaAnimation(deltaTime);
            mPlace.smoothRotate(deltaTime);
            mPlace.shouldFlipText(cameraController);

            if (!mPlace.isVisible(cameraController.camera)) {
                continue;
            }
            modelBatch.render(mPlace, environment);

            // A logo needs state 0 and the place's own shouldRenderLabel decision for the given
            // number.
            if (renderLabels() && mPlace.placeForImage != null)
                if (mPlace.shouldRenderLabel(cameraController, number)) {
                    if (mPlace.placeForImage != null) {
                        modelBatch.render(mPlace.placeForImage);
                    }
                }

        }

        for (Label mLabel : mLabels) {
            mLabel.smoothAlphaAnimation(deltaTime);
            mLabel.smoothRotate(deltaTime);
            mLabel.shouldFlipText(cameraController);

            if (!mLabel.isVisible(cameraController.camera)) {
                continue;
            }

            if (renderLabels()) {


                // A label's logo is drawn only once its texture is initialized and
                // shouldRenderLabel agrees.
                if (mLabel.placeForImage != null)
                    if (mLabel.shouldRenderLabel(cameraController, number)) {
                        if (mLabel.isInitialized())
                            if (mLabel.placeForImage != null) {
                                modelBatch.render(mLabel.placeForImage);
                            }
                    }

            }

        }


        for (int i = 0; i < mRestModels.size; i++) {
            RestModelInstance restModelInstance = mRestModels.get(i);
            // Rest models outside the camera's view are skipped.
            if (!restModelInstance.isVisible(cameraController.camera)) {
                continue;
            }
            modelBatch.render(restModelInstance, environment);
        }

        for (int i = 0; i < mNodes.size(); i++) {
            LineInstance entry = mNodes.get(i);
            if (!entry.isVisible(cameraController.camera)) continue;
            entry.render(modelBatch, environment);
        }

        // The mask draws last, and only while the level is partly slid down.
        if (mMask != null)
            if (isMaskVisible) {
                mMask.render(modelBatch, environment);
            }
    }

    public void deselectAll() {
        for (int i = 0; i < mPlaces.size(); i++) {
            mPlaces.get(i).setSelected(false);
        }
    }

    public void deselectAllSprites() {
        for (int i = 0; i < mSprites.size(); i++) {
            mSprites.get(i).setSelected(false);
        }
    }

    public void hideNotSelectedSprites() {
        for (int i = 0; i < mSprites.size(); i++) {
            Sprite sprite = mSprites.get(i);
            if (!sprite.isSelected()) {
                sprite.setVisible(false);
            }
        }
    }

    public void showAllSprites() {
        for (int i = 0; i < mSprites.size(); i++) {
            Sprite sprite = mSprites.get(i);
            sprite.setVisible(true);
        }
    }

    public List<Place> getShops() {
        return this.mPlaces;
    }

    /**
     * Returns the first square box containing the point, or null if none does. HashMap order is
     * unspecified, so with overlapping boxes the returned id is not predictable.
     */
    public String getSquareStringIdForPosition(Vector3 clickPosition) {

        for (Map.Entry<String, BoundingBox> entry : mSquareBoundingBoxes.entrySet()) {
            BoundingBox boundingBox = entry.getValue();
            if (boundingBox.contains(clickPosition)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Same lookup as for squares, over the avenue boxes.
     */
    public String getAvenueStringIdForPosition(Vector3 clickPosition) {

        for (Map.Entry<String, BoundingBox> entry : mAvenueBoundingBoxes.entrySet()) {
            BoundingBox boundingBox = entry.getValue();
            if (boundingBox.contains(clickPosition)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public Floor getFloor() {
        return mFloor;
    }

    /**
     * Returns the first sprite, in list order, within squared distance 0.1 (about 0.32 units) of
     * the position. Returns null when the position is on another level or no sprite is that close.
     */
    public Sprite getSpriteForPosition(WaypointPosition startPositionFloor) {
        if (mLevelIndex != startPositionFloor.getLevelIndex()) {
            return null;
        }
        float distSquare = 0.1f;

        for (Sprite sprite : mSprites) {
            if (sprite.getPosition().dst2(startPositionFloor) < distSquare) {
                return sprite;
            }
        }
        return null;
    }

    /**
     * Stored by reference, so later changes to the vector affect the slide.
     */
    public void setOutUp(Vector3 outUp) {
        mOutUp = outUp;
    }

    public void setOutDown(Vector3 outDown) {
        mOutDown = outDown;
    }

}
