/*
 * Declares the same three constants as ProfileImageKind, with no index mapping.
 */
package com.valnorix.meimiao.photo;

public enum ProfileImageSlot {
	TWITER, HEADER, HOMEBG;
}
