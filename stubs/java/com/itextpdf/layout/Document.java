// Stand-in for the iText 7 class Document, handing the work on to OpenPDF.
package com.itextpdf.layout;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

/**
 * An A4 document with 36pt margins, written by OpenPDF to the writer's stream. Paragraphs and
 * tables go on the page as they are added; close() finishes the PDF and closes the stream.
 */
public class Document {
    private final com.lowagie.text.Document document;

    public Document(PdfDocument pdfDocument) {
        document = new com.lowagie.text.Document(PageSize.A4, 36, 36, 36, 36);
        PdfWriter.getInstance(document, pdfDocument.getWriter().getOutputStream());
        document.open();
    }

    public Document add(Paragraph paragraph) {
        document.add(paragraph.build(null));
        return this;
    }

    public Document add(Table table) {
        document.add(table.build());
        return this;
    }

    public void close() {
        document.close();
    }
}
