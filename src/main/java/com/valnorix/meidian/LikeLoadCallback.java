/*
 * Fills the income page's two summary figures from the parsed answer, each money value passed
 * through MoneyFormat.Format before it is shown.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.IncomeSummary;
import com.valnorix.meidian.util.MoneyFormat;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The income summary arrived: the total income and what is still to be withdrawn.
 */
final class LikeLoadCallback extends ResponseCallback {

    final InComeActivity activity;

    LikeLoadCallback(InComeActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request changes nothing, so the figures keep what they showed before.
     */
    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String result) {
        IncomeSummary response = new JsonParser().fromJson(result, IncomeSummary.class);
        // A null parse, a non-zero code or missing data all leave both figures untouched.
        if (response != null && response.code == 0 && response.data != null) {
            activity.totalIncomeView.setText(MoneyFormat.Format(response.data.totalIncome));
            activity.availableIncomeView.setText(MoneyFormat.Format(response.data.availableIncome));
        }
    }
}
