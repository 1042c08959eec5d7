/*
 * Stand-in for the Radaee PDF library's Page (com.radaee.pdf), a renderer that no registry serves.
 */
package com.radaee.pdf;

public class Page {

	public class Annotation {
	}
}
