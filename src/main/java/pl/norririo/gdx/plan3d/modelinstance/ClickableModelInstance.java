/*
 * Serves as the base for model instances that can be picked and clicked, adding a listener hook, a
 * visibility flag and translation relative to a remembered default position. Subclasses supply the
 * ray distance test, and onClick forwards the click to the listener. The default translation is
 * captured lazily from the transform on first use, unless a subclass assigns it first.
 */
package pl.norririo.gdx.plan3d.modelinstance;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

import pl.norririo.gdx.plan3d.clickable.Clickable;

abstract public class ClickableModelInstance extends ModelInstance implements Clickable{

    OnClickedListener mOnClickedListener;

    boolean isVisible = true;
    protected Vector3 defaultTranslation = null;

    public ClickableModelInstance(Model model) {
        super(model);
    }

    public ClickableModelInstance(Model model, String... rootNodeIds) {
        super(model, rootNodeIds);
    }

    public ClickableModelInstance(final ModelInstance copyFrom) {
        super(copyFrom);
    }


    public void setOnClickedListener(OnClickedListener onClickedListener){
        this.mOnClickedListener = onClickedListener;
    }

    @Override
    public boolean onClick(Vector3 position) {
        if(mOnClickedListener != null){
            return mOnClickedListener.onClicked(this,position);
        }
        // Without a listener the click is reported as not handled.
        return false;
    }

    public Vector3 getDefaultTranslation(){
        // The first call snapshots the current translation; later transform changes do not move
        // this base.
        if(defaultTranslation == null) {
            Vector3 defTrs = new Vector3();
            transform.getTranslation(defTrs);
            defaultTranslation = defTrs;
        }
        return defaultTranslation;
    }

    public void setRelativeTranslate(Vector3 position){
        if(defaultTranslation == null) {
            Vector3 defTrs = new Vector3();
            transform.getTranslation(defTrs);
            defaultTranslation = defTrs;
        }
        // Offsets are measured from the default, not added up: calling twice with (1,0,0) leaves
        // the instance one unit from its default, not two.
        transform.setTranslation(defaultTranslation.x + position.x, defaultTranslation.y + position.y, defaultTranslation.z + position.z);

    }

    public void render(ModelBatch modelBatch, Environment environment) {
        if(isVisible)
        modelBatch.render(this,environment);
    }

    public void setVisibility(boolean visibility){
        isVisible = visibility;
    }

    public boolean isVisible(){
        return isVisible;
    }
}
