/*
 * Opens CategoryListActivity for a tapped subcategory, passing its id and name as the
 * "category_id" and "category_name" extras.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.CategoryListActivity;
import com.valnorix.meimiao.model.CategoryItem;

final class SubCategoryItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	SubCategoryItemClickListener(SubCategoryFrament subcategoryframent)
	{
		fragment = subcategoryframent;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		CategoryItem categoryitem = (CategoryItem)adapterview.getItemAtPosition(i);
		// Rows whose item is null or has an empty categoryId are ignored, so no activity is
		// started without an id.
		if(categoryitem != null && !TextUtils.isEmpty(categoryitem.categoryId))
		{
			Intent intent = new Intent(fragment.activity, CategoryListActivity.class);
			intent.putExtra("category_id", categoryitem.categoryId);
			intent.putExtra("category_name", categoryitem.name);
			fragment.startActivity(intent);
		}
	}

	final SubCategoryFrament fragment;
}
