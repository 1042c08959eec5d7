/*
 * Stand-in for the Radaee PDF library's PDFVPage (com.radaee.view), a renderer that no registry
 * serves.
 */
package com.radaee.view;

public class PDFVPage {
}
