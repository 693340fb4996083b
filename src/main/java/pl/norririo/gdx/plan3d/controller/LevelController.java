/*
 * Keeps a stack of building floors (Level objects) in step: which floor is current, where each
 * floor is animated to, and per-floor sprites, nodes, edges and shops, mostly by forwarding calls
 * to every level or to the level named by a position's level index. For routing,
 * setNavigationModel must run first, then calculatePath builds a weighted graph from the model's
 * edges, attaches the start and end positions to their nearest same-floor edges and runs Dijkstra.
 * showPathFromPointToPoint takes that path, draws lines on each floor and turns the edges into
 * NavSteps. The routing calls share state read later by focusOnShownRoute and the floor-change
 * sprite updates: startIndex/endIndex, the list of floor-change pairs and the sprites the route
 * passes. calculatePath calls clearPath first, which resets the route state.
 */
package pl.norririo.gdx.plan3d.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.StreamUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pl.norririo.gdx.plan3d.clickable.Clickable;
import pl.norririo.gdx.plan3d.configuration.LevelControllerConfiguration;
import pl.norririo.gdx.plan3d.configuration.LevelsConfiguration;
import pl.norririo.gdx.plan3d.configuration.MyCameraControllerConfiguration;
import pl.norririo.gdx.plan3d.dataprovider.SpritesProvider;
import pl.norririo.gdx.plan3d.dijkstra.DijkstraHelper;
import pl.norririo.gdx.plan3d.dijkstra.Edge;
import pl.norririo.gdx.plan3d.dijkstra.Graph;
import pl.norririo.gdx.plan3d.dijkstra.MyVertex;
import pl.norririo.gdx.plan3d.dijkstra.Pathfinder;
import pl.norririo.gdx.plan3d.dijkstra.Vertex;
import pl.norririo.gdx.plan3d.model.FloorChangePair;
import pl.norririo.gdx.plan3d.model.Level;
import pl.norririo.gdx.plan3d.model.navigation.NavEdge;
import pl.norririo.gdx.plan3d.model.navigation.NavStep;
import pl.norririo.gdx.plan3d.model.navigation.NavWaypoint;
import pl.norririo.gdx.plan3d.model.navigation.NavigationModel;
import pl.norririo.gdx.plan3d.model.sprites.MoveSprite;
import pl.norririo.gdx.plan3d.model.sprites.Sprite;
import pl.norririo.gdx.plan3d.model.sprites.SpriteName;
import pl.norririo.gdx.plan3d.model.sprites.SpriteType;
import pl.norririo.gdx.plan3d.modelinstance.Place;
import pl.norririo.gdx.plan3d.modelinstance.WaypointInstance;
import pl.norririo.gdx.plan3d.modelinstance.navigation.HasWaypointPositon;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPositionComparator;

public class LevelController {
    /**
     * Direction codes returned by getChangeDirectionForSprite and consumed by
     * getLastLevelForDirectionAndSprite; -1 is used alongside them to mean no floor change from a
     * sprite.
     */
    public static final int DIR_UP = 0, DIR_DOWN = 1;
    /**
     * Static scratch vector that distanceSegmentPoint overwrites on each call, so every instance
     * shares it and concurrent calls would clobber each other's result.
     */
    public static Vector3 v3tmp = new Vector3();
    /**
     * Default offsets handed to every level. showPathFromPointToPoint divides mOutDown.y by
     * mVisibleLevels to get the vertical spacing between drawn floors: with -3.3 and one visible
     * level, each floor apart adds -3.3 to a connector line's height.
     */
    public Vector3 mOutUp = new Vector3(0, 50, 20), mOutDown = new Vector3(0, -3.3f, 0);
    /**
     * Pairs of consecutive path waypoints that lie on different floors, appended by
     * showPathFromPointToPoint and emptied by clearPath. The MoveSprite arrow logic reads this
     * list to decide direction and the farthest reachable floor.
     */
    ArrayList<FloorChangePair> floorChangeWaypoints = new ArrayList<>();
    /**
     * Sprites found at the endpoints of same-floor path segments. They are selected at the end of
     * showPathFromPointToPoint and deselected in clearPath, and the same sprite can appear more
     * than once.
     */
    ArrayList<Sprite> spritesThrough = new ArrayList<>();
    List<Level> mLevels;
    /**
     * mLastLevelIndex holds the previous current index and is passed to OnLevelChanged and used by
     * getChangeDirectionForSprite.
     */
    int mCurrentLevelIndex = 0, mLastLevelIndex = 0;
    OnLevelChanged mOnLevelChanged;
    NavigationModel mNavigationModel;
    /**
     * Divides into dt and the connector spacing, so it must be at least 1; with 0 the float
     * divisions give infinities instead of throwing.
     */
    public int mVisibleLevels = 1;
    private LevelControllerConfiguration mLevelControllerConfiguration;
    private SpritesProvider mSpritesProvider;
    /**
     * Level indexes of the last route's start and end, written by calculatePath and read by
     * focusOnShownRoute.
     */
    private int startIndex;
    private int endIndex;

    /**
     * The configuration's camera-configuration list must have at least as many entries as levels,
     * and the startup index must be a valid level index, or the get calls throw. Placement example
     * with three levels and startup 1: level 0 gets -1, level 1 gets 0, level 2 gets +1.
     */
    public LevelController(SpritesProvider spritesProvider, LevelControllerConfiguration conf, List<Level> levels) {
        int startup = conf.getCurrentLevelIndex();
        mVisibleLevels = conf.getVisibleLevels();
        mLevelControllerConfiguration = conf;

        // Null values in the configuration keep the field defaults above.
        if (conf.getOutDown() != null) {
            mOutDown = conf.getOutDown();
        }
        if (conf.getOutUp() != null) {
            mOutUp = conf.getOutUp();
        }

        // Every level is given the same offset vectors that this controller holds.
        for (Level l : levels) {
            l.setOutDown(mOutDown);
            l.setOutUp(mOutUp);
        }

        this.mSpritesProvider = spritesProvider;
        this.mLevels = levels;
        for (int i = 0; i < this.mLevels.size(); i++) {
            this.mLevels.get(i).setMyCameraControllerConfiguration(((MyCameraControllerConfiguration)
                    conf.getLevelsConfiguration().getMyCameraControllerConfigurations().get(i)));
        }

        // At this point mCurrentLevelIndex still has its initial 0, so the last index starts at 0
        // whatever the startup floor is.
        mLastLevelIndex = mCurrentLevelIndex;
        this.mCurrentLevelIndex = startup;
        // Positions are set directly here rather than through setTargetLevelPosition, which the
        // level-change methods use.
        for (int i = 0; i < startup; i++) {
            this.mLevels.get(i).setLevelPosition(-1);
        }
        this.mLevels.get(startup).setLevelPosition(0);
        for (int i = startup + 1; i < this.mLevels.size(); i++) {
            this.mLevels.get(i).setLevelPosition(+1);
        }

    }

    /**
     * Replaces the offset and pushes it to every level so all floors stay consistent.
     */
    public void setOutUp(Vector3 vector3) {
        this.mOutUp = vector3;
        for (Level level : mLevels) {
            level.setOutUp(mOutUp);
        }
    }

