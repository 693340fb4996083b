/*
 * Draws a 2D icon for a point on the 3D plan. Each frame, render projects the waypoint position to
 * screen space and sizes the texture by camera distance, selection pulse, the caller's scale and
 * the fade factor scaleRender, then records the drawn rectangle. animateRelativeScale must run
 * every frame: it moves scaleRender toward the target that render sets from isVisible, and it
 * advances the one-second scale animation. Textures load lazily inside render, throttled by static
 * counters shared by all sprites. distanceToPoint hit-tests taps against the last drawn rectangle,
 * and onClick forwards to the listener.
 */
package pl.norririo.gdx.plan3d.model.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import pl.norririo.gdx.plan3d.clickable.Clickable;
import pl.norririo.gdx.plan3d.configuration.SpriteConfiguration;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.dataprovider.IdCodeMappingProvider;
import pl.norririo.gdx.plan3d.dataprovider.SpritesProvider;
import pl.norririo.gdx.plan3d.dataprovider.TextureForSpriteId;
import pl.norririo.gdx.plan3d.modelinstance.Place;
import pl.norririo.gdx.plan3d.modelinstance.navigation.HasWaypointPositon;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;
import pl.norririo.gdx.plan3d.utils.Lerp;

public class Sprite implements Clickable, HasWaypointPositon {

    /**
     * Divides the on-screen height, so a larger value draws every sprite smaller.
     */
    public static float SPRITE_SIZE_SCALE = 2f;
    /**
     * Scale factor that separates the two zoom rules in isVisible; a sprite built with exactly
     * this scale by the id-mapping constructors is always visible.
     */
    public static float visibilityTreshold = 3.0f;
    /**
     * Compared with texturesInitializingInFrameMax in render to decide whether init may run;
     * because it is static, the limit is shared by all sprites.
     */
    public static int texturesInitializingInFrame = 0;
    public static int texturesInitializingInFrameMax = 2;
    float DEFAULT_SCALE;
    protected final TextureForSpriteId mTextureForSpriteId;
    protected WaypointPosition mPosition;
    public String mId;
    protected SpriteName mType;
    protected Texture mTexture;
    protected Texture mSelectedTexture;
    protected SpriteType spriteType;
    /**
     * False until init loads both textures; until then render draws nothing.
     */
    boolean initialized = false;
    protected boolean selected;
    protected Anchor mAnchor = Anchor.CENTER;
    private boolean alwaysVisible = false;
    private Clickable.OnClickedListener mOnClickedListener;
    boolean wasSelected = false;
    /**
     * Screen rectangle of the last draw, in bottom-up coordinates; it is zero-sized before the
     * first draw, so taps miss until then.
     */
    float mLastTextureX = 0f;
    float mLastTextureY = 0f;
    float mSideX = 0f;
    float mSideY = 0f;
    /**
     * Current size multiplier: it starts at DEFAULT_SCALE times the per-sprite scale and is then
     * changed by the selection pulse and by animateRelativeScale.
     */
    float relativeScale;

    float targetRelativeScale;
    private boolean isVisible = true;
    /**
     * Fade factor kept between 0.01 and 1 by animateRelativeScale; starting at 0.01 means a new
     * sprite is not drawn until it grows.
     */
    float scaleRender = 0.01f;
    float scaleRenderTarget = 0.01f;
    float defaultScaleFactor = 1.0f;
    /**
     * Milliseconds into the scale animation; 1000 means no animation is running.
     */
    float progress = 1000;
    private SpriteConfiguration mSpriteConfiguration;

    /**
     * Resolves the name through spritesProvider and stores id unmapped; this path never sets
     * alwaysVisible.
     */
    public Sprite(SpritesProvider spritesProvider, SpriteConfiguration configuration, WaypointPosition position, TextureForSpriteId textureForSpriteId, String name, SpriteType type, String id, float scale) {
        mSpriteConfiguration = configuration;
        DEFAULT_SCALE = configuration.getDefaultScale();
        Objects.requireNonNull(name, "name cannot be null");
        mTextureForSpriteId = textureForSpriteId;
        mPosition = position;
        mId = id;
        mType = spritesProvider.valueOf(name);
        defaultScaleFactor = scale;
        relativeScale = DEFAULT_SCALE * defaultScaleFactor;
        spriteType = type;
    }

    public void init() {
        mTexture = mTextureForSpriteId.textureForSpriteId(mType);
        mSelectedTexture = mTextureForSpriteId.selectedTextureForSpriteId(mType);
        initialized = true;
    }


    public Sprite(SpriteConfiguration configuration, IdCodeMappingProvider idCodeMappingProvider, WaypointPosition position, TextureForSpriteId textureForSpriteId, SpriteName spriteType, SpriteType type, String id) {
        this(configuration, idCodeMappingProvider, position, textureForSpriteId, spriteType, type, id, 1f);
    }

    public Sprite(SpriteConfiguration configuration, IdCodeMappingProvider idCodeMappingProvider, WaypointPosition position, TextureForSpriteId textureForSpriteId, SpriteName spriteType, SpriteType type, String id, float scale) {
        this(configuration, idCodeMappingProvider, position, textureForSpriteId, spriteType, type, id, scale, false);
    }

