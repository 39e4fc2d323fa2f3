// Stand-in for the iText 7 class Color, handing the work on to OpenPDF.
package com.itextpdf.kernel.colors;

/**
 * An RGB colour, kept as the java.awt.Color that OpenPDF takes.
 */
public class Color {
    private final java.awt.Color awtColor;

    Color(java.awt.Color awtColor) {
        this.awtColor = awtColor;
    }

    public java.awt.Color getAwtColor() {
        return awtColor;
    }
}
