/*
 * Declares a public class with no fields or methods of its own.
 */
package pl.norririo.treespot.coretreespotbridge.router.point;

public class RoutePointUtil {
}
