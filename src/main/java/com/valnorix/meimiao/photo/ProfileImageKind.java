/*
 * Three profile image kinds, with fromIndex mapping integer codes to constants.
 */
package com.valnorix.meimiao.photo;

public enum ProfileImageKind {
	TWITER, HEADER, HOMEBG;
	
	/**
	 * Codes 0, 1 and 2 follow declaration order, and any other value, including a negative one,
	 * gives TWITER.
	 */
	public static ProfileImageKind fromIndex(int kind) {
		switch(kind) {
		case 0:
			return TWITER;
		case 1:
			return HEADER;
		case 2:
			return HOMEBG;
		default:
			return TWITER;
		}
	}
}
