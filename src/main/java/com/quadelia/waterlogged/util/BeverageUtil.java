/*
 * Turns a numeric beverage type into its localized display name, taken from the application's
 * string resources.
 */
package com.quadelia.waterlogged.util;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.WaterloggedApplication;

public class BeverageUtil {
    /**
     * Codes 1 to 8 map to water, soda, energy, coffee, tea, milk, juice and alcohol. Any other
     * code, such as 0 or 9, gives the "other" name. A null type throws NullPointerException when
     * the switch unboxes it.
     */
    public static String getLiquidName(Integer type) {
        String result;
        switch(type) {
            case 1:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_water);
                break;
            case 2:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_soda);
                break;
            case 3:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_energy);
                break;
            case 4:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_coffee);
                break;
            case 5:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_tea);
                break;
            case 6:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_milk);
                break;
            case 7:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_juice);
                break;
            case 8:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_alcohol);
                break;
            default:
                result = WaterloggedApplication.get().getResources().getString(R.string.beverage_other);
                break;
        }
        return result;
    }
}
