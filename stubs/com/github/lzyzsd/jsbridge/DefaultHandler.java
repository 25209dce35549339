// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), written for this app.
package com.github.lzyzsd.jsbridge;

/** Handler for messages without a handler name: answers with a fixed reply. */
public class DefaultHandler implements BridgeHandler {
    public static final String RESPONSE = "DefaultHandler response data";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(RESPONSE);
        }
    }
}
