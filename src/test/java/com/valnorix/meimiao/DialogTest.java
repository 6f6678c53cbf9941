/*
 * Opens three dialogs on a bare Robolectric activity and drives each one through its own views.
 * The copy dialog's button must fill the system clipboard, show a toast and dismiss. The QR
 * dialog's picture is decoded with ZXing and must give back its text, and only a tap on the
 * surrounding layout closes it. The choice list reports the tapped row along with the index it was
 * set up with. Each test builds its own activity through screen(), so no dialog shares a window
 * with another.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valnorix.meimiao.dialog.ChoiceListDialog;
import com.valnorix.meimiao.dialog.CopyLinkDialog;
import com.valnorix.meimiao.dialog.QrCodeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's small dialogs, opened as their callers open them. */
public class DialogTest extends AppTest {

    /**
     * setup() drives a plain Activity through create, start and resume, so a dialog has a window
     * to attach to; each call builds a fresh one.
     */
    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A long press on a row's link: the dialog's button puts the link on the clipboard. */
    @Test
    public void copyLinkDialogCopiesTheLink() {
        Activity activity = screen();
        CopyLinkDialog dialog = new CopyLinkDialog(activity, "http://127.0.0.1/shows/7.html");
        dialog.show();
        // Clicking the button under its id follows the user's path; the three asserts below check
        // its three effects: the clip, the toast and the dismissal.
        dialog.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/shows/7.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    /** An order's code: the dialog shows a QR picture that reads back as the text; a tap outside it closes. */
    @Test
    public void qrCodeDialogShowsTheCodeOfItsText() throws Exception {
        QrCodeDialog dialog = new QrCodeDialog(screen(), "order-20150312-0042");
        dialog.show();
        // The picture is taken from the ImageView's drawable; the cast expects the dialog to have
        // set a BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        // getPixels fills a row-major ARGB array of width times height entries with a stride equal
        // to the width, which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes; if
        // decoding fails it throws, and the test fails.
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("order-20150312-0042", new QRCodeReader().decode(read).getText());
        // A tap on the picture itself must leave the dialog open; only the outer layout's tap
        // dismisses it.
        dialog.findViewById(R.id.qrcode).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.layout_dialog_order_qrcode).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A profile item's choice: the row tapped is reported with its 1-based position and the index given. */
    @Test
    public void choiceListDialogReportsTheChoice() {
        Activity activity = screen();
        String[] list = activity.getResources().getStringArray(R.array.skin_list);
        // Single-slot arrays let the lambda pass its results out, since a lambda may capture only
        // effectively final locals.
        String[] chosen = new String[1];
        int[] numbers = new int[2];
        ChoiceListDialog dialog = new ChoiceListDialog(activity);
        dialog.setItems(1, list, (item, position, index) -> {
            chosen[0] = item;
            numbers[0] = position;
            numbers[1] = index;
        });
        dialog.show();
        // Idling the main looper lets the ListView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) dialog.findViewById(R.id.list_view);
        assertEquals(list.length, rows.getChildCount());
        // Child 2 is 0-based: the reported position is expected to be 3, one more, while the index
        // stays the 1 given to setItems.
        rows.getChildAt(2).performClick();
        assertEquals(list[2], chosen[0]);
        assertEquals(3, numbers[0]);
        assertEquals(1, numbers[1]);
        assertFalse(dialog.isShowing());
    }
}
