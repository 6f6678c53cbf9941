package com.valnorix.meidian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * A one-line input dialog, by mode: the email address to export the orders to (0), the name of an
 * express company that isn't listed (1), the name of a new goods category (2). Confirm hands the
 * trimmed text to the listener and closes; empty text is refused with a hint.
 */
public class ExpressEditDialog extends Dialog implements View.OnClickListener {

    private static final int[][] TEXTS = {
            {R.string.export_dialog_title, R.string.export_dialog_hint, R.string.btnExport},
            {R.string.express_dialog_title, R.string.express_dialog_hint, R.string.button_ok},
            {R.string.category_dialog_title, R.string.category_dialog_hint, R.string.button_ok}};

    private final int mode;
    private final ExportListener listener;
    private final EditText input;

    public ExpressEditDialog(Context context, int mode, ExportListener listener) {
        super(context);
        this.mode = mode;
        this.listener = listener;
        setContentView(R.layout.dian_dialog_edit);
        ((TextView) findViewById(R.id.dialog_title)).setText(TEXTS[mode][0]);
        input = (EditText) findViewById(R.id.dialog_input);
        input.setHint(TEXTS[mode][1]);
        if (mode == 0) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        TextView confirm = (TextView) findViewById(R.id.dialog_confirm);
        confirm.setText(TEXTS[mode][2]);
        confirm.setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel) {
            dismiss();
            return;
        }
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastResId(TEXTS[mode][1]);
            return;
        }
        dismiss();
        if (mode == 0) {
            listener.exportToEmail(text);
        } else if (mode == 1) {
            listener.onExport(text);
        } else {
            listener.onAddType(text);
        }
    }
}
