package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

import java.util.List;

/** A page of reviews, newest first. */
public final class RelatedShowList {
	@SerializedName("shows") public List<RelatedShow> shows;
}
