// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), written for this app.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a small two-way message bridge.
 * Java to page: {@code javascript:WebViewJavascriptBridge._handleMessageFromNative('<json>')} with
 * {handlerName, data, callbackId} for a call or {responseId, responseData} for a reply.
 * Page to Java: navigation to {@code yy://<encodeURIComponent(json)>} with the same two shapes.
 * Messages sent before the page finished loading are queued and flushed after the page-side
 * script has been injected. Main thread only.
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    public static final String SCHEME = "yy://";
    static final String JS_DISPATCH = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";

    /** Page-side half of the bridge, injected on every onPageFinished (it is idempotent). */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function post(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='yy://'+encodeURIComponent(JSON.stringify(m));document.documentElement.appendChild(f);"
            + "setTimeout(function(){if(f.parentNode){f.parentNode.removeChild(f);}},0);}"
            + "function callHandler(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){var id='js_cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "window.WebViewJavascriptBridge={init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},callHandler:callHandler,"
            + "send:function(data,cb){callHandler(null,data,cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c){c(m.responseData);}return;}"
            + "var reply=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,reply);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private static final CallBackFunction NO_REPLY = new CallBackFunction() {
        @Override
        public void onCallBack(String data) {
        }
    };

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private long nextId;
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Outgoing messages held until the page has loaded; null once flushed. */
    private List<String> startupQueue = new ArrayList<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Handler for page messages that carry no handler name (null = ignore them). */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler {@code name}; {@code callBack} (may be null) receives its reply. */
    public void callHandler(String name, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", name);
            m.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++nextId);
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(m.toString());
    }

    static boolean isBridgeUrl(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    /**
     * Handles one yy:// URL coming from the page. Returns false if the URL is not a bridge URL.
     * Malformed payloads are logged and dropped (still returns true: the URL was a bridge URL).
     */
    public boolean handleMessage(String url) {
        if (!isBridgeUrl(url)) {
            return false;
        }
        try {
            handleOne(new JSONObject(URLDecoder.decode(url.substring(SCHEME.length()), "UTF-8")));
        } catch (JSONException | IllegalArgumentException | UnsupportedEncodingException e) {
            Log.w(TAG, "bad bridge message: " + url, e);
        }
        return true;
    }

    private void handleOne(JSONObject m) {
        String responseId = str(m, "responseId");
        if (responseId != null) {
            CallBackFunction cb = callbacks.remove(responseId);
            if (cb != null) {
                cb.onCallBack(str(m, "responseData"));
            }
            return;
        }
        final String callbackId = str(m, "callbackId");
        CallBackFunction reply = callbackId == null ? NO_REPLY : new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                JSONObject r = new JSONObject();
                try {
                    r.put("responseId", callbackId);
                    r.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                dispatch(r.toString());
            }
        };
        String name = str(m, "handlerName");
        BridgeHandler h = (name == null || name.isEmpty()) ? defaultHandler : handlers.get(name);
        if (h != null) {
            h.handler(str(m, "data"), reply);
        } else {
            Log.w(TAG, "no bridge handler for " + name);
        }
    }

    private static String str(JSONObject m, String key) {
        return m.isNull(key) ? null : m.optString(key);
    }

    /** Sends one JSON message to the page, or queues it until the page has loaded. */
    private void dispatch(String json) {
        if (startupQueue != null) {
            startupQueue.add(json);
        } else {
            loadUrl(JS_DISPATCH + escape(json) + "')");
        }
    }

    /** Escapes JSON text for a single-quoted JS string inside a javascript: URL (no raw '%'/'#'). */
    static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': b.append("\\\\"); break;
                case '\'': b.append("\\'"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '%': b.append("\\u0025"); break;
                case '#': b.append("\\u0023"); break;
                case '\u2028': b.append("\\u2028"); break;
                case '\u2029': b.append("\\u2029"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** Called by BridgeWebViewClient: a new page starts, so hold messages until it has loaded. */
    void onBridgePageStarted() {
        if (startupQueue == null) {
            startupQueue = new ArrayList<>();
        }
    }

    /** Called by BridgeWebViewClient: injects the page-side script, then flushes queued messages. */
    void onBridgePageFinished() {
        loadUrl("javascript:" + BRIDGE_JS);
        List<String> queued = startupQueue;
        startupQueue = null;
        if (queued != null) {
            for (String json : queued) {
                dispatch(json);
            }
        }
    }
}
