/*
 * Handles a tap on a store row in SelectStoreActivity. With storeType 0, the name and id go back
 * to the caller as a RESULT_OK result; any other type opens TwiterPublicNewActivity with the same
 * two extras.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.model.Shop;

final class StoreClickListener
    implements View.OnClickListener {
    final StoreListAdapter adapter;
    final Shop store;

    StoreClickListener(StoreListAdapter adapter, Shop store)
    {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public final void onClick(View view)
    {
        if(adapter.activity.storeType == 0) {
            Intent intent = new Intent();
            intent.putExtra("shop_name", store.shopName);
            intent.putExtra("shop_id", store.shopId);
            adapter.activity.setResult(Activity.RESULT_OK, intent);
        }else{
            Intent intent = new Intent(adapter.activity, TwiterPublicNewActivity.class);
            intent.putExtra("shop_name", store.shopName);
            intent.putExtra("shop_id", store.shopId);
            adapter.activity.startActivity(intent);
        }

        // Placed after both branches so the store screen closes in either mode.
        adapter.activity.finish();

    }
}
