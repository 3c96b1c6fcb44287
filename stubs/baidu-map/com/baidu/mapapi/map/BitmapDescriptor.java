// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a marker or info window image: a drawable id or a view.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
