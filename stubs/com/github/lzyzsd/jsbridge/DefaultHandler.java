// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), written for this app.
package com.github.lzyzsd.jsbridge;

/** Handler for messages without a handler name: takes the message and answers with an empty reply. */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
