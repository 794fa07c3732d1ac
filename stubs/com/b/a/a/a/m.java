/*
 * Part of the stand-in for the Play billing library (see c.java): a product's details.
 */
package com.b.a.a.a;

public class m {
	/** The price as the store shows it. */
	public final String o;

	m(String priceText) {
		this.o = priceText;
	}
}
