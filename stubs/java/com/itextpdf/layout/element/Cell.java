// Stand-in for the iText 7 class Cell, handing the work on to OpenPDF.
package com.itextpdf.layout.element;

import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.properties.HorizontalAlignment;
import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.layout.properties.UnitValue;
import com.lowagie.text.pdf.PdfPCell;

import java.util.ArrayList;
import java.util.List;

/**
 * A table cell holding paragraphs, images and tables, one under another. It has a thin black line
 * on each side unless a side is set. Its width is a percentage that the Table turns into a column
 * width.
 */
public class Cell {
    private final int rowspan;
    private final int colspan;
    private final List<Object> elements = new ArrayList<>();
    private UnitValue width;
    private TextAlignment textAlignment;
    private Border borderBottom;
    private Border borderLeft;

    public Cell() {
        this(1, 1);
    }

    public Cell(int rowspan, int colspan) {
        this.rowspan = rowspan;
        this.colspan = colspan;
    }

    public Cell add(Paragraph paragraph) {
        elements.add(paragraph);
        return this;
    }

    public Cell add(Image image) {
        elements.add(image);
        return this;
    }

    public Cell add(Table table) {
        elements.add(table);
        return this;
    }

    public Cell setWidth(UnitValue width) {
        this.width = width;
        return this;
    }

    /**
     * A cell always fills its column, so placing it left or right changes nothing. Use
     * setTextAlignment to move its text.
     */
    public Cell setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        return this;
    }

    /**
     * Applies to the paragraphs added directly to this cell.
     */
    public Cell setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
        return this;
    }

    public Cell setBorderBottom(Border border) {
        this.borderBottom = border;
        return this;
    }

    public Cell setBorderLeft(Border border) {
        this.borderLeft = border;
        return this;
    }

    public int getColspan() {
        return colspan;
    }

    public UnitValue getWidth() {
        return width;
    }

    public PdfPCell build() {
        PdfPCell cell = new PdfPCell();
        cell.setRowspan(rowspan);
        cell.setColspan(colspan);
        for (Object element : elements) {
            if (element instanceof Paragraph) {
                cell.addElement(((Paragraph) element).build(textAlignment));
            } else if (element instanceof Image) {
                cell.addElement(((Image) element).build());
            } else {
                cell.addElement(((Table) element).build());
            }
        }
        if (borderBottom != null) {
            cell.setBorderWidthBottom(borderBottom.getWidth());
            if (borderBottom.getColor() != null) {
                cell.setBorderColorBottom(borderBottom.getColor().getAwtColor());
            }
        }
        if (borderLeft != null) {
            cell.setBorderWidthLeft(borderLeft.getWidth());
            if (borderLeft.getColor() != null) {
                cell.setBorderColorLeft(borderLeft.getColor().getAwtColor());
            }
        }
        return cell;
    }
}
