// Stand-in for the iText 7 class TextAlignment, handing the work on to OpenPDF.
package com.itextpdf.layout.properties;

/**
 * How text lines up within its block. Only RIGHT is used; text is left-aligned when none is set.
 */
public enum TextAlignment {
    RIGHT
}
