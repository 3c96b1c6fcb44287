// Replacement for XUpdate (com.github.xuexiangjys:XUpdate, not served by any registry): the global set-up (XUpdate.get()
// ... init(app)) and the version check (XUpdate.newBuild(ctx) ... update()). The check fetches the update URL with its
// params through the app's IUpdateHttpService, hands the reply to the app's IUpdateParser and, when it reports an
// update, asks the user (or, in auto mode, goes straight on) to download the package through the same service and open
// the installer. Failures and "no new version" go to the OnUpdateFailureListener.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    private boolean isGet = true, isAutoMode;
    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    /** No log is written either way. */
    public XUpdate debug(boolean debug) {
        return this;
    }

    /** The check runs on any network. */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        this.isAutoMode = autoMode;
        return this;
    }

    /** Installing without asking needs a system app; the installer is opened instead. */
    public XUpdate supportSilentInstall(boolean silent) {
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        this.httpService = service;
        return this;
    }

    public void init(Application application) {
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Map<String, Object> params = new LinkedHashMap<>();
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.updateUrl = url;
            return this;
        }

        public Builder param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(final String result) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            UpdateEntity entity;
                            try {
                                entity = parser.parseJson(result);
                            } catch (Exception e) {
                                fail(UpdateError.CHECK_PARSE, e);
                                return;
                            }
                            if (entity == null || !entity.isHasUpdate()) {
                                fail(UpdateError.CHECK_NO_NEW_VERSION, null);
                            } else if (INSTANCE.isAutoMode) {
                                download(entity);
                            } else {
                                prompt(entity);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable error) {
                    fail(UpdateError.CHECK_NET_REQUEST, error);
                }
            };
            if (INSTANCE.isGet) {
                INSTANCE.httpService.asyncGet(updateUrl, params, callback);
            } else {
                INSTANCE.httpService.asyncPost(updateUrl, params, callback);
            }
        }

        private void fail(final int code, final Throwable cause) {
            if (INSTANCE.failureListener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        INSTANCE.failureListener.onFailure(new UpdateError(code, cause));
                    }
                });
            }
        }

        private void prompt(final UpdateEntity entity) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            download(entity);
                        }
                    });
            if (!entity.isForce()) {
                dialog.setNegativeButton("取消", null);
            }
            dialog.show();
        }

        private void download(final UpdateEntity entity) {
            String url = entity.getDownloadUrl();
            String name = url.substring(url.lastIndexOf('/') + 1);
            INSTANCE.httpService.download(url, context.getCacheDir().getPath(), name.isEmpty() ? "update.apk" : name,
                    new IUpdateHttpService.DownloadCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (entity.isAutoInstall()) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW)
                                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            fail(UpdateError.DOWNLOAD_FAILED, throwable);
                        }
                    });
        }
    }
}
