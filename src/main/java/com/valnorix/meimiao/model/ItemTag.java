package com.valnorix.meimiao.model;

/**
 * The user a comment being written answers: the id and the name shown.
 */
public class ItemTag {
	public final String id;
	public final String nickname;

	public ItemTag(String id, String nickname) {
		this.id = id;
		this.nickname = nickname;
	}
}
