package com.valnorix.meimiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.WebProtocolParser;

/**
 * Shows a page: an app link (meimiao://) opens its page in the app, as the app's web pages open
 * them; any other address is shown in a web view in the dialog, under a title (setText).
 */
public class WebDialog extends Dialog {

    private final String url;

    public WebDialog(Context context, String url) {
        super(context);
        this.url = url;
        setContentView(R.layout.dian_dialog_web);
    }

    @Override
    public void show() {
        if (url.startsWith("meimiao://")) {
            WebProtocolParser.getInstance().parse(url, getContext());
            return;
        }
        ((WebView) findViewById(R.id.dialog_web)).loadUrl(url);
        super.show();
    }

    public final void setText(String title) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
    }
}
