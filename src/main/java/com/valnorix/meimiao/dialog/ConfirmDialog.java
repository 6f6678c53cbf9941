package com.valnorix.meimiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Dialog listing choices with one of them checked. A tap checks the row, reports its index to the
 * listener and dismisses.
 */
public final class ConfirmDialog extends Dialog implements AdapterView.OnItemClickListener
{
    private String[] items;
    private DialogInterface.OnClickListener listener;
    /**
     * -1 leaves every row unchecked.
     */
    private int checkedItem = -1;

    public ConfirmDialog(Context context)
    {
        super(context);
    }

    /**
     * Call this before the dialog is shown; the list is built once in onCreate.
     */
    public final void setItems(String[] items, DialogInterface.OnClickListener listener)
    {
        this.items = items;
        this.listener = listener;
    }

    public final void setCheckedItem(int checkedItem)
    {
        this.checkedItem = checkedItem;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, items == null ? new String[0] : items));
        if (items != null && checkedItem >= 0 && checkedItem < items.length)
        {
            listView.setItemChecked(checkedItem, true);
        }
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        checkedItem = position;
        // A null listener still lets the dialog close.
        if (listener != null)
        {
            listener.onClick(this, position);
        }
        dismiss();
    }
}
