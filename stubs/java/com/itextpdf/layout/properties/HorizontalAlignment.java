// Stand-in for the iText 7 class HorizontalAlignment, handing the work on to OpenPDF.
package com.itextpdf.layout.properties;

/**
 * Where a block sits within its container. Only RIGHT is used.
 */
public enum HorizontalAlignment {
    RIGHT
}
