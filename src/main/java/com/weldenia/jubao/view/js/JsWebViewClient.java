/*
 * BridgeWebViewClient subclass that adds no behaviour; BaseJsWebView installs it as its bridge
 * client.
 */
package com.weldenia.jubao.view.js;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class JsWebViewClient  extends BridgeWebViewClient {


    public JsWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
