package com.valnorix.meimiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Dialog listing choices with one of them checked. A tap checks the row, reports its index to the
 * listener and dismisses.
 * Without items it is a confirm dialog: the title, a message and up to two buttons, the negative
 * one on the left. A button's listener gets the tap and closes the dialog itself.
 */
public final class ConfirmDialog extends Dialog implements AdapterView.OnItemClickListener
{
    private String[] items;
    private DialogInterface.OnClickListener listener;
    /**
     * -1 leaves every row unchecked.
     */
    private int checkedItem = -1;

    private CharSequence message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private int buttonStyle = 1;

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

    public final void setMessage(CharSequence message)
    {
        this.message = message;
    }

    public final void setMessage(int resId)
    {
        this.message = getContext().getString(resId);
    }

    public final void setPositiveButton(String text, View.OnClickListener listener)
    {
        positiveText = text;
        positiveListener = listener;
    }

    public final void setNegativeButton(String text, View.OnClickListener listener)
    {
        negativeText = text;
        negativeListener = listener;
    }

    /**
     * 1 shows plain buttons; 2 sets the right-hand button, the suggested action, in bold.
     */
    public final void setButtonStyle(int style)
    {
        buttonStyle = style;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (items == null)
        {
            setContentView(buildConfirmView());
            return;
        }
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

    private View buildConfirmView()
    {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        Button last = null;
        if (negativeText != null)
        {
            last = addButton(buttons, negativeText, negativeListener);
        }
        if (positiveText != null)
        {
            last = addButton(buttons, positiveText, positiveListener);
        }
        if (last != null && buttonStyle == 2)
        {
            last.setTypeface(Typeface.DEFAULT_BOLD);
        }
        root.addView(buttons);
        return root;
    }

    private static Button addButton(LinearLayout row, String text, View.OnClickListener listener)
    {
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
