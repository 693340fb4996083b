/*
 * Loads sprite textures from the application's internal assets, building each file name from the
 * sprite name's string form plus a suffix. The plain texture falls back to a default image when
 * its own file is missing, while the selected and floor-change variants return null instead. Every
 * texture is created with mipmaps, but the plain one only gets mipmap filtering when both of its
 * sides are powers of two.
 */
package pl.norririo.gdx.plan3d.dataprovider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import pl.norririo.gdx.plan3d.model.sprites.SpriteName;

public class AssetsTextureForSpriteId implements TextureForSpriteId{

	@Override
	public Texture textureForSpriteId(SpriteName spriteId) {
		String fileName = spriteId.toString() + ".png";
		FileHandle handle = Gdx.files.internal(fileName);
		if(!handle.exists()){
			// A missing sprite file still yields a texture through the shared default image rather
			// than a null result.
			handle = Gdx.files.internal("inne.png");
		}
		Texture texture = new Texture(handle, true);
		// Mipmap minification is enabled only for power-of-two sizes, e.g. 256x128 qualifies while
		// 300x128 keeps the default filter.
		if(isPowerOfTwo(texture.getHeight()) && isPowerOfTwo(texture.getWidth()) ){
			texture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		}
		return texture;
	}

	@Override
	public Texture selectedTextureForSpriteId(SpriteName spriteId) {
		String fileName = spriteId.toString() + "_selected.png";
		FileHandle handle = Gdx.files.internal(fileName);
		if(!handle.exists()){
			return null;
		}
		Texture texture = new Texture(Gdx.files.internal(fileName),true);
		texture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		return texture;
	}

	@Override
	public Texture upTextureForSpriteId(SpriteName spriteId, int floor) {
		String fileName;
		// Names containing ruchome or escalator are tested first and take jedz_na_, then winda or
		// elevator take jedz_winda_na_, and all others take idz_na_, e.g. an elevator sprite and
		// floor 2 give jedz_winda_na_2.png.
		if(spriteId.toString().contains("ruchome") || spriteId.toString().contains("escalator")){
			fileName = "jedz_na_"+floor+".png";
		}else if(spriteId.toString().contains("winda") || spriteId.toString().contains("elevator")){
			fileName = "jedz_winda_na_"+floor+".png";
		} else{
			fileName = "idz_na_"+floor+".png";
		}
		FileHandle handle = Gdx.files.internal(fileName);
		if(!handle.exists()){
			return null;
		}
		Texture texture = new Texture(Gdx.files.internal(fileName),true);
		texture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		return texture;
	}

	@Override
	public Texture downTextureForSpriteId(SpriteName spriteId, int floor) {
		String fileName;
		// Builds exactly the same file names as upTextureForSpriteId, so direction does not change
		// which image is loaded.
		if(spriteId.toString().contains("ruchome") || spriteId.toString().contains("escalator")){
			fileName = "jedz_na_"+floor+".png";
		}else if(spriteId.toString().contains("winda") || spriteId.toString().contains("elevator")){
			fileName = "jedz_winda_na_"+floor+".png";
		} else{
			fileName = "idz_na_"+floor+".png";
		}
		FileHandle handle = Gdx.files.internal(fileName);
		if(!handle.exists()){
			return null;
		}
		Texture texture = new Texture(Gdx.files.internal(fileName),true);
		texture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		return texture;
	}
	
	/**
	 * Doubles from 1 until it passes the number, e.g. 8 meets 1, 2, 4, 8 and returns true, while 6
	 * stops at 8 and returns false; zero and negatives return false at once.
	 */
	private boolean isPowerOfTwo(int number){
		int power = 1;
		while(power <= number){
			if(power == number){
				return true;
			}
			power *= 2;
		}
		return false;
	}

}
