/*
 * Wraps another TextureForSpriteId with in-memory memoisation: each of the four lookups checks its
 * map first, delegates on a miss and stores the answer. Plain and selected textures are keyed by
 * sprite name, while up and down textures share one map keyed by sprite name, direction and floor.
 * Null results from the delegate are stored too, and since presence is tested with containsKey, a
 * missing file is asked for only once per key.
 */
package pl.norririo.gdx.plan3d.dataprovider;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

import pl.norririo.gdx.plan3d.model.sprites.SpriteName;

public class CachedTextureForSpriteId implements TextureForSpriteId {

	
	HashMap<SpriteName, Texture> mTexturesCache = new HashMap<SpriteName, Texture>();
	HashMap<SpriteName, Texture> mSelectedTexturesCache = new HashMap<SpriteName, Texture>();
	/**
	 * Shared by up and down lookups, with the key's direction field keeping them apart: 1 for up,
	 * 0 for down.
	 */
	HashMap<SpriteTypeDirAndFloor, Texture> mUpDownTexturesCache = new HashMap<CachedTextureForSpriteId.SpriteTypeDirAndFloor, Texture>();
	TextureForSpriteId mTextureForSpriteId;

	
	public CachedTextureForSpriteId(TextureForSpriteId textureForSpriteId) {
		super();
		mTextureForSpriteId = textureForSpriteId;
	}

	@Override
	public Texture textureForSpriteId(SpriteName spriteId) {
		if(mTexturesCache.containsKey(spriteId)){
			return mTexturesCache.get(spriteId);
		}
		Texture texture = mTextureForSpriteId.textureForSpriteId(spriteId);
		mTexturesCache.put(spriteId, texture);
		return texture;
	}

	@Override
	public Texture selectedTextureForSpriteId(SpriteName spriteId) {
		if(mSelectedTexturesCache.containsKey(spriteId)){
			return mSelectedTexturesCache.get(spriteId);
		}
		Texture texture = mTextureForSpriteId.selectedTextureForSpriteId(spriteId);
		mSelectedTexturesCache.put(spriteId, texture);
		return texture;
	}

	@Override
	public Texture upTextureForSpriteId(SpriteName spriteId, int floor) {
		// A fresh key object is built on every call, so matching an earlier entry depends on
		// equals and hashCode rather than identity.
		SpriteTypeDirAndFloor spriteTypeDirAndFloor = new SpriteTypeDirAndFloor(spriteId, 1, floor);
		if(mUpDownTexturesCache.containsKey(spriteTypeDirAndFloor)){
			return mUpDownTexturesCache.get(spriteTypeDirAndFloor);
		}
		Texture texture = mTextureForSpriteId.upTextureForSpriteId(spriteId, floor);
		mUpDownTexturesCache.put(spriteTypeDirAndFloor, texture);
		return texture;
	}

	@Override
	public Texture downTextureForSpriteId(SpriteName spriteId, int floor) {
		SpriteTypeDirAndFloor spriteTypeDirAndFloor = new SpriteTypeDirAndFloor(spriteId, 0, floor);
		if(mUpDownTexturesCache.containsKey(spriteTypeDirAndFloor)){
			return mUpDownTexturesCache.get(spriteTypeDirAndFloor);
		}
		Texture texture = mTextureForSpriteId.downTextureForSpriteId(spriteId, floor);
		mUpDownTexturesCache.put(spriteTypeDirAndFloor, texture);
		return texture;
	}
	
	/**
	 * Composite cache key; being an inner non-static class, each instance also holds a reference
	 * to its enclosing cache.
	 */
	class SpriteTypeDirAndFloor{
		SpriteName mType;
		int mDir;
		int mFloor;
		SpriteTypeDirAndFloor(SpriteName type, int direction, int floor) {
			super();
			mType = type;
			mDir = direction;
			mFloor = floor;
		}
		
		@Override
		public boolean equals(Object o) {
			if(o instanceof SpriteTypeDirAndFloor){
				SpriteTypeDirAndFloor spriteTypeDirAndFloor = (SpriteTypeDirAndFloor)o;
				return  spriteTypeDirAndFloor.mType.equals(mType) && spriteTypeDirAndFloor.mFloor == mFloor && spriteTypeDirAndFloor.mDir == mDir;
			}
			// Any other type falls back to Object identity, which cannot match here, so the result
			// is false.
			return super.equals(o);
		}

		// Must agree with equals so the key works in the HashMap cache
		@Override
		public int hashCode() {
			// For example, a type hash h with direction 1 and floor 2 gives (31*h + 1)*31 + 2.
			int result = mType == null ? 0 : mType.hashCode();
			result = 31 * result + mDir;
			result = 31 * result + mFloor;
			return result;
		}
	}

}
