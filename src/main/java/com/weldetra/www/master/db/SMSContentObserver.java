/*
 * Reacts to each content change by querying the SMS inbox newest first and posting up to three
 * non-empty message bodies to the handler as what 2, with the body text as obj.
 */
package com.weldetra.www.master.db;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public class SMSContentObserver extends ContentObserver {
	Context con;
	Handler hand;
	
	
	public SMSContentObserver(Context con,Handler handler) {
		super(handler);
		this.con = con;
		this.hand = handler;
	}
	
	public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        Uri uri = Uri.parse("content://sms/inbox");
        Cursor cursor = null;

        cursor = con.getContentResolver().query(uri, null, null, null, "date desc");
        if (cursor != null) {
        	int count = 0;
            // The count rises only for non-empty bodies, so empty messages do not use up the three
            // slots.
            while (cursor.moveToNext() && count <3) {

                String stringbody = cursor.getString(cursor.getColumnIndex("body"));

				if (stringbody != null && stringbody.length()>0) {

					hand.obtainMessage(2,stringbody).sendToTarget();
					count++;
                }
            }

            cursor.close();
        }

    }

}
