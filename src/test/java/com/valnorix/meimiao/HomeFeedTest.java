package com.valnorix.meimiao;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import backend.Store;

public class HomeFeedTest extends AppTest {

    private Store.Show addShow(long user, String desc, String city) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        synchronized (server.store()) {
            String id = String.valueOf(server.store().nextId("image"));
            Store.Upload up = server.store().addUpload(id, id + ".png", server.baseUrl() + "images/" + id + ".png",
                    "image/png", out.toByteArray(), 60, 40, user);
            return server.store().addShow(user, Collections.singletonList(new Store.Picture(up, desc)), city);
        }
    }

    private MainActivity main() throws Exception {
        PrefsManager.getInstance().checkFirstOpen(17);
        Robolectric.buildActivity(IndexActivity.class).setup();
        Run.settle(2000);
        return open(nextStarted());
    }

    static void dump(View v, String indent) {
        String s = indent + v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void explore() throws Exception {
        for (int i = 0; i < 3; i++) addShow(1, "show " + i, "1001");
        MainActivity main = main();
        Run.settle(3000);
        ListView list = main.findViewById(R.id.listView);
        System.out.println("COUNT " + list.getCount());
        dump(main.getWindow().getDecorView(), "");
    }
}
