package com.weldetra.www.master.sales;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo.diaobo_add;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo.diaobo_list;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.guanli_index;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian.pandian_add;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian.pandian_list;
import com.weldetra.www.master.myactivity.public_activity.shouye_tab;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_huowu_add;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_indexs;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.All_goods_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_2;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_3;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B17–B19: the goods pickers other jobs open (stock count, goods expense, transfer). */
public class PickersTest extends SalesBase {

    static guanli_index keeper() {
        shouye_tab t = loginAndUpdate("kuguan");
        Activity a = tab(t, 1);
        return a != null ? (guanli_index) a : start(guanli_index.class, new android.content.Intent(t, guanli_index.class));
    }

    /** The picker's list once it shows n goods. */
    static ListView list(Activity a, int n) {
        ListView l = a.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() == n);
        return l;
    }

    /** A new transfer (仓库管理 › 调拨 › 新增) out of the given storage. */
    static diaobo_add newTransfer(String out) {
        guanli_index g = keeper();
        click(g, R.id.warehouse_allocation);
        diaobo_list d = next(g, diaobo_list.class);
        click(d, R.id.add);
        diaobo_add a = next(d, diaobo_add.class);
        click(a, R.id.chck);
        pick(out);
        return a;
    }

    @Test
    public void b17StockCountPicksFromAllGoods() {
        guanli_index g = keeper();
        click(g, R.id.warehouse_stockoperate);
        pandian_list p = next(g, pandian_list.class);
        click(p, R.id.add);
        pandian_add a = next(p, pandian_add.class);
        waitFor("storage", () -> true);
        click(a, R.id.search_topview);
        All_goods_list s = next(a, All_goods_list.class);
        ListView l = list(s, 4);
        assertTrue(texts(row(l, 0)).startsWith("1.清爽矿泉水"));
        ((CheckBox) row(l, 0).findViewById(R.id.check)).setChecked(true);
        click(s, R.id.qd);
        back(a, s);
        assertTrue(texts(a.findViewById(R.id.checkGoods)).contains("清爽矿泉水"));
    }

    @Test
    public void b18GoodsExpensePicksFromVanStock() {
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "费用单");
        feiyong_indexs f = next(ro, feiyong_indexs.class);
        click(f, R.id.add_hu_fy);
        feiyong_huowu_add h = next(f, feiyong_huowu_add.class);
        click(h, R.id.spxz);
        goods_select_2 s = next(h, goods_select_2.class);
        ListView l = list(s, 4);
        click(row(l, 0).findViewById(R.id.jia));
        click(s, R.id.qd);
        back(h, s);
        LinearLayout rows = h.findViewById(R.id.select_goods_list);
        assertEquals("清爽矿泉水|1瓶|20240101|1.8|1.8", texts(rows));
    }

    @Test
    public void b19TransferPicksFromTheOutgoingStorage() {
        diaobo_add a = newTransfer("总仓");
        click(a, R.id.search_topview);
        goods_select_3 s = next(a, goods_select_3.class);
        ListView l = list(s, 3);
        assertTrue(texts(row(l, 0)).contains("100箱"));
        ((CheckBox) row(l, 0).findViewById(R.id.check)).setChecked(true);
        click(s, R.id.qd);
        back(a, s);
        assertEquals("清爽矿泉水550ml*24", texts(a.findViewById(R.id.checkline)));
    }

    @Test
    public void b19EmptyStorageShowsTheEmptyHintAndStopsLoading() {
        for (JsonObject mv : StubServer.db().list("stockMoves")) if ("CK02".equals(mv.get("sid").getAsString())) mv.addProperty("sid", "CK99");
        diaobo_add a = newTransfer("退货仓");
        click(a, R.id.search_topview);
        goods_select_3 s = next(a, goods_select_3.class);
        waitFor("empty hint", () -> s.findViewById(R.id.wsj).getVisibility() == View.VISIBLE);
        waitFor("loading ends", () -> !loading());
    }
}
