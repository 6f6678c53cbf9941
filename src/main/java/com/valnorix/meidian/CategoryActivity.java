/*
 * Two-pane category browser: the left list shows top-level categories and the right list the
 * children of one of them. onCreate wires both lists, attaches the main CategoryAdapter and starts
 * CategoryLoader with a CategoryLoadCallback, behind the requestInFlight guard and with loading
 * shown. showCategories turns Category models into CategoryItem trees, selects the first group,
 * and hands the main adapter a sub adapter that backs the right list. Both adapters share
 * categoryListener for item events.
 */
package com.valnorix.meidian;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.api.CategoryLoader;
import com.valnorix.meidian.model.Category;
import com.valnorix.meidian.model.SubCategory;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.home.CategoryAdapter;
import com.valnorix.meimiao.feature.home.CategoryCallback;
import com.valnorix.meimiao.feature.home.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    private ListView categoryListView;
    ListView subCategoryListView;
    CategoryAdapter categoryAdapter;

    JsonParser jsonParser = new JsonParser();

    /**
     * Built once at field initialisation, so the main adapter and every sub adapter get the same
     * listener instance.
     */
    public CategoryCallback categoryListener = new CategoryCallbackImpl(this);

    // Builds the two-level item tree and shows the first group's children in the sub list
    void showCategories(List<Category> categories) {
        ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
        for (Category category : categories) {
            CategoryItem item = new CategoryItem();
            item.id = category.id;
            item.name = category.name;
            // Level 0 with type 3 marks a top-level row. Children get level 1 with type 4 and
            // carry their parent's id and name.
            item.level = 0;
            item.type = 3;
            ArrayList<CategoryItem> children = new ArrayList<CategoryItem>();
            // Each category's subCategories must be a non-null list. An empty list gives a group
            // with no children.
            for (SubCategory subCategory : category.subCategories) {
                CategoryItem child = new CategoryItem();
                child.id = subCategory.id;
                child.name = subCategory.name;
                child.parentId = category.id;
                child.parentName = category.name;
                child.level = 1;
                child.type = 4;
                children.add(child);
            }
            item.children = children;
            categoryItems.add(item);
        }
        // The list must hold at least one category, or get(0) throws.
        categoryAdapter.setSelected(categoryItems.get(0));
        categoryAdapter.setData(categoryItems);
        CategoryAdapter subCategoryAdapter = new CategoryAdapter(this, categoryListener);
        subCategoryAdapter.setData(categoryItems.get(0).children);
        subCategoryListView.setAdapter(subCategoryAdapter);
        // After this call the main adapter holds the sub adapter. The right list starts with the
        // first group's children.
        categoryAdapter.setSubAdapter(subCategoryAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dian_activity_category);

        findViewById(R.id.navbar_back).setOnClickListener(new BackClickListener(this));

        TextView textView = (TextView)findViewById(R.id.navbar_title);
        textView.setText(R.string.txtCategoryTitle);

        categoryListView = (ListView)findViewById(R.id.category_mainlist);
        subCategoryListView = (ListView)findViewById(R.id.category_sublist);

        categoryAdapter = new CategoryAdapter(this, categoryListener);
        categoryListView.setAdapter(categoryAdapter);

        if (!requestInFlight) {

            requestInFlight = true;
            showDefaultLoading();

            CategoryLoader.load(new CategoryLoadCallback(this));
        }
    }
}
