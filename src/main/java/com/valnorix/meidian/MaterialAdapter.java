/*
 * Lists material search results for the material picker, each row with a title, content and image;
 * the picker supplies the list through setData. A tap converts the row with
 * SelectMaterialListActivity.toMaterialEntry. When the item has a body, it also adds a single
 * description built from the material's image and text. The entry is then serialised as JSON under
 * "selected_material", RESULT_OK is set and the picker closes.
 */
package com.valnorix.meidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.GoodsDetail;
import com.valnorix.meidian.model.GoodsImage;
import com.valnorix.meidian.model.MaterialEntry;
import com.valnorix.meidian.model.MaterialSearchItem;
import com.valnorix.meidian.model.SkuEntry;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.Collections;
import java.util.List;

/**
 * The materials found; tapping one hands it back to the goods form (as "selected_material", in the
 * goods detail's form) and closes the search.
 */
public final class MaterialAdapter extends BaseAdapter {

    final Context context;
    final SelectMaterialListActivity activity;
    private List<MaterialSearchItem> data;

    MaterialAdapter(Context context, SelectMaterialListActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    final List<MaterialSearchItem> getData() {
        return data;
    }

    final void setData(List<MaterialSearchItem> data) {
        this.data = data;
    }

    @Override
    public final int getCount() {
        // No data yet counts as an empty list, so the list can be shown before the first answer
        // arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused; the typeface is applied only on inflation, since
        // reused rows already carry it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dian_item_material, null);
            TypefaceUtils.applyTypeface(convertView);
        }
        final MaterialSearchItem item = data.get(position);
        if (item.body != null) {
            ((TextView) convertView.findViewById(R.id.material_title)).setText(item.body.title);
            ((TextView) convertView.findViewById(R.id.material_content)).setText(item.body.content);
            ImageLoader.getInstance(context).display(item.body.imageUrl,
                    (ImageView) convertView.findViewById(R.id.material_image));
        }
        // The listener is set anew on every bind, so a reused row hands back its current item, not
        // the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                MaterialEntry entry = SelectMaterialListActivity.toMaterialEntry(item);
                if (item.body != null) {
                    // The material's picture and words, as the form reads descriptions (desc_info).
                    SkuEntry desc = new SkuEntry();
                    desc.image = new GoodsImage();
                    desc.image.id = item.body.imageId;
                    // The description's picture URL is the first of the converted entry's body
                    // images, while its id comes from the search item. The entry must therefore
                    // have at least one body image here.
                    desc.image.url = entry.detail.body.images.get(0).url;
                    desc.desc = entry.detail.body.content;
                    entry.detail.descInfo = new GoodsDetail.DescInfo();
                    entry.detail.descInfo.entries = Collections.singletonList(desc);
                }
                // The choice reaches the goods form as a JSON string, which the form parses back
                // into a MaterialEntry.
                result.putExtra("selected_material", new JsonParser().toJson(entry));
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        });
        return convertView;
    }
}
