package com.weldetra.www.master.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.public_activity.grzx.grsz_xgmm;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests (A4, A5, A12, A14-A16). */
abstract class AccountBase extends AppTestBase {

    /** 个人中心: tab 4 of a staff role. */
    static Activity grzx(String user) {
        return tab(loginAs(user), 4);
    }

    static grsz_xgmm settings(String user) {
        Activity g = grzx(user);
        click(g, R.id.grsz);
        return next(g, grsz_xgmm.class);
    }

    static JsonObject user(String name) {
        return StubServer.db().find("users", "login_name", name);
    }

    static List<JsonObject> coll(String name) {
        return StubServer.db().list(name);
    }

    /** As AppTestBase.started / next, passing over the automatic data update (数据更新) that the main tabs may start meanwhile. */
    static Intent launched(Activity from) {
        Intent i;
        do i = started(from); while (i.getComponent().getClassName().equals(updata.class.getName()));
        return i;
    }

    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent i = launched(from);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return start(expected, i);
    }

    /** Hands the result of a screen {@code from} opened for a result back to it, as Android would. */
    protected static void back(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answer(Activity from, Intent asked, int code, Intent data) {
        shadowOf(from).receiveResult(asked, code, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The password dialog of 个人设置: fills old / new / confirm and presses 确定. */
    static Dialog password(grsz_xgmm s, String old, String nw, String again) {
        click(s, R.id.xiugai);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.jmm)).setText(old);
        ((TextView) d.findViewById(R.id.xmm)).setText(nw);
        ((TextView) d.findViewById(R.id.qrxmm)).setText(again);
        click(d.findViewById(R.id.pop_qr));
        return d;
    }

    static void pick(ListView l, int pos) {
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, l.getAdapter().getItemId(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String rowText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(rowText(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
