// Replacement for XUpdate (com.github.xuexiangjys:XUpdate, not served by any registry): told when a version check fails or finds no new version.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
