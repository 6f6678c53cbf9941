/*
 * Holds a distance as a whole number read from JSON.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public final class Position {
	@JsonField(name = "distance")
	public int distance;
}
