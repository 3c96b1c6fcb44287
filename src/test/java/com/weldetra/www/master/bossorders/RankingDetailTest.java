package com.weldetra.www.master.bossorders;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.PaiHangDetailActivity;
import com.weldetra.www.master.myactivity.boss.f1.ph;
import com.weldetra.www.master.myactivity.boss.f1.th_ph;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * E24: drill-down of a sales / return ranking row. The ranking lists themselves (boss/figure/xsRankingNew,
 * thRankingNew) belong to the boss dashboard jobs, so the detail screen is opened with the extras a ranking row
 * of 销售排行 (ph) / 退货排行 (th_ph) gives it.
 */
public class RankingDetailTest extends BossOrderBase {

    private static List<String> detail(Intent i) {
        i.putExtra("time", new SimpleDateFormat("yyyy-MM").format(new Date()));
        PaiHangDetailActivity d = start(PaiHangDetailActivity.class, i);
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        waitFor("lines", () -> rows(rv).size() > 0);
        return texts(rv);
    }

    @Test
    public void salesOfAGoodsRowListTheCompletedOrderLines() {
        ph p = boss(R.id.boss_salesrank, ph.class);
        Intent i = new Intent(p, PaiHangDetailActivity.class).putExtra("gsid", "GD01").putExtra("title", "清爽矿泉水").putExtra("moshi", 1);
        List<String> rows = detail(i);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("王府井超市|张业务|2箱|45.0|90.0"));
    }

    @Test
    public void returnsOfAStoreRowListItsReturnedGoods() {
        th_ph p = boss(R.id.boss_returnsrank, th_ph.class);
        Intent i = new Intent(p, PaiHangDetailActivity.class).putExtra("csid", "KH0001").putExtra("title", "东城便利店")
                .putExtra("moshi", 3).putExtra("tuihuo", true);
        List<String> rows = detail(i);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("橙味汽水|张业务|2罐|2.0|4.0"));
    }
}
