/*
 * Reduces a place id to the text after its last "shop_" and then after its last underscore, so
 * "a_shop_B_12" gives "12".
 */
package pl.norririo.framework.plan_3d.provider;

public class BasePlaceNameConverter {

    public static String convert(String placeId) {
        String mp = placeId;
        String[] ms = mp.split("shop_");
        if (ms.length > 0) {
            mp = ms[ms.length - 1];
            if (mp.contains("_")) {
                ms = mp.split("_");
                mp = ms[ms.length - 1];
            }
        } else {
            // Reached when the id is only repeated "shop_", because split drops the trailing empty
            // pieces and returns an empty array.
            mp = "";
        }

        return mp;
    }
}
