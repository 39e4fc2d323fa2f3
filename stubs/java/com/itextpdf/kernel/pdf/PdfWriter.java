// Stand-in for the iText 7 class PdfWriter, handing the work on to OpenPDF.
package com.itextpdf.kernel.pdf;

import java.io.OutputStream;

/**
 * Holds the stream the PDF goes to. OpenPDF's own writer is made on this stream when the layout
 * Document is created.
 */
public class PdfWriter {
    private final OutputStream outputStream;

    public PdfWriter(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
