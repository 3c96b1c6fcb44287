// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): which terminal and track an upload goes to.
package com.amap.api.track;

import android.app.Notification;

public class TrackParam {
    private final long serviceId, terminalId;
    private long trackId;
    private Notification notification;

    public TrackParam(long serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
