/*
 * Supplies libGDX Model objects by navigation id or as a list, with a hook that loads assets
 * through an AssetManager.
 */
package pl.norririo.gdx.plan3d.dataprovider;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Model;

import java.util.List;

public interface ModelProvider {
	public Model getModel(String navId);

	public void loadAssets(AssetManager assetManager);

	public List<Model> getModels();

}
