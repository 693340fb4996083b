/*
 * Sprite that can show a second direction texture above its icon while selected.
 * setTextureDirection records a direction and a target floor. render fetches the matching up or
 * down texture from TextureForSpriteId only when either value changes, then draws it scaled to
 * match the selected icon. The badge's screen rectangle is kept in the mSchody fields, so
 * distanceToPoint accepts taps on either the badge or the icon. Otherwise drawing mirrors
 * Sprite.render, except that a selected sprite keeps its default scale instead of pulsing.
 */
package pl.norririo.gdx.plan3d.model.sprites;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import pl.norririo.gdx.plan3d.configuration.SpriteConfiguration;
import pl.norririo.gdx.plan3d.controller.LevelController;
import pl.norririo.gdx.plan3d.controller.MyCameraController;
import pl.norririo.gdx.plan3d.dataprovider.IdCodeMappingProvider;
import pl.norririo.gdx.plan3d.dataprovider.TextureForSpriteId;
import pl.norririo.gdx.plan3d.modelinstance.Place;
import pl.norririo.gdx.plan3d.modelinstance.navigation.WaypointPosition;

public class MoveSprite extends Sprite {

    /**
     * Both cache fields start at -99, so the first initialized render always looks up a direction
     * texture.
     */
    int mDirCurrent = -99;
    int mToFloorIndex;
    int mToFloorIndexCurrent = -99;
    int mDir;
    /**
     * True hides the direction texture in render and leaves its rectangle out of hit tests.
     */
    private boolean noCurrentTexture = true;
    private Texture currentTexture = null;

    /**
     * Screen rectangle of the direction texture last drawn, read by distanceToPoint.
     */
    private float mSchodyLastTextureX = 0f;
    private float mSchodyLastTextureY = 0f;

    private float mSchodySideX = 0f;
    private float mSchodySideY = 0f;

    public MoveSprite(SpriteConfiguration configuration, IdCodeMappingProvider idCodeMappingProvider, WaypointPosition position, TextureForSpriteId textureForSpriteId, SpriteName name, String id, float scale) {
        super(configuration, idCodeMappingProvider, position, textureForSpriteId, name, SpriteType.MOVE, id, scale);
    }

    /**
     * A dir of -1 only sets the hide flag and leaves mDir and mToFloorIndex unchanged. Any other
     * dir stores both values and unhides the texture, which render resolves on its next call.
     */
    public void setTextureDirection(int dir, int toFloor) {
        if (dir == -1) {
            noCurrentTexture = true;
        } else {
            mDir = dir;
            mToFloorIndex = toFloor;
            noCurrentTexture = false;
        }
    }

    public Texture getCurrentTexture() {
        return currentTexture;
    }

    /**
     * A texture set here is replaced on the next render in which the direction or the target floor
     * differs from the cached pair.
     */
    public void setCurrentTexture(Texture texture) {
        currentTexture = texture;
    }

