/*
 * Holds a place id, a place name and a logo URL as private strings.
 */
package pl.norririo.gdx.plan3d.imagedownloader;

public class PlaceData {
    private String placeId;
    private String mPlaceName;
    private String mUrlToLogo;
}
