package com.weldetra.www.master.personal;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.ThreeMenuDialog;
import com.weldetra.www.master.AppTestBase;

import org.junit.After;
import org.junit.Before;
import com.weldetra.www.master.bean.Salary;

import stubserver.StubServer;

/** Helpers of the personal-centre tests: grid, lists, QR images. */
public abstract class PersonalBase extends AppTestBase {

    protected static void grid(Activity a, String label) {
        AdapterView<?> g = a.findViewById(R.id.gv_grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, (ViewGroup) g);
            if (texts(v).equals(label)) {
                g.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + label);
    }

    @Before
    public void mountStorage() {
        mountSdCard();
    }

    @After
    public void putBack() {
        ThreeMenuDialog.brandName = ThreeMenuDialog.typeName = ThreeMenuDialog.seriesName = "";
    }

    /** The salary rows as the list holds them: item=money. */
    static String items(ListView l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            Salary s = (Salary) l.getAdapter().getItem(i);
            sb.append(s.getItems()).append('=').append(s.getMoney()).append(' ');
        }
        return sb.toString().trim();
    }

    /** 个人中心 (tab 4) of a freshly signed-in user. */
    static Activity me(String user) {
        return tab(loginAs(user), 4);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject user(String emp) {
        return StubServer.db().find("users", "emp_id", emp);
    }

    /** The text a QR image holds. */
    static String qr(ImageView v) throws Exception {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText(); // a drawn code: read its modules, don't search for finder patterns
    }
}
