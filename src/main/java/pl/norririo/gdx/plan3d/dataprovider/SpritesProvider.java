/*
 * Maps type strings to SpriteName values and keeps the list of known sprite types, adding new ones
 * on demand.
 */
package pl.norririo.gdx.plan3d.dataprovider;

import java.util.List;

import pl.norririo.gdx.plan3d.model.sprites.SpriteName;

public interface SpritesProvider {
	public SpriteName valueOf(String type);
	
	public void addSpriteIfNotExists(String type);
	
	public void setStringSprites(List<String> stringSprites);
	public List<SpriteName> getTypeList();

}
