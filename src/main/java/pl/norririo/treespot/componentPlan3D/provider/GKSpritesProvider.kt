/*
 * Lists the sprite codes the plan can draw and matches incoming codes to them by substring. The
 * first entry in list order whose name occurs anywhere inside the code wins. The list is built
 * once with the provider.
 */
package pl.norririo.treespot.componentPlan3D.provider

import pl.norririo.framework.plan_3d.model.SpriteCode
import pl.norririo.framework.plan_3d.provider.SpritesProvider

class GKSpritesProvider : SpritesProvider {
    /**
     * Each name is wrapped in a `SpriteCode` once, when the provider is constructed.
     */
    override val sprites =
        listOf(
            "stairs",
            "elevator",
            "toilet",
            "toilet_disabled",
            "playground",
            "wifi",
            "baby_strollers",
            "baby_care_room",
            "entrance",
            "train_ticket_machine",
            "parcel_machine",
            "atm",
            "information_office",
            "parking_meter",
            "cloakroom",
            "pharmacy",
            "exchange_office",
            "bus_tram_stop",
            "parking_for_bicycles",
            "parking_for_motorcycles",
            "entrance_platform",
            "charger",
            "wheelchair",
            "parking_for_disabled",
            "parking_for_family",
            "parking_office",
            "other",
            "escalator",
            "parking",
            "bus_stop",
            "tram_stop"
        ).map { SpriteCode(it) }

    /**
     * The order above decides ties. For example, "bus_tram_stop_2" contains both "bus_tram_stop"
     * and "tram_stop", but "bus_tram_stop" comes first, so it is returned. A code with no match
     * gives null.
     */
    override fun getSpriteWithCode(code: String): SpriteCode? =
        sprites.find { code.contains(it.value) }
}
