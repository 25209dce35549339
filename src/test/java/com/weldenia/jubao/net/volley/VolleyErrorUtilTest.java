package com.weldenia.jubao.net.volley;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.constants.ErrorCode;
import com.weldenia.jubao.net.data.ErrorConnectModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.android.volley.VolleyError;

/** The error codes and messages that every request's failure reaches the screens with. */
@RunWith(RobolectricTestRunner.class)
public class VolleyErrorUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ErrorConnectModel map(VolleyError error) {
        return VolleyErrorUtil.disposeError(null, error);
    }

    @Test
    public void volleyErrorsMapToCodeAndMessage() {
        ErrorConnectModel timeout = map(new com.android.volley.TimeoutError());
        assertEquals(ErrorCode.TIME_OUT_ERROR_CODE, timeout.getCode());
        assertEquals(context.getString(R.string.network_error), timeout.getMessage());
        ErrorConnectModel noConnection = map(new com.android.volley.NoConnectionError());
        assertEquals(ErrorCode.NET_WLAN_ERROR_CODE, noConnection.getCode());
        assertEquals(context.getString(R.string.no_network), noConnection.getMessage());
        ErrorConnectModel network = map(new com.android.volley.NetworkError());
        assertEquals(ErrorCode.SERVER_ERROR_CODE, network.getCode());
        assertEquals(context.getString(R.string.server_error), network.getMessage());
        ErrorConnectModel other = map(new com.android.volley.ServerError());
        assertEquals(ErrorCode.OHTHER_ERROR_CODE, other.getCode());
        assertEquals(context.getString(R.string.server_error), other.getMessage());
    }
}