    @Override
    public void render(SpriteBatch batch, MyCameraController cameraController, float elementsScale) {

        // Loads textures lazily, capped per frame by the shared static counters; the sprite is not
        // drawn in the frame in which it initializes.
        if (!initialized) {
            if (texturesInitializingInFrame < texturesInitializingInFrameMax) {
                init();
                Place.texturesInitializingInFrame++;
            }
            return;
        }
        // Looks a texture up only on change; any dir other than DIR_DOWN selects the up texture.
        if (mDir != mDirCurrent || mToFloorIndex != mToFloorIndexCurrent) {
            mToFloorIndexCurrent = mToFloorIndex;
            mDirCurrent = mDir;
            if (mDir == LevelController.DIR_DOWN) {
                currentTexture = mTextureForSpriteId.downTextureForSpriteId(mType, mToFloorIndex);
            } else {
                currentTexture = mTextureForSpriteId.upTextureForSpriteId(mType, mToFloorIndex);
            }
        }


        Vector3 project = cameraController.camera.project(mPosition.cpy());
        float height = 0;
        // Both branches compute the same value: texture height times density over
        // SPRITE_SIZE_SCALE, times a distance factor clamped between 0.5 and 1.
        if (Gdx.app.getType() != Application.ApplicationType.Android) {
            height = 1f * mTexture.getHeight() * Gdx.graphics.getDensity() / SPRITE_SIZE_SCALE * (Math.max(Math.min((750f / (cameraController.camera.position.dst(mPosition))), 50f), 25f) / 50f);
        } else {
            height = 1f * mTexture.getHeight() * Gdx.graphics.getDensity() / SPRITE_SIZE_SCALE * (Math.max(Math.min((750 / (cameraController.camera.position.dst(mPosition))), 50f), 25f) / 50f);
        }
        float aspectRatio = (float) mTexture.getWidth() / mTexture.getHeight();

        // Unlike Sprite, a selected MoveSprite keeps its default scale instead of pulsing, and the
        // first unselected frame after a selection resets the scale to the default.
        if (selected) {
            relativeScale = DEFAULT_SCALE * defaultScaleFactor;
        } else {
            if (wasSelected)
                relativeScale = DEFAULT_SCALE * defaultScaleFactor;
        }


        height = height * (relativeScale) * elementsScale;

        if (!cameraController.isSmoothMovingToTarget) {
            project.x = (int) project.x;
            project.y = (int) project.y;
        }
        if (isVisible(cameraController)) {
            scaleRenderTarget = 1.0f;
        } else {
            scaleRenderTarget = 0.0011f;
        }
        height = height * scaleRender;
        float width = aspectRatio * height;

        // Without a selected texture, a selected sprite falls through to the plain branch below,
        // and no direction texture is drawn.
        if (selected && mSelectedTexture != null) {
            if (shouldRender(cameraController)) {
                if (mAnchor == Anchor.CENTER) {
                    if (currentTexture != null && !noCurrentTexture) {
                        // r_c maps the selected texture's pixels to screen pixels, so the
                        // direction texture keeps the same pixel scale. For example, a
                        // 64-pixel-wide selected texture drawn 32 wide gives 0.5, so a 40x20
                        // direction texture is drawn at 20x10.
                        float r_c = width / mSelectedTexture.getWidth();
                        float w_c = currentTexture.getWidth() * r_c;
                        float h_c = currentTexture.getHeight() * r_c;
                        // The badge is centered horizontally and starts at the icon's top edge,
                        // which lies height/2 above the projected point for a centered anchor.
                        mSchodyLastTextureX = project.x - w_c / 2;
                        mSchodyLastTextureY = project.y + height / 2 + 0;
                        mSchodySideX = w_c;
                        mSchodySideY = h_c;
                        batch.draw(currentTexture, mSchodyLastTextureX, mSchodyLastTextureY, w_c, h_c);

                    }
                    mLastTextureX = project.x - width / 2;
                    mLastTextureY = project.y - height / 2 + 0;
                    mSideX = width;
                    mSideY = height;
                    batch.draw(mSelectedTexture, mLastTextureX, mLastTextureY, width, height);
                } else if (mAnchor == Anchor.BOTTOM_CENTER) {
                    if (currentTexture != null && !noCurrentTexture) {
                        float r_c = width / mSelectedTexture.getWidth();
                        float w_c = currentTexture.getWidth() * r_c;
                        float h_c = currentTexture.getHeight() * r_c;
                        mSchodyLastTextureX = project.x - w_c / 2;
                        // With the bottom anchor the icon spans project.y to project.y + height,
                        // so the badge starts at height above the point.
                        mSchodyLastTextureY = project.y + height + 0;
                        mSchodySideX = w_c;
                        mSchodySideY = h_c;
                        batch.draw(currentTexture, mSchodyLastTextureX, mSchodyLastTextureY, w_c, h_c);
                    }
                    mLastTextureX = project.x - width / 2;
                    mLastTextureY = project.y + 0;
                    mSideX = width;
                    mSideY = height;
                    batch.draw(mSelectedTexture, mLastTextureX, mLastTextureY, width, height);
                }



            }
        } else {
            if (shouldRender(cameraController)) {
                if (mAnchor == Anchor.CENTER) {
                    mLastTextureX = project.x - width / 2;
                    mLastTextureY = project.y - height / 2 + 0;
                    mSideX = width;
                    mSideY = height;
                    batch.draw(mTexture, mLastTextureX, mLastTextureY, width, height);
                } else if (mAnchor == Anchor.BOTTOM_CENTER) {
                    mLastTextureX = project.x - width / 2;
                    mLastTextureY = project.y + 0;
                    mSideX = width;
                    mSideY = height;
                    batch.draw(mTexture, mLastTextureX, mLastTextureY, width, height);
                }
            }
        }

        // Remembers this frame's selection so that the next frame can detect a deselection.
        wasSelected = selected;

    }

    /**
     * Flips the top-down tap Y into the bottom-up coordinates used for drawing, then returns 0 for
     * a hit on the badge or the icon and -1 for a miss.
     */
    @Override
    public float distanceToPoint(Ray ray, Vector3 center, int screenX, int screenY) {
        screenY = Gdx.graphics.getHeight() - screenY;
        Rectangle rect_selected_bottom = new Rectangle(mSchodyLastTextureX, mSchodyLastTextureY, mSchodySideX, mSchodySideY);


        // The badge rectangle counts only while the sprite is selected and the badge is enabled,
        // since the badge is not drawn otherwise.
        if (selected && !noCurrentTexture && rect_selected_bottom.contains(screenX, screenY)) return 0f;


        Rectangle r = new Rectangle(mLastTextureX, mLastTextureY, mSideX, mSideY);
        if (r.contains(screenX, screenY)) return 0f;

        return -1f;
    }

}
