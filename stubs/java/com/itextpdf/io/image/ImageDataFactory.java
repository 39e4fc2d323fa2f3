// Stand-in for the iText 7 class ImageDataFactory, handing the work on to OpenPDF.
package com.itextpdf.io.image;

import java.io.IOException;

/**
 * Reads image files.
 */
public class ImageDataFactory {

    /**
     * Reads the file at once, so a missing or unreadable file throws here, before anything is
     * drawn.
     */
    public static ImageData create(String filename) throws IOException {
        return new ImageData(com.lowagie.text.Image.getInstance(filename));
    }
}
