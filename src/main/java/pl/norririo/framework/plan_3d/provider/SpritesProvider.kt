/*
 * Looks up sprite codes and maps a code to an Android string resource id by name.
 */
package pl.norririo.framework.plan_3d.provider

import android.content.Context

import pl.norririo.framework.plan_3d.R
import pl.norririo.framework.plan_3d.model.SpriteCode

interface SpritesProvider {
    fun getSpriteWithCode(code: String): SpriteCode?
    val sprites: List<SpriteCode>

    companion object {

        fun getNameResourceForSpriteType(
            context: Context,
            code: String
        ): Int {
            val resource =
                context.resources.getIdentifier(code, "string", context.packageName)
            // getIdentifier returns 0 when no string has that name, so unknown codes fall back to
            // R.string.other.
            if (resource == 0) return R.string.other
            return resource
        }

    }
}
