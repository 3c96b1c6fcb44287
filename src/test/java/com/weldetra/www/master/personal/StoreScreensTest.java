package com.weldetra.www.master.personal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.ShowPics;
import com.weldetra.www.master.myactivity.peisong.peisong_qiantui;
import com.weldetra.www.master.myactivity.public_activity.PayActivity;
import com.weldetra.www.master.myactivity.public_activity.ThreeMenuDialog;
import com.weldetra.www.master.myactivity.public_activity.weixinActivity;
import com.weldetra.www.master.myactivity.yewu.qiandao.Register_out;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.all_goods_list_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin.xinpin_index;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin.xinpin_xiangxi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A24, A25, A27, A28 from the screens that open them: scan payment, WeChat binding QR, brand filter, pictures. */
public class StoreScreensTest extends PersonalBase {

    @Test
    public void a24ReceiptPaidByScanCode() throws Exception {
        user("E300").add("sysSet", JsonParser.parseString("{sys032:'1'}"));
        peisong_qiantui p = atStore("peisong", "KH0001", peisong_qiantui.class);
        click(p, R.id.tv_shoukuandan);
        xiaoshou_activity x = next(p, xiaoshou_activity.class);
        click(x, R.id.sklx_line);
        pick("收预收款");
        type(x, R.id.skje, "50");
        click(x, R.id.skzh);
        pick("银行卡");
        click(x, R.id.tj);
        PayActivity pay = next(x, PayActivity.class);
        waitFor("scan code", () -> text(pay, R.id.dh).matches("单据编号：SK\\d+"));
        JsonObject rec = StubServer.db().list("jdPays").get(0);
        assertEquals(50.0, rec.get("money").getAsDouble(), 0);
        assertTrue(qr(pay.findViewById(R.id.imageView)).contains("formid=" + rec.get("formid").getAsString()));
        SystemClock.sleep(2500);
        waitFor("the first poll", () -> true);
        assertEquals("应付金额：50.0（元）", text(pay, R.id.money));
        rec.addProperty("status", "1"); // the customer pays (the JD stand-in answers unpaid until then)
        waitFor("paid", () -> "已付金额：50.0（元）".equals(text(pay, R.id.money)));
    }

    @Test
    public void a25WeChatBindingQrOfTheStore() throws Exception {
        Register_out ro = atStore("yewu", "KH0001", Register_out.class);
        grid(ro, "微信绑定");
        weixinActivity w = next(ro, weixinActivity.class);
        assertEquals("客户名称：东城便利店", text(w, R.id.khmc));
        assertEquals("http://qr.example/app/weixin/getCsid.shtml?eId=E1&csid=KH0001", qr(w.findViewById(R.id.imageView)));
    }

    @Test
    public void a27BrandTypeSeriesFilter() {
        Register_out ro = atStore("yewu", "KH0001", Register_out.class);
        grid(ro, "退货单");
        xiaoshou_activity x = next(ro, xiaoshou_activity.class);
        if (!texts(dialog().getWindow().getDecorView()).contains("请选择")) click(x, R.id.spxz);
        pick("业务车01");
        click(x, R.id.spxz);
        all_goods_list_4 g = next(x, all_goods_list_4.class);
        ListView l = g.findViewById(R.id.mlistview);
        waitFor("goods", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        int all = l.getAdapter().getCount();
        click(g, R.id.search_lay);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ThreeMenuDialog && d.isShowing());
        View pager = d.findViewById(R.id.viewpager);
        clickRow((ListView) views(pager, R.id.listview).get(0), "清泉");
        ListView types = (ListView) views(pager, R.id.listview).get(1);
        assertEquals("饮用水|碳酸饮料", texts(row(types, 0)) + "|" + texts(row(types, 1)));
        clickRow(types, "碳酸饮料");
        waitFor("series page", () -> views(pager, R.id.listview).size() == 3);
        ListView series = (ListView) views(pager, R.id.listview).get(2);
        clickRow(series, "果味");
        assertFalse(d.isShowing());
        assertEquals("清泉,碳酸饮料,果味", text(g, R.id.search_tex));
        assertTrue(all + " goods", all > 1 && l.getAdapter().getCount() == 1);
        assertTrue(texts(row(l, 0)), texts(row(l, 0)).contains("橙味汽水"));
        click(g, R.id.search_lay); // a second press drops the filter
        assertEquals("筛选|" + all, text(g, R.id.search_tex) + "|" + l.getAdapter().getCount());
        click(g, R.id.search_lay); // a new filter confirmed with nothing picked keeps none of the last one
        for (View b : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.queding))
            if (b.hasOnClickListeners()) click(b);
        assertEquals("|" + all, text(g, R.id.search_tex) + "|" + l.getAdapter().getCount());
    }

    @Test
    public void a28NewGoodsPicturesFullScreen() throws Exception {
        String a = "newgoods/0123456789abcdef0123456789abcdef.png", b = "newgoods/fedcba9876543210fedcba9876543210.png";
        uploaded(a);
        uploaded(b);
        StubServer.db().find("newGoods", "cid", "NG1").add("newGoodsImg",
                JsonParser.parseString("[{curl:'" + a + "'},{curl:'" + b + "'}]"));
        Activity office = tab(loginAs("yewu"), 3);
        click(office, R.id.xinpin);
        xinpin_index xi = next(office, xinpin_index.class);
        ListView goods = xi.findViewById(R.id.mylist);
        clickRow(goods, "柠檬苏打水");
        xinpin_xiangxi xx = next(xi, xinpin_xiangxi.class);
        View page = views(xx.findViewById(R.id.imgs), R.id.img).get(0);
        waitFor("pictures", () -> new File(Environment.getExternalStorageDirectory(), "kxb_imgs/" + b.substring(b.length() - 36)).length() > 0
                && ((ImageView) page).getDrawable() != null);
        click((View) page.getParent());
        ShowPics s = next(xx, ShowPics.class);
        assertEquals("双击可关闭预览", toast());
        Bitmap first = ((BitmapDrawable) firstImage(s).getDrawable()).getBitmap();
        fling(s);
        assertTrue(first != ((BitmapDrawable) firstImage(s).getDrawable()).getBitmap());
        fling(s);
        assertEquals("当前是最后一张", toast());
        long t = SystemClock.uptimeMillis() + 1000;
        for (int i = 0; i < 2; i++) {
            s.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, 200, 200, 0));
            s.dispatchTouchEvent(MotionEvent.obtain(t + i * 100, t + i * 100 + 30, MotionEvent.ACTION_UP, 200, 200, 0));
        }
        assertTrue(s.isFinishing());
    }

    /** A swipe to the left. */
    static void fling(Activity s) {
        long t = SystemClock.uptimeMillis() + 500;
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    static ImageView firstImage(Activity a) {
        return find(a.getWindow().getDecorView(), ImageView.class);
    }
}
