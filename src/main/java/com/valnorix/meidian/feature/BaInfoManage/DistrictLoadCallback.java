/*
 * Fills the two-list choice page for either kind of group. show wraps the groups in a
 * SelectionSource and ticks every item whose id was chosen before, adding it to the top row. It
 * then lists the group names on the left and shows one group's items on the right through a
 * SelectionAdapter. This callback feeds it service areas with areaIdArray as the earlier choice;
 * CategoryLoadCallback reuses show for categories.
 */
package com.valnorix.meidian.feature.BaInfoManage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.CategoryInfo;
import com.valnorix.meidian.model.DistrictInfo;
import com.valnorix.meidian.model.GroupListResponse;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The service areas arrived: the cities on the left, the chosen city's districts on the right,
 * those chosen before ticked and in the top row.
 */
final class DistrictLoadCallback extends ResultCallback {

    final ChooseActivity activity;

    DistrictLoadCallback(ChooseActivity activity) {
        this.activity = activity;
    }

    /** Shows the groups, ticking the items whose ids were chosen before (null: none). */
    static void show(final ChooseActivity activity, List<?> groups, String[] chosen) {
        // categoryData is set for both kinds, and SubmitClickListener treats a non-null value as
        // loaded.
        final SelectionSource source = new SelectionSource(groups);
        activity.categoryData = source;
        // A null array becomes an empty list, so contains is simply false and nothing is ticked.
        List<String> chosenIds = chosen == null ? new ArrayList<String>() : Arrays.asList(chosen);
        List<String> names = new ArrayList<String>();
        for (int g = 0; g < groups.size(); g++) {
            names.add(source.nameOf(g));
            for (Object item : source.itemsOf(g)) {
                String id = item instanceof DistrictInfo ? ((DistrictInfo) item).id
                        : ((CategoryInfo) item).id;
                // For example, chosen {"12","15"} with a group holding districts 12, 13 and 15
                // ticks 12 and 15 and puts both in the top row before either list is drawn. Any
                // item that is not a DistrictInfo was cast to CategoryInfo above.
                if (chosenIds.contains(id)) {
                    SelectionAdapter.setSelected(item, true);
                    activity.addSelectedView(item);
                }
            }
        }
        activity.leftList.setAdapter(new ArrayAdapter<String>(activity, R.layout.dian_item_group, R.id.group_name, names));
        activity.listAdapter = new SelectionAdapter(activity);
        activity.rightList.setAdapter(activity.listAdapter);
        activity.leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.listAdapter.setItems(source.itemsOf(position));
            }
        });
        if (!groups.isEmpty()) {
            activity.listAdapter.setItems(source.itemsOf(0));
        }
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        GroupListResponse response = new JsonParser().fromJson(result, GroupListResponse.class);
        if (response != null && response.code == 0 && response.districts != null) {
            show(activity, response.districts, activity.areaIdArray);
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
