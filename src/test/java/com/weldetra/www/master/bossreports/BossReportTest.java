package com.weldetra.www.master.bossreports;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.weldetra.www.master.AppTestBase;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.boss.f1.*;
import com.weldetra.www.master.myactivity.boss.report.*;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DB1–DB17: the boss's reports, from 老板 → 经营数据 / 人员管理, computed by stubs/server from stored records. */
public class BossReportTest extends AppTestBase {

    static shouye_tab boss() {
        return loginAndUpdate("laoban");
    }

    /** A sale, a return and a receipt made today (what the salesman's jobs store). */
    static void today() {
        long now = System.currentTimeMillis();
        StubServer.db().add("sales", JsonParser.parseString("{\"cid\":\"T1\",\"formid\":\"XST1\",\"scid\":\"KH0001\",\"emp_id\":\"E100\",\"storage_id\":\"CK11\",\"bank_id\":\"1\",\"money_total\":84,\"money_shifu\":50,\"money_yingshou\":34,\"money_zhekou\":0,\"createtime\":" + now
                + ",\"list\":[{\"gpid\":\"GD01\",\"gpuid\":\"GU012\",\"amount\":2,\"price\":42,\"stype\":\"1\"},{\"gpid\":\"GD02\",\"gpuid\":\"GU021\",\"amount\":6,\"price\":0,\"stype\":\"3\"}]}").getAsJsonObject());
        StubServer.db().add("returns", JsonParser.parseString("{\"cid\":\"T2\",\"formid\":\"THT2\",\"scid\":\"KH0003\",\"emp_id\":\"E100\",\"storage_id\":\"CK11\",\"bank_id\":\"1\",\"money_total\":10,\"money_shifu\":10,\"createtime\":" + now
                + ",\"list\":[{\"gpid\":\"GD02\",\"gpuid\":\"GU021\",\"amount\":4,\"price\":2.5}]}").getAsJsonObject());
        StubServer.db().add("incomes", JsonParser.parseString("{\"cid\":\"T3\",\"formid\":\"SKT3\",\"customer_id\":\"KH0003\",\"emp_id\":\"E100\",\"bank_id\":\"1\",\"money\":100,\"stype\":2,\"createtime\":" + now + "}").getAsJsonObject());
        StubServer.db().add("custMoves", JsonParser.parseString("{\"scid\":\"KH0001\",\"receivables\":34,\"adv_received\":0,\"formid\":\"XST1\"}").getAsJsonObject());
        StubServer.db().add("custMoves", JsonParser.parseString("{\"scid\":\"KH0003\",\"receivables\":-100,\"adv_received\":0,\"formid\":\"SKT3\"}").getAsJsonObject());
    }

