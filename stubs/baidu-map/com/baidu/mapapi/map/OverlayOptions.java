// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): what to add to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
