// Stand-in for the iText 7 class Image, handing the work on to OpenPDF.
package com.itextpdf.layout.element;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.layout.properties.UnitValue;

/**
 * An image drawn at its natural size unless a width or height is set. Sizes are in points; a
 * percentage width is of the space the image sits in, keeping the image's shape.
 */
public class Image {
    private final ImageData imageData;
    private Float width;
    private Float height;
    private UnitValue percentWidth;

    public Image(ImageData imageData) {
        this.imageData = imageData;
    }

    public Image setWidth(float width) {
        this.width = width;
        return this;
    }

    public Image setHeight(float height) {
        this.height = height;
        return this;
    }

    public Image setWidth(UnitValue width) {
        this.percentWidth = width;
        return this;
    }

    /**
     * A percentage height is of the container's set height. Table cells have none, so the width
     * alone decides the size.
     */
    public Image setHeight(UnitValue height) {
        return this;
    }

    /**
     * Makes a scaled OpenPDF copy, leaving the shared image data as it was read.
     */
    public com.lowagie.text.Image build() {
        com.lowagie.text.Image image = com.lowagie.text.Image.getInstance(imageData.getImage());
        if (width != null) {
            image.scaleAbsoluteWidth(width);
        }
        if (height != null) {
            image.scaleAbsoluteHeight(height);
        }
        if (percentWidth != null) {
            image.setWidthPercentage(percentWidth.getValue());
        }
        return image;
    }
}
