/*
 * Converts water volumes between liters, milliliters, fluid ounces and cups. Some helpers go
 * through liters, and convertVolume maps any pair directly.
 */
package com.quadelia.waterlogged.util;

public class UnitUtils {

    /**
     * Fluid ounces in one liter, shared by the liter-based helpers and convertVolume.
     */
    public static final float OUNCES_PER_LITER =33.814022f;
    public static final float ML_PER_LITER =1000f;

    public static  float convertLToUnit(String unit, float liters) {
        // An unknown unit, including "C", returns the liters unchanged, so 1 L asked as "oz" gives
        // about 33.81.
        switch(unit) {
            case "L":
                break;
            case "mL":
                liters= LtoMl(liters);
                break;
            case "oz":
                liters= LToOz(liters);
                break;
            default:
                break;

        }
        return liters;
    }

    public static float ozToL(float ounces) {
        return ounces / UnitUtils.OUNCES_PER_LITER;
    }

    public static float LToOz(float liters) {
        return liters * UnitUtils.OUNCES_PER_LITER;
    }

    public static float mlToL(float millis) {
        return millis / UnitUtils.ML_PER_LITER;
    }

    public static float LtoMl(float liters) {
        return liters * UnitUtils.ML_PER_LITER;
    }

    public static float convertToL(String unit, float count) {
        // Mirrors convertLToUnit: an unknown unit returns count as is, so 500 mL gives 0.5 and 0.5
        // "C" stays 0.5.
        switch(unit) {
            case "L":
                break;
            case "mL":
                count= mlToL(count);
                break;
            case "oz":
                count= ozToL(count);
                break;
            default:
                break;

        }
        return count;
    }
    //TODO: add tests

    /**
     *
     * @param num
     * @param from (any of L, oz, mL)
     * @param to (any of L, oz, mL, C)
     * @return 0 if invalid units, else num in to
     */
    public static float convertVolume(final float num, String from, String to) {
        // The same unit returns num unchanged even for "C", which is otherwise handled only as a
        // target.
        if(from.equals(to)) {
            return num;
        }
        // Any pair with no case here keeps this 0, for example from "C" to "L".
        float result=0f;
        switch (from) {
            case "L":
                switch(to) {
                    case "oz":
                        result=num*OUNCES_PER_LITER;
                        break;
                    case "mL":
                        result=num*ML_PER_LITER;
                        break;
                    case "C":
                        // Cups per liter, so 2 L gives about 8.45 cups.
                        result=num*4.22675f;
                        break;
                }
                break;
            case "mL":
                switch(to) {
                    case "L":
                        result=num/ML_PER_LITER;
                        break;
                    case "oz":
                        result=num/29.57353f;
                        break;
                    case "C":
                        result=num/236.58824f;
                        break;
                }
                break;
            case "oz":
                switch (to) {
                    case "L":
                        result=num/OUNCES_PER_LITER;
                        break;
                    case "mL":
                        result=num*29.57353f;
                        break;
                    case "C":
                        // Eight ounces per cup, so 16 oz gives 2 cups.
                        result=num/8f;
                        break;
                }
                break;
        }

        return result;
    }
}
