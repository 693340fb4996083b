/*
 * Contract for obtaining a sprite's normal, selected and floor-change textures, where the up and
 * down variants also take a floor number.
 */
package pl.norririo.gdx.plan3d.dataprovider;

import com.badlogic.gdx.graphics.Texture;

import pl.norririo.gdx.plan3d.model.sprites.SpriteName;

public interface TextureForSpriteId {
	
	public Texture textureForSpriteId(SpriteName spriteId);
	public Texture selectedTextureForSpriteId(SpriteName spriteId);
	public Texture upTextureForSpriteId(SpriteName spriteId, int floor);
	public Texture downTextureForSpriteId(SpriteName spriteId, int floor);
}
