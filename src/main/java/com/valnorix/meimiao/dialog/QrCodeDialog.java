/*
 * Full-screen dialog that slides in from the right and shows a QR code built from the content
 * string given to the constructor. onCreate sizes the window to match the parent on both axes. It
 * encodes the content at 175 dp converted to pixels and puts the bitmap in the image view. An
 * encoding error is only printed, which leaves the image empty. Taps on the code or on the tip
 * text do nothing, while a tap elsewhere on the root layout dismisses the dialog.
 */
package com.valnorix.meimiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.DensityUtils;
import com.zxing.encoding.QRCodeEncoder;

/*
 * 分享二维码弹出页面
 */
public final class QrCodeDialog extends Dialog implements View.OnClickListener {

	/**
	 * Read only in onCreate, so changing it after the dialog is created does not redraw the code.
	 */
	public String qrContent;

	public QrCodeDialog(Context context, String content) {
		super(context, R.style.dialog_share);
		this.qrContent = content;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_order_qrcode);
		
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.Theme_animation_right);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.RIGHT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		
			ImageView viewQrCode = (ImageView) this.findViewById(R.id.qrcode);
			Bitmap qrCodeBm = null;
			try {
				qrCodeBm = QRCodeEncoder.createQrCode(qrContent, DensityUtils.dpToPx(175.0F));
				viewQrCode.setImageBitmap(qrCodeBm);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		((ImageView) this.findViewById(R.id.qrcode)).setOnClickListener(this);
		((TextView) this.findViewById(R.id.tip)).setOnClickListener(this);
		((ViewGroup) this.findViewById(R.id.layout_dialog_order_qrcode)).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		
		// The qrcode and tip cases break with no action so touches on them keep the dialog open;
		// the root layout is the only other registered view and reaches default.
		switch (v.getId()) {
		case R.id.qrcode:
			break;
		case R.id.tip:
			break;
			default:
				this.dismiss();
				break;
		}
	}

}
