/*
 * Contract that turns a store id string into a code string.
 */
package pl.norririo.framework.plan_3d.provider

interface StoreCodeMapProvider {
    fun mapIdToCode(mId: String): String
}
