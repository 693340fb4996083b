/*
 * Translates an id string into a code string, with the mapping left to implementations.
 */
package pl.norririo.gdx.plan3d.dataprovider;

public interface IdCodeMappingProvider {
	String mapIdToCode(String id);
}