    /**
     * Marks the sprite always visible when asked to or when scale equals visibilityTreshold, and
     * stores as mId the mapped code from getCodeFromId.
     */
    public Sprite(SpriteConfiguration configuration, IdCodeMappingProvider idCodeMappingProvider, WaypointPosition position, TextureForSpriteId textureForSpriteId, SpriteName spriteType, SpriteType type, String id, float scale, boolean isAlwaysVisible) {
        mSpriteConfiguration = configuration;
        DEFAULT_SCALE = configuration.getDefaultScale();
        if (isAlwaysVisible || (scale == visibilityTreshold)) alwaysVisible = true;
        Objects.requireNonNull(spriteType, id + " - name cannot be null");
        mTextureForSpriteId = textureForSpriteId;
        mPosition = position;
        mId = idCodeMappingProvider.mapIdToCode(getCodeFromId(spriteType, id));
        mType = spriteType;
        defaultScaleFactor = scale;
        relativeScale = DEFAULT_SCALE * defaultScaleFactor;
        this.spriteType = type;
    }

    /**
     * A name of 5 characters gives start 12, so a 16-character id yields its last 4 characters; an
     * id shorter than start throws StringIndexOutOfBoundsException.
     */
    public String getCodeFromId(SpriteName type, String id) {
        // skips the sprite name and a 7-character prefix
        int start = type.toString().length() + 7;
        return id.substring(start);
    }

    public void render(SpriteBatch spriteBatch, MyCameraController cameraController, float elementsScale) {

        if (!initialized) {
            if (texturesInitializingInFrame < texturesInitializingInFrameMax) {
                init();
                Place.texturesInitializingInFrame++;
            }
            return;
        }
        Vector3 project = cameraController.camera.project(mPosition.cpy());
        // Divides 750 by the camera distance, clamps the result to 25..50 and divides by 50,
        // giving a factor from 0.5 to 1. A distance of 15 or less draws full size, 30 gives 0.5,
        // and 100 also gives 0.5 through the clamp.
        float height = 1f * mTexture.getHeight() * Gdx.graphics.getDensity() / SPRITE_SIZE_SCALE * (Math.max(Math.min((750f / (cameraController.camera.position.dst(mPosition))), 50f), 25f) / 50f);
        float aspectRatio = (float) mTexture.getWidth() / mTexture.getHeight();

        if (selected) {
            // Pulses between 0.75 and 1.25 with a period of about 1.9 seconds; it ignores
            // DEFAULT_SCALE and replaces any value from animateRelativeScale.
            relativeScale = (float) Math.sin(System.currentTimeMillis() / 300.0) * 0.25f + 1.0f;
        } else {
            // Restores the default scale once, on the first frame after deselection.
            if (wasSelected) relativeScale = DEFAULT_SCALE * defaultScaleFactor;
        }
        height = height * (relativeScale) * elementsScale;

        if (!cameraController.isSmoothMovingToTarget) {
            project.x = (int) project.x;
            project.y = (int) project.y;
        }

        // Sets only the fade target; scaleRender moves toward it in animateRelativeScale, and a
        // target below 0.1 makes it shrink.
        if (isVisible(cameraController)) {
            scaleRenderTarget = 1.0f;
        } else {
            scaleRenderTarget = 0.0011f;
        }
        height = height * scaleRender;
        float width = aspectRatio * height;

        // A selected sprite without a selected texture is drawn with the plain texture. CENTER
        // centers the image on the projected point, and BOTTOM_CENTER puts its bottom edge there.
        if (selected && mSelectedTexture != null) {
            if (shouldRender(cameraController)) {
                if (mAnchor == Anchor.CENTER) {
                    mLastTextureX = project.x - width / 2;
                    mLastTextureY = project.y - height / 2 + 0;
                    mSideX = width;
                    mSideY = height;
                    spriteBatch.draw(mSelectedTexture, mLastTextureX, mLastTextureY, width, height);
                } else if (mAnchor == Anchor.BOTTOM_CENTER) {
                    mLastTextureX = project.x - width / 2;
                    mLastTextureY = project.y + 0;
                    mSideX = width;
                    mSideY = height;
                    spriteBatch.draw(mSelectedTexture, mLastTextureX, mLastTextureY, width, height);
                }
            }
        } else {
            if (shouldRender(cameraController)) {
                if (mAnchor == Anchor.CENTER) {
                    mLastTextureX = project.x - width / 2;
                    mLastTextureY = project.y - height / 2 + 0;
                    mSideX = width;
                    mSideY = height;
                    spriteBatch.draw(mTexture, mLastTextureX, mLastTextureY, width, height);
                } else if (mAnchor == Anchor.BOTTOM_CENTER) {
                    mLastTextureX = project.x - width / 2;
                    mLastTextureY = project.y + 0;
                    mSideX = width;
                    mSideY = height;
                    spriteBatch.draw(mTexture, mLastTextureX, mLastTextureY, width, height);
                }

            }
        }
        wasSelected = selected;

    }

