package com.weldetra.www.master.expenses;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_huowu_add;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_indexs;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_oa;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_xiangxi;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_xianjin_add;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_2;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;

import org.junit.Test;

import java.io.InputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C19–C22: a store's expense slips (费用单) made at the store, listed, settled and printed. */
public class ExpenseTest extends ExpenseBase {

    /** 费用单 → 现金支付 with type, dates and amount filled in. */
    static feiyong_xianjin_add cash(feiyong_indexs f, String money) {
        click(f, R.id.add_xj_fy);
        feiyong_xianjin_add a = next(f, feiyong_xianjin_add.class);
        click(a, R.id.feiyonglx);
        pick("陈列费用");
        date(a, R.id.began_date, 0);
        date(a, R.id.end_date, 30);
        type(a, R.id.je, money);
        return a;
    }

    static ListView list(feiyong_indexs f, int n) {
        ListView l = f.findViewById(R.id.listview);
        waitFor("expenses listed", () -> l.getAdapter().getCount() == n);
        return l;
    }

    static JsonObject saved() {
        return StubServer.db().list("expenses").get(0);
    }

    /** Presses the button with this text in the dialog. */
    static void press(Dialog d, String text) {
        for (View v : views(d.getWindow().getDecorView(), View.NO_ID)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void c20CashExpenseWithPhotoIsListed() throws Exception {
        Register_out ro = atStore("yewu", "KH0001");
        feiyong_indexs f = grid(ro, "费用单", feiyong_indexs.class);
        list(f, 0);
        feiyong_xianjin_add a = cash(f, "50");
        type(a, R.id.zy, "端架陈列");
        photo(a, ((ViewGroup) a.findViewById(R.id.lc_img_line)).getChildAt(0).findViewById(R.id.img));
        click(a, R.id.tj);
        waitFor("saved", a::isFinishing);
        JsonObject e = saved();
        assertEquals("0|1|0|50.0|陈列费用|端架陈列|KH0001", e.get("pay_type").getAsString() + "|" + e.get("status").getAsString() + "|"
                + e.get("isps").getAsString() + "|" + e.get("money").getAsDouble() + "|" + e.get("stype_name").getAsString() + "|"
                + e.get("mark").getAsString() + "|" + e.get("csid").getAsString());
        JsonObject up = StubServer.db().list("uploads").get(0);
        assertEquals("3|" + e.get("cid").getAsString(), up.get("flag").getAsString() + "|" + up.get("refId").getAsString());
        back(f, a);
        String row = texts(row(list(f, 1), 0));
        assertTrue(row, row.contains("现金") && row.contains("|50.0|已支付"));
    }

    @Test
    public void c19OpenSettleAndPrintAnExpense() throws Exception {
        JsonObject e = new JsonObject();
        e.addProperty("cid", "FYC19");
        e.addProperty("formid", "FY20240301");
        e.addProperty("csid", "KH0001");
        for (String[] kv : new String[][]{{"pay_type", "0"}, {"status", "0"}, {"isps", "0"}, {"stype", "FT1"}, {"stype_name", "陈列费用"}, {"creater", "张业务"}, {"emp_id", "E100"}})
            e.addProperty(kv[0], kv[1]);
        e.addProperty("money", 80.0);
        e.addProperty("begintime", 1709251200000L);
        e.addProperty("endtime", 1711929600000L);
        e.addProperty("createtime", System.currentTimeMillis());
        StubServer.db().add("expenses", e);
        JsonObject up = new JsonObject();
        up.addProperty("refId", "FYC19");
        up.addProperty("flag", "3");
        up.addProperty("name", "1700000000000000_xieyi.jpg");
        StubServer.db().add("uploads", up);
        uploaded("1700000000000000_xieyi.jpg");

        feiyong_indexs f = grid(atStore("yewu", "KH0001"), "费用单", feiyong_indexs.class);
        ListView l = list(f, 1);
        assertEquals("2024-04-01|现金|2024-03-01|80.0|草稿", texts(row(l, 0)));
        l.performItemClick(row(l, 0), 0, 0);
        feiyong_xiangxi x = next(f, feiyong_xiangxi.class);
        waitFor("photo listed", () -> ((ViewGroup) x.findViewById(R.id.lc_img_line)).getChildCount() == 1);
        assertEquals("未结清|80.0元|东城便利店", ((TextView) x.findViewById(R.id.zt)).getText() + "|" + ((TextView) x.findViewById(R.id.je)).getText()
                + "|" + ((TextView) x.findViewById(R.id.cus_name)).getText());
        click(x, R.id.bt_jiesuan);
        press(dialog(), "确定");
        waitFor("settled", () -> "已结清".contentEquals(((TextView) x.findViewById(R.id.zt)).getText()));
        assertEquals("1", StubServer.db().find("expenses", "cid", "FYC19").get("status").getAsString());
        InputStream printed = printer(x, x.findViewById(R.id.print_connect));
        click(x, R.id.print);
        String out = read(printed, "GBK", "单据已结清");
        assertTrue(out, out.contains("门店费用单") && out.contains("FY20240301") && out.contains("费用金额：80.0元"));
    }

    @Test
    public void c21GoodsExpenseTakesGoodsOffTheVan() {
        int before = stock("CK11", "GD01");
        feiyong_indexs f = grid(atStore("yewu", "KH0001"), "费用单", feiyong_indexs.class);
        click(f, R.id.add_hu_fy);
        feiyong_huowu_add h = next(f, feiyong_huowu_add.class);
        assertEquals("业务车01", ((TextView) h.findViewById(R.id.ckmc)).getText().toString());
        click(h, R.id.tj);
        assertEquals("请选择门店费用类型", toast());
        click(h, R.id.feiyonglx);
        pick("堆头费用");
        date(h, R.id.began_date, 0);
        date(h, R.id.end_date, 7);
        click(h, R.id.tj);
        assertEquals("请添加商品及数量", toast());
        click(h, R.id.spxz);
        goods_select_2 s = next(h, goods_select_2.class);
        ListView l = s.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        click(row(l, 0).findViewById(R.id.jia));
        click(row(l, 0).findViewById(R.id.jia));
        click(s, R.id.qd);
        back(h, s);
        click(h, R.id.tj);
        waitFor("saved", h::isFinishing);
        JsonObject e = saved();
        JsonArray g = e.getAsJsonArray("goodsList");
        assertEquals("1|1|CK11|堆头费用|1", e.get("pay_type").getAsString() + "|" + e.get("status").getAsString() + "|"
                + e.get("storage_id").getAsString() + "|" + e.get("stype_name").getAsString() + "|" + g.size());
        assertEquals("清爽矿泉水|2", g.get(0).getAsJsonObject().get("goods_name").getAsString() + "|" + g.get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals(before - 2, stock("CK11", "GD01"));
    }

    /** Left by the back key with a receipt and an activity photo, the goods expense opens again with its camera
     *  tile beside the kept receipt, and the old activity photo, no longer shown, doesn't go with the new slip. */
    @Test
    public void c21GoodsExpenseOpenedAgainAfterLeavingWithPhotos() throws Exception {
        feiyong_indexs f = grid(atStore("yewu", "KH0001"), "费用单", feiyong_indexs.class);
        click(f, R.id.add_hu_fy);
        feiyong_huowu_add h = next(f, feiyong_huowu_add.class);
        photo(h, ((ViewGroup) h.findViewById(R.id.lc_img_line)).getChildAt(0).findViewById(R.id.img));
        photo(h, ((ViewGroup) h.findViewById(R.id.hd_img_line)).getChildAt(0).findViewById(R.id.img));
        h.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog().findViewById(R.id.but_sure));
        back(f, h);
        click(f, R.id.add_hu_fy);
        feiyong_huowu_add h2 = next(f, feiyong_huowu_add.class);
        ViewGroup lc = h2.findViewById(R.id.lc_img_line);
        assertEquals(2, lc.getChildCount());
        assertEquals(View.GONE, lc.getChildAt(1).findViewById(R.id.dell).getVisibility());
        click(h2, R.id.feiyonglx);
        pick("堆头费用");
        date(h2, R.id.began_date, 0);
        date(h2, R.id.end_date, 7);
        click(h2, R.id.spxz);
        goods_select_2 s = next(h2, goods_select_2.class);
        ListView l = s.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        click(row(l, 0).findViewById(R.id.jia));
        click(s, R.id.qd);
        back(h2, s);
        click(h2, R.id.tj);
        waitFor("saved", h2::isFinishing);
        assertEquals(1, StubServer.db().list("uploads").size());
    }

    @Test
    public void c22ApprovedOaFlowGoesOnTheExpense() {
        for (int st : new int[]{2, 3}) {
            JsonObject fl = new JsonObject();
            fl.addProperty("cid", "OA" + st);
            fl.addProperty("flowname", st == 3 ? "端午陈列费申请" : "待批申请");
            fl.addProperty("emp_id", "E100");
            fl.addProperty("status", st);
            fl.addProperty("content", "陈列费 50 元");
            fl.addProperty("submitime", System.currentTimeMillis());
            fl.add("checks", new JsonArray());
            StubServer.db().add("oaFlows", fl);
        }
        feiyong_indexs f = grid(atStore("yewu", "KH0001"), "费用单", feiyong_indexs.class);
        feiyong_xianjin_add a = cash(f, "50");
        click(a, R.id.lcname);
        feiyong_oa o = next(a, feiyong_oa.class);
        ListView l = o.findViewById(R.id.my_listview);
        waitFor("flows", () -> l.getAdapter().getCount() == 2);
        int approved = texts(row(l, 0)).contains("端午") ? 0 : 1;
        l.performItemClick(row(l, 1 - approved), 1 - approved, 0);
        assertEquals("该流程还未审批结束，请等待", toast());
        l.performItemClick(row(l, approved), approved, 0);
        my_ty_lc_xiangxi d = next(o, my_ty_lc_xiangxi.class);
        waitFor("flow detail", () -> ((TextView) d.findViewById(R.id.nr)).getText().toString().contains("陈列费"));
        click(d, R.id.xz_but);
        back(o, d);
        back(a, o);
        assertEquals("端午陈列费申请", ((TextView) a.findViewById(R.id.lcname)).getText().toString());
        click(a, R.id.tj);
        waitFor("saved", a::isFinishing);
        assertEquals("OA3", saved().get("applyflow_id").getAsString());
    }
}
