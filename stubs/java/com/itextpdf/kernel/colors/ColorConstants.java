// Stand-in for the iText 7 class ColorConstants, handing the work on to OpenPDF.
package com.itextpdf.kernel.colors;

/**
 * The named colours the PDF code uses, with the usual RGB values.
 */
public class ColorConstants {
    public static final Color GREEN = new Color(java.awt.Color.GREEN);
    public static final Color LIGHT_GRAY = new Color(java.awt.Color.LIGHT_GRAY);
    public static final Color RED = new Color(java.awt.Color.RED);
    public static final Color WHITE = new Color(java.awt.Color.WHITE);
}
