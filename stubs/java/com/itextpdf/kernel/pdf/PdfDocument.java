// Stand-in for the iText 7 class PdfDocument, handing the work on to OpenPDF.
package com.itextpdf.kernel.pdf;

/**
 * Ties the writer to the layout Document, which does the OpenPDF work.
 */
public class PdfDocument {
    private final PdfWriter writer;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public PdfWriter getWriter() {
        return writer;
    }
}
