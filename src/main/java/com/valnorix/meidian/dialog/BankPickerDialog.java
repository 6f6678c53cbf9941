package com.valnorix.meidian.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valnorix.meimiao.R;

/**
 * The list of banks a card may be opened at (R.array.bankCodeList); the one already chosen starts
 * ticked. A tap hands the bank to the listener and closes the list.
 */
public class BankPickerDialog implements DialogInterface.OnClickListener {

    private final Context context;
    private final String[] banks;
    private BankSelectListener listener;
    private int selected = -1;

    public BankPickerDialog(Context context) {
        this.context = context;
        banks = context.getResources().getStringArray(R.array.bankCodeList);
    }

    public final void setListener(BankSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A bank that is not in the list leaves none ticked.
     */
    public final void setSelected(String bank) {
        selected = java.util.Arrays.asList(banks).indexOf(bank);
    }

    public final void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.bankcard_choose_bank)
                .setSingleChoiceItems(banks, selected, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            listener.setOpeningBank(banks[which]);
        }
    }
}
