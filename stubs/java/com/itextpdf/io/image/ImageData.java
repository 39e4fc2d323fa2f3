// Stand-in for the iText 7 class ImageData, handing the work on to OpenPDF.
package com.itextpdf.io.image;

/**
 * An image read from a file, kept as an OpenPDF image at its natural size.
 */
public class ImageData {
    private final com.lowagie.text.Image image;

    ImageData(com.lowagie.text.Image image) {
        this.image = image;
    }

    public com.lowagie.text.Image getImage() {
        return image;
    }
}
