/*
 * Lists the two sprite kinds, NORMAL and MOVE, with no other members.
 */
package pl.norririo.gdx.plan3d.model.sprites;

public enum SpriteType {
    NORMAL,
    MOVE
}
