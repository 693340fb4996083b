/*
 * Predicate over a navigation id string that decides whether an object is used.
 */
package pl.norririo.gdx.plan3d.controller;

public interface NavIdConditionChecker {
	boolean shouldUseObject(String navId);
}
