package com.weldetra.www.master.util;

import android.content.Context;
import android.content.Intent;

/**
 * Control of the PDA's built-in barcode scanner service. The service takes its orders as
 * broadcasts; in broadcast output mode (1) it sends each code as "android.intent.action.SCANRESULT"
 * with the text in extra "value", which the scanning screens receive.
 */
public class ScannerInerface {

    private final Context con;

    public ScannerInerface(Context con) {
        this.con = con;
    }

    /** Switches the scanner on. */
    public void open() {
        con.sendBroadcast(new Intent("android.intent.action.SCANNER_OPEN"));
    }

    /** 0 types the code into the focused field, 1 sends it as a broadcast. */
    public void setOutputMode(int mode) {
        con.sendBroadcast(new Intent("android.intent.action.SCANNER_OUTPUT_MODE").putExtra("mode", mode));
    }
}
