/*
 * Identity mapping: every id is returned unchanged as its code.
 */
package pl.norririo.framework.plan_3d.provider

class SimpleCodeMappingProvider : StoreCodeMapProvider {

    override fun mapIdToCode(mId: String): String {
        return mId
    }

}
