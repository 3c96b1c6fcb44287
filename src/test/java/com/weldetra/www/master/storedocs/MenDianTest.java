package com.weldetra.www.master.storedocs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.JingPinTuiHuiActivity;
import com.weldetra.www.master.mvp.ui.activity.MDXZActivity;
import com.weldetra.www.master.mvp.ui.activity.MDXZActivityXQ;
import com.weldetra.www.master.mvp.ui.activity.MDXZListActivity;
import com.weldetra.www.master.mvp.ui.activity.YingJianAddActivity;
import com.weldetra.www.master.mvp.ui.activity.YingJianXQActivity;
import com.weldetra.www.master.myactivity.yewu.mendianxianzhuang.Mdxz;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E7–E10: 门店现状 and the store's hardware, from 离店汇总. */
public class MenDianTest extends StoreDocBase {

    static MDXZActivity newStatus(MDXZListActivity list) {
        click(list, R.id.tv_base_right);
        return next(list, MDXZActivity.class);
    }

    /** E8 records a status with a 门头 photo and a linked expense; E7 lists it and opens it with its photo. */
    @Test
    public void recordStatusListAndOpen() throws Exception {
        JsonObject fee = new JsonObject();
        fee.addProperty("cid", "FY9");
        fee.addProperty("csid", "KH0001");
        fee.addProperty("stype_name", "陈列费");
        fee.addProperty("begintime", "2024-05-01");
        fee.addProperty("endtime", "2024-05-31");
        StubServer.db().add("expenses", fee);
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "门店现状");
        MDXZListActivity list = next(ro, MDXZListActivity.class);
        MDXZActivity add = newStatus(list);
        type(add, R.id.et_pinzhong_num, "6");
        type(add, R.id.et_mark, "新上货架");
        photo(add, R.id.rv_mentou);
        click(add, R.id.tv_xuanze);
        waitFor("expenses", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = pw.getContentView().findViewById(R.id.lv_listView);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        click(add, R.id.tv_base_right);
        waitFor("saved", add::isFinishing);
        JsonObject p = StubServer.db().list("presents").get(0);
        assertEquals("FY9", p.get("expenseId").getAsString());
        assertEquals(6, p.get("breed_num").getAsInt());

        resume(list);
        waitFor("listed", () -> rows(list, R.id.recyclerview).toString().contains("有"));
        click(row(list, R.id.recyclerview, 0));
        MDXZActivityXQ xq = next(list, MDXZActivityXQ.class);
        waitFor("detail", () -> texts(xq.getWindow().getDecorView()).contains("新上货架"));
        assertTrue(texts(xq.getWindow().getDecorView()).contains("陈列费"));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) xq.findViewById(R.id.rv_mentou)).getAdapter().getItemCount());
    }

    /** E8 on the older store-status screen (Mdxz): its button sends the record, then the 门头 photo. */
    @Test
    public void olderStatusScreenSendsRecordAndPhoto() throws Exception {
        mountSdCard();
        Mdxz m = start(Mdxz.class, new Intent(atStore("yewu", "KH0001"), Mdxz.class));
        type(m, R.id.pzsl, "6");
        click(m, R.id.tplx_line);
        pick("门头照片");
        Intent cam = shadowOf(m).getNextStartedActivity();
        Uri u = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = new File(new File(Environment.getExternalStorageDirectory(), "kxb_imgs"), u.getLastPathSegment());
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        shadowOf(m).receiveResult(cam, Activity.RESULT_OK, new Intent());
        click(m, R.id.sctp);
        waitFor("sent", m::isFinishing);
        JsonObject p = StubServer.db().list("presents").get(0);
        assertEquals(6, p.get("breed_num").getAsInt());
        JsonObject photo = StubServer.db().list("uploads").get(0);
        assertEquals(p.get("cid").getAsString(), photo.get("customerPresentId").getAsString());
        assertEquals("51", photo.get("flag").getAsString());
    }

    /** E8: choosing 无 expense hides the expense type section, choosing 有 again shows it again. */
    @Test
    public void expenseTypeSectionComesBack() {
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "门店现状");
        MDXZActivity add = newStatus(next(ro, MDXZListActivity.class));
        clickText(add.getWindow().getDecorView(), "无");
        assertEquals(View.GONE, add.findViewById(R.id.ll_mendianleixing).getVisibility());
        clickText(add.getWindow().getDecorView(), "有");
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_mendianleixing).getVisibility());
    }

    /** E7 with eleven records: the second page is added once, and coming back shows the first page again. */
    @Test
    public void statusListPagesWithoutDuplicates() {
        for (int i = 1; i <= 11; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("cid", "P" + i);
            p.addProperty("customer_id", "KH0001");
            p.addProperty("expenseState", "有");
            StubServer.db().add("presents", p);
        }
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "门店现状");
        MDXZListActivity list = next(ro, MDXZListActivity.class);
        waitFor("first page", () -> rows(list, R.id.recyclerview).size() == 10);
        View refresh = list.findViewById(R.id.refreshLayout);
        long ms = android.os.SystemClock.uptimeMillis();
        float[] ys = {400, 200, 5, 5};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(ms, ms + i * 10, acts[i], 20, ys[i], 0));
        waitFor("second page", () -> rows(list, R.id.recyclerview).size() > 10);
        assertEquals(11, rows(list, R.id.recyclerview).size());

        resume(list);
        waitFor("reloaded", () -> rows(list, R.id.recyclerview).size() != 11);
        assertEquals(10, rows(list, R.id.recyclerview).size());
    }

    /** E10 registers a fridge from the new-status screen; it shows in the store's hardware; E9 opens it and takes it back. */
    @Test
    public void registerHardwareThenReturnIt() throws Exception {
        Register_out ro = atStore("yewu", "KH0001");
        grid(ro, "门店现状");
        MDXZActivity add = newStatus(next(ro, MDXZListActivity.class));
        click(add, R.id.tv_xinzeng);
        YingJianAddActivity hw = next(add, YingJianAddActivity.class);
        click(hw, R.id.tv_base_right);
        assertEquals("请选择硬件类型", toast());
        click(hw, R.id.tv_stype_name);
        pick("冰柜");
        type(hw, R.id.et_warenumber, "BG-001");
        type(hw, R.id.et_costmoney, "300");
        photo(hw, R.id.rv_image);
        click(hw, R.id.tv_base_right);
        waitFor("hardware saved", hw::isFinishing);
        JsonObject h = StubServer.db().list("hardware").get(0);
        assertEquals("HT1", h.get("stype").getAsString());
        assertEquals(300, h.get("costmoney").getAsInt());

        resume(add);
        waitFor("hardware shown", () -> rows(add, R.id.recyclerview).toString().contains("冰柜|1"));
        click(row(add, R.id.recyclerview, 0));
        YingJianXQActivity xq = next(add, YingJianXQActivity.class);
        waitFor("hardware detail", () -> rows(xq, R.id.recyclerView).toString().contains("BG-001"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(rows(xq, R.id.recyclerView).toString(), rows(xq, R.id.recyclerView).toString().contains("投放时间： " + today));
        click(row(xq, R.id.recyclerView, 0).findViewById(R.id.bt_tuihui));
        JingPinTuiHuiActivity back = next(xq, JingPinTuiHuiActivity.class);
        assertFalse("the deposit amount shows only once 已退 is picked", back.findViewById(R.id.et_yajin_num).isShown());
        clickText(back.getWindow().getDecorView(), "已退");
        click(back, R.id.btn_commit);
        assertEquals("请填写押金金额", toast());
        type(back, R.id.et_yajin_num, "300");
        click(back, R.id.btn_commit);
        waitFor("returned", back::isFinishing);
        assertEquals("0", h.get("cashsend").getAsString());
        resume(xq);
        waitFor("gone from the store", () -> !rows(xq, R.id.recyclerView).toString().contains("BG-001"));
    }
}
