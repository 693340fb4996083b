/*
 * Serves libGDX models by tag from a fixed list of ModelFile entries, either through an
 * AssetManager or by reading the file directly with a G3dModelLoader over binary UBJSON.
 * loadAssets stores the manager and queues the asset-backed entries, so it has to run before
 * getModel or getModels reach such an entry; until then assets is null and the !! throws. The
 * reader and loader are created on the first getModel or getModels call and then reused. Each
 * direct load builds a new Model.
 */
package pl.norririo.framework.plan_3d.provider

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.ModelLoader
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader
import com.badlogic.gdx.utils.UBJsonReader

import pl.norririo.gdx.plan3d.dataprovider.ModelProvider
import pl.norririo.gdx.plan3d.model.ModelFile

class BaseModelProvider(val modelFiles: List<ModelFile>) : ModelProvider {

    private var jsonReader: UBJsonReader? = null
    private var internalLoader: ModelLoader<*>? = null
    private var assets: AssetManager? = null

    override fun getModel(tag: String): Model? {
        // Lazy setup shared with getModels, so whichever method runs first creates the loader.
        if (jsonReader == null || internalLoader == null) {
            jsonReader = UBJsonReader()
            internalLoader = G3dModelLoader(jsonReader)
        }
        // The first entry whose tag matches wins, so later duplicates are never reached; with no
        // match the method returns null.
        modelFiles.forEach {
            if (it.tag == tag) {
                return if (it.isLoadFromAssets) {
                    // AssetManager.get only returns a model the manager has finished loading, so
                    // this depends on the manager's loading having been driven after the load
                    // call.
                    assets!!.load(it.file.name, Model::class.java)
                    assets!!.get(it.file.name) as Model
                } else {
                    // The texture callback loads each texture with mipmaps and repeat wrapping on
                    // both axes, which this path alone applies.
                    internalLoader!!.loadModel(
                        FileHandle(it.file)
                    ) { fileName ->
                        Texture(FileHandle(fileName), true).apply {
                            setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat)
                        }
                    }
                }
            }
        }
        return null
    }

    override fun getModels(): MutableList<Model> {
        if (jsonReader == null || internalLoader == null) {
            jsonReader = UBJsonReader()
            internalLoader = G3dModelLoader(jsonReader)
        }
        val models = mutableListOf<Model>()
        modelFiles.indices.forEach { i ->
            if (modelFiles[i].isLoadFromAssets) {
                models.add(assets!!.get(modelFiles[i].file.name) as Model)
            } else {
                // Uses the loader's default texture handling, without the repeat wrap that
                // getModel sets.
                models.add(internalLoader!!.loadModel(FileHandle(modelFiles[i].file)))
            }
        }
        return models
    }

    /**
     * Keeps the manager for later get calls and queues only the entries marked to load from
     * assets.
     */
    override fun loadAssets(assets: AssetManager) {
        this.assets = assets
        modelFiles.indices.forEach { i ->
            if (modelFiles[i].isLoadFromAssets) {
                assets.load(modelFiles[i].file.name, Model::class.java)
            }
        }
    }

}
