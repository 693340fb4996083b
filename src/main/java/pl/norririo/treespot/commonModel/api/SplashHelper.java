/*
 * Declares an empty public class with no fields or methods.
 */
package pl.norririo.treespot.commonModel.api;

public class SplashHelper {
}