    public void setOutDown(Vector3 vector3) {
        this.mOutDown = vector3;
        for (Level level : mLevels) {
            level.setOutDown(mOutDown);
        }
    }

    public NavigationModel getNavigationModel() {
        return mNavigationModel;
    }

    /**
     * Copies the varargs into a list and delegates to the constructor; the levelsConfiguration
     * argument is not read here.
     */
    public static LevelController getInstance(SpritesProvider spritesProvider, LevelControllerConfiguration conf,
                                              LevelsConfiguration levelsConfiguration, Level... levels) {
        List l = new ArrayList(levels.length);
        for (int i = 0; levels != null && i < levels.length; i++) {
            l.add(levels[i]);
        }
        return new LevelController(spritesProvider, conf, l);
    }

    /**
     * Sprite removal by name is tried on every level because no level is given.
     */
    public void removeSpriteFromPlan(String spriteName) {
        for (Level l : mLevels) {
            l.removeSpriteFromPlan(spriteName);
        }
    }

    public void removeSpriteFromPlan(String spriteName, WaypointPosition waypointPosition) {
        int index = waypointPosition.getLevelIndex();
        // A level index outside the list is reported with a RuntimeException instead of the list's
        // IndexOutOfBoundsException.
        if (index < 0 || index >= mLevels.size()) {
            throw new RuntimeException("removeSpriteFromPlan:  there is no level with " +
                    "index == WaypointPosition.levelIndex");
        }
        Level l = getLevel(index);
        l.removeSpriteFromPlan(spriteName, waypointPosition);
    }

    public MyCameraControllerConfiguration getMyCurrentCameraControllerConfiguration() {
        // Camera settings follow the current floor, so they change whenever setCurrentLevelIndex
        // moves it.
        return mLevels.get(mCurrentLevelIndex).getMyCameraControllerConfiguration();
    }

    /**
     * Dodawanie ikonki do planu
     *
     * @param spriteName string nazwa ikony
     * @param spriteId   id sprite
     * @param position   pozycja sprite
     * @param scale      skala sprite
     * @param anchor     punkt zaczepienia przy dodawaniu sprite do planu
     */
    public void addSpriteToPlan(String spriteName, String spriteId, WaypointPosition position, float scale, Sprite.Anchor anchor, boolean clickable, SpriteType type) {
        // Resolves the string through the sprites provider, then uses the SpriteName overload,
        // which checks the level index.
        SpriteName name = mSpritesProvider.valueOf(spriteName);
        addSpriteToPlan(name, spriteId, position, scale, anchor, clickable, type);
    }

    /**
     * Dodawanie ikonki do planu
     *
     * @param spriteName nazwa ikony
     * @param spriteId   id sprite
     * @param position   pozycja sprite
     * @param scale      skala sprite
     * @param anchor     punkt zaczepienia przy dodawaniu sprite do planu
     */
    public void addSpriteToPlan(SpriteName spriteName, String spriteId, WaypointPosition position, float scale, Sprite.Anchor anchor, boolean clickable, SpriteType type) {
        // The level is chosen by the position's level index, not by the current floor.
        int index = position.getLevelIndex();
        if (index < 0 || index >= mLevels.size()) {
            throw new RuntimeException("addSpriteToPlan:  there is no level with " +
                    "index == WaypointPosition.levelIndex");
        }
        Level l = getLevel(index);
        l.addSpriteToPlan(spriteName, spriteId, position, type, scale, anchor, clickable);
    }

    public WaypointInstance addNode(NavWaypoint waypoint) {
        // The waypoint's z is passed as the second argument and y as the third, while the float
        // overloads below pass x, y, z through unchanged.
        return mLevels.get(waypoint.getWaypointPosition().getLevelIndex()).addNode(waypoint.getWaypointPosition().x,
                waypoint.getWaypointPosition().z, waypoint.getWaypointPosition().y, null, false);
    }

    public WaypointInstance addNode(NavWaypoint waypoint, Color color, boolean clickable) {
        return mLevels.get(waypoint.getWaypointPosition().getLevelIndex()).addNode(waypoint.getWaypointPosition().x,
                waypoint.getWaypointPosition().z, waypoint.getWaypointPosition().y, color, clickable);
    }

    public WaypointInstance addNode(float x, float y, float z) {
        // Adds to the current floor whatever floor the coordinates were meant for, with no colour
        // and not clickable.
        return getCurrentLevel().addNode(x, y, z, null, false);
    }

    public WaypointInstance addNode(float x, float y, float z, Color color, boolean clickable) {
        return getCurrentLevel().addNode(x, y, z, color, clickable);
    }

    public void removeNode(WaypointInstance waypointInstance) {
        // The owning level is found from the instance's own position, so the current floor does
        // not matter.
        Level level = mLevels.get(waypointInstance.getPosition().getLevelIndex());
        level.removeNode(waypointInstance);
    }

    public void addEdge(NavEdge edge) {
        // Only edges with both ends on one floor are added; an edge between floors is ignored
        // without error.
        if (edge.mStart.getWaypointPosition().getLevelIndex() ==
                edge.mEnd.getWaypointPosition().getLevelIndex()) {
            mLevels.get(edge.mStart.getWaypointPosition().getLevelIndex()).addEdge(edge);
        }
    }

    public void removeEdge(NavEdge edge) {
        // Each level is asked to remove the edge because its floor is not looked up here.
        for (Level l : mLevels) {
            l.removeEdge(edge);
        }
    }


    /**
     * Returns true for an empty level list as well.
     */
    public boolean areAllLevelsLoaded() {
        for (Level level : mLevels) {
            if (!level.isAssetsLoaded())
                return false;
        }
        return true;
    }

    public Place findPlaceById(String id, int level) {
        // Compares ids case-insensitively by lowercasing both and returns the first match; the
        // level index is not range-checked and a null id throws.
        for (Place p : mLevels.get(level).getShops()) {
            if (p.getStringId().toLowerCase().equals(id.toLowerCase())) {
                return p;
            }
        }
        return null;
    }

    public Place findPlaceById(String id) {
        // Searches floors in index order and returns the first case-insensitive id match, or null.
        for (int ixLevel = 0; ixLevel < mLevels.size(); ixLevel++) {
            List<Place> shops = mLevels.get(ixLevel).getShops();
            for (int i = 0; i < shops.size(); i++) {
                if (shops.get(i).getStringId().toLowerCase().equals(id.toLowerCase())) {
                    return shops.get(i);
                }
            }
        }

        return null;
    }

    public Sprite findSprite(String code, String id, int level) {
        for (Sprite p : mLevels.get(level).getSprites()) {
            // Matches code against the sprite name's getType() and id against mId, both
            // case-insensitively.
            if (p.getName().getType().toLowerCase().equals(code.toLowerCase()) &&
                    p.mId.toLowerCase().equals(id.toLowerCase())) {
                return p;
            }
        }
        return null;
    }

    public Sprite findSprite(String code, String id) {
        for (int ixLevel = 0; ixLevel < mLevels.size(); ixLevel++) {
            List<Sprite> sprites = mLevels.get(ixLevel).getSprites();
            for (int i = 0; i < sprites.size(); i++) {
                // Unlike the per-level overload, code is compared with the name's toString(), id
                // with getCode(), and sprites named "toalety" or "toalety_PRM" are never returned.
                if (code.toLowerCase().equals(sprites.get(i).getName().toString().toLowerCase()) && !sprites.get(i).getName().toString().equals("toalety") && !sprites.get(i).getName().toString().equals("toalety_PRM")
                        && sprites.get(i).getCode().toLowerCase().equals(id.toLowerCase())) {
                    return sprites.get(i);
                }
            }
        }
        return null;
    }


