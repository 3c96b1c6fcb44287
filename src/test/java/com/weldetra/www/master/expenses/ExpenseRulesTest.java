package com.weldetra.www.master.expenses;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_indexs;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_xianjin_add;

import org.junit.Test;

import io.flutter.embedding.android.FlutterActivity;
import stubserver.StubServer;

import static com.weldetra.www.master.expenses.ExpenseTest.cash;
import static com.weldetra.www.master.expenses.ExpenseTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules a cash store expense (现金费用单) rests on: the debt it may offset, its dates, the trial block, the hand-off to Flutter. */
public class ExpenseRulesTest extends ExpenseBase {

    @Test
    public void arrearsOffsetCannotExceedTheDebtAndLowersIt() {
        feiyong_indexs f = grid(atStore("yewu", "KH0001"), "费用单", feiyong_indexs.class);
        feiyong_xianjin_add a = cash(f, "400");
        click(a, R.id.radio_qk);
        assertEquals("当前欠款320.00元", ((TextView) a.findViewById(R.id.dqqk)).getText().toString());
        click(a, R.id.tj);
        assertEquals("门店欠款不足本次冲抵", toast());
        assertFalse(a.isFinishing());
        type(a, R.id.je, "120");
        click(a, R.id.tj);
        waitFor("saved", a::isFinishing);
        assertEquals("2|1", saved().get("pay_type").getAsString() + "|" + saved().get("status").getAsString());
        assertEquals(200.0, StubServer.db().customer("KH0001").get("receivables").getAsDouble(), 0);
    }

    @Test
    public void datesAreCheckedBeforeSaving() {
        feiyong_indexs f = grid(atStore("yewu", "KH0001"), "费用单", feiyong_indexs.class);
        click(f, R.id.add_xj_fy);
        feiyong_xianjin_add a = next(f, feiyong_xianjin_add.class);
        click(a, R.id.end_date);
        assertEquals("请先选择费用开始日期", toast());
        click(a, R.id.feiyonglx);
        pick("促销费用");
        date(a, R.id.began_date, 3);
        date(a, R.id.end_date, 1);
        assertEquals("请选择正确的开始时间和结束时间", toast());
        click(a, R.id.tj);
        assertEquals("请选择结束时间", toast());
        date(a, R.id.end_date, 4);
        click(a, R.id.tj);
        assertEquals("请填写冲抵的费用金额", toast());
        assertTrue(StubServer.db().list("expenses").isEmpty());
    }

    @Test
    public void trialAccountCannotSaveAnExpense() {
        feiyong_indexs f = grid(atStore("tiyan", "KH0001"), "费用单", feiyong_indexs.class);
        feiyong_xianjin_add a = cash(f, "50");
        click(a, R.id.tj);
        waitFor("refusal", () -> toast() != null && toast().startsWith("体验账户不能操作"));
        assertFalse(a.isFinishing());
        assertTrue(StubServer.db().list("expenses").isEmpty());
    }

    @Test
    public void paidArrearsOffsetGoesToFlutterWhenReconciling() {
        JsonObject set = new JsonObject();
        set.addProperty("sys047", "1");
        StubServer.db().find("users", "login_name", "yewu").add("sysSet", set);
        feiyong_indexs f = grid(atStore("yewu", "KH0001"), "费用单", feiyong_indexs.class);
        feiyong_xianjin_add a = cash(f, "120");
        click(a, R.id.radio_qk);
        click(a, R.id.tj);
        Intent i = started(a);
        assertEquals(FlutterActivity.class.getName() + "|chongqiankuan", i.getComponent().getClassName() + "|" + i.getStringExtra("cached_engine_id"));
        assertFalse(a.isFinishing());
        assertTrue(StubServer.db().list("expenses").isEmpty());
    }
}
