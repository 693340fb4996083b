/*
 * Loads sprite textures from a directory prefix given at construction, trying the prefixed name as
 * a plain file first. Only the plain texture then tries the same name as an internal asset and
 * finally a default internal image; the selected and floor-change variants return null when the
 * prefixed file is missing. Each texture is created with mipmaps, and the plain one gets mipmap
 * filtering only for power-of-two sizes.
 */
package pl.norririo.gdx.plan3d.dataprovider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import pl.norririo.gdx.plan3d.model.sprites.SpriteName;

public class ServerTextureForSpriteId implements TextureForSpriteId{

	/**
	 * Concatenated directly with no separator added, so a path of files/ and sprite X give
	 * files/X.png.
	 */
	private String path;
	
	public ServerTextureForSpriteId(String path) {
		this.path = path;
	}

	@Override
	public Texture textureForSpriteId(SpriteName spriteId) {
		String fileName = path + spriteId.toString() + ".png";
		
		// A FileHandle built from a string refers to the file system, not the bundled assets, so
		// the internal lookup below is a second, separate attempt.
		FileHandle handle = new FileHandle(fileName);
		if(!handle.exists()){
			handle = Gdx.files.internal(fileName);
		}
		if(handle == null || !handle.exists()){
			handle = Gdx.files.internal("inne.png");
		}
		Texture texture = new Texture(handle, true);
		// For example, 512x512 gets trilinear mipmap filtering while 500x512 keeps the default
		// filter.
		if(isPowerOfTwo(texture.getHeight()) && isPowerOfTwo(texture.getWidth()) ){
			texture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		}
		return texture;
	}

	@Override
	public Texture selectedTextureForSpriteId(SpriteName spriteId) {
		String fileName = spriteId.toString() + "_selected.png";
		
		FileHandle handle = new FileHandle(path + fileName);
		if(!handle.exists()){
			return null;
		}
		Texture texture = new Texture(handle,true);
		texture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		return texture;
	}

	@Override
	public Texture upTextureForSpriteId(SpriteName spriteId, int floor) {
		String fileName;
		// All four keywords select jedz_na_, so an elevator sprite for floor 3 loads jedz_na_3.png
		// under the path; every other name uses idz_na_.
		if(spriteId.toString().contains("ruchome")  || spriteId.toString().contains("winda") || spriteId.toString().contains("escalator") || spriteId.toString().contains("elevator")){
			fileName = "jedz_na_"+floor+".png";
		} else{
			fileName = "idz_na_"+floor+".png";
		}
		FileHandle handle = new FileHandle(path + fileName);
		if(!handle.exists()){
			return null;
		}
		Texture texture = new Texture(handle,true);
		texture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		return texture;
	}

	@Override
	public Texture downTextureForSpriteId(SpriteName spriteId, int floor) {
		String fileName;
		// Uses the same names as upTextureForSpriteId, so direction does not change which file is
		// read.
		if(spriteId.toString().contains("ruchome") || spriteId.toString().contains("winda") || spriteId.toString().contains("escalator") || spriteId.toString().contains("elevator")){
			fileName = "jedz_na_"+floor+".png";
		} else{
			fileName = "idz_na_"+floor+".png";
		}
		FileHandle handle = new FileHandle(path + fileName);
		if(!handle.exists()){
			return null;
		}
		Texture texture = new Texture(handle,true);
		texture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
		return texture;
	}
	
	/**
	 * Same doubling test as above: 16 returns true, 12 returns false, and 0 or negatives return
	 * false.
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
