/*
 * Collects the levels of a plan. Each addLevel call takes the next level index, counting from 0,
 * and files it under its model name. Names keep the order of their first addition, and one name
 * can hold several levels. getLevels hands out the live map, so later addLevel calls still show in
 * it.
 */
package pl.norririo.gdx.plan3d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PlanGdxBuilder {
    /**
     * The list for each model name holds one entry per addLevel call with that name, in call
     * order.
     */
    LinkedHashMap<String, List<LevelAttributes>> mLevels = new LinkedHashMap<>();
    /**
     * Counts every addLevel call, across all names, so indexes are global and never repeat.
     */
    int mLevelCount = 0;

    public PlanGdxBuilder() {
        mLevelCount = 0;
    }

    public PlanGdxBuilder addLevel(String modelName, boolean canLoadAsync) {
        // The index is taken before the counter is incremented: the first call gets 0 and the
        // second gets 1, even if the name differs.
        Integer levelIndex = mLevelCount;
        mLevelCount++;

        // A repeated name adds to the existing list instead of replacing it, so "a", "b", "a" give
        // a → [0, 2] and b → [1].
        if (mLevels.containsKey(modelName)) {
            mLevels.get(modelName).add(new LevelAttributes(levelIndex, canLoadAsync));
        } else {
            List<LevelAttributes> list = new ArrayList<>();
            list.add(new LevelAttributes(levelIndex, canLoadAsync));
            mLevels.put(modelName, list);
        }

        return this;
    }

    /**
     * Levels added without a flag default to async loading.
     */
    public PlanGdxBuilder addLevel(String modelName) {
        return addLevel(modelName, true);
    }

    /**
     * Returns the field itself, typed as HashMap but still keeping insertion order, so changes
     * made through it alter this builder.
     */
    public HashMap<String, List<LevelAttributes>> getLevels() {
        return mLevels;
    }

    /**
     * Inner (non-static) class, so each instance is tied to the builder that created it.
     */
    public class LevelAttributes {
        /**
         * Holds the level's index from addLevel, not a count of levels.
         */
        private Integer mLevelCount;
        private boolean canLoadAsync;

        public LevelAttributes(Integer levelCount, boolean canLoadAsync) {
            mLevelCount = levelCount;
            this.canLoadAsync = canLoadAsync;
        }

        public Integer getLevelCount() {
            return mLevelCount;
        }

        public void setLevelCount(Integer mLevelCount) {
            this.mLevelCount = mLevelCount;
        }

        public boolean isCanLoadAsync() {
            return canLoadAsync;
        }

        public void setCanLoadAsync(boolean canLoadAsync) {
            this.canLoadAsync = canLoadAsync;
        }
    }
}
