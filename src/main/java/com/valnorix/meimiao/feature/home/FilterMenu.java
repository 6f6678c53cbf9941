package com.valnorix.meimiao.feature.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.valnorix.meimiao.model.FilterGroup;
import com.valnorix.meimiao.model.FilterItem;

/**
 * The filter menus of the VIP BA list: area, sort and category, each a list of the group's choices;
 * a choice becomes the list's filter, shows on its tab and reloads the list. The shop lists use
 * choose() for theirs.
 */
final class FilterMenu {
    /** Told the choice the user made. */
    interface Choice {
        void onChosen(FilterItem item);
    }

    final VipShopBaListFragment fragment;
    private AlertDialog dialog;

    FilterMenu(VipShopBaListFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the choices of a group; nothing when there are none. */
    static AlertDialog choose(Context context, final FilterGroup group, final Choice choice) {
        if (group == null || group.items == null || group.items.isEmpty()) {
            return null;
        }
        String[] names = new String[group.items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = group.items.get(i).name;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(group.title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        choice.onChosen(group.items.get(which));
                    }
                }).create();
        dialog.show();
        return dialog;
    }

    void showAreaMenu() {
        show(fragment.shopResult.areaFilter, fragment.areaLabel, "area");
    }

    void showSortMenu() {
        show(fragment.shopResult.sortFilter, fragment.sortLabel, "sort");
    }

    void showPriceMenu() {
        show(fragment.shopResult.categoryFilter, fragment.priceLabel, "category");
    }

    private void show(FilterGroup group, final TextView label, final String type) {
        release();
        dialog = choose(fragment.getActivity(), group, new Choice() {
            @Override
            public void onChosen(FilterItem item) {
                if ("area".equals(type)) {
                    fragment.areaId = item.key;
                } else if ("sort".equals(type)) {
                    fragment.sortType = item.key;
                } else {
                    fragment.categoryId = item.key;
                }
                label.setText(item.name);
                fragment.trackFilter(type, item.key);
                fragment.fetchList(true);
            }
        });
    }

    void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
