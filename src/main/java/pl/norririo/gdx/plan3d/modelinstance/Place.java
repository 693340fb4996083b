/*
 * Represents one clickable place on a floor-plan level as a 3D model instance, together with a
 * separate label quad (placeForImage) whose texture, alpha, rotation and color follow the camera
 * and the selection state. The constructor maps the id through the data providers and derives a
 * bounding box, a center position with a level index, and a bounding-sphere radius. The label must
 * be attached with setPlaceForImage and measured with loadCorners before initTexture runs, because
 * the texture scaling reads those corners. Each frame, shouldRenderLabel drives the fade
 * animation, while shouldFlipText picks a 0 or 180 degree target that smoothRotate then eases
 * toward. Door positions, when any are added, take precedence over the box center as the waypoint
 * position.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import pl.norririo.gdx.plan3d.animation.FloatAnimation;
import pl.norririo.gdx.plan3d.animation.TwoWayFloatAnimation;
import pl.norririo.gdx.plan3d.configuration.PlaceConfiguration;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.dataprovider.IdCodeMappingProvider;
import pl.norririo.gdx.plan3d.dataprovider.PlanDataProvider;
import pl.norririo.gdx.plan3d.modelinstance.navigation.HasWaypointPositon;
import pl.norririo.gdx.plan3d.modelinstance.navigation.Waypoint;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;
import pl.norririo.gdx.plan3d.provider.TextureInfo;
import pl.norririo.gdx.plan3d.provider.TextureProvider;
import pl.norririo.gdx.plan3d.utils.AngleUtils;
import pl.norririo.gdx.plan3d.utils.MaterialHelper;
import pl.norririo.gdx.plan3d.utils.RotateUtils;

public class Place extends ClickableModelInstance implements Waypoint, HasWaypointPositon {
    /**
     * Shared by every Place. shouldRenderLabel starts initTexture only while this is below
     * texturesInitializingInFrameMax, and this class only ever increments it.
     */
    public static int texturesInitializingInFrame = 0;
    public static int texturesInitializingInFrameMax = 1;
    /**
     * Snapshot of the label transform taken on the first setLogoRotation. Every later rotation
     * starts from this snapshot, so angles are absolute and do not accumulate.
     */
    Matrix4 defaultMatrix;
    public float mLabelSize;
    String mName;
    Color mlabelColor;
    Color mlabelColorSelected;
    private PlaceConfiguration mPlaceConfiguration;
    /**
     * Material colors captured lazily before the first recolor so that showDefaultColor and
     * setDefaultColor can restore them. It stays null until some method captures them.
     */
    List<Color> originalColors;
    private Node mNode;
    public ModelInstance placeForImage;

    public float mSize = 0;

    BoundingBox mBoundingBox = new BoundingBox();
    public WaypointPosition mPosition = new WaypointPosition();
    private List<WaypointPosition> mDoorPositions = new ArrayList<>();
    public float lookAtAngle = 0;
    /**
     * Half the bounding-box diagonal, so a sphere at the box center encloses the box. For example,
     * a 2 x 2 x 1 box gives sqrt(9) / 2 = 1.5.
     */
    public final float radius;
    private String mId;

    public boolean isSelected = false;
    boolean initialized = false;

    private Vector3 _position = new Vector3();
    /**
     * Both callbacks push the animated value into setAlpha, so the label alpha tracks the
     * animation at every step and at its end.
     */
    TwoWayFloatAnimation twoWayFloatAnimation = new TwoWayFloatAnimation(new FloatAnimation.AnimationListener() {
        @Override
        public void onPropertyChanged(float val) {
            setAlpha(val);
        }

        @Override
        public void onAnimationEnd(float val) {
            setAlpha(val);
        }
    });
    public Vector3 centerOfText = new Vector3();
    float angleRotatedBy = 0;
    boolean firstRotation = true;
    /**
     * World-space label corners (left-bottom, right-bottom, right-top), written by loadCorners and
     * read by initTexture and shouldFlipText.
     */
    public Vector3 mLB = new Vector3();
    public Vector3 mRB = new Vector3();
    public Vector3 mRT = new Vector3();
    /**
     * Label rotations are in degrees. rotateProgress runs from 0 toward 1000 while
     * isSmoothRotatingToTarget is true.
     */
    public float rotateTarget = 0;
    public float currentRotate = 0;
    public boolean textReady = false;
    float rotateProgress = 0;
    boolean isSmoothRotatingToTarget = false;

    boolean isHighlighted = false;
    Color colorSelected = Color.ORANGE;
    /**
     * Highlight color held as an RGB triple in x, y and z.
     */
    Vector3 colorHighlighted = new Vector3(0.22f, 0.78f, 0.72f);
    TextureInfo textureInfo;

    public Place(PlaceConfiguration placeConfiguration,
                 PlanDataProvider dataProvider, IdCodeMappingProvider idCodeMappingProvider,
                 int levelIndex, TextureInfo textureInfo,
                 Model model, String... id) {
        this(placeConfiguration, dataProvider, idCodeMappingProvider, levelIndex, textureInfo, model, 0, id);
    }

    public Place(PlaceConfiguration placeConfiguration,
                 PlanDataProvider dataProvider, IdCodeMappingProvider idCodeMappingProvider,
                 int levelIndex, TextureInfo textureInfo,
                 Model model, float startAngle, String... id) {
        super(model, id);
        this.textureInfo = textureInfo;
        mPlaceConfiguration = placeConfiguration;

        if (id != null && id.length > 0) {
            mNode = model.getNode(id[0]);
        }
        this.lookAtAngle = startAngle;
        // Only the first id is used. A null first id is replaced by a fixed fallback, then
        // converted by the data provider and mapped to a code.
        if (id.length > 0) {
            mId = id[0];
            if (mId == null) {
                mId = "9999";
            }
            mId = dataProvider.convertStoreName(mId);
            mId = idCodeMappingProvider.mapIdToCode(mId);
        }

        // mPosition becomes the box center and also carries the level index. getPosition returns
        // it only while no door positions exist.
        calculateBoundingBox(mBoundingBox);
        mBoundingBox.getCenter(mPosition);
        mPosition.setLevelIndex(levelIndex);
        radius = (float) Math.sqrt((mBoundingBox.getWidth() * mBoundingBox.getWidth()) + (mBoundingBox.getDepth() * mBoundingBox.getDepth()) + (mBoundingBox.getHeight() * mBoundingBox.getHeight())) / 2f;

        setDefaultColor();
        // setAlpha acts only once placeForImage is set.
        setAlpha(0);
    }

    /**
     * Starting the fade-in but forcing alpha to 0 makes a newly attached label begin invisible and
     * rise through the animation.
     */
    public void setPlaceForImage(ModelInstance mPlaceForImage) {
        this.placeForImage = mPlaceForImage;
        twoWayFloatAnimation.startIn();
        setAlpha(0);
    }

    public void addDoorPosition(Vector3 doorPosition, int levelIndex) {
        mDoorPositions.add(new WaypointPosition(doorPosition, levelIndex));
    }

    public String getStringId() {
        return mId;
    }

    public void setPlaceAlpha(float alpha) {
        MaterialHelper.setAlpha(this, alpha);
    }

    public float getLookAtAngle() {
        return lookAtAngle;
    }

    /**
     * Pushes the value away from 0.5 by toAdd. For example, (0.3, 0.1) gives 0.2 and (0.7, 0.1)
     * gives 0.8.
     */
    private float addOrSub(float value, float toAdd) {
        if (value < 0.5f) {
            value -= toAdd;
        } else {
            value += toAdd;
        }
        return value;
    }

    /**
     * Projects the label's bottom edge to screen space and measures its direction. Below 50 or
     * above 310 degrees targets 0, and 130 to 230 targets 180. The gaps in between leave the
     * current target unchanged, so the label does not flip back and forth near the boundary. For
     * example, an edge pointing at 200 degrees gives target 180.
     */
    public synchronized void shouldFlipText(MyCameraController myCameraController) {
        if (!isInitialized()) {
            return;
        }

        if (!textReady) {
            return;
        }

        // cpy is needed because Camera.project overwrites the vector it is given, and the stored
        // corners must stay in world space.
        Vector3 cos = myCameraController.camera.project(mLB.cpy());
        Vector3 cos2 = myCameraController.camera.project(mRB.cpy());

        double angle;
        double angleTextDegrees;
        angle = Math.atan2(cos2.y - cos.y, cos2.x - cos.x) * 180 / Math.PI;

        // atan2 yields values in (-180, 180]. This loop maps negatives into [0, 360), so -90
        // becomes 270.
        while (angle < 0) {
            angle += 360;
        }

        angleTextDegrees = angle % 360;

        if (angleTextDegrees < 50 || angleTextDegrees > 310) {
            smoothRotateToTarget(0);
        } else if (angleTextDegrees <= 230 && angleTextDegrees >= 130) {
            smoothRotateToTarget(180);
        }
    }

    public float getSelectedPlaceZoom() {
        // For example, an mSize of 2.5 gives a zoom of 0.5.
        return mSize / 5;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Requires loadCorners to have run, since the scale comes from mLB, mRB and mRT. If the
     * provider returns no region, initialized stays false and a later shouldRenderLabel call may
     * try again.
     */
    public void initTexture() {
        if (placeForImage == null) {
            Gdx.app.log("error", "Place " + mId + " does not have placeForImage");
            return;
        }
        TextureProvider textureProvider = mPlaceConfiguration.getTextureProvider();

        if (textureInfo.isText()) {
            MaterialHelper.setColor(placeForImage, getLabelColor());
        }
        TextureRegion textureRegion = textureProvider.provideTexture(textureInfo);

        textReady = true;
        if (textureRegion == null) {
            return;
        }
        float texture_height, texture_width;

        texture_width = textureRegion.getRegionWidth();
        texture_height = textureRegion.getRegionHeight();

        float scaleX, scaleY;

        float LB_RT = mRT.dst(mRB);
        float LB_RB = mLB.dst(mRB);

        float texture_xy_ratio = texture_width / texture_height;
        float place_xy_ratio = LB_RB / LB_RT;

        // shrink the label along one axis so the texture keeps its aspect ratio
        if (texture_xy_ratio > place_xy_ratio) {
            scaleX = 0;

            scaleY = LB_RT / LB_RB;

            scaleY = (scaleY - (texture_height / texture_width)) / 2f / scaleY;
        } else if (texture_xy_ratio < place_xy_ratio) {
            scaleY = 0;

            scaleX = (place_xy_ratio - texture_xy_ratio) / 2f / place_xy_ratio;
        } else {
            scaleX = 0;
            scaleY = 0;
        }

        // The branches above set at most one of the two shrink factors to nonzero, and this check
        // enforces that.
        if (1 - 2 * scaleX != 1 && 1 - 2 * scaleY != 1) {
            throw new RuntimeException("wtf x!= && y!=1");
        }

        // k strengthens the shrink on the narrowed axis and m enlarges the whole label by 10%. The
        // scale is applied in x and z because the label corners share one height in loadCorners.
        float m = 1.1f;
        float k = 1.5f;

        placeForImage.transform.scale((1 - k * scaleX) * m, 1, (1 - k * scaleY) * m);

        // Clamping keeps edge texels from wrapping onto the opposite side of the quad.
        textureRegion.getTexture().setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        TextureAttribute textureAttribute = new TextureAttribute(TextureAttribute.Diffuse, textureRegion);
        placeForImage.materials.get(0).set(textureAttribute);

        initialized = true;
    }

    public Color getLabelColor() {
        return mlabelColor;
    }

    public Color getLabelColorSelected() {
        return mlabelColorSelected;
    }

    public boolean isVisible(Camera cam) {
        // The sphere center is the transform's translation plus the box center. Rotation and scale
        // of the transform are not applied to it.
        return cam.frustum.sphereInFrustum(transform.getTranslation(_position).add(mPosition), radius);
    }

    public float getLabelSize() {
        // Clamps tiny labels to a fixed minimum size.
        return Math.max(mLabelSize, 0.22526713f);
    }

    public boolean shouldRenderLabel(MyCameraController myCameraController, int levelIndex) {
        // Before the texture is ready, the label is never drawn. At most
        // texturesInitializingInFrameMax initTexture calls start while the shared counter allows
        // it.
        if (!isInitialized()) {
            if (texturesInitializingInFrame < texturesInitializingInFrameMax) {
                texturesInitializingInFrame++;
                initTexture();
            }
            return false;
        }

        // Measured to the box center (mPosition), not to getPosition, which may return a door.
        float distance1 = myCameraController.camera.position.dst(mPosition);
        float labelDistance = mPlaceConfiguration.getLabelDistance();
        float labelSize1 = mPlaceConfiguration.getLabelSize1();
        float labelZoom = mPlaceConfiguration.getLabelZoom();
        float labelSize2 = mPlaceConfiguration.getLabelSize2();

        if (levelIndex == getPosition().getLevelIndex()) {
            float s = getLabelSize();
            // s / distance² approximates apparent size. For example, s = 1 at distance 2 gives
            // 0.25, which is compared with labelDistance. Selection, large labels, mid-size labels
            // when zoomed in, and a fixed set of ids also force the label in.
            if (s / (distance1 * distance1) > labelDistance
                    || isSelected
                    || getLabelSize() > labelSize1
                    || (myCameraController.getZoom() < labelZoom
                    && getLabelSize() > labelSize2)
                    || mId.equals("333")
                    || mId.equals("196")
                    || mId.equals("163")
                    || mId.equals("221")
                    || mId.equals("240")) {
                animateAlphaIn();
            } else {
                animateAlphaOut();
            }
        } else {
            animateAlphaOut();
        }
        // Still returns true while a fade-out is running, so the label keeps being drawn until it
        // is fully out.
        return !twoWayFloatAnimation.isOut();
    }

    public void animateAlphaIn() {
        twoWayFloatAnimation.startIn();
    }

    public void animateAlphaOut() {
        twoWayFloatAnimation.startOut();
    }

    /**
     * Advances the fade by time. The alpha change reaches the label through the animation
     * listener.
     */
    public void smoothAlphaAnimation(float time) {
        twoWayFloatAnimation.smoothAnimation(time);
    }

    public void setAlpha(float alpha) {
        if (placeForImage != null) {
            MaterialHelper.setAlpha(placeForImage, alpha);
        }
    }

    public Vector3 getCenterOfText() {
        return centerOfText;
    }

    public void rotateLogoBy(float a) {
        if (placeForImage != null) {
            // angleRotatedBy moves opposite to the sign of a.
            angleRotatedBy -= a;
            setLogoRotation(angleRotatedBy);
        }
    }

    public void setLogoRotation(float angle) {
        if (placeForImage != null) {
            // The snapshot is taken only once, so the transform in place at the first rotation
            // becomes the permanent base.
            if (firstRotation) {
                defaultMatrix = placeForImage.transform.cpy();
                firstRotation = false;
            }
            angleRotatedBy = angle;
            placeForImage.transform.set(defaultMatrix);
            RotateUtils.rotate(placeForImage.transform, Vector3.Y, angleRotatedBy);
        }
    }

    /**
     * Maps a local label quad (half-size 0.484 at height 0.5056) through the label transform into
     * world space. It throws if no label is attached, because every other label method depends on
     * these corners.
     */
    public void loadCorners() {
        if (placeForImage == null) {
            throw new NullPointerException("placeForImage == null for Place with id: " + mId + " on floor" + getPosition().getLevelIndex());
        }
        float s = 0.484f;
        float height = 0.5056f;
        Vector3 rightbottom = new Vector3(s, height, s).mul(placeForImage.transform);
        Vector3 righttop = new Vector3(s, height, -s).mul(placeForImage.transform);
        Vector3 lefttbottom = new Vector3(-s, height, s).mul(placeForImage.transform);

        // The midpoint of the left-bottom to right-top diagonal is the label center, and the
        // bottom edge length becomes mSize.
        centerOfText = lefttbottom.cpy().lerp(righttop, 0.5f);
        mSize = lefttbottom.dst(rightbottom);

        Vector3 v1 = rightbottom.cpy().sub(lefttbottom);
        v1.nor();
        // Bottom edge along +x gives atan2(0, 1) = 0, so 0 degrees. Along +z it gives atan2(1, 0),
        // so -90 degrees.
        lookAtAngle = -(float) Math.toDegrees((float) Math.atan2(v1.z, v1.x));

        mLB.set(lefttbottom);
        mRB.set(rightbottom);
        mRT.set(righttop);
    }

    private synchronized void smoothRotateToTarget(float target) {
        if (!isInitialized()) {
            return;
        }

        if (!textReady) {
            return;
        }

        // Repeating the current target does not restart a running animation. When idle, it only
        // snaps the label if its rotation drifted from the target.
        if (target == rotateTarget) {
            if (!isSmoothRotatingToTarget) {
                if (angleRotatedBy != target) {
                    setLogoRotation(rotateTarget);
                    currentRotate = rotateTarget;
                }
            }
            return;
        }

        // A new target restarts progress from 0, and currentRotate continues from wherever the
        // label is.
        isSmoothRotatingToTarget = true;
        rotateProgress = 0;
        rotateTarget = target;
    }

    /**
     * Call once per frame with the frame time. Does nothing until the label is initialized and an
     * animation was started by smoothRotateToTarget.
     */
    public synchronized void smoothRotate(float delta) {
        if (!isInitialized()) {
            return;
        }

        if (!textReady) {
            return;
        }

        if (!isSmoothRotatingToTarget) {
            return;
        }
        float rotateToTarget;
        float speed = 10;

        float toRotate = delta * speed;
        // Progress closes a fraction toRotate of the remaining gap to 1000, which produces an
        // ease-out. With delta 0.016, toRotate is 0.16, giving 160 and then 160 + 0.16 * 840 =
        // 294.4. With delta 0.1 or more, it passes 995 at once.
        rotateProgress += toRotate * (1000 - rotateProgress);

        if (rotateProgress > 995) {
            // Once past 995, it snaps exactly to the target so rounding in the stepwise rotations
            // leaves no residue.
            isSmoothRotatingToTarget = false;
            setLogoRotation(rotateTarget);
            currentRotate = rotateTarget;
        } else {
            float prepareAngle1 = AngleUtils.prepareAngle(rotateTarget);
            float prepareAngle2 = AngleUtils.prepareAngle(currentRotate);
            float angle1 = prepareAngle2 - prepareAngle1;

            // Compares the angle difference as is and shifted by ±360 to pick the shorter way
            // around. Each step rotates by a fraction toRotate of that difference.
            float abs1 = Math.abs(angle1);
            float abs2 = Math.abs(angle1 + 360);
            float abs3 = Math.abs(angle1 - 360);

            if ((abs1 <= abs2) && (abs1 <= abs3)) {
                rotateToTarget = (prepareAngle1 - prepareAngle2) * toRotate;
            } else if ((abs2 <= abs1) && (abs2 <= abs3)) {
                rotateToTarget = -abs2 * toRotate;
            } else if ((abs3 <= abs1) && (abs3 <= abs2)) {
                rotateToTarget = abs3 * toRotate;
            } else {
                rotateToTarget = 0;
            }

            rotateLogoBy(rotateToTarget);

            currentRotate += rotateToTarget;
        }
    }

    public BoundingBox getBoundingBox() {
        return mBoundingBox;
    }

    /**
     * @param ray  - camera ray
     * @param temp - receives the intersection point
     * @return squared distance from ray's origin to the intersection point with this object's bounding box, or -1 if the ray doesn't intersect
     */
    private float distanceToBoundingBox(Ray ray, Vector3 temp) {
        if (Intersector.intersectRayBounds(ray, getBoundingBox(), temp)) {
            return ray.origin.dst2(temp);
        } else {
            return -1;
        }
    }

    /**
     * A cheap bounding-box test rejects misses first, then an exact ray test runs against the
     * triangles of the node's first part. It returns the squared distance to the first hit in
     * index order, which is not necessarily the nearest, and writes the hit point into tempVector.
     */
    @Override
    public float distanceToPoint(Ray ray, Vector3 tempVector, int minX, int minY) {
        if (distanceToBoundingBox(ray, tempVector) == -1) {
            return -1f;
        }
        Vector3 pointIntersection = tempVector;
        Array<NodePart> nodeParts = mNode.parts;
        int offset = nodeParts.get(0).meshPart.offset;
        Mesh mesh = mNode.parts.get(0).meshPart.mesh;
        int triangles = mNode.parts.get(0).meshPart.size;

        int verticesCount = mesh.getNumVertices();
        int indicesCount = mesh.getNumIndices();

        // getVertexSize is in bytes, so dividing by 4 gives floats per vertex. Each position is
        // read from the first three floats of its vertex.
        int vertexFloats = mesh.getVertexSize() / 4;
        float vertices[] = new float[verticesCount * vertexFloats];
        mesh.getVertices(vertices);

        short indices[] = new short[indicesCount];
        mesh.getIndices(indices);


        Vector3[] verticesArray = new Vector3[verticesCount];
        for (int i = 0; i < verticesCount; i++) {
            int start = i * vertexFloats;
            verticesArray[i] = new Vector3(vertices[start], vertices[start + 1], vertices[start + 2]);
        }

        Vector3 intersection = new Vector3();
        Vector3 v0, v1, v2;
        // meshPart.size counts indices, so stepping by 3 visits one triangle per iteration. The &
        // 0xFFFF mask reads the short indices as unsigned, so values above 32767 still address the
        // right vertex.
        for (int i = offset; i < offset + triangles; i += 3) {
            v0 = verticesArray[indices[i] & 0xFFFF];
            v1 = verticesArray[indices[i + 1] & 0xFFFF];
            v2 = verticesArray[indices[i + 2] & 0xFFFF];
            Plane plane = new Plane(v0, v1, v2);
            if (Intersector.intersectRayPlane(ray, plane, intersection)) {
                if (Intersector.isPointInTriangle(intersection, v0, v1, v2)) {
                    pointIntersection.set(intersection);
                    return ray.origin.dst2(pointIntersection);
                }
            }
        }
        return -1f;
    }

    /**
     * The parameter is stored as isHighlighted. Selection color takes priority, so highlighting a
     * selected place changes nothing visible. Unchanged input returns early.
     */
    public void setHighlighted(boolean shouldUnselect) {
        if (isHighlighted == shouldUnselect) {
            return;
        }
        if (isSelected) {
            showSelectedColor();
        } else if (shouldUnselect) {
            showHighlightedColor();
        } else {
            showDefaultColor();
        }
        isHighlighted = shouldUnselect;
    }

    public void setSelected(boolean shouldUnselect, Vector3 vector3) {
        setSelectedColor(shouldUnselect);
    }

    public void setSelected(boolean shouldUnselect) {
        setSelectedColor(shouldUnselect);
    }

    /**
     * When deselected, the place falls back to the highlight color if it is highlighted, otherwise
     * to its original colors.
     */
    public void setSelectedColor(boolean shouldUnselect) {
        if (shouldUnselect == isSelected) {
            return;
        }

        if (shouldUnselect) {
            showSelectedColor();
        } else if (isHighlighted) {
            showHighlightedColor();
        } else {
            showDefaultColor();
        }

        isSelected = shouldUnselect;
    }

    private void showHighlightedColor() {
        // Originals are captured before the first overwrite so showDefaultColor can restore them.
        if (originalColors == null) {
            originalColors = MaterialHelper.getColors(this);
        }
        // The provider decides per id whether the texture is hidden so the flat highlight color
        // shows through.
        if (mPlaceConfiguration.getRemovingTexturesProvider().checkIfShouldRemoveHighlight(mId)) {
            MaterialHelper.setTextureEnabled(this, false);
        } else {
            MaterialHelper.setTextureEnabled(this, true);
        }

        MaterialHelper.setColor(this, colorHighlighted.x, colorHighlighted.y, colorHighlighted.z);
        if (textureInfo.isText()) {
            MaterialHelper.setColor(placeForImage, getLabelColorSelected());
        }
    }

    private void showSelectedColor() {
        if (originalColors == null) {
            originalColors = MaterialHelper.getColors(this);
        }
        if (mPlaceConfiguration.getRemovingTexturesProvider().checkIfShouldRemoveSelected(mId)) {
            MaterialHelper.setTextureEnabled(this, false);
        } else {
            MaterialHelper.setTextureEnabled(this, true);
        }
        MaterialHelper.setColor(this, colorSelected.r, colorSelected.g, colorSelected.b);
        if (textureInfo.isText()) {
            MaterialHelper.setColor(placeForImage, getLabelColorSelected());
        }
    }

    private void showDefaultColor() {
        MaterialHelper.setTextureEnabled(this, true);
        // Textures are re-enabled because the selected or highlighted states may have turned them
        // off.
        MaterialHelper.setColors(this, originalColors);
        if (textureInfo.isText()) {
            MaterialHelper.setColor(placeForImage, getLabelColor());
        }
    }

    public void setDefaultColor() {
        if (originalColors != null) {
            MaterialHelper.setColors(this, originalColors);
        }
    }

    /**
     * Sets the color and records the result as the new originals, so later deselection returns to
     * it.
     */
    public void setDefaultColor(Color color) {
        MaterialHelper.setColor(this, color.r, color.g, color.b);
        originalColors = MaterialHelper.getColors(this);
    }

    /**
     * Captures originals only the first time and does not update them, so showDefaultColor reverts
     * this color.
     */
    public void setColor(Color color) {
        if (originalColors == null) {
            originalColors = MaterialHelper.getColors(this);
        }
        MaterialHelper.setColor(this, color.r, color.g, color.b);

    }

    @Override
    public WaypointPosition getPosition() {
        // The first door position wins over the box center, which makes navigation target an
        // entrance when one is known.
        if (mDoorPositions.size() > 0) {
            return mDoorPositions.get(0);
        }
        return mPosition;
    }

    public List<WaypointPosition> getDoorPositions() {
        return mDoorPositions;
    }

    @Override
    public List<WaypointPosition> getPositions() {
        return mDoorPositions;
    }

    @Override
    public WaypointPosition getFirst() {
        if (mDoorPositions.size() == 0) {
            return mPosition;
        }
        return mDoorPositions.get(0);
    }

    public void setLabelColor(Color color) {
        mlabelColor = color;
    }

    public void setLabelColorSelected(Color color) {
        mlabelColorSelected = color;
    }

    public void setSelectedColor(Color color) {
        colorSelected = color;
    }
}
