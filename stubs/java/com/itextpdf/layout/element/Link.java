// Stand-in for the iText 7 class Link, handing the work on to OpenPDF.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.pdf.action.PdfAction;

/**
 * Clickable text. It is drawn in the font of the Paragraph that holds it, with no colour or
 * underline of its own.
 */
public class Link {
    private final String text;
    private final PdfAction action;

    public Link(String text, PdfAction action) {
        this.text = text;
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public PdfAction getAction() {
        return action;
    }
}
