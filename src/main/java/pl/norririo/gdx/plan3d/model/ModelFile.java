/*
 * Describes a model file by its path, a tag, a level index and whether it is loaded from assets.
 */
package pl.norririo.gdx.plan3d.model;

import java.io.File;

public class ModelFile {
    private File mFile;
    private String mTag;
    private int levelIndex;
    private boolean loadFromAssets;

    public ModelFile(String path, boolean loadFromAssets) {
        mFile = new File(path);
        // The tag defaults to the last path element, so "models/floor1.g3db" gives "floor1.g3db";
        // levelIndex stays 0 until set.
        mTag = mFile.getName();
        this.loadFromAssets = loadFromAssets;
    }

    public File getFile() {
        return mFile;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public boolean isLoadFromAssets() {
        return loadFromAssets;
    }

    public void setLoadFromAssets(boolean loadFromAssets) {
        this.loadFromAssets = loadFromAssets;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }
}
