/*
 * Callback interface with one method that accepts a single string.
 */
package pl.norririo.gdx.plan3d.utils;

public interface ILogger
{
	void write(String tag);
}
