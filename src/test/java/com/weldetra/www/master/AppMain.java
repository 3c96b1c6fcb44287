package com.weldetra.www.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.myactivity.public_activity.login;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.public_activity.welcome;
import com.weldetra.www.master.myactivity.public_activity.yindao;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): runs the app from its launcher against stubs/server, logs in as the seed user given by
 * -Dapp.user (default yewu) and prints what each screen shows. Run: mvn -q test -Dtest=AppMain -Dapp.user=laoban
 */
public class AppMain extends AppTestBase {

    private static void show(String title, Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.println("=== " + title + " (" + a.getClass().getSimpleName() + ")\n" + sb.toString().trim());
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    @Test
    public void run() {
        String user = System.getProperty("app.user", "yewu");
        welcome w = start(welcome.class, new Intent());
        show("启动", w);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        yindao y = next(w, yindao.class);
        show("引导页", y);
        click(y, R.id.tg);
        show("登录", next(y, login.class));
        shouye_tab t = loginAs(user);
        for (int i = 1; i <= 4; i++) {
            show("首页 tab " + i, tab(t, i));
        }
        show("首页", t);
    }
}
