/*
 * Stores ModelFile objects, returning one by floor number or the whole list, with setters to
 * replace either.
 */
package pl.norririo.gdx.plan3d.dataprovider;

import java.util.List;

import pl.norririo.gdx.plan3d.model.ModelFile;

public interface ModelFileProvider {
	public ModelFile getModelFile(int floor);

	public void setModelFile(ModelFile modelFile);

	public List<ModelFile> getModelFiles();

	public void setModelFiles(List<ModelFile> mModelFiles);
}
