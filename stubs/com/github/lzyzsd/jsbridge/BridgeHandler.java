// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), written for this app.
package com.github.lzyzsd.jsbridge;

/** Handles one message from the page; answers through function (or never). */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
