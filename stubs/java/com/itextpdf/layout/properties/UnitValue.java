// Stand-in for the iText 7 class UnitValue, handing the work on to OpenPDF.
package com.itextpdf.layout.properties;

/**
 * A width given as a percentage of the space it sits in. Only percentages are made.
 */
public class UnitValue {
    private final float value;

    private UnitValue(float value) {
        this.value = value;
    }

    public static UnitValue createPercentValue(float value) {
        return new UnitValue(value);
    }

    public float getValue() {
        return value;
    }
}