    public SpriteType getSpriteType() {
        return spriteType;
    }

    /**
     * scaleRender is clamped at exactly 0.01, so neither a fully faded sprite nor a new one before
     * its first growth step is drawn.
     */
    protected boolean shouldRender(MyCameraController cameraController) {
        return scaleRender > 0.01;
    }


    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Selected and always-visible sprites are always shown; otherwise setVisible(false) hides the
     * sprite. A scale factor below visibilityTreshold shows only while zoom is at most the
     * threshold zoom, and one above shows only while zoom is at least it. Example: with threshold
     * 5 and zoom 6, a factor-1 sprite is hidden and a factor-4 sprite is shown.
     */
    protected boolean isVisible(MyCameraController true_zoom) {
        if (!alwaysVisible && !selected) {
            if (!isVisible) return false;

            float zoom = true_zoom.getZoom();
            float treshold_zoom = mSpriteConfiguration.getTresholdZoom();
            if (defaultScaleFactor == visibilityTreshold) return true;
            if (defaultScaleFactor < visibilityTreshold) {
                if (treshold_zoom < zoom) {
                    return false;
                }
            } else if (defaultScaleFactor > visibilityTreshold) {
                if (treshold_zoom > zoom) {
                    return false;
                }
            }
        }
        return true;
    }


    private float funcTransformYNormalized(float x) {
        return (x - 1.0f) * -0.8f * ((x + 1.5f));
    }

    /**
     * Expects deltaTime in seconds: scaleRender moves 2.5 per second, so a full fade between 0.01
     * and 1 takes about 0.4 s.
     */
    public void animateRelativeScale(float deltaTime) {
        if (scaleRenderTarget < 0.1) {
            scaleRender -= deltaTime * 2.5f;
            if (scaleRender < 0.01f) {
                scaleRender = 0.01f;
            }
        } else {
            scaleRender += deltaTime * 2.5f;
            if (scaleRender > 1.0f) {
                scaleRender = 1.0f;
            }
        }
        if (progress == 1000) return;

        progress += deltaTime * 1000;
        if (progress < 999) {

            // Through easedLerp the scale reaches targetRelativeScale at 500 ms and returns to the
            // default scale at 1000 ms.
            relativeScale = easedLerp(DEFAULT_SCALE * defaultScaleFactor, targetRelativeScale, progress / 1000);
        } else {
            relativeScale = easedLerp(DEFAULT_SCALE * defaultScaleFactor, targetRelativeScale, 1f);
            progress = 1000;
        }
    }

    public WaypointPosition getPosition() {
        return mPosition;
    }


    /**
     * The sine curve maps t values 0, 0.5 and 1 to weights 0, 1 and 0, so the result starts at
     * start, peaks at end and finishes at start.
     */
    float easedLerp(float start, float end, float t) {
        //f(x) = 0.5 * sin(x * PI * 2 - 0.5pi) + 0.5
        return Lerp.lerp(start, end, (float) ((Math.sin(t * Math.PI * 2 - Math.PI / 2) + 1.0f) / 2f));
    }

    /**
     * Restarts the scale animation from the default scale toward target and back;
     * setVisibleTargetRelativeScale does the same.
     */
    public void setTargetRelativeScale(float target) {
        progress = 0;
        targetRelativeScale = target;
    }

    public void setVisibleTargetRelativeScale(float target) {
        progress = 0;
        targetRelativeScale = target;
    }

    public void setVisible(boolean b) {
        isVisible = b;
    }

    public boolean isAlwaysVisible() {
        return alwaysVisible;
    }

    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    public SpriteName getName() {
        return mType;
    }

    public void setOnClickedListener(Clickable.OnClickedListener onClickedListener) {
        mOnClickedListener = onClickedListener;
    }

    @Override
    public boolean onClick(Vector3 point) {
        if (mOnClickedListener != null)
            return mOnClickedListener.onClicked(this, point);
        return false;
    }

    /**
     * Flips the top-down tap Y into bottom-up drawing coordinates, then returns 0 inside the last
     * drawn rectangle and -1 otherwise.
     */
    @Override
    public float distanceToPoint(Ray ray, Vector3 center, int screenX, int screenY) {
        screenY = Gdx.graphics.getHeight() - screenY;
        Rectangle r = new Rectangle(mLastTextureX, mLastTextureY, mSideX, mSideY);
        if (r.contains(screenX, screenY)) return 0f;
        return -1f;
    }

    public String getNavId() {
        return "sprite_" + getName().toString() + mId + "_" + getPosition().getLevelIndex();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getCode() {
        return mId;
    }

    @Override
    public List<WaypointPosition> getPositions() {
        // Returns a fixed-size single-element list; add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(mPosition);
    }

    @Override
    public WaypointPosition getFirst() {
        return mPosition;
    }

    public void setAnchor(Anchor anchor) {
        mAnchor = anchor;
    }

    public enum Anchor {BOTTOM_CENTER, CENTER}
}
