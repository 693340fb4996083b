/*
 * Places a clickable marker in the 3D plan that also serves as a navigation waypoint, with a child
 * instance, placeForImage, that carries its text or logo texture. The constructor derives an id,
 * the waypoint position (bounding box centre plus level index) and a bounding-sphere radius.
 * initTexture sizes the texture from the corners stored by loadCorners, so loadCorners has to run
 * first; only a finished initTexture sets initialized. Each frame, shouldRenderLabel and
 * smoothAlphaAnimation fade the image in or out, while shouldFlipText and smoothRotate turn it by
 * 180 degrees so its text keeps reading left to right on screen.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

import java.util.List;

import pl.norririo.gdx.plan3d.animation.FloatAnimation;
import pl.norririo.gdx.plan3d.animation.TwoWayFloatAnimation;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.modelinstance.navigation.Waypoint;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;
import pl.norririo.gdx.plan3d.provider.TextTextureProvider;
import pl.norririo.gdx.plan3d.provider.TextureInfo;
import pl.norririo.gdx.plan3d.provider.TextureProvider;
import pl.norririo.gdx.plan3d.utils.AngleUtils;
import pl.norririo.gdx.plan3d.utils.MaterialHelper;
import pl.norririo.gdx.plan3d.utils.RotateUtils;

public class Label extends ClickableModelInstance implements Waypoint {

    private Color mLabelColor;
    public ModelInstance placeForImage;
    public float lookAtAngle = 0;
    Color originalColor;
    public float mSize = 0;

    public WaypointPosition mPosition = new WaypointPosition();
    private String mId;
    private String mRootNodeId;
    String mName;
    BoundingBox mBoundingBox = new BoundingBox();
    public float mLabelSize;
    public boolean isSelected = false;

    float ratio = -1;
    boolean initialized = false;
    private final TextureProvider textureProvider;
    private Vector3 _position = new Vector3();
    /**
     * Both callbacks push the animated alpha onto placeForImage, so the fade is carried entirely
     * by this animation.
     */
    TwoWayFloatAnimation twoWayFloatAnimation = new TwoWayFloatAnimation(new FloatAnimation.AnimationListener() {
        @Override
        public void onPropertyChanged(float alpha) {
            setAlpha(alpha);
        }
        @Override
        public void onAnimationEnd(float alpha) {
            setAlpha(alpha);
        }
    });

    /**
     * The corner vectors hold world-space points of the image quad written by loadCorners;
     * centerOfText is replaced by loadCorners and again by initTexture.
     */
    public Vector3 centerOfText = new Vector3();
    public Vector3 mLB = new Vector3();
    public Vector3 mRB = new Vector3();
    public Vector3 mRT = new Vector3();
    List<BoundingBox> mCustomBoundingBoxes;

    public float rotateTarget = 0;
    public float currentRotate = 0;
    public boolean textReady = false;
    public final float radius;

    public Label (int levelIndex, Model model, TextureProvider textureProvider, TextureInfo textureInfo,  String... rootNodeIds) {
        this(levelIndex, model, 0f, textureProvider, textureInfo, rootNodeIds);
    }
    TextureInfo textureInfo;

    public Label (int levelIndex, Model model, float lookAtAngle, TextureProvider textureProvider, TextureInfo textureInfo,  String... rootNodeIds) {
        super(model, rootNodeIds);
        this.textureInfo = textureInfo;
        this.lookAtAngle = lookAtAngle;
        this.textureProvider = textureProvider;

        if (rootNodeIds.length > 0) {
            mId = rootNodeIds[0];
            mRootNodeId = mId;
            if (mId == null) mId = "99999";
            // Underscores are stripped, the first four characters dropped and the rest
            // upper-cased, so "shop_1_96" becomes "196" and a null id becomes "9"; an id shorter
            // than four characters after stripping makes substring throw. mRootNodeId keeps the
            // raw value, and with no root ids both stay null.
            mId = mId.replace("_", "").substring(4).toUpperCase();
        }

        calculateBoundingBox(mBoundingBox);
        // The box is built from the nodes without the instance transform, so mPosition is a local
        // centre; isVisible adds the transform's translation to it.
        mBoundingBox.getCenter(mPosition);
        mPosition.setLevelIndex(levelIndex);

        // Half the box diagonal, so a sphere of this radius around the centre encloses the whole
        // box: a 2 by 2 by 1 box gives sqrt(9) / 2 = 1.5.
        this.radius = (float) Math.sqrt(mBoundingBox.getWidth() * mBoundingBox.getWidth() + mBoundingBox.getDepth() * mBoundingBox.getDepth()
                + mBoundingBox.getHeight() * mBoundingBox.getHeight()) / 2f;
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
     * Projects the quad's bottom edge to the screen (cpy because project overwrites its argument)
     * and takes its direction in degrees, brought into 0..360. Within 50 degrees of rightward the
     * target becomes 0; within 50 degrees of leftward, for example 180, it becomes 180; the steep
     * ranges in between keep the current target, so the text does not flip back and forth near
     * vertical.
     */
    public synchronized void shouldFlipText(MyCameraController myCameraController) {
        if (!isInitialized()) return;
        if (!textReady) return;
        Vector3 lb2d = myCameraController.camera.project(mLB.cpy());
        Vector3 rb2d = myCameraController.camera.project(mRB.cpy());

        double degress = Math.atan2(rb2d.y - lb2d.y, rb2d.x - lb2d.x) * 180 / Math.PI;
        while (degress < 0) degress += 360;
        double angle = degress % 360;

        if (angle < 50 || angle > 310) {//normal
            smoothRotateToTarget(0f);
        } else if (angle >= 130 && angle <= 230) {//upside down
            smoothRotateToTarget(180f);
        }

    }

    public float getSelectedPlaceZoom() {
        return mSize / 5f;
    }

    /**
     * Renders txt with the shared font into a new texture. The first pass sizes it: width is the
     * sum of glyph advances, height the span from the highest glyph top to the lowest glyph bottom
     * plus a 10% margin above and below. Spaces are measured as '-', a few accented or typographic
     * characters as plain ones, and glyphs the font lacks as '?'.
     */
    private TextureRegion generateTexture(String txt) {
        BitmapFont.BitmapFontData bitmapFontData = TextTextureProvider.font.getData();

        int height = 0;
        int minimalYofGlyph = 100;
        int maximalYofGlyph = -100;
        int pixmapWidth = 0;
        for (int i = 0; i < txt.length(); i++) {
            char c = txt.charAt(i);
            if (c == ' ') c = '-';
            if (c == '’') c = '\'';
            if (c == '·') c = '\'';
            if (c == '–') c = '-';
            if (c == 'à') c = 'a';
            if (c == 'ö') c = 'o';
            if (c == 'ï') c = 'i';

            BitmapFont.Glyph g = bitmapFontData.getGlyph(c);
            if (g == null)
                g = bitmapFontData.getGlyph('?');

            pixmapWidth += g.xadvance;

            height = Math.max(height, g.height);

            minimalYofGlyph = Math.min(g.yoffset, minimalYofGlyph);
            maximalYofGlyph = Math.max(g.height + g.yoffset, maximalYofGlyph);
        }

        int atualHeightWithoutMargin = Math.abs(minimalYofGlyph - maximalYofGlyph);
        int margin = (int) (atualHeightWithoutMargin * 0.1f);
        int pixmapHeight = atualHeightWithoutMargin + margin + margin;
        ratio = pixmapHeight / ((float) pixmapWidth);
        // Width is rounded up to a power of two capped at 512, and height follows the text's
        // aspect, capped at 256: a 300 by 40 text gives width 512, ratio 0.133, 68 rounded up to
        // 128.
        int sprWidth = nearestPowerOfTwo(pixmapWidth, 512);
        int sprHeight = nearestPowerOfTwo((int) (ratio * sprWidth), 256);

        Pixmap pixmap = new Pixmap(sprWidth, sprHeight, Pixmap.Format.RGBA8888);

        float scaleX = sprWidth / (float) pixmapWidth;
        float scaleY = sprHeight / (float) pixmapHeight;

        int rightX = 0;
        // The second pass copies each glyph from the font pixmap, scaled by the same factors so
        // the text fills the texture; a space draws nothing but advances by the width of '-',
        // matching the first pass.
        for (int i = 0; i < txt.length(); i++) {
            char c = txt.charAt(i);

            if (c == '’') c = '\'';
            if (c == '·') c = '\'';
            if (c == '–') c = '-';
            if (c == 'à') c = 'a';
            if (c == 'ö') c = 'o';
            if (c == 'ï') c = 'i';

            if (c == ' ') {
                rightX += bitmapFontData.getGlyph('-').xadvance;
                continue;
            }

            BitmapFont.Glyph g = bitmapFontData.getGlyph(c);

            if (g == null)
                g = bitmapFontData.getGlyph('?');

            int srcX = g.srcX;
            int srcY = TextTextureProvider.fontPixmap.getHeight() - g.height - g.srcY;
            int srcW = g.width;
            int srcH = g.height;

            int dstX = (int) ((g.xoffset + rightX) * scaleX);
            int dstY = (int) ((g.yoffset + pixmapHeight + bitmapFontData.ascent - margin) * scaleY);
            int dstW = (int) (srcW * scaleX);
            int dstH = (int) (srcH * scaleY);

            // Narrows a glyph that would reach the right edge so the copy stays inside the pixmap.
            if (dstX + dstW >= pixmap.getWidth()) {
                dstW = pixmap.getWidth() - dstX - 1;
            }

            pixmap.drawPixmap(TextTextureProvider.fontPixmap, srcX, srcY, srcW, srcH, dstX, dstY, dstW, dstH);
            rightX += g.xadvance;
        }

        Texture texture = new Texture(pixmap, false);
        texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion textureRegion = new TextureRegion(texture);
        pixmap.dispose();

        MaterialHelper.setColor(placeForImage, getLabelColor());

        return textureRegion;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Without placeForImage it logs and returns with initialized still false. textReady is set as
     * soon as the provider has been asked, even if it returns null; then initialized stays false,
     * so rendering, flipping and rotating stay off.
     */
    public void initTexture() {
        if (placeForImage == null) {
            Gdx.app.log("error", "Place " + mId + " does not have placeForImage");
            return;
        }

        centerOfText = new Vector3();
        centerOfText = placeForImage.transform.getTranslation(centerOfText);

        if (textureInfo.isText()) {
            MaterialHelper.setColor(placeForImage, getLabelColor());
        }

        TextureRegion textureRegion = textureProvider.provideTexture(textureInfo);
        textReady = true;

        if (textureRegion == null) {
            return;
        }

        float w1 = textureRegion.getRegionWidth();
        float h1 = textureRegion.getRegionHeight();
        float h2 = mRT.dst(mRB);
        float w2 = mLB.dst(mRB);

        float offset = 0;
        float offset2 = 0;

        // Compares the texture's aspect with the quad's (width along lb to rb, height along rb to
        // rt) and widens the UV range symmetrically on one axis. For a 512 by 128 region on a quad
        // 2 wide and 1 high, offset = (0.5 - 0.25) / 2 / 0.5 = 0.25, so V runs from -0.25 to 1.25
        // and the image is squeezed vertically.
        float ratio1 = w1 / h1;
        float ratio2 = w2 / h2;

        if (ratio1 > ratio2) {    // za duzo z gory
            ratio2 = h2 / w2;
            offset = (ratio2 - (h1 / w1)) / 2 / ratio2;
        } else if (ratio1 < ratio2) {                                         // za duzo z boku
            ratio2 = (w2 / h2);
            offset2 = (ratio2 - ratio1) / 2 / ratio2;
        }

        textureRegion.setV(addOrSub(textureRegion.getV(), offset));
        textureRegion.setV2(addOrSub(textureRegion.getV2(), offset));
        textureRegion.setU(addOrSub(textureRegion.getU(), offset2));
        textureRegion.setU2(addOrSub(textureRegion.getU2(), offset2));

        TextureAttribute labelTextureAttr = new TextureAttribute(TextureAttribute.Diffuse, textureRegion);
        Material vectorMaterial = placeForImage.materials.get(0);
        vectorMaterial.set(labelTextureAttr);

        initialized = true;
    }

    public Color getLabelColor() {
        return mLabelColor;
    }

    public boolean isVisible(final Camera cam) {
        transform.getTranslation(_position);
        _position.add(mPosition);
        return cam.frustum.sphereInFrustum(_position, radius);
    }

    public float getLabelSize() {
        return Math.max(mLabelSize, 0.22526713f);
    }

    /**
     * Fades out when the label is on another level, or when it looks small from the camera: size /
     * distance² at most 0.000015, not selected, size at most 1.8, zoom at least 0.9 or size at
     * most 0.5, and the raw root node id not one of the two exempt ones. Size 0.5 at distance 200
     * gives 0.0000125, so it fades. The result stays true until the fade-out completes.
     */
    public boolean shouldRenderLabel(MyCameraController myCameraController, int levelIndex) {
        if (!isInitialized()) return false;

        float distance = myCameraController.camera.position.dst(mPosition);

        if (levelIndex != getPosition().getLevelIndex() || ((getLabelSize() / (distance * distance)) <= 0.000015 && !isSelected && getLabelSize() <= 1.8
                && (myCameraController.getZoom() >= 0.9 || getLabelSize() <= 0.5)
                && (!"labelkryspinow".equals(mRootNodeId) && !"shop_1_96".equals(mRootNodeId)))) {
            animateAlphaOut();
        } else {
            animateAlphaIn();
        }
        return !twoWayFloatAnimation.isOut();
    }

     public void animateAlphaIn() {
        twoWayFloatAnimation.startIn();
     }

    public void animateAlphaOut() {
        twoWayFloatAnimation.startOut();
     }

     public void smoothAlphaAnimation(float deltaTime) {
         twoWayFloatAnimation.smoothAnimation(deltaTime);
     }

    public void setAlpha(float alpha) {
        if (placeForImage != null)
            MaterialHelper.setAlpha(placeForImage, alpha);
    }

    public Vector3 getCenterOfText() {
        return centerOfText;
    }

    /**
     * Only placeForImage turns, about Y by -deltaAngle; the marker model itself keeps its
     * transform.
     */
    public void rotateLogoBy(float deltaAngle) {
        if (placeForImage != null)
            RotateUtils.rotate(placeForImage.transform, Vector3.Y, -deltaAngle);
    }

    public List<BoundingBox> getCustomBoundingBox() {
        return mCustomBoundingBoxes;
    }

    /**
     * Maps three fixed local points through placeForImage.transform to world space, so
     * placeForImage must be set. centerOfText is the midpoint of the lb to rt diagonal, mSize the
     * lb to rb width, and lookAtAngle the negated heading of that width in the XZ plane: along +X
     * gives 0, along +Z gives -90.
     */
    public void loadCorners() {
        Vector3 rb = new Vector3(0.484f, 0.5056f, 0.484f).mul(placeForImage.transform);
        Vector3 rt = new Vector3(0.484f, 0.5056f, -0.484f).mul(placeForImage.transform);
        Vector3 lb = new Vector3(-0.484f, 0.5056f, 0.484f).mul(placeForImage.transform);

        centerOfText = lb.cpy().lerp(rt, 0.5f);
        mSize = lb.dst(rb);
        Vector3 lookTo = rb.cpy().sub(lb);
        lookTo.nor();
        lookAtAngle = -(float) Math.toDegrees((float) Math.atan2(lookTo.z, lookTo.x));

        mLB.set(lb);
        mRB.set(rb);
        mRT.set(rt);
    }

    /**
     * Progress restarts only when the target changes, so calling this every frame with the same
     * target does not reset a turn under way.
     */
    private synchronized void smoothRotateToTarget(float target) {
        if (!textReady) return;

        if (target != rotateTarget) {
            isSmoothRotatingToTarget = true;
            rotateProgress = 0;
            rotateTarget = target;
        }
    }

    float rotateProgress = 0;
    boolean isSmoothRotatingToTarget = false;

    /**
     * rotateProgress closes dt of its gap to 1000 on each call; past 995 the leftover angle is
     * applied at once and currentRotate snaps to the target. At deltaTime 0.016, dt is 0.16,
     * progress goes 160, 294.4 and so on, and the turn ends on the 31st call.
     */
    public synchronized void smoothRotate(float deltaTime) {
        if (!isInitialized()) return;
        if (!textReady) return;
        if (!isSmoothRotatingToTarget) return;

        float speed = 10;
        float progress = 1000;
        float dt = deltaTime * speed;

        rotateProgress += dt * (progress - rotateProgress);
        if (rotateProgress > progress - 5) {
            isSmoothRotatingToTarget = false;
            rotateLogoBy(rotateTarget - currentRotate);
            currentRotate = rotateTarget;
            return;
        }

        float ca = AngleUtils.prepareAngle(currentRotate);
        float ta = AngleUtils.prepareAngle(rotateTarget);

        // angular difference directly and wrapped around by one full turn either way
        float one = ca - ta;
        float two = ca - ta + 360;
        float three = ca - ta - 360;

        // Takes the smallest of the three differences and turns by dt of it per call. For prepared
        // angles 350 and 0, one is 350, two 710 and three -10, so deltadelta is 10 and the turn
        // goes up through 360 rather than 350 degrees down.
        float deltadelta = 0;
        float max = Math.abs(one);
        float min = Math.abs(two);
        float med = Math.abs(three);

        if (max <= min && max <= med) {
            deltadelta = (ta-ca);
        } else if (min <= max && min <= med) {
            deltadelta = -min;
        } else if (med <= max && med <= min) {
            deltadelta = med;
        }

        rotateLogoBy(deltadelta * dt);
        currentRotate += deltadelta * dt;
    }

    public BoundingBox getBoundingBox() {
        return mBoundingBox;
    }

    /**
     * The first selection caches the diffuse colour of material 0, which must be a ColorAttribute,
     * before tinting orange; deselecting restores it. Since isSelected starts false, a deselect
     * always follows a select, so the cache is set by then.
     */
    public void setSelected(boolean selected) {
        if (selected == isSelected) return;

        if (selected) {
            if (originalColor == null) {
                ColorAttribute colorAttribute = (ColorAttribute) materials.get(0).get(ColorAttribute.Diffuse);
                originalColor = colorAttribute.color.cpy();
            }

            MaterialHelper.setColor(this, Color.ORANGE.r, Color.ORANGE.g, Color.ORANGE.b);
        } else {
            MaterialHelper.setColor(this, originalColor.r, originalColor.g, originalColor.b);
        }

        isSelected = selected;
    }

    public void setDefaultColor() {
        if (originalColor != null) setColor(originalColor);
    }

    /**
     * Caches the original colour before the first change, so setDefaultColor can restore it;
     * before any setColor or selection, setDefaultColor does nothing.
     */
    public void setColor(Color color) {
        if (originalColor == null) {
            ColorAttribute colorAttribute = (ColorAttribute) materials.get(0).get(ColorAttribute.Diffuse);
            originalColor = colorAttribute.color.cpy();
        }

        MaterialHelper.setColor(this, color.r, color.g, color.b);
    }

    @Override
    public float distanceToPoint(Ray ray, Vector3 point, int frame, int part) {
        return 0;
    }

    @Override
    public WaypointPosition getPosition() {
        return mPosition;
    }

    /**
     * Moves values below 0.5 down and the rest up by v, widening a 0..1 range on both sides: with
     * v 0.25, 0 and 1 become -0.25 and 1.25.
     */
    private float addOrSub(float input, float v) {
        if (input < 0.5f) return input - v;
        else return input + v;
    }

    /**
     * Doubles from 2 until reaching value or max: value 300 with max 512 gives 512, 1000 also
     * gives 512, and 1 gives 2. The cap stops the loop only when max is a power of two.
     */
    private int nearestPowerOfTwo(int value, int max) {
        int p;
        for (p = 2; ((p < value) && (p != max)); p *= 2);
        return p;
    }

    public void setLabelColor(Color labelColor) {
        mLabelColor = labelColor;
    }
}
