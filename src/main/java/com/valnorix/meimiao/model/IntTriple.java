/*
 * Plain holder of three integers, each zero until assigned.
 */
package com.valnorix.meimiao.model;

public final class IntTriple {
	public int first;
	public int second;
	public int third;
}