    /** Every text the screen shows, list rows included, joined by '|'. */
    static String shown(Activity a) {
        waitFor("loaded", () -> !loading());
        return texts(a.getWindow().getDecorView());
    }

    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> l = (AdapterView<?>) v;
            for (int i = 0; i < l.getAdapter().getCount(); i++) sb.append('[').append(texts(l.getAdapter().getView(i, null, (ViewGroup) l))).append(']');
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            for (int i = 0; i < rv.getChildCount(); i++) sb.append('[').append(texts(rv.getChildAt(i))).append(']');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static Activity open(Activity from) {
        android.content.Intent i = started(from);
        try {
            return start((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The 经营数据 tab after today's records were stored. */
    static Activity f1() {
        today();
        return tab(boss(), 1);
    }

    static Activity item(Activity from, int id) {
        click(from, id);
        return open(from);
    }

    /** Taps row i of the screen's list. */
    static void row(Activity a, int i) {
        ListView l = a.findViewById(R.id.mylistview);
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    static void has(Activity a, String... parts) {
        String s = shown(a);
        for (String p : parts) assertTrue(a.getClass().getSimpleName() + " lacks " + p + " in " + s, s.contains(p));
    }

    /** DB1: 日 on the KPI header shows today's sales, profit, new debt, receipts, returns, purchases and gifts. */
    @Test
    public void businessHeader() {
        Activity f1 = f1();
        click(f1, R.id.b1);
        has(f1, "84.00|日销售额(元)|13.40|今日毛利(元)|34.00|新增欠款(元)|100.00|新增收款(元)|10.00|今日退货(元)|310.00|今日采购(元)|9.00|今日赠品(元)");
        click(f1, R.id.b3);
        has(f1, "年销售额(元)");
    }

    /** DB2 store debts and prepaid (the day before: without today's moves; tab 2: the stores with prepaid left), DB3 cash/bank
     *  in and out with an account's documents, DB6 supplier payables (the day before: none yet; 月: to the end of its month). */
    @Test
    public void accounts() {
        Activity f1 = f1();
        Activity md = item(f1, R.id.boss_customeraccounts);
        has(md, "[1.东城便利店|+354.00|0.00|", "[3.西单快餐店|+50.00|", "[合计:|+404.00|+500.00|");
        click(md, R.id.pre);
        has(md, "[1.东城便利店|+320.00|0.00|", "[3.西单快餐店|+150.00|");
        click(md, R.id.b2);
        has(md, "[1.王府井超市|0.00|500.00|");
        assertTrue(!shown(md).contains("东城便利店"));
        Activity sz = item(f1, R.id.boss_income);
        has(sz, "[现金|150.00|10.00|");
        row(sz, 0);
        has(open(sz), "收款单", "销售单", "退货单", "SKT3");
        Activity gys = item(f1, R.id.boss_supplieraccounts);
        has(gys, "[1.清泉饮品有限公司|+200.00|", "[合计:|+310.00|");
        click(gys, R.id.pre);
        assertTrue(!shown(gys).contains("清泉饮品有限公司"));
        click(gys, R.id.b2);
        String yesterday = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday.equals(new SimpleDateFormat("yyyy-MM").format(new Date())), shown(gys).contains("[1.清泉饮品有限公司|200.00|"));
    }

    /** DB4 stock value per warehouse and one warehouse's goods (a typed name narrows them, clearing it shows all again), DB5 goods beyond their stock limits, DB12 cost prices. */
    @Test
    public void stock() {
        Activity f1 = f1();
        Activity ck = item(f1, R.id.boss_stock);
        has(ck, "[总仓(88%)|7380.00|");
        row(ck, 1);
        Activity kc = open(ck);
        has(kc, "清爽矿泉水", "原味薯片");
        type(kc, R.id.goods_ss, "薯片");
        has(kc, "原味薯片");
        assertTrue(!shown(kc).contains("清爽矿泉水"));
        type(kc, R.id.goods_ss, "");
        has(kc, "清爽矿泉水", "原味薯片");
        has(item(f1, R.id.boss_stockwarning), "[1.清爽矿泉水|550ml*24|2844瓶|2000瓶|100瓶|");
        has(item(f1, R.id.boss_price), "[1.清爽矿泉水|550ml*24|1.20|");
    }

    /** DB7: sales ranking by goods and by salesman, profit, returns and gifts rankings. */
    @Test
    public void rankings() {
        Activity f1 = f1();
        Activity ph = item(f1, R.id.boss_salesrank);
        has(ph, "[清爽矿泉水|84.00|100%|48瓶|");
        click(ph, R.id.bb2);
        has(ph, "[张业务|84.00|");
        has(item(f1, R.id.boss_profitsrank), "[清爽矿泉水|26.40|");
        has(item(f1, R.id.boss_returnsrank), "[橙味汽水|10.00|100%|4罐|");
        has(item(f1, R.id.boss_giftsrank), "[橙味汽水|9.00|100%|6罐|");
    }

    /** DB8 gross profit parts, DB9 income statement, DB10 operation analysis, DB11 daily report and its pie chart. */
    @Test
    public void profit() throws Exception {
        Activity f1 = f1();
        has(item(f1, R.id.boss_profitsmargin), "|84.00|57.60|0.00|10.00|6.00|", "|13.40|");
        has(item(f1, R.id.boss_incomestatement), "|13.40|", "|74.00|");
        has(item(f1, R.id.boss_operationanalysis), "|84.00|57.60|10.00|0.00|9.00|0.00|13.40|");
        Activity rb = item(f1, R.id.boss_daily);
        has(rb, "|84.00|57.60|10.00|0.00|9.00|0.00|13.40|34.00|100.00|48.28%|");
        Object data = field(field(field(rb.findViewById(R.id.dailyreportchart), "data"), "dataSet"), "yVals");
        assertEquals(48.28, (float) field(((java.util.List<?>) data).get(0), "val"), 0.01);
    }

    /** DB10: the trend arrow follows the period shown: tomorrow falls below today, today rises over yesterday. */
    @Test
    public void operationTrendFollowsThePeriod() {
        Activity jy = item(f1(), R.id.boss_operationanalysis);
        shown(jy);
        click(jy, R.id.next);
        has(jy, "|0.00|84.00|57.60|");
        assertEquals(View.VISIBLE, jy.findViewById(R.id.xsDown).getVisibility());
        click(jy, R.id.pre);
        has(jy, "|13.40|0.00|0.00|");
        assertEquals(View.GONE, jy.findViewById(R.id.xsDown).getVisibility());
        assertEquals(View.VISIBLE, jy.findViewById(R.id.xsUp).getVisibility());
    }

    /** DB8: a day without sales shows no figures, not those of the month shown before. */
    @Test
    public void profitMarginOfADayWithoutSales() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        StubServer.db().add("sales", JsonParser.parseString("{\"cid\":\"T4\",\"formid\":\"XST4\",\"scid\":\"KH0001\",\"emp_id\":\"E100\",\"storage_id\":\"CK11\",\"bank_id\":\"1\",\"money_total\":84,\"money_shifu\":84,\"money_yingshou\":0,\"money_zhekou\":0,\"createtime\":" + c.getTimeInMillis()
                + ",\"list\":[{\"gpid\":\"GD01\",\"gpuid\":\"GU012\",\"amount\":2,\"price\":42,\"stype\":\"1\"}]}").getAsJsonObject());
        Activity lr = item(tab(boss(), 1), R.id.boss_profitsmargin);
        shown(lr);
        click(lr, R.id.currentmonth);
        has(lr, "|84.00|");
        click(lr, R.id.today);
        String s = shown(lr);
        assertTrue(s, !s.contains("84.00"));
    }

    /** DB8: ◀ steps back a day and shows that day's figures. */
    @Test
    public void profitMarginOfThePreviousDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        StubServer.db().add("sales", JsonParser.parseString("{\"cid\":\"T5\",\"formid\":\"XST5\",\"scid\":\"KH0001\",\"emp_id\":\"E100\",\"storage_id\":\"CK11\",\"bank_id\":\"1\",\"money_total\":84,\"money_shifu\":84,\"money_yingshou\":0,\"money_zhekou\":0,\"createtime\":" + c.getTimeInMillis()
                + ",\"list\":[{\"gpid\":\"GD01\",\"gpuid\":\"GU012\",\"amount\":2,\"price\":42,\"stype\":\"1\"}]}").getAsJsonObject());
        Activity lr = item(tab(boss(), 1), R.id.boss_profitsmargin);
        shown(lr);
        click(lr, R.id.pre);
        has(lr, "|84.00|");
    }

    /** DB12: the keyboard's search key looks the typed name up. */
    @Test
    public void priceSearchKey() {
        Activity pr = item(f1(), R.id.boss_price);
        shown(pr);
        type(pr, R.id.goods_ss, "薯片");
        View e = pr.findViewById(R.id.goods_ss);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        has(pr, "原味薯片");
        assertTrue(!shown(pr).contains("清爽矿泉水"));
    }

    /** DB13: today's receipts of all staff, each in its stored state (T3 voided as 作废 leaves it). */
    @Test
    public void receipts() {
        Activity f1 = f1();
        StubServer.db().find("incomes", "cid", "T3").addProperty("invalid", true);
        has(item(f1, R.id.boss_receipt), "[1.西单快餐店|", "已作废");
    }

    /** DB14 today's new/visited/dealt stores and visits per salesman, DB15 system log, DB16 staff tasks, DB17 distribution rate. */
    @Test
    public void staff() {
        today();
        checkIn(loginAndUpdate("yewu"), "KH0001");
        StubServer.db().add("logs", JsonParser.parseString("{\"cname\":\"张业务\",\"opertype\":\"新增销售单\",\"createtime\":1714960800000}").getAsJsonObject());
        Activity ry = tab(boss(), 2);
        has(ry, "|0|1|1|100.0%|");
        has(item(ry, R.id.boss_visitstatistics), "[张业务|1|0|1|100.0%|]");
        has(item(ry, R.id.boss_systemlog), "张业务|新增销售单|");
        has(item(ry, R.id.boss_design), "返回|0.84%|84.00|10.00|[张业务|84.00|10.00|0.84%|]");
        has(item(ry, R.id.boss_pavementrate), "[1.清爽矿泉水|5|1|20%|]");
    }

    /** DB14: visit statistics left in the year view and opened again start on the day view, and ◀ steps back a day. */
    @Test
    public void visitStatisticsOpenedAgain() {
        Activity ry = tab(boss(), 2);
        Activity bf = item(ry, R.id.boss_visitstatistics);
        click(bf, R.id.b3);
        click(bf, R.id.black);
        Activity again = item(ry, R.id.boss_visitstatistics);
        click(again, R.id.pre);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday, ((TextView) again.findViewById(R.id.date_tex)).getText().toString());
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
