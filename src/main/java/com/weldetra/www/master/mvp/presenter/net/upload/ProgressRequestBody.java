package com.weldetra.www.master.mvp.presenter.net.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传文件时通过ReqProgressCallBack报告进度（可能不在主线程）
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ReqProgressCallBack callBack;

    public ProgressRequestBody(RequestBody requestBody, ReqProgressCallBack callBack) {
        this.requestBody = requestBody;
        this.callBack = callBack;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
            long current = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                current += byteCount;
                callBack.onProgress(total, current, (total > 0 ? current * 100 / total : 100) + "%", current == total);
            }
        });
        requestBody.writeTo(progressSink);
        progressSink.flush();
    }
}
