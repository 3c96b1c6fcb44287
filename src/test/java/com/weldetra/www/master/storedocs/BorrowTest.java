package com.weldetra.www.master.storedocs;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.BorrowActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowAddActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowDetialActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnActivity;
import com.weldetra.www.master.mvp.ui.activity.BorrowReturnAddActivity;
import com.weldetra.www.master.mvp.utils.Density;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E1–E4: 借货单 and its 还货单, from 离店汇总. */
public class BorrowTest extends StoreDocBase {

    /** E2 lends one bottle off the van, E1 lists, opens and prints it, E4 takes it back, E3 lists that return. */
    @Test
    public void lendListReturnAndPrint() {
        Register_out ro = atStore("yewu", "KH0001");
        int van = stock("CK11", "GD01");
        grid(ro, "借货单");
        BorrowActivity b = next(ro, BorrowActivity.class);
        waitFor("empty list", () -> !b.isFinishing());

        // E2: 新增 → 借出 → 选商品 (van stock) → + → 确定 → 提交
        click(b, R.id.tv_base_right);
        clickText(dialog().getWindow().getDecorView(), "借出");
        BorrowAddActivity add = next(b, BorrowAddActivity.class);
        click(add, R.id.tv_base_right);
        goods_select_4 pick = next(add, goods_select_4.class);
        ListView lv = pick.findViewById(R.id.mlistview);
        waitFor("van goods", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        View first = lv.getAdapter().getView(0, null, lv);
        click(first.findViewById(R.id.jia));
        click(pick, R.id.qd);
        back(add, pick);
        click(add, R.id.bt_ok);
        waitFor("slip saved", add::isFinishing);
        assertEquals("借货成功", toast());
        JsonObject slip = StubServer.db().list("takeNotes").get(0);
        assertEquals("2", slip.get("itype").getAsString());
        assertEquals("KH0001", slip.get("csid").getAsString());
        assertEquals(van - 1, stock("CK11", "GD01"));

        // E1: the list reloads and shows it; 单据详情 shows its goods; 打印 reaches the printer helper
        back(b, add);
        waitFor("slip listed", () -> rows(b, R.id.recyclerView).size() == 1 && rows(b, R.id.recyclerView).get(0).contains("借出"));
        assertTrue(rows(b, R.id.recyclerView).get(0).contains("1|1"));
        clickText(row(b, R.id.recyclerView, 0), "单据详情");
        BorrowDetialActivity det = next(b, BorrowDetialActivity.class);
        waitFor("detail goods", () -> rows(det, R.id.recyclerView).toString().contains("清爽矿泉水"));
        clickText(row(b, R.id.recyclerView, 0), "打印");
        waitFor("print", () -> "还未连接打印机".equals(toast()));

        // E4: 新增还货 offers what is still out and takes it back onto the van
        clickText(row(b, R.id.recyclerView, 0), "新增还货");
        BorrowReturnAddActivity ret = next(b, BorrowReturnAddActivity.class);
        waitFor("outstanding goods", () -> StubServer.db().list("alsoNotes").size() == 0 && texts(ret.getWindow().getDecorView()).contains("清爽矿泉水"));
        click(ret, R.id.bt_ok);
        waitFor("return saved", ret::isFinishing);
        assertEquals("还货成功", toast());
        assertEquals(van, stock("CK11", "GD01"));

        // E3: 还货详情 lists the return note (还入) and prints it
        clickText(row(b, R.id.recyclerView, 0), "还货详情");
        BorrowReturnActivity rl = next(b, BorrowReturnActivity.class);
        waitFor("return listed", () -> rows(rl, R.id.recyclerView).toString().contains("还入"));
        assertEquals(1, rows(rl, R.id.recyclerView).size());
        click(row(rl, R.id.recyclerView, 0).findViewById(R.id.tv_common_04));
        waitFor("print", () -> "还未连接打印机".equals(toast()));

        // nothing left to return: the return screen says so and closes
        clickText(row(b, R.id.recyclerView, 0), "新增还货");
        BorrowReturnAddActivity again = next(b, BorrowReturnAddActivity.class);
        waitFor("nothing outstanding", again::isFinishing);
        assertEquals("未获取到商品", toast());
    }

    /** E1: with 21 slips of today, the list shows the first 20 and loading more adds the 21st once. */
    @Test
    public void loadMoreShowsTheNextPage() {
        for (int i = 0; i < 21; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("cid", "JH" + i);
            t.addProperty("formid", "JHD" + i);
            t.addProperty("csid", "KH0001");
            t.addProperty("itype", "1");
            t.addProperty("totle_num", 1);
            t.addProperty("auditetime", System.currentTimeMillis());
            t.addProperty("str_createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            t.add("detailList", new JsonArray());
            StubServer.db().add("takeNotes", t);
        }
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "借货单");
        BorrowActivity b = next(ro, BorrowActivity.class);
        waitFor("first page", () -> rows(b, R.id.recyclerView).size() == 20);
        ((SmartRefreshLayout) b.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor("second page", () -> rows(b, R.id.recyclerView).size() >= 21);
        assertEquals(21, rows(b, R.id.recyclerView).size());
    }

    /** E1: the screen's own layout is inflated at the adapted density, as its rows and menus are. */
    @Test
    public void layoutAtAdaptedDensity() {
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "借货单");
        BorrowActivity b = next(ro, BorrowActivity.class);
        assertEquals(Density.dip2px(b, 48), b.findViewById(R.id.tops).getLayoutParams().height);
    }
}
