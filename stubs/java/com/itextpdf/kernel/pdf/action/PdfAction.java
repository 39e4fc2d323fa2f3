// Stand-in for the iText 7 class PdfAction, handing the work on to OpenPDF.
package com.itextpdf.kernel.pdf.action;

/**
 * A link target. Only URI actions are made.
 */
public class PdfAction {
    private final com.lowagie.text.pdf.PdfAction action;

    private PdfAction(com.lowagie.text.pdf.PdfAction action) {
        this.action = action;
    }

    /**
     * The uri is used as it is, so "tel:" and "mailto:" targets work too.
     */
    public static PdfAction createURI(String uri) {
        return new PdfAction(new com.lowagie.text.pdf.PdfAction(uri));
    }

    public com.lowagie.text.pdf.PdfAction getAction() {
        return action;
    }
}
