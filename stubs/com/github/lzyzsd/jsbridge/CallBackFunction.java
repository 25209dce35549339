// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), written for this app.
package com.github.lzyzsd.jsbridge;

/** Receives the answer to a message, or is used by a handler to send its answer. */
public interface CallBackFunction {
    void onCallBack(String data);
}
