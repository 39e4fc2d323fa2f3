// Stand-in for the iText 7 class Table, handing the work on to OpenPDF.
package com.itextpdf.layout.element;

import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.properties.UnitValue;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells fill the columns left to right, row after row; a cell with a row span keeps its column
 * taken in the rows below. The table itself has no outer line unless setBorder gives one.
 */
public class Table {
    private final int numColumns;
    private final List<Cell> cells = new ArrayList<>();
    private Border border;
    private UnitValue width;

    public Table(int numColumns) {
        this.numColumns = numColumns;
    }

    public Table setBorder(Border border) {
        this.border = border;
        return this;
    }

    public Table setWidth(UnitValue width) {
        this.width = width;
        return this;
    }

    public Table addCell(Cell cell) {
        cells.add(cell);
        return this;
    }

    public PdfPTable build() {
        PdfPTable table = new PdfPTable(numColumns);
        if (width != null) {
            table.setWidthPercentage(width.getValue());
        }
        table.setWidths(columnWidths());
        for (Cell cell : cells) {
            table.addCell(cell.build());
        }
        // OpenPDF leaves out a row that is not full. The filler cells keep it, and draw nothing.
        table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table.completeRow();
        if (border != null && border.getWidth() > 0) {
            float lineWidth = border.getWidth();
            java.awt.Color color = border.getColor().getAwtColor();
            table.setTableEvent((t, widths, heights, headerRows, rowStart, canvases) -> {
                PdfContentByte canvas = canvases[PdfPTable.LINECANVAS];
                float left = widths[0][0];
                float right = widths[0][widths[0].length - 1];
                float top = heights[0];
                float bottom = heights[heights.length - 1];
                canvas.saveState();
                canvas.setLineWidth(lineWidth);
                canvas.setColorStroke(color);
                canvas.rectangle(left, bottom, right - left, top - bottom);
                canvas.stroke();
                canvas.restoreState();
            });
        }
        return table;
    }

    /**
     * Column widths, relative to each other, from the cells of the first row that span one
     * column. A column with no width there gets an even share, 100 / number of columns.
     */
    private float[] columnWidths() {
        float[] widths = new float[numColumns];
        for (int i = 0; i < numColumns; i++) {
            widths[i] = 100f / numColumns;
        }
        int column = 0;
        for (Cell cell : cells) {
            if (column >= numColumns) {
                break;
            }
            if (cell.getColspan() == 1 && cell.getWidth() != null) {
                widths[column] = cell.getWidth().getValue();
            }
            column += cell.getColspan();
        }
        return widths;
    }
}
