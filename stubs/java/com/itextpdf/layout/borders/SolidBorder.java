// Stand-in for the iText 7 class SolidBorder, handing the work on to OpenPDF.
package com.itextpdf.layout.borders;

import com.itextpdf.kernel.colors.Color;

/**
 * A solid line of the given colour and width in points.
 */
public class SolidBorder extends Border {

    public SolidBorder(Color color, float width) {
        super(color, width);
    }
}
