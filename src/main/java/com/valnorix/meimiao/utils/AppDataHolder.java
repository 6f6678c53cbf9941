/*
 * Process-wide mutable statics that other classes read and replace directly; the values last only
 * as long as the process.
 */
package com.valnorix.meimiao.utils;

import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.LabelItem;
import com.valnorix.meimiao.model.Placeholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cache the data in current application.
 *
 */
public final class AppDataHolder {
	
    /**
     * Starts null, unlike the other lists, so readers must check before use.
     */
    public static List<ImageInfo> imageInfos;
	public static List<FeedShow> feedShows = new ArrayList<FeedShow>();
    public static int pageSize = 11;
    public static Placeholder currentRecord = null;
    public static List<LabelItem> labelItems = new ArrayList<LabelItem>();
    
    /**
     * Keyed by string; putting a duplicate key replaces the earlier model.
     */
    public static HashMap<String, ImageEffectTransferModel> transferModels = new HashMap<String, ImageEffectTransferModel>();

}
