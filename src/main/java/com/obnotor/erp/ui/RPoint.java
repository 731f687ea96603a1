/*
 * Holds a mutable pair of float coordinates, mX and mY, with no behaviour.
 */
package com.obnotor.erp.ui;

public class RPoint {
	public float mX;
    public float mY;
}
