/*
 * Pop-up that shows one announcement, passed as a gonggao_bean under the "bean" extra. onCreate
 * binds the four text views and fills them. onNewIntent wakes the screen if it is off and
 * overwrites the same views with the new announcement, so only the latest one is shown.
 */
package com.weldetra.www.master.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.gonggao_bean;

import java.io.Serializable;

/**展示公告的activity*/
public class pop_gg_Activity extends Base_activity {
    ImageButton pop_closed;
    /**
     * setdata fills these: bt with the title, nr with the content, e_name with the creator name
     * and time with the creation time.
     */
    TextView bt, nr, e_name, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_gg_layout);
        pop_closed = (ImageButton) findViewById(R.id.pop_closed);
        pop_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt = (TextView) findViewById(R.id.bt);
        nr = (TextView) findViewById(R.id.nr);
        e_name = (TextView) findViewById(R.id.e_name);
        time = (TextView) findViewById(R.id.time);
        Intent intent = getIntent();
        Serializable bean = intent.getSerializableExtra("bean");
        // Without a bean, the views keep the text set in the layout.
        if (bean != null) {
            setdata((gonggao_bean) bean);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A wake lock with ACQUIRE_CAUSES_WAKEUP turns a dark screen on; it is released at once,
        // so none stays held.
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            mWakelock.acquire();
            mWakelock.release();
        }
        Serializable bean = intent.getSerializableExtra("bean");
        if (bean != null) {
            setdata((gonggao_bean) bean);
        }
    }

    /**
     * The title gets the announcement tag as a prefix. Null content, creator or time becomes an
     * empty string, so no "null" text appears in those views.
     */
    private void setdata(gonggao_bean bean) {
        bt.setText("[公告]" + bean.getGgtitle());
        nr.setText(bean.getGgcontent() == null ? "" : bean.getGgcontent());
        e_name.setText(bean.getCreatername() == null ? "" : bean.getCreatername());
        time.setText(bean.getCreatetime() == null ? "" : bean.getCreatetime());
    }
}
