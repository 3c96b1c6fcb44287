// Stand-in for the AMap track SDK (com.amap.api.track, not served by any registry): the queries ask the AMap track web
// service (tsapi.amap.com, v1/track/terminal/...) on a worker thread and answer on the main thread; here that host is
// served by stubs/server from the positions it stores. Track upload (startTrack/startGather) is not done: no callback comes.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.model.BaseResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class AMapTrackClient {
    private static final String HOST = "http://tsapi.amap.com/v1/track/terminal/";
    private final Handler main = new Handler(Looper.getMainLooper());

    public AMapTrackClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
    }

    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
    }

    public void startGather(OnTrackLifecycleListener listener) {
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        ask("list?" + request.query(), QueryTerminalResponse.class, listener::onQueryTerminalCallback);
    }

    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        ask("lastpoint?" + request.query(), LatestPointResponse.class, listener::onLatestPointCallback);
    }

    public void queryDistance(DistanceRequest request, final OnTrackListener listener) {
        ask("distance?" + request.query(), DistanceResponse.class, listener::onDistanceCallback);
    }

    public void queryTerminalTrack(QueryTrackRequest request, final OnTrackListener listener) {
        ask("trsearch?" + request.query(), QueryTrackResponse.class, listener::onQueryTrackCallback);
    }

    /** GET HOST+path; the reply {"status":200,"msg":..,"data":{..}} fills a T from data, any failure gives a T that is not a success. */
    private <T extends BaseResponse> void ask(final String path, final Class<T> type, final Consumer<T> answer) {
        new Thread(() -> {
            T res;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                String body;
                try (InputStream in = c.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Gson gson = new Gson();
                JsonObject o = gson.fromJson(body, JsonObject.class);
                res = o.has("data") ? gson.fromJson(o.get("data"), type) : BaseResponse.failed(type, "");
                res.answer(o.get("status").getAsInt() == 200, o.get("msg").getAsString());
            } catch (Exception e) {
                res = BaseResponse.failed(type, e.toString());
            }
            final T r = res;
            main.post(() -> answer.accept(r));
        }, "AMapTrackClient").start();
    }

}
