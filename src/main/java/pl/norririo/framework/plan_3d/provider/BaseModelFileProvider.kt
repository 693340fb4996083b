/*
 * Collects model files in the order they are added and stamps each with the next consecutive level
 * index.
 */
package pl.norririo.framework.plan_3d.provider

import pl.norririo.gdx.plan3d.dataprovider.ModelFileProvider
import pl.norririo.gdx.plan3d.model.ModelFile

class BaseModelFileProvider : ModelFileProvider {

    private val modelFileList = ArrayList<ModelFile>()

    /**
     * Never reset, so numbering continues across calls. For example, setModelFile(a) then
     * setModelFiles([b, c]) gives a, b and c indices 0, 1 and 2.
     */
    private var levelIndex = 0

    override fun setModelFile(file: ModelFile) {
        file.levelIndex = levelIndex++
        modelFileList.add(file)
    }

    /**
     * Returns the backing list itself, so callers see files added later.
     */
    override fun getModelFiles(): List<ModelFile> = modelFileList

    override fun setModelFiles(files: List<ModelFile>) {
        files.forEach { file ->
            file.levelIndex = levelIndex++
        }
        modelFileList.addAll(files)
    }

    override fun getModelFile(position: Int) = modelFileList[position]
}
