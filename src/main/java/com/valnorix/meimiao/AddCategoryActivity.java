/*
 * Lets a logged-in user pick categories from a grid of tappable labels and returns the picks to
 * the caller. onCreate takes the category list from the "category_info" JSON in PrefsManager when
 * it parses with code 0 and data, then builds the grid and marks picks at once; otherwise it asks
 * SearchCategoryApi with an AddCategoryResponseCallback. The order setCategories,
 * buildCategoryGrid, markSelected matters: the grid reads categories, and markSelected reads the
 * views the grid stores. selectedIds holds the current picks, which finishWithResult maps back to
 * items.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.api.SearchCategoryApi;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.model.CategoryResponse;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.utils.ScreenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Category picker; Done returns the chosen categories as JSON under "categories" with
 * RESULT_OK.
 */
public class AddCategoryActivity extends BaseActivity {

    /**
     * Shared by finishWithResult and refreshCategories; its parse results are null-checked before
     * use.
     */
    Gson gson = new Gson();
    private TableLayout tableLayout;
    ArrayList<CategoryItem> categories;
    /**
     * Output buffer, cleared and refilled in finishWithResult in the order of categories, not the
     * order of taps.
     */
    ArrayList<CategoryItem> selectedCategories = new ArrayList<CategoryItem>();
    /**
     * Filled by buildCategoryGrid with one TextView per categoryId.
     */
    private Map<String, TextView> categoryViews = new HashMap<String, TextView>();
    /**
     * Ids of the chosen categories; markSelected needs a view for each one, and finishWithResult
     * drops any id that is not in categories.
     */
    Set<String> selectedIds = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for(CategoryItem item:selectedCategories)
            selectedIds.add(item.categoryId);
        setContentView(R.layout.activity_add_category);
        tableLayout = (TableLayout)findViewById(R.id.category_table);
        //Setup title layout
        ((TextView)findViewById(R.id.common_ab_title_text)).setText(R.string.desc);
        ((TextView)findViewById(R.id.common_ab_title_text)).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView doneView = (TextView)findViewById(R.id.common_ab_action1);
        doneView.setText(R.string.complete_text);
        doneView.setVisibility(View.VISIBLE);
        doneView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });

        // Needs a user with a non-empty userId; otherwise LoginActivity is started while this
        // activity stays open with an empty grid.
        if(MyApplication.userInfo != null && !TextUtils.isEmpty(MyApplication.userInfo.userId)){
            String cacheData = PrefsManager.getInstance().getString("category_info", "");
            if(!TextUtils.isEmpty(cacheData)){
                CategoryResponse categoryResponse = new Gson().fromJsonWithNoException(cacheData, CategoryResponse.class);
                // A cache with a nonzero code or no data is not used, and the list is fetched
                // instead.
                if(categoryResponse != null && categoryResponse.code == 0 && categoryResponse.data != null){
                    setCategories(categoryResponse);
                    buildCategoryGrid();
                    markSelected();
                    return;
                }
            }
            SearchCategoryApi.getSearchCategories(new AddCategoryResponseCallback(this));
        }else{
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * The categories to choose from: the skin care list, then the makeup list.
     */
    final void setCategories(CategoryResponse response) {
        // Replaces any earlier list rather than adding to it; a null skinCare or makeup list is
        // skipped.
        categories = new ArrayList<CategoryItem>();
        if (response.data.skinCare != null) categories.addAll(response.data.skinCare);
        if (response.data.makeup != null) categories.addAll(response.data.makeup);
    }

    /**
     * Hands the selected categories back to the caller and closes.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        selectedCategories.clear();
        // While categories is still null the result holds no items; a picked id with no matching
        // item is dropped.
        if (categories != null) for (CategoryItem item : categories) {
            if (selectedIds.contains(item.categoryId)) selectedCategories.add(item);
        }
        intent.putExtra("categories", gson.toJson(selectedCategories));
        setResult(RESULT_OK, intent);
        finishWithTransition();
    }

    /**
     * The categories to choose from again, from the list stored under category_info.
     */
    final void refreshCategories() {
        // Unlike onCreate, this does not check code and does not rebuild the grid; a missing or
        // unparsable entry leaves categories as it was.
        CategoryResponse response = gson.fromJsonWithNoException(
                PrefsManager.getInstance().getString("category_info", ""), CategoryResponse.class);
        if (response != null && response.data != null) setCategories(response);
    }

    /**
     * Precondition: buildCategoryGrid has run and every selected id has a view; an id with no
     * view, such as one for an empty-named item, gets null from the map.
     */
    protected final void markSelected(){
        for(String id: selectedIds){
            categoryViews.get(id).setSelected(true);
            categoryViews.get(id).setTextColor(getResources().getColor(R.color.yellow_ff));
        }
    }

    /**
     * Lays the items into rows of three columns: a name of up to 5 chars spans 1 column, up to 10
     * chars spans 2, and a longer one spans 3. col counts the columns used in the current row, and
     * col 0 starts a new TableRow. When an item does not fit, the last view's span is set to 4 -
     * col, i-- makes the loop revisit the same item, and col 0 puts it on a new row.
     */
    final void buildCategoryGrid(){
        TableRow tableRow = null;
        TextView lastView = null;
        int col = 0;
        int itemPadding = DensityUtils.dpToPx(8.0F);
        for(int i = 0;i < categories.size();i++){
            // Items with an empty name get no view, so they can be neither shown nor marked.
            if(TextUtils.isEmpty(categories.get(i).name))
                continue;
            if(col == 0){
                tableRow = new TableRow(this);
                tableLayout.addView(tableRow);
            }
            final TextView categoryView = new TextView(this);
            categoryView.setBackgroundResource(R.drawable.category_bg_selector);
            categoryView.setText(categories.get(i).name);
            categoryView.setTextSize(16);
            categoryView.setTextColor(getResources().getColor(R.color.gray_cb));
            categoryView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            categoryView.setGravity(Gravity.CENTER_HORIZONTAL);
            categoryView.setSingleLine();
            TableRow.LayoutParams itemLayoutParams = new TableRow.LayoutParams();
            // Example: "Mask", "Serum", then a 10-char name. The first two fill columns 0 and 1,
            // leaving col at 2. The third needs 2 columns, so "Serum" gets span 4 - 2 = 2 and the
            // 10-char name starts the next row at column 0.
            if(categories.get(i).name.length() <= 5){
                // layout_span:1
                if(col > 2){
                    if(lastView != null && 3 - col <= 0){
                        TableRow.LayoutParams params = (TableRow.LayoutParams) lastView.getLayoutParams();
                        params.span = 4 - col;
                        lastView.setLayoutParams(params);
                    }
                    i--;
                    col = 0;
                    continue;
                }
                itemLayoutParams.column = col;
                // With itemPadding at 24 px on a 1080 px screen this is (1080 - 168) / 3 - 1 = 303
                // px; the span 2 width below is (1080 - 120) / 2 - 1 = 479 px and the span 3 width
                // is 1080 - 72 - 1 = 1007 px.
                itemLayoutParams.width = (ScreenInfo.getInstance().getWidth() - itemPadding*(3+4))/3 - 1;
                itemLayoutParams.span = 1;
                col++;
            }else if(categories.get(i).name.length() <= 10){
                // layout_span:2
                if(col > 1){
                    if(lastView != null && 3 - col < 2){
                        TableRow.LayoutParams params = (TableRow.LayoutParams) lastView.getLayoutParams();
                        params.span = 4 - col;
                        lastView.setLayoutParams(params);
                    }
                    i--;
                    col = 0;
                    continue;
                }
                itemLayoutParams.column = col;
                itemLayoutParams.width = (ScreenInfo.getInstance().getWidth() - itemPadding*(2+3))/2 - 1;
                itemLayoutParams.span = 2;
                col += 2;
            }else{
                // span 3
                if(col > 0){
                    if(lastView != null && 3 - col < 3){
                        TableRow.LayoutParams params = (TableRow.LayoutParams) lastView.getLayoutParams();
                        params.span = 4 - col;
                        lastView.setLayoutParams(params);
                    }
                    i--;
                    col = 0;
                    continue;
                }
                itemLayoutParams.column = col;
                itemLayoutParams.span = 3;
                itemLayoutParams.width = ScreenInfo.getInstance().getWidth() - itemPadding*(1+2) - 1;
                col += 3;
            }
            itemLayoutParams.leftMargin = itemPadding;
            itemLayoutParams.rightMargin = itemPadding;
            itemLayoutParams.topMargin = itemPadding;
            itemLayoutParams.bottomMargin = itemPadding;
            categoryView.setLayoutParams(itemLayoutParams);
            tableRow.addView(categoryView);
            // i is the item's index in categories here, since a revisited item is placed on its
            // second pass.
            categoryView.setOnClickListener(new CategoryItemClickListener(this, i));
            // Keyed by categoryId; for a duplicate id only the last view is kept, and
            // markSelected looks views up here.
            categoryViews.put(categories.get(i).categoryId, categoryView);
            // Only this last placed view is widened when the row is closed.
            lastView = categoryView;
        }
    }
}
