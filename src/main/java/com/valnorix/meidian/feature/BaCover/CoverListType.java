package com.valnorix.meidian.feature.BaCover;

import com.google.gson.reflect.TypeToken;
import com.valnorix.meidian.model.CoverItem;

import java.util.List;

/**
 * The type of the showcase's picture list, as its JSON is read.
 */
final class CoverListType extends TypeToken<List<CoverItem>> {

    final AddBaCoverActivity activity;

    CoverListType(AddBaCoverActivity activity) {
        this.activity = activity;
    }
}