    public Sprite findSpriteById(String id) {
        for (int ixLevel = 0; ixLevel < mLevels.size(); ixLevel++) {
            List<Sprite> sprites = mLevels.get(ixLevel).getSprites();
            for (int i = 0; i < sprites.size(); i++) {
                // Matches only on getCode(), case-insensitively, with the same two names excluded
                // as in findSprite.
                if (!sprites.get(i).getName().toString().equals("toalety") && !sprites.get(i).getName().toString().equals("toalety_PRM") && sprites.get(i).getCode().toLowerCase().equals(id.toLowerCase())) {
                    return sprites.get(i);
                }
            }
        }
        return null;
    }

    public void clearPath() {
        // Order matters: arrow textures on the current floor are reset first, then the route lists
        // are emptied, so the following updateSprites and updateFloorChangeSprites see no
        // floor-change pairs and give every MoveSprite direction -1.
        clearFloorChangeSprites();
        for (Sprite s : spritesThrough) {
            s.setSelected(false);
        }
        spritesThrough.clear();
        floorChangeWaypoints.clear();
        updateSprites(floorChangeWaypoints);
        updateFloorChangeSprites();
        for (int i = 0; i < mLevels.size(); i++) {
            Level l = mLevels.get(i);
            // Removes drawn route lines from every floor, not only the current one.
            l.clearLine();
        }
    }

