/*
 * Binds Shop items to store list rows for SelectStoreActivity and reuses rows through a
 * StoreViewHolder kept in each view's tag.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.adapter.BaseListAdapter;
import com.valnorix.meimiao.model.Shop;

final class StoreListAdapter extends BaseListAdapter<Shop>
{

    final SelectStoreActivity activity;

    public StoreListAdapter(SelectStoreActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        Shop shop = getItems().get(i);
        StoreViewHolder storeviewholder;
        // A recycled row already carries its holder in its tag, so inflation and view lookup
        // happen only for new rows.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_store, null);
            storeviewholder = new StoreViewHolder();
            storeviewholder.nameText = (TextView)view.findViewById(R.id.store_name_text);
            view.setTag(storeviewholder);
        } else
        {
            storeviewholder = (StoreViewHolder)view.getTag();
        }
        // A flagged shop shows its name wrapped in a fixed add-as-store prompt; other shops show
        // the bare name.
        if(shop.flagged)
            storeviewholder.nameText.setText("添加“" + shop.shopName + "”为门店");
        else
            storeviewholder.nameText.setText(shop.shopName);
        // A new listener is set on every bind, so a recycled row acts on its current shop and not
        // on the one it showed before.
        view.setOnClickListener(new StoreClickListener(this, shop));
        return view;
    }
}
