// Stand-in for the iText 7 class Border, handing the work on to OpenPDF.
package com.itextpdf.layout.borders;

import com.itextpdf.kernel.colors.Color;

/**
 * A border line: its colour and width. NO_BORDER has width 0, which OpenPDF draws as no line.
 */
public class Border {
    public static final Border NO_BORDER = new Border(null, 0);

    private final Color color;
    private final float width;

    protected Border(Color color, float width) {
        this.color = color;
        this.width = width;
    }

    public Color getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
