/*
 * Makes a tapped express company row the single selection: every row in companyViews is reset,
 * then this row is marked and its name stored as the chosen company.
 */
package com.valnorix.meidian;

import android.view.View;

import com.valnorix.meimiao.R;

/**
 * A tapped express company becomes the only chosen one (in this screen selected_false is the ticked
 * picture).
 */
final class CompanyClickListener implements View.OnClickListener {

    final ShipActivity activity;
    final ExpressViewHolder holder;

    CompanyClickListener(ShipActivity activity, ExpressViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Resetting every row first, this one included, leaves only this row selected afterwards.
        for (View row : activity.companyViews) {
            ExpressViewHolder other = (ExpressViewHolder) row.getTag();
            other.checkImage.setImageResource(R.drawable.selected_true);
            other.selected = false;
        }
        holder.checkImage.setImageResource(R.drawable.selected_false);
        holder.selected = true;
        // The shown name text, not an id, is what ShipActivity keeps.
        activity.selectedCompany = holder.nameText.getText().toString();
    }
}
