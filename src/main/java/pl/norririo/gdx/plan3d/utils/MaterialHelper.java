package pl.norririo.gdx.plan3d.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for disabling textures, setting alpha and colour of material of modelinstance
 */
public class MaterialHelper {
    /** Textures that have been disabled */
    static Map<Object, TextureAttribute> disabledTextures = new HashMap<>();


    /**
     * Set alpha of model instance.
     *<p>
     * The change is applied on the render thread.
     *</p>
     * @param modelInstance modelInstance to change alpha
     * @param alpha 0-1 - alpha value
     */
    public static void setAlpha(final ModelInstance modelInstance, final float alpha) {
        // The change runs later on the render thread, so this returns before it is applied.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Array<Material> materials = getMaterials(modelInstance);
                for (int mi = 0; mi < materials.size; mi++) {
                    // A material without blending gets standard source-alpha blending. An existing
                    // one only has its opacity changed.
                    BlendingAttribute attribute = ((BlendingAttribute) (materials.get(mi).get(BlendingAttribute.Type)));
                    if (attribute == null) {
                        materials.get(mi).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, alpha));
                    } else {
                        attribute.opacity = alpha;
                    }
                }
            }
        });
    }


    /**
     * Get list of colors in model instance
     *<p>
     * Get list of colors in model instance (Diffuse) of any material in modelInstance: one per
     * material, in order, so that setColors finds each by its position. A material without a
     * diffuse colour gives its emissive one, or null without either.
     *</p>
     * @param modelInstance modelInstance to get colors of
     * @return - list of colors in model instance
     */
    public static List<Color> getColors(final ModelInstance modelInstance) {
        final List<Color> colors = new ArrayList<>();
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Array<Material> materials = getMaterials(modelInstance);
                for (int i = 0; i < materials.size; i++) {
                    ColorAttribute diffuse = (ColorAttribute) materials.get(i).get(ColorAttribute.Diffuse);
                    ColorAttribute emissive = (ColorAttribute) materials.get(i).get(ColorAttribute.Emissive);
                    ColorAttribute color = diffuse != null ? diffuse : emissive;
                    colors.add(color != null ? color.color.cpy() : null);
                }
            }
        });

        return colors;
    }


    /**
     * Set color of model instance
     *<p>
     * Set color of model instance (Diffuse and Emissive) of any material in modelInstance.
     *</p>
     * @param modelInstance modelInstance to change colors
     * @param colors - list of colors
     */
    public static void setColors(final ModelInstance modelInstance, final List<Color> colors) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Array<Material> materials = getMaterials(modelInstance);
                for (int i = 0; i < materials.size; i++) {
                    ColorAttribute diffuse = (ColorAttribute) materials.get(i).get(ColorAttribute.Diffuse);
                    ColorAttribute emissive = (ColorAttribute) materials.get(i).get(ColorAttribute.Emissive);
                    if (diffuse != null) {
                        // Colours are matched to materials by position, so the list needs at least
                        // one entry per material. Alpha is copied from the list too.
                        diffuse.color.set(colors.get(i));
                    }
                    if (emissive != null) {
                        emissive.color.set(colors.get(i));
                    }
                }
            }
        });
    }


    /**
     * Set color of model instance
     * @param modelInstance modelinstance to change color
     * @param color color
     */
    public static void setColor(ModelInstance modelInstance, Color color) {
        // The colour's alpha is ignored and the materials keep their own alpha.
        setColor(modelInstance, color.r, color.g, color.b);
    }


    /**
     * Enable or disable textures of model instance
     * @param modelInstance modelInstance to change textures of
     * @param enabled true to restore textures, false to remove them
     */
    public static void setTextureEnabled(ModelInstance modelInstance, boolean enabled) {
        if (enabled) {
            enableTexture(modelInstance);
        } else {
            disableTexture(modelInstance);
        }
    }

    public static void disableTexture(final ModelInstance modelInstance) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                Array<Material> materials = getMaterials(modelInstance);
                for (int i = 0; i < materials.size; i++) {
                    Material material = materials.get(i);

                    // The key is the instance plus the material index. It restores correctly only
                    // while the material order stays the same.
                    Object key = getKeyFrom(modelInstance, material, i);
                    if (disabledTextures.containsKey(key)) {
                        //texture already disabled
                        return;
                    }

                    // Only the diffuse texture is removed. It is kept in the static map until
                    // enableTexture puts it back.
                    TextureAttribute diffuse = (TextureAttribute) (material.get(TextureAttribute.Diffuse));
                    if (diffuse != null) {
                        material.remove(TextureAttribute.Diffuse);
                        disabledTextures.put(key, diffuse);
                    }

                }


            }
        });

    }

    private static Object getKeyFrom(ModelInstance modelInstance, Material material, int i) {
        return new Pair(modelInstance, i);
    }


    public static void enableTexture(final ModelInstance modelInstance) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                Array<Material> materials = getMaterials(modelInstance);
                for (int i = 0; i < materials.size; i++) {
                    Material material = materials.get(i);


                    Object key = getKeyFrom(modelInstance, material, i);
                    if (disabledTextures.containsKey(key)) {
                        // Removing the entry lets a later disable store the texture again.
                        TextureAttribute textureAttribuite = disabledTextures.remove(key);
                        materials.get(i).set(textureAttribuite);
                    }
                }


            }
        });

    }


    public static void setColor(ModelInstance modelInstance, float r, float g, float b) {
        // Final copies so the anonymous Runnable can capture them.
        final ModelInstance finalmodelInstance = modelInstance;
        final float finalr = r;
        final float finalg = g;
        final float finalb = b;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Array<Material> materials = getMaterials(finalmodelInstance);
                for (int i = 0; i < materials.size; i++) {
                    ColorAttribute diffuse = (ColorAttribute) materials.get(i).get(ColorAttribute.Diffuse);
                    ColorAttribute emissive = (ColorAttribute) materials.get(i).get(ColorAttribute.Emissive);
                    if (diffuse != null) {
                        diffuse.color.set(finalr, finalg, finalb, diffuse.color.a);
                    }
                    if (emissive != null) {
                        emissive.color.set(finalr, finalg, finalb, emissive.color.a);
                    }
                }
            }
        });
    }

    private static Array<Material> getMaterials(ModelInstance modelInstance) {
        Array<Material> materials;
        // The instance's own materials are used if it has any. Otherwise the model's materials are
        // used, and those are shared by every instance of that model.
        if (modelInstance.materials.size > 0) {
            materials = modelInstance.materials;
        } else {
            materials = modelInstance.model.materials;
        }
        return materials;
    }



    /**
     * Map key whose equality depends on ModelInstance.equals and the index.
     */
    static class Pair {
        public Pair(ModelInstance modelInstance, int i) {
            this.modelInstance=modelInstance;
            this.index =i;
        }

        ModelInstance modelInstance;
        int index;

        @Override
        public String toString() {
            return "Pair{" +
                    "modelInstance=" + modelInstance +
                    ", i=" + index +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Pair pair = (Pair) o;

            if (index != pair.index) return false;
            return modelInstance != null ? modelInstance.equals(pair.modelInstance) : pair.modelInstance == null;
        }

        @Override
        public int hashCode() {
            int result = modelInstance != null ? modelInstance.hashCode() : 0;
            result = 31 * result + index;
            return result;
        }
    }
}
