/*
 * Declares one method that takes image bytes and a file name and returns an int.
 */
package pl.norririo.gdx.plan3d.imagedownloader;

public interface ICacheController {
    int getImage(byte[] bytes, String fileName);
}
