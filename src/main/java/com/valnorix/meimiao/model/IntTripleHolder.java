/*
 * Same shape as IntTriple: three integer fields, each starting at zero.
 */
package com.valnorix.meimiao.model;

public final class IntTripleHolder {
	public int first;
	public int second;
	public int third;
}
