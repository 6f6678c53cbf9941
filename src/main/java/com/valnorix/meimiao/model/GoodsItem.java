package com.valnorix.meimiao.model;

/**
 * A goods that may be picked to send, made from the show that offers it.
 */
public final class GoodsItem {
	public String goodsId;
	/** Picked to send. */
	public boolean selected;
	/** 3 once the user has changed the pick. */
	public int status;
	/** The show offering the goods, as the server sent it; it is what is sent. */
	public GoodsShow show;

	public GoodsItem(GoodsShow show) {
		this.show = show;
		this.goodsId = show.goodsInfo.goodsId;
	}
}
