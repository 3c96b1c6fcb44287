// Replacement for XUpdate (com.github.xuexiangjys:XUpdate, not served by any registry): turns the server's reply into an UpdateEntity (the one-method form the app implements).
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
