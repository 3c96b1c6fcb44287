// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): looks a terminal up by name.
package com.amap.api.track.query.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryTerminalRequest {
    private final long serviceId;
    private final String terminal;

    public QueryTerminalRequest(long serviceId, String terminal) {
        this.serviceId = serviceId;
        this.terminal = terminal;
    }

    public String query() {
        try {
            return "sid=" + serviceId + "&name=" + URLEncoder.encode(terminal, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
