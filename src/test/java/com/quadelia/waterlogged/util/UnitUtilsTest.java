/*
 * Checks UnitUtils' volume conversion between litres, millilitres, US fluid ounces and cups,
 * including which unit pairs it handles and what it returns for units it does not know.
 */
package com.quadelia.waterlogged.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UnitUtilsTest {
    @Test
    public void convertsBetweenLitresMillilitresOuncesAndToCups() {
        assertEquals(33.814022f, UnitUtils.convertVolume(1f, "L", "oz"), 1e-4f);
        assertEquals(1500f, UnitUtils.convertVolume(1.5f, "L", "mL"), 1e-3f);
        // 1 L is about 4.22675 cups, since one cup is 236.58824 mL, which is also 8 oz.
        assertEquals(4.22675f, UnitUtils.convertVolume(1f, "L", "C"), 1e-4f);
        assertEquals(0.25f, UnitUtils.convertVolume(250f, "mL", "L"), 1e-6f);
        assertEquals(8.4535f, UnitUtils.convertVolume(250f, "mL", "oz"), 1e-3f);
        assertEquals(1f, UnitUtils.convertVolume(236.58824f, "mL", "C"), 1e-5f);
        assertEquals(1f, UnitUtils.convertVolume(33.814022f, "oz", "L"), 1e-5f);
        assertEquals(236.58824f, UnitUtils.convertVolume(8f, "oz", "mL"), 1e-3f);
        // 16 oz is exactly 2 cups of 8 oz, so no tolerance is allowed.
        assertEquals(2f, UnitUtils.convertVolume(16f, "oz", "C"), 0f);
    }

    @Test
    public void sameUnitsPassThroughAndUnknownPairsGiveZero() {
        assertEquals(7f, UnitUtils.convertVolume(7f, "oz", "oz"), 0f);
        assertEquals(7f, UnitUtils.convertVolume(7f, "C", "C"), 0f);
        // Cups convert only as a target: C to oz gives 0, as does the unknown unit gal.
        assertEquals(0f, UnitUtils.convertVolume(2f, "C", "oz"), 0f);
        assertEquals(0f, UnitUtils.convertVolume(2f, "gal", "L"), 0f);
    }

    @Test
    public void litresToAndFromEachUnitKeepUnknownUnitsAsLitres() {
        assertEquals(1500f, UnitUtils.convertLToUnit("mL", 1.5f), 1e-3f);
        assertEquals(33.814022f, UnitUtils.convertLToUnit("oz", 1f), 1e-4f);
        assertEquals(1.5f, UnitUtils.convertLToUnit("L", 1.5f), 0f);
        // Unlike convertVolume, these helpers return the amount unchanged for a unit they do not
        // know.
        assertEquals(1.5f, UnitUtils.convertLToUnit("gal", 1.5f), 0f);
        assertEquals(0.5f, UnitUtils.convertToL("mL", 500f), 1e-6f);
        assertEquals(1f, UnitUtils.convertToL("oz", 33.814022f), 1e-6f);
        assertEquals(2f, UnitUtils.convertToL("gal", 2f), 0f);
    }
}
