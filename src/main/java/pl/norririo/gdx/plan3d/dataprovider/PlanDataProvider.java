/*
 * Supplies the text, colours and texture information the plan view needs: avenue, square and shop
 * names for a code and floor, label names and colours by navigation id, shop colours for normal
 * and selected states, fixed strings such as the position labels, the font asset file and
 * TextureInfo for label text.
 */
package pl.norririo.gdx.plan3d.dataprovider;

import com.badlogic.gdx.graphics.Color;

import pl.norririo.gdx.plan3d.model.sprites.SpriteName;
import pl.norririo.gdx.plan3d.provider.TextureInfo;

public interface PlanDataProvider {
	public String convertStoreName(String previousStoreName);

	@Deprecated
	public String getIconUrl(String id);

	public String getAvenueName(String code, int floor);

	public String getSquareName(String code, int floor);

	public String getShopName(String code, int floor);

	public String getFontAssetFile();

	public String getPickedFromMapString();

	public String getNameForSpriteType(SpriteName type);

	public TextureInfo getTextureInfo(String text, int floor);

	public String getYourPositionString();

	public TextureInfo getTextureInfoForLabel(String text);

	public String getLabelName(String navId);

	public Color getLabelColor(String navId);

	public String getYourCarPositionString();

	public Color getShopLabelColorSelected(String navId);

	public Color getShopColorSelected(String navId);

	public Color getShopLabelColor(String navId);

}
