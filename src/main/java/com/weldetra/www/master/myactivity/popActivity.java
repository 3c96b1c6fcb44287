/*
 * Pop-up that lists received messages, newest first, and can appear over the lock screen. onCreate
 * builds the list view over a list shared with the adapter and adds the message from the launching
 * Intent. onNewIntent wakes the screen if it is off and puts each further message at the front, so
 * messages build up while the activity stays alive.
 */
package com.weldetra.www.master.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.messageBean.Myessage;
import com.weldetra.www.master.myAdapter.pop_activirty_adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**展示所收到的消息*/
public class popActivity extends Base_activity {
    /**
     * The adapter reads this same list instance, so additions show up after notifyDataSetChanged.
     */
    List<Myessage> list;
    ImageButton pop_closed;
    ListView pop_listview;
    pop_activirty_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        setContentView(R.layout.popactivityxml);
        pop_closed = (ImageButton) findViewById(R.id.pop_closed);
        pop_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pop_listview = (ListView) findViewById(R.id.pop_listview);
        ViewGroup.LayoutParams layoutParams = pop_listview.getLayoutParams();
        // The list takes 40% of H; with H of 1920 that is 768 pixels. The height is changed on the
        // view's own params object before the first layout, so no setLayoutParams call is made.
        layoutParams.height = (int) ((double) H * 0.4);
        adapter = new pop_activirty_adapter(list, this);
        pop_listview.setAdapter(adapter);
        Intent intent = getIntent();
        Serializable bean = intent.getSerializableExtra("bean");
        if (bean != null) {
            // Inserting at index 0 keeps the newest message at the top.
            list.add(0, (Myessage) bean);
            adapter.notifyDataSetChanged();
        }
        Window window = getWindow();
        // These flags let the pop-up show over the keyguard and turn the display on when it is
        // created.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A wake lock with ACQUIRE_CAUSES_WAKEUP turns a dark screen on; releasing it straight
        // away leaves no lock held.
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            mWakelock.acquire();
            mWakelock.release();
        }
        Serializable bean = intent.getSerializableExtra("bean");
        if (bean != null) {
            list.add(0, (Myessage) bean);
            adapter.notifyDataSetChanged();
        }
    }
}
