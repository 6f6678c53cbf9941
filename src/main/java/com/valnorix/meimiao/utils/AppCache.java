/*
 * Holds data shared across screens in static fields that any caller may read or replace; the lists
 * and the map start empty, while imageInfos and modelStub start null until something assigns them.
 */
package com.valnorix.meimiao.utils;

import com.valnorix.meimiao.model.EffectDetail;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.valnorix.meimiao.model.ImageInfo;
import com.valnorix.meimiao.model.ModelStub;
import com.valnorix.meimiao.model.Show;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppCache {

    public static List<ImageInfo> imageInfos;
    public static int maxImageCount = 11;
    public static ModelStub modelStub = null;
    public static List<Show> shows = new ArrayList<>();
    public static List<EffectDetail> effectDetails = new ArrayList<>();
    public static HashMap<String, ImageEffectTransferModel> effectTransferModels = new HashMap<>();
}
