// Stand-in for the iText 7 class Paragraph, handing the work on to OpenPDF.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.layout.properties.HorizontalAlignment;
import com.itextpdf.layout.properties.TextAlignment;
import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;

/**
 * One line of text, or of link text, in Helvetica. The OpenPDF paragraph is made only when the
 * Document or a Table takes it, so settings made after adding still count. A null text throws
 * then.
 */
public class Paragraph {
    private String text = "";
    private Link link;
    private float fontSize = 12;
    private Color fontColor;
    private boolean lineThrough;

    public Paragraph() {
    }

    public Paragraph(String text) {
        this.text = text;
    }

    public Paragraph(Link link) {
        this.link = link;
    }

    public Paragraph setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Paragraph setFontColor(Color fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public Paragraph setLineThrough() {
        this.lineThrough = true;
        return this;
    }

    /**
     * A paragraph takes the full width of its container, so placing it left or right changes
     * nothing. Use the text alignment of its Cell to move the text.
     */
    public Paragraph setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        return this;
    }

    /**
     * Makes the OpenPDF paragraph. The alignment comes from the Cell that holds it, null for none.
     */
    public com.lowagie.text.Paragraph build(TextAlignment alignment) {
        java.awt.Color color = null;
        if (fontColor != null) {
            color = fontColor.getAwtColor();
        }
        int style = Font.NORMAL;
        if (lineThrough) {
            style = Font.STRIKETHRU;
        }
        Font font = new Font(Font.HELVETICA, fontSize, style, color);
        Chunk chunk;
        if (link != null) {
            chunk = new Chunk(link.getText(), font);
            chunk.setAction(link.getAction().getAction());
        } else {
            chunk = new Chunk(text, font);
        }
        com.lowagie.text.Paragraph paragraph = new com.lowagie.text.Paragraph(chunk);
        if (alignment == TextAlignment.RIGHT) {
            paragraph.setAlignment(Element.ALIGN_RIGHT);
        }
        return paragraph;
    }
}
