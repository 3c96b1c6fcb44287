package com.weldetra.www.master.storedocs;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.AddJPActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinListActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinXQActivity;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.routes.VisitRouteTest;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E11–E12: 竞品 records of the signed-in store, from 离店汇总. */
public class JingPinTest extends StoreDocBase {

    /** E12 records a competitor with a 排面 photo; E11 lists it and opens it with its photo. */
    @Test
    public void recordCompetitorListAndOpen() throws Exception {
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "竞品情况");
        JingPinListActivity list = next(ro, JingPinListActivity.class);
        click(list, R.id.tv_base_right);
        AddJPActivity add = next(list, AddJPActivity.class);
        type(add, R.id.et_jingpin_name, "冰爽汽水");
        click(add, R.id.tv_base_right);
        assertEquals("请输入竞品品牌", toast());
        type(add, R.id.et_jingpin_pinpai, "雪山");
        click(add, R.id.tv_base_right);
        assertEquals("请至少上传一张照片", toast());
        photo(add, R.id.rv_paimian);
        clickText(add.getWindow().getDecorView(), "一般");
        click(add, R.id.tv_base_right);
        waitFor("saved", add::isFinishing);
        JsonObject jp = StubServer.db().list("jps").get(0);
        assertEquals("KH0001", jp.get("customer_id").getAsString());
        assertEquals(2, jp.get("stype").getAsInt());

        resume(list);
        waitFor("listed", () -> rows(list, R.id.recyclerview).toString().contains("冰爽汽水"));
        assertTrue(rows(list, R.id.recyclerview).get(0).contains("一般"));
        click(row(list, R.id.recyclerview, 0));
        JingPinXQActivity xq = next(list, JingPinXQActivity.class);
        waitFor("detail", () -> texts(xq.getWindow().getDecorView()).contains("雪山"));
        assertEquals(1, ((RecyclerView) xq.findViewById(R.id.rv_paimian)).getAdapter().getItemCount());
        assertFalse("no 堆头 photos: that section stays hidden", xq.findViewById(R.id.rv_duitou).isShown());
    }

    /** A refused start date leaves the shown one in force: an end date after it is still taken and saved. */
    @Test
    public void refusedStartDateLeavesTheShownOne() throws Exception {
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "竞品情况");
        JingPinListActivity list = next(ro, JingPinListActivity.class);
        click(list, R.id.tv_base_right);
        AddJPActivity add = next(list, AddJPActivity.class);
        VisitRouteTest.pickDate(add.findViewById(R.id.time_begin), -5); // after the end (today): refused
        assertEquals("选择时间不合理", toast());
        String end = VisitRouteTest.pickDate(add.findViewById(R.id.time_end), -2);
        assertEquals(end, ((TextView) add.findViewById(R.id.time_end)).getText().toString());
        type(add, R.id.et_jingpin_name, "冰爽汽水");
        type(add, R.id.et_jingpin_pinpai, "雪山");
        photo(add, R.id.rv_paimian);
        click(add, R.id.tv_base_right);
        waitFor("saved", add::isFinishing);
        assertEquals(end, StubServer.db().list("jps").get(0).get("acttime_end").getAsString());
    }
}