    public void setWaypointClickedListener(Clickable.OnClickedListener onClickedListener) {
        // Each level gets the same listener instance.
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).setWaypointClickedListener(onClickedListener);
        }
    }

    public List<Level> getLevels() {
        // Returns the live list, so callers can see and change the controller's levels.
        return mLevels;
    }

    public void focusOnShownRoute() {
        // A route on one floor simply makes that floor current, which also fires the level-change
        // callback if it changed.
        if (startIndex == endIndex) {
            setCurrentLevelIndex(startIndex);
        } else {
            int min = Math.min(startIndex, endIndex);
            int max = Math.max(startIndex, endIndex);
            for (int i = 0; i < mLevels.size(); i++) {
                // Floors outside the route's range move fully below or above, so only the floors
                // the route crosses stay in view.
                if (i < min || i > max) {
                    if (i < min) {
                        mLevels.get(i).setTargetLevelPosition(-1);
                    } else if (i > max) {
                        mLevels.get(i).setTargetLevelPosition(+1);
                    }
                } else if (i == max) {
                    // The highest route floor becomes current, but unlike setCurrentLevelIndex no
                    // OnLevelChanged callback fires here.
                    mLevels.get(i).setTargetLevelPosition(0);
                    mLastLevelIndex = mCurrentLevelIndex;
                    mCurrentLevelIndex = i;
                } else {
                    // Floors from min up to below max get a fraction that runs from -0.4 toward 0.
                    // Example with min 0 and max 2: level 0 gets -2/2*0.4 = -0.4, level 1 gets
                    // -1/2*0.4 = -0.2.
                    float prec = (i - max) / (float) (max - min);
                    mLevels.get(i).setTargetLevelPosition(prec * 0.4f);
                }
            }
        }
    }

    public Level getLevel(int i) {
        // No range check; an invalid index throws IndexOutOfBoundsException.
        return mLevels.get(i);
    }

    public void setNavigationModel(NavigationModel navModel) {
        // Replaces the model directly, unlike the FileHandle overload, which keeps an existing
        // one.
        this.mNavigationModel = navModel;
    }

    public NavigationModel setNavigationModelFromAbsolutePath(String path) {
        // Goes through the FileHandle overload, so nothing is read if a model is already set.
        return setNavigationModel(Gdx.files.absolute(path));
    }

    public NavigationModel setNavigationModel() {
        // Reads the packaged internal file "nav_model.json", again only when no model is set yet.
        return setNavigationModel(Gdx.files.internal("nav_model.json"));
    }

    public NavigationModel setNavigationModel(FileHandle fileHandle) {
        // A model that is already set is returned as is, so the file is parsed at most once per
        // controller unless the model is replaced.
        if (mNavigationModel != null) {
            return mNavigationModel;
        }
        InputStream is = fileHandle.read();
        byte[] b = new byte[1000];
        // collect all bytes first so multi-byte characters are not split between chunks
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try {
            int read;
            // Copies the stream in chunks of up to 1000 bytes until read returns -1.
            while ((read = is.read(b)) >= 0) {
                bytes.write(b, 0, read);

            }
            String json = new String(bytes.toByteArray(), "UTF-8");
            // On an IOException the trace is printed and mNavigationModel stays null, so null is
            // returned and calculatePath will later throw IllegalStateException.
            mNavigationModel = new Gson().fromJson(json, NavigationModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing succeeded or not.
            StreamUtils.closeQuietly(is);
        }
        return mNavigationModel;
    }

    public ArrayList<FloorChangePair> getFloorChangeWaypoints() {
        // Returns the field itself, so later clearPath or route calls change what the caller
        // holds.
        return floorChangeWaypoints;
    }

    public HasWaypointPositon getPositionsForSpriteType(SpriteName type) {

        // Collects matching sprites from every floor in level order, then snapshots their
        // positions into a list captured by the returned object.
        List<Sprite> sprites = new ArrayList<>();
        for (Level l : mLevels) {
            sprites.addAll(l.getSpritesOfType(type));
        }
        final List<WaypointPosition> positions = new ArrayList<>(sprites.size());
        for (Sprite s : sprites) {
            positions.add(s.getPosition());
        }
        return new HasWaypointPositon() {
            @Override
            public List<WaypointPosition> getPositions() {
                return positions;
            }

            @Override
            public WaypointPosition getFirst() {
                // Throws IndexOutOfBoundsException when no sprite of the type exists, because the
                // list is empty.
                return positions.get(0).getFirst();
            }
        };
    }

    /**
     * Result of calculatePath: the vertices in path order and a distance read from the last
     * vertex's getDistance(), or 0 for an empty path.
     */
    public class NavPath {
        List<MyVertex> mPath;
        float distance;

        public NavPath(List<MyVertex> path) {
            this.mPath = path;
            if (path.size() == 0) distance = 0;
            else distance = path.get(path.size() - 1).getDistance();
        }

        public List<MyVertex> getPath() {
            return mPath;
        }

        public float getDistance() {
            return distance;
        }
    }

    public NavPath calculatePath(WaypointPosition waypointPositionStart, final WaypointPosition waypointPositionEnd,
                                 NavIdConditionChecker navIdConditionChecker) {
        // The graph is built from the navigation model, so one must be set or loaded first.
        if (mNavigationModel == null) {
            throw new IllegalStateException("set setNavigationModel(navmodel) before");
        }
        // Clears the previous route's lines, selections and floor-change pairs before a new route
        // is computed.
        clearPath();
        startIndex = waypointPositionStart.getLevelIndex();
        endIndex = waypointPositionEnd.getLevelIndex();


        ArrayList<Vertex> vertexList = new ArrayList<>();
        List<Edge> edges = new ArrayList<>();
        int id = 0;
        // Each model edge yields two fresh vertices with consecutive ids, so ids grow by two per
        // edge even when a vertex is later replaced.
        for (NavEdge edge : mNavigationModel.mEdges) {
            MyVertex source = new MyVertex(id++, edge.mStart.getId());
            source.navWaypoint = edge.mStart;
            MyVertex destination = new MyVertex(id++, edge.mEnd.getId());
            destination.navWaypoint = edge.mEnd;

            // Weight is the 3D distance times 100, truncated to int; a distance of 2.345 becomes
            // 234.
            int length = (int) (source.navWaypoint.getWaypointPosition().dst(destination.navWaypoint.getWaypointPosition()) * 100);

            // Edges between floors cost an extra 1000, and 1000000 more if the checker rejects
            // either endpoint's id, so Dijkstra takes such a transfer only when every alternative
            // is far longer.
            if (source.navWaypoint.getWaypointPosition().getLevelIndex() !=
                    destination.navWaypoint.getWaypointPosition().getLevelIndex()) {
                if (!navIdConditionChecker.shouldUseObject(source.navWaypoint.getId())
                        || !navIdConditionChecker.shouldUseObject(destination.navWaypoint.getId())) {
                    length += 1000000;
                }
                length += 1000;
            }


            // contains and indexOf use MyVertex.equals; when an equal vertex already exists, the
            // earlier instance is reused so edges share vertices, and the new one is discarded.
            if (!vertexList.contains(source)) {
                vertexList.add(source);
            } else {
                source = (MyVertex) vertexList.get(vertexList.indexOf(source));
            }
            if (!vertexList.contains(destination)) {
                vertexList.add(destination);
            } else {
                destination = (MyVertex) vertexList.get(vertexList.indexOf(destination));
            }
            // edges is filled in the same order as mNavigationModel.mEdges, which findNearestEdge
            // relies on when it uses one index into both lists.
            edges.add(new Edge(source.getId() + " - " + destination.getId(), source, destination, length));
        }

        // Ids from k (here the incremented id) on are free. The start call uses k and k+2, the end
        // call k+1 and k+3, so they never clash.
        ++id;
        // Each call appends a special vertex on the nearest edge and then a start vertex, so the
        // list ends with start-special, start-vertex, end-special, end-vertex.
        findNearestEdge(waypointPositionStart, mNavigationModel.mEdges, edges, vertexList, id);
        findNearestEdge(waypointPositionEnd, mNavigationModel.mEdges, edges, vertexList, id + 1);

        Graph graph = new Graph(vertexList, edges);
        Pathfinder pathfinder = new DijkstraHelper(graph);
        float minLen01 = Float.MAX_VALUE;
        float minLen02 = Float.MAX_VALUE;

        for (int i = 0; i < vertexList.size(); i++) {
            MyVertex v = (MyVertex) vertexList.get(i);
            float dst2 = waypointPositionStart.dst2(v.navWaypoint.getWaypointPosition());
            if (v.navWaypoint.getWaypointPosition().getLevelIndex() != waypointPositionStart.getLevelIndex()) {
                dst2 += 100000;
            }
            if (dst2 < minLen01) {
                minLen01 = dst2;
            }
        }
        for (int i = 0; i < vertexList.size(); i++) {
            MyVertex v = (MyVertex) vertexList.get(i);
            float dst2 = waypointPositionEnd.dst2(v.navWaypoint.getWaypointPosition());
            if (v.navWaypoint.getWaypointPosition().getLevelIndex() != waypointPositionEnd.getLevelIndex()) {
                dst2 += 100000;
            }
            if (dst2 < minLen02) {
                minLen02 = dst2;
            }
        }
        // size-3 is the start position's vertex and size-1 the end position's vertex, given the
        // append order of the two findNearestEdge calls above.
        LinkedList<MyVertex> pathFindedEdges = pathfinder.findPath(vertexList.get(vertexList.size() - 3), vertexList.get(vertexList.size() - 1));
        return new NavPath(pathFindedEdges);
    }

    /**
     * Metoda na rysowanie trasy
     *
     * @return Lista kroków do wykonania na trasie
     */
    public List<NavStep> showPathFromPointToPoint(List<MyVertex> findedPath) {
        // Defaults to an empty step list when findedPath is null.
        List<NavEdge> edgesOnPath = new ArrayList<>();
        if (findedPath != null) {
            Vector2 prevDir = null;
            // Walks consecutive vertex pairs a-b; a path with fewer than two vertices draws
            // nothing.
            for (int i = 1; i < findedPath.size(); i++) {
                NavWaypoint a = findedPath.get(i - 1).navWaypoint;
                NavWaypoint b = findedPath.get(i).navWaypoint;
                if (a.getWaypointPosition().getLevelIndex() == b.getWaypointPosition().getLevelIndex()) {
                    Level level = mLevels.get(a.getWaypointPosition().getLevelIndex());
                    // Same-floor segment: draw it on that floor and collect sprites at either end,
                    // so a sprite at a joint is added once per segment that touches it.
                    level.showLine(a.getWaypointPosition(), b.getWaypointPosition());
                    List<Sprite> sprites = level.getSprites();
                    for (Sprite s : sprites) {
                        if (WaypointPositionComparator.samePosition(s.getPosition(), a.getWaypointPosition())) {
                            spritesThrough.add(s);
                        }
                        if (WaypointPositionComparator.samePosition(s.getPosition(), b.getWaypointPosition())) {
                            spritesThrough.add(s);
                        }
                    }
                } else {

                    // Connector lines are drawn only when a's id is null or lacks the "sprite_"
                    // prefix; the pair is still recorded below either way.
                    if (a.getId() == null || !a.getId().startsWith("sprite_")) {
                        float levelHeightMonitors = mOutDown.y / mVisibleLevels;
                        WaypointPosition startPosition, endPosition;
                        // startPosition is always the end on the higher floor, and endPosition the
                        // lower one.
                        if (a.getWaypointPosition().getLevelIndex() > (b.getWaypointPosition().getLevelIndex())) {
                            startPosition = a.getWaypointPosition();
                            endPosition = b.getWaypointPosition();
                        } else {
                            startPosition = b.getWaypointPosition();
                            endPosition = a.getWaypointPosition();
                        }

                        Level level = mLevels.get(startPosition.getLevelIndex());
                        WaypointPosition wp = new WaypointPosition(endPosition);
                        int levelOffset = startPosition.getLevelIndex() - endPosition.getLevelIndex();
                        // Raises or lowers the lower point by the per-floor spacing times the
                        // floor gap. Example: mOutDown.y -3.3, one visible level, floors 2 and 0:
                        // wp.y = end.y + (-3.3)*2 = end.y - 6.6.
                        wp.y = endPosition.y + levelHeightMonitors * levelOffset;
                        // A line is drawn for each collected sprite at a's position, and the scan
                        // stops at the first matching MOVE sprite; sprites after it are not
                        // checked.
                        for (Sprite s : spritesThrough) {
                            if (WaypointPositionComparator.samePosition(a.getWaypointPosition(), s.getPosition())) {
                                if (s.getSpriteType() == SpriteType.MOVE) {
                                    break;
                                }
                                level.showLine(startPosition, wp);
                            }
                        }

                        // With several floors visible, a matching line is also drawn on the lower
                        // floor toward the higher point, offset the opposite way (start.y + 6.6 in
                        // the example above).
                        if (mLevelControllerConfiguration.getVisibleLevels() > 1) {
                            Level cellLevel = mLevels.get(endPosition.getLevelIndex());
                            WaypointPosition helperWp = new WaypointPosition(startPosition);
                            helperWp.y = startPosition.y - levelHeightMonitors * levelOffset;
                            cellLevel.showLine(endPosition, helperWp);
                        }

                    }
                    FloorChangePair pair = new FloorChangePair(a, b);
                    floorChangeWaypoints.add(pair);
                }
                // Heading is taken in the x-z plane; the angle is the signed angle in degrees to
                // the previous segment's heading, as libGDX's Vector2.angle(Vector2) returns, and
                // is 0 for the first segment.
                final Vector2 ab = new Vector2(a.getWaypointPosition().x, a.getWaypointPosition().z);
                Vector2 dir = new Vector2(b.getWaypointPosition().x, b.getWaypointPosition().z).sub(ab);
                dir.nor();
                float angle = 0;
                if (prevDir != null) {
                    angle = dir.angle(prevDir);
                }
                for (NavEdge e : mNavigationModel.mEdges) {
                    // Model edges match in either direction. Each match is copied, so the model's
                    // edge keeps its own angle and ids, and more than one match adds more than one
                    // copy.
                    if ((e.mStart.equals(a) && e.mEnd.equals(b)) || (e.mStart.equals(b) && e.mEnd.equals(a))) {
                        NavEdge copy = new NavEdge(e);
                        copy.angle = angle;
                        edgesOnPath.add(copy);
                        Level level = mLevels.get(a.getWaypointPosition().getLevelIndex());
                        // Avenue and square ids come from the floor of a, the segment's first
                        // waypoint.
                        String string = level.getAvenueStringIdForPosition(a.getWaypointPosition());
                        String square = level.getSquareStringIdForPosition(a.getWaypointPosition());
                        if (a.getWaypointPosition().getLevelIndex() != b.getWaypointPosition().getLevelIndex()) {
                            copy.mStart.getWaypointPosition().setLevelIndex(a.getWaypointPosition().getLevelIndex());
                            copy.mEnd.getWaypointPosition().setLevelIndex(b.getWaypointPosition().getLevelIndex());
                            // For a floor change, a's id is kept as the floor-change type and
                            // later copied into the FLOOR_CHANGE step.
                            copy.floorChangeType = a.getId();
                        }
                        copy.avenueStringId = string;
                        copy.squareStringId = square;
                    }
                }
                prevDir = dir;
            }
        }
        List<List<NavEdge>> splittedEdges = new ArrayList<>();
        ArrayList<NavEdge> splittedList = new ArrayList();
        ArrayList<NavStep> changeLevelSteps = new ArrayList<>();
        // Splits the edges at each floor change. With k changes the result has k+1 segments, an
        // empty one when a change is the last edge, so the interleave below finds a change step
        // for each gap.
        for (int i = 0; i < edgesOnPath.size(); i++) {
            NavEdge e = edgesOnPath.get(i);
            if (e.mStart.getWaypointPosition().getLevelIndex() != e.mEnd.getWaypointPosition().getLevelIndex()) {
                splittedEdges.add(splittedList);
                NavStep navStep = new NavStep(NavStep.StepType.FLOOR_CHANGE);
                navStep.floorChangeType = e.floorChangeType;
                changeLevelSteps.add(navStep);
                navStep.levelIndexStart = e.mStart.getWaypointPosition().getLevelIndex();
                navStep.levelIndexEnd = e.mEnd.getWaypointPosition().getLevelIndex();
                splittedList = new ArrayList<>();
                if (i == edgesOnPath.size() - 1) {
                    splittedEdges.add(splittedList);
                }
            } else {
                splittedList.add(e);
                if (i == edgesOnPath.size() - 1) {
                    splittedEdges.add(splittedList);
                }
            }
        }
        List<NavStep> navSteps = new ArrayList<>();
        for (int i = 0; i < splittedEdges.size(); i++) {
            List<NavStep> navSteps1 = prepareNavStepsFromNavEdges(splittedEdges.get(i));
            // The first step of each floor's segment faces no previous heading on that floor, so a
            // leading TURN gets angle 0.
            if (navSteps1.size() > 0 && navSteps1.get(0).mStepType == NavStep.StepType.TURN) {
                navSteps1.get(0).angle = 0;
            }
            navSteps.addAll(navSteps1);
            // A floor-change step goes after every segment but the last.
            if (i != splittedEdges.size() - 1) {
                navSteps.add(changeLevelSteps.get(i));
            }
        }

        // Refreshes sprites with the now filled floor-change list, then highlights passed sprites
        // other than MOVE sprites.
        updateSprites(floorChangeWaypoints);
        for (Sprite s : spritesThrough) {
            if (s.getSpriteType() != SpriteType.MOVE) {
                s.setSelected(true);
            }
        }
        return navSteps;
    }

    /**
     * Groups consecutive edges by avenue id into GO_STRAIGHT steps, adding up length and shop
     * codes. A null avenue id is stored as the string "null", so edges without an avenue group
     * together.
     */
    List<NavStep> prepareNavStepsFromNavEdges(List<NavEdge> edges) {
        List<NavStep> navSteps = new ArrayList<>();
        String prevId = null;
        NavStep navStep = null;
        for (int i = 0; i < edges.size(); i++) {
            NavEdge e = edges.get(i);
            String se = e.avenueStringId != null ? e.avenueStringId : "null";
            if (se.equals(prevId)) {
                navStep.distance += e.getLength();
                navStep.mShopList.addAll(e.shopCodesList);
            } else {
                // prevId is null only for the first edge, because every later edge sets it to a
                // non-null string.
                if (prevId == null) {
                    navStep = new NavStep(NavStep.StepType.GO_STRAIGHT);
                    if (e.squareStringId != null) {
                        navStep.squareStringId = e.squareStringId;
                    }
                    navStep.avenueStringId = se;
                    navStep.start = new Vector2(e.mStart.getWaypointPosition().x, e.mStart.getWaypointPosition().z);
                    navStep.levelIndexStart = e.mStart.getWaypointPosition().getLevelIndex();
                    navStep.levelIndexEnd = e.mEnd.getWaypointPosition().getLevelIndex();
                    navStep.distance += e.getLength();
                    navStep.mShopList.addAll(e.shopCodesList);
                } else {
                    navStep.end = new Vector2(e.mEnd.getWaypointPosition().x, e.mEnd.getWaypointPosition().z);
                    navSteps.add(navStep);
                    navStep = new NavStep(NavStep.StepType.GO_STRAIGHT);
                    if (e.squareStringId != null) {
                        navStep.squareStringId = e.squareStringId;
                    }
                    navStep.levelIndexStart = e.mStart.getWaypointPosition().getLevelIndex();
                    navStep.levelIndexEnd = e.mEnd.getWaypointPosition().getLevelIndex();
                    navStep.avenueStringId = se;
                    navStep.start = new Vector2(e.mStart.getWaypointPosition().x, e.mStart.getWaypointPosition().z);
                    navStep.distance += e.getLength();
                    navStep.mShopList.addAll(e.shopCodesList);
                }
                prevId = se;
            }
            // The last edge always closes and stores the step being built.
            if (i == edges.size() - 1) {
                navStep.end = new Vector2(e.mEnd.getWaypointPosition().x, e.mEnd.getWaypointPosition().z);
                navSteps.add(navStep);
            }
        }
        // With a single step there are no neighbours to measure a turn against, so steps are
        // returned unchanged.
        if (navSteps.size() > 1) {
            for (int i = 0; i < navSteps.size(); i++) {
                NavStep navStepC = navSteps.get(i);
                // An unnamed step becomes a TURN. Inside the list its angle is measured from the
                // step before to the step after; at the start from itself to the next; at the end
                // from the previous to itself.
                if (navStepC.avenueStringId.equals("null")) {
                    if (i < 1 || i >= navSteps.size() - 1) {
                        if (i >= 1) {
                            NavStep navStepPrev = navSteps.get(i - 1);
                            float angleX = navStepPrev.direction().angle(navStepC.direction());
                            navStepC.mStepType = NavStep.StepType.TURN;
                            navStepC.avenueFrom = navStepPrev.avenueStringId;
                            navStepC.avenueTo = navStepC.avenueStringId;
                            navStepC.angle = angleX;
                        } else if (i < navSteps.size() - 1) {
                            NavStep navStepNext = navSteps.get(i + 1);
                            float angleX = navStepC.direction().angle(navStepNext.direction());
                            navStepC.mStepType = NavStep.StepType.TURN;
                            navStepC.avenueFrom = navStepC.avenueStringId;
                            navStepC.avenueTo = navStepNext.avenueStringId;
                            navStepC.angle = angleX;
                        }
                    } else {
                        NavStep navStepPrev = navSteps.get(i - 1);
                        NavStep navStepLast = navSteps.get(i + 1);
                        float angleX = navStepPrev.direction().angle(navStepLast.direction());
                        navStepC.mStepType = NavStep.StepType.TURN;
                        navStepC.avenueFrom = navStepPrev.avenueStringId;
                        navStepC.avenueTo = navStepLast.avenueStringId;
                        navStepC.angle = angleX;
                    }
                }
            }
            // Between two named steps on different avenues a TURN is inserted. Example: steps A, B
            // become A, TURN(A to B), B. The extra i++ skips the inserted step.
            for (int i = 0; i < navSteps.size() - 1; i++) {
                NavStep n1 = navSteps.get(i);
                NavStep n2 = navSteps.get(i + 1);
                if (n1.avenueStringId.equals("null") || n2.avenueStringId.equals("null")) {
                    continue;
                }
                if (!n1.avenueStringId.equals(n2.avenueStringId)) {
                    float angleX = n1.direction().angle(n2.direction());
                    NavStep turn = new NavStep(NavStep.StepType.TURN);
                    turn.angle = angleX;
                    turn.levelIndexStart = n1.levelIndexStart;
                    turn.levelIndexEnd = n1.levelIndexEnd;
                    turn.avenueFrom = n1.avenueStringId;
                    turn.avenueTo = n2.avenueStringId;
                    turn.avenueStringId = "null";
                    navSteps.add(i + 1, turn);
                    i++;
                }
            }


            // The bound stops before the last step, so the last step is never converted here.
            for (int i = 0; i < navSteps.size() - 1; i++) {
                NavStep n = navSteps.get(i);
                if (n.floorChangeType != null && n.mStepType == NavStep.StepType.TURN) {
                    n.mStepType = NavStep.StepType.FLOOR_CHANGE;
                }
            }
        }


        return navSteps;
    }

    public int findNearestEdge(WaypointPosition waypointPosition, List<NavEdge> edges, List<Edge> graphEdges,
                               List<Vertex> vertices, int id) {
        // index stays -1 when no edge qualifies.
        int i = 0, index = -1;
        float minDistance = Float.MAX_VALUE;
        for (NavEdge e : edges) {
            float dist = distanceSegmentPoint(e.mEnd.getWaypointPosition().x, e.mEnd.getWaypointPosition().y, e.mEnd.getWaypointPosition().z,
                    e.mStart.getWaypointPosition().x, e.mStart.getWaypointPosition().y, e.mStart.getWaypointPosition().z,
                    waypointPosition.x, waypointPosition.y, waypointPosition.z);
            // Edges not wholly on the waypoint's floor get Float.MAX_VALUE, which never passes the
            // strict < test, so only same-floor edges can be chosen.
            if (waypointPosition.getLevelIndex() != e.mStart.getWaypointPosition().getLevelIndex() ||
                    waypointPosition.getLevelIndex() != e.mEnd.getWaypointPosition().getLevelIndex()) {
                dist = Float.MAX_VALUE;
            }
            if (dist < minDistance) {
                minDistance = dist;
                index = i;
            }
            i++;
        }

        // With no edge on the waypoint's floor, index is -1 and this get throws
        // IndexOutOfBoundsException.
        NavEdge chosen = edges.get(index);
        Vector3 topPos = chosen.mEnd.getWaypointPosition();
        Vector3 downPos = chosen.mStart.getWaypointPosition();
        Vector3 nearestPoint = new Vector3();
        nearestPointToSegment(downPos.x, downPos.y, downPos.z, topPos.x, topPos.y, topPos.z,
                waypointPosition.x, waypointPosition.y, waypointPosition.z, nearestPoint);
        // Uses the same index into graphEdges, which is valid because calculatePath adds one graph
        // edge per model edge in the same order before appending extras.
        Edge e = graphEdges.get(index);
        MyVertex edgeDest = (MyVertex) e.getDestination();
        MyVertex edgeSrc = (MyVertex) e.getSource();

        String name = "special_node_" + id;
        // The special vertex takes id and the start vertex id+2; the caller's next call uses id+1,
        // so ids do not clash.
        MyVertex special = new MyVertex(id++, name);
        special.navWaypoint = new NavWaypoint(new WaypointPosition(nearestPoint.x, nearestPoint.y, nearestPoint.z,
                chosen.mEnd.getWaypointPosition().getLevelIndex()), name);
        MyVertex start = new MyVertex(++id, "start" + id);
        start.navWaypoint = new NavWaypoint(waypointPosition, "start" + id);
        // Both halves of the chosen edge are weighted like calculatePath's edges, distance times
        // 100 truncated, so splitting the edge keeps the costs on one scale.
        int dist0 = (int) (downPos.dst(special.navWaypoint.getWaypointPosition()) * 100);
        int dist1 = (int) (topPos.dst(special.navWaypoint.getWaypointPosition()) * 100);
        graphEdges.add(new Edge(edgeSrc.getId() + " - " + special.getId(), edgeSrc, special, dist0));
        graphEdges.add(new Edge(edgeDest.getId() + " - " + special.getId(), edgeDest, special, dist1));
        vertices.add(special);
        // Weight 0: getting from the real position onto the edge costs nothing, so only the
        // distance along the network counts.
        graphEdges.add(new Edge(start.getId() + " - " + special.getId(), start, special, 0));
        vertices.add(start);
        // Returns the id after the special vertex's, not the start vertex's id; calculatePath
        // ignores it.
        return id;
    }

    /**
     * Finds the point of a line segment nearest to the given point.
     *
     * @param x1     line point 1 x
     * @param y1     line point 1 y
     * @param z1     line point 1 z
     * @param x2     line point 2 x
     * @param y2     line point 2 y
     * @param z2     line point 2 z
     * @param px     point x
     * @param py     point y
     * @param pz     point z
     * @param nearer into this vector the nearest point is written
     * @return nearer
     */
    public static Vector3 nearestPointToSegment(final float x1, final float y1, final float z1, final float x2, final float y2, final float z2, final float px, final float py, final float pz, final Vector3 nearer) {
        // Projects the point onto the segment and clamps the parameter t to [0,1]. Example:
        // segment (0,0,0)-(10,0,0) and point (4,3,0) give l2 = 100, t = 40/100 = 0.4, nearest
        // (4,0,0); point (-2,1,0) gives t = -0.2, so the first endpoint.
        final float l2x = x2 - x1;
        final float l2y = y2 - y1;
        final float l2z = z2 - z1;

        final float l2 = l2x * l2x + l2y * l2y + l2z * l2z;
        // A zero-length segment would divide by zero, so its single point is returned.
        if (l2 == 0f) return nearer.set(x1, y1, z1);

        final float t = ((px - x1) * l2x + (py - y1) * l2y + (pz - z1) * l2z) / l2;
        if (t < 0) return nearer.set(x1, y1, z1);
        if (t > 1) return nearer.set(x2, y2, z2);
        return nearer.set(x1 + t * l2x, y1 + t * l2y, z1 + t * l2z);
    }

    /**
     * Gets distance from point to line segment
     *
     * @param x1 line point 1 x
     * @param y1 line point 1 y
     * @param z1 line point 1 z
     * @param x2 line point 2 x
     * @param y2 line point 2 y
     * @param z2 line point 2 z
     * @param px point x
     * @param py point y
     * @param pz point z
     * @return Returns the smallest distance between point and line segment
     */
    public static float distanceSegmentPoint(final float x1, final float y1, final float z1, final float x2, final float y2, final float z2, final float px, final float py, final float pz) {
        // Writes the nearest point into the shared v3tmp and measures to it. The example above
        // gives 3, the distance from (4,3,0) to (4,0,0).
        return nearestPointToSegment(x1, y1, z1, x2, y2, z2, px, py, pz, v3tmp).dst(px, py, pz);
    }

    /**
     * The given listener is always called after the switch, even when the index did not change, in
     * addition to any registered OnLevelChanged.
     */
    public void setCurrentLevelIndex(int mCurrentLevelIndex, OnLevelChanged onLevelChanged) {
        setCurrentLevelIndex(mCurrentLevelIndex);
        onLevelChanged.onLevelChanged(mLastLevelIndex, mCurrentLevelIndex);
    }

    public void setCurrentLevelIndex(int mCurrentLevelIndex) {
        mLastLevelIndex = this.mCurrentLevelIndex;
        this.mCurrentLevelIndex = mCurrentLevelIndex;
        // Up to mVisibleLevels-1 floors below the current one stay partly visible at fractions of
        // dt. Example: three visible, current 4: dt = -1/3, level 3 gets -1/3, level 2 gets -2/3,
        // levels 0-1 get -1, and every level above gets +1.
        float dt = -1f / mVisibleLevels;
        for (int i = 0; i < mCurrentLevelIndex; i++) {
            if (i <= mCurrentLevelIndex - mVisibleLevels) {
                mLevels.get(i).setTargetLevelPosition(-1);
            }
            for (int di = 1; di < mVisibleLevels; di++) {
                if (i == mCurrentLevelIndex - di) {
                    mLevels.get(i).setTargetLevelPosition(di * dt);
                }
            }
        }
        // No range check; an index outside the list throws, but only after the current and last
        // indexes have already been changed.
        mLevels.get(mCurrentLevelIndex).setTargetLevelPosition(0);
        for (int i = mCurrentLevelIndex + 1; i < mLevels.size(); i++) {
            mLevels.get(i).setTargetLevelPosition(+1);
        }
        if (mLastLevelIndex != mCurrentLevelIndex) {    //aktywujemy callbacka tylko, jeśli level index się zmienił
            onLevelChanged(mLastLevelIndex, mCurrentLevelIndex);
        }
    }

    /**
     * Places floors exactly as setCurrentLevelIndex does, but fires the level-change callback even
     * when the index is unchanged.
     */
    public void setAnimateCurrentLevelIndex(int mCurrentLevelIndex) {
        mLastLevelIndex = this.mCurrentLevelIndex;
        this.mCurrentLevelIndex = mCurrentLevelIndex;
        float dt = -1f / mVisibleLevels;
        for (int i = 0; i < mCurrentLevelIndex; i++) {
            if (i <= mCurrentLevelIndex - mVisibleLevels) {
                mLevels.get(i).setTargetLevelPosition(-1);
            }
            for (int di = 1; di < mVisibleLevels; di++) {
                if (i == mCurrentLevelIndex - di) {
                    mLevels.get(i).setTargetLevelPosition(di * dt);
                }
            }
        }
        mLevels.get(mCurrentLevelIndex).setTargetLevelPosition(0);
        for (int i = mCurrentLevelIndex + 1; i < mLevels.size(); i++) {
            mLevels.get(i).setTargetLevelPosition(+1);
        }
        onLevelChanged(mLastLevelIndex, mCurrentLevelIndex);
    }

    /**
     * The registered listener is optional; the MoveSprite arrows are recomputed on every call
     * because their direction depends on the current and last floor.
     */
    void onLevelChanged(int levelIndexFrom, int levelIndexTo) {
        if (mOnLevelChanged != null) {
            mOnLevelChanged.onLevelChanged(levelIndexFrom, levelIndexTo);
        }
        updateFloorChangeSprites();
    }

    public void setOnLevelChanged(OnLevelChanged changed) {
        this.mOnLevelChanged = changed;
    }

    public void animateLevels(float dt) {
        // Forwards the frame delta to every level.
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).animateLevel(dt);
        }
    }

    public List<Sprite> getSprites() {
        // Builds a new list each call by joining every floor's sprites in level order; changing it
        // does not affect the levels.
        ArrayList<Sprite> sprites = new ArrayList<Sprite>();
        for (Level level : mLevels) {
            sprites.addAll(level.getSprites());
        }
        return sprites;
    }

    public int getCurrentLevelIndex() {
        return mCurrentLevelIndex;
    }

    public int getFloorsCount() {
        return mLevels.size();
    }

    public int getLastLevelIndex() {
        return mLastLevelIndex;
    }

    public Level getCurrentLevel() {
        return mLevels.get(mCurrentLevelIndex);
    }

    public void deselectAll() {
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).deselectAll();
        }
    }

    public void deselectAllSprites() {
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).deselectAllSprites();
        }
    }

    public void hideNotSelectedSprites() {
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).hideNotSelectedSprites();
        }
    }

    public void showAllSprites() {
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).showAllSprites();
        }
    }

    public void render(ModelBatch modelBatch, Environment environment, MyCameraController camera, float gameTime) {
        // Only the current floor is initialised lazily, before all floors are drawn with the
        // current index.
        if (!getCurrentLevel().isInitialized()) {
            getCurrentLevel().init();
        }
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).render(modelBatch, environment, gameTime, camera, mCurrentLevelIndex);
        }
    }

    public void updateSprites(List<FloorChangePair> floorChangeWaypoints) {
        // Each level gets the same floor-change list, then the MoveSprite arrows are recomputed
        // from it.
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).updateSprites(floorChangeWaypoints);
        }
        updateFloorChangeSprites();
    }

    void clearFloorChangeSprites() {
        // Only MoveSprites on the current floor are reset to direction -1; other floors are reset
        // when updateFloorChangeSprites runs with an empty list.
        Level currentLevel = getCurrentLevel();
        for (Sprite s : currentLevel.getSprites()) {
            if (s instanceof MoveSprite) {
                ((MoveSprite) s).setTextureDirection(-1, 0);
            }
        }
    }

    void updateFloorChangeSprites() {
        // Covers MoveSprites on every floor; with no direction, the last-level value is 0.
        List<Sprite> sprites = getSprites();

        for (Sprite s : sprites) {
            if (s instanceof MoveSprite) {
                //na szybach ma pokazywac strzałki gdzie jeszcze mozna zjechac
                int direction = getChangeDirectionForSprite(s);
                int lastLevel = direction == -1 ? 0 : getLastLevelForDirectionAndSprite(s.getPosition(), direction);
                ((MoveSprite) s).setTextureDirection(direction, lastLevel);
            }
        }
    }

    /**
     * Follows a chain of floor-change pairs from this position in one direction and returns the
     * floor where it ends. Example: pairs level 0 to 1 and level 1 to 2 at one shaft, going up
     * from level 0, give 2; with no further pair the position's own floor is returned.
     */
    private int getLastLevelForDirectionAndSprite(WaypointPosition waypointPosition, int direction) {
        ArrayList<FloorChangePair> floorChangeWaypoints1 = getFloorChangeWaypoints();
        List<WaypointPosition> foundPositions = new ArrayList<>();
        for (FloorChangePair pair : floorChangeWaypoints1) {
            if (WaypointPositionComparator.samePosition(pair.start.getWaypointPosition(), waypointPosition)) {
                foundPositions.add(pair.end.getWaypointPosition());
            }
            if (WaypointPositionComparator.samePosition(pair.end.getWaypointPosition(), waypointPosition)) {
                foundPositions.add(pair.start.getWaypointPosition());
            }
        }
        List<WaypointPosition> validPosition = new ArrayList<>();
        // Only partners strictly above for DIR_UP, or strictly below for DIR_DOWN, are kept, so
        // each recursion moves to another floor and the recursion ends within the number of
        // floors.
        for (WaypointPosition ps : foundPositions) {
            if (waypointPosition.getLevelIndex() > ps.getLevelIndex() && direction == DIR_DOWN) {
                validPosition.add(ps);
            }
            if (waypointPosition.getLevelIndex() < ps.getLevelIndex() && direction == DIR_UP) {
                validPosition.add(ps);
            }
        }
        if (validPosition.isEmpty()) {
            return waypointPosition.getLevelIndex();
        }
        // Only the first valid partner is followed when several exist.
        return getLastLevelForDirectionAndSprite(validPosition.get(0), direction);
    }

    private int getChangeDirectionForSprite(Sprite s) {
        ArrayList<FloorChangePair> floorChangeWaypoints1 = getFloorChangeWaypoints();
        List<WaypointPosition> foundPositions = new ArrayList<>();
        for (FloorChangePair pair : floorChangeWaypoints1) {
            // Only pairs starting at the sprite's position count, so a sprite at the arriving end
            // of a change gets no arrow from that pair.
            if (WaypointPositionComparator.samePosition(pair.start.getWaypointPosition(), s.getPosition())) {
                foundPositions.add(pair.end.getWaypointPosition());
            }
        }
        if (foundPositions.size() > 0) {
            for (WaypointPosition ps : foundPositions) {
                // Prefers a target floor that is neither current nor last, so the arrow does not
                // point back to the floor just left. The direction compares with the current
                // floor, not the sprite's own floor.
                if (ps.getLevelIndex() != getCurrentLevelIndex() && ps.getLevelIndex() != getLastLevelIndex()) {
                    if (getCurrentLevelIndex() < ps.getLevelIndex()) {
                        return DIR_UP;
                    } else {
                        return DIR_DOWN;
                    }
                }
            }
            // Falls back to any target other than the current floor; if every target is the
            // current floor, -1 is returned.
            for (WaypointPosition ps : foundPositions) {
                if (ps.getLevelIndex() != getCurrentLevelIndex()) {
                    if (getCurrentLevelIndex() < ps.getLevelIndex()) {
                        return DIR_UP;
                    } else {
                        return DIR_DOWN;
                    }
                }
            }
        }
        return -1;
    }

    public List<Place> getShops() {
        // Joins every floor's places in level order into a new list.
        List<Place> places = new ArrayList<>();
        for (int i = 0; i < mLevels.size(); i++) {
            places.addAll(mLevels.get(i).getShops());
        }
        return places;
    }

    public List<String> getListOfShopNumbers() {
        // Joins every floor's shop numbers in level order; duplicates across floors are kept.
        List<String> shopsNumbers = new ArrayList<String>();
        for (int i = 0; i < mLevels.size(); i++) {
            shopsNumbers.addAll(mLevels.get(i).getListOfShopNumbers());
        }
        return shopsNumbers;
    }

    public void renderSprites(SpriteBatch spriteBatch, MyCameraController camera, float gameTime) {
        // Forwards to every level, passing the same camera so all floors project sprites alike.
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).renderSprites(spriteBatch, camera, gameTime);
        }
    }

    public void animateSprites(float spriteChangeTime) {
        // Forwards the sprite change time to every level unchanged.
        for (int i = 0; i < mLevels.size(); i++) {
            mLevels.get(i).animateSprites(spriteChangeTime);
        }
    }

    public void changeLevelDown() {
        int i = mCurrentLevelIndex;
        i--;
        // At the lowest floor nothing changes and no callback fires.
        if (i < 0) {
            return;
        }
        setCurrentLevelIndex(i);
    }

    public void changeLevelUp() {
        // The last index is overwritten before the bounds check, so at the top floor it becomes
        // the current index even though no move happens.
        mLastLevelIndex = mCurrentLevelIndex;
        int i = mCurrentLevelIndex;
        i++;
        if (i >= mLevels.size()) {
            return;
        }
        setCurrentLevelIndex(i);
    }

    public List<WaypointPosition> getPositionsOfSprites(SpriteName name) {
        List<Sprite> sprites = getSprites();
        List<WaypointPosition> result = new ArrayList<>();
        for (Sprite s : sprites) {
            // Matching uses SpriteName.equals on sprites from every floor.
            if (s.getName().equals(name)) {
                result.add(s.getPosition());
            }
        }
        return result;
    }

    /**
     * Callback for floor switches; it receives the previous and new current index in that order.
     */
    public interface OnLevelChanged {
        void onLevelChanged(int lastLevel, int currentLevel);
    }
}
