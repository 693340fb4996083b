/*
 * Wraps one type string as a serializable value object whose equality and hash code follow only
 * that string, so two instances built from equal strings act as the same key in hash-based
 * collections; a null string equals only another null and hashes to 0.
 */
package pl.norririo.gdx.plan3d.model.sprites;

import java.io.Serializable;

public class SpriteName implements Serializable {
    String mType;

    public SpriteName(String type) {
        this.mType = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpriteName that = (SpriteName) o;

        return mType != null ? mType.equals(that.mType) : that.mType == null;
    }

    @Override
    public int hashCode() {
        return mType != null ? mType.hashCode() : 0;
    }

    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        return mType;
    }
}
