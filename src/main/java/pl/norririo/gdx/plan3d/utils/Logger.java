/*
 * Callback interface with one method that accepts a single string.
 */
package pl.norririo.gdx.plan3d.utils;

public interface Logger
{
	void log(String tag);
}
