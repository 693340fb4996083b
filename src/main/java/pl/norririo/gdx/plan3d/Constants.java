/*
 * Declares the two string prefixes for label models and shop models.
 */
package pl.norririo.gdx.plan3d;

public class Constants {

    public interface ModelPrefix {
        String LABEL = "label";
        String SHOP = "shop";
    }

}
