/*
 * Dialog click handler that opens LoginWithCodeActivity for a result from LoginActivity.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;
import android.content.Intent;

import com.valnorix.meimiao.ui.LoginWithCodeActivity;

final class LoginCodeDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    LoginCodeDialogListener(LoginActivity loginAct) {
        this.activity = loginAct;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent codeIntent = new Intent(this.activity, LoginWithCodeActivity.class);
        // Request code 3 comes back to LoginActivity when the code-login screen closes;
        // CodeLoginCallback sets RESULT_OK there on success.
        this.activity.startActivityForResult(codeIntent, 3);
    }
}
