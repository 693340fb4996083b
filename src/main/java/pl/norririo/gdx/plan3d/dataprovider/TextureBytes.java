/*
 * Pairs a byte array with a count in public mutable fields.
 */
package pl.norririo.gdx.plan3d.dataprovider;

public class TextureBytes {
	public byte[] bytes;
	public int count;
}
