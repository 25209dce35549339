package com.weldenia.jubao.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.constants.ErrorCode;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.util.LocalJsonToModelUtil;
import com.weldenia.jubao.util.ResourceUtil;
import com.weldenia.jubao.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.android.volley.VolleyError;

/** The storage, parsing and error rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ErrorConnectModel map(com.android.volley.VolleyError error) {
        return VolleyErrorUtil.disposeError(null, new VolleyError(error));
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

    @Test
    public void favouritesAreStoredFoundAndDeleted() {
        String id = "fav-" + System.nanoTime();
        NewsItemData item = new Gson().fromJson("{\"articleid\":\"" + id + "\",\"title\":\"标题\",\"ly\":\"来源\","
                + "\"pubDate\":\"2026-12-01 09:30:00\",\"description\":\"<p>正文</p>\"}", NewsItemData.class);
        assertFalse(DBUtil.isSave(context, id));
        DBUtil.insertOneNews(context, item);
        assertTrue(DBUtil.isSave(context, id));
        NewsItemData stored = find(DBUtil.getAllNews(context), id);
        assertEquals("标题", stored.getTitle());
        assertEquals("<p>正文</p>", stored.getDescription());
        DBUtil.deleteOneNews(context, id);
        assertFalse(DBUtil.isSave(context, id));
        assertNull(find(DBUtil.getAllNews(context), id));
    }

    private static NewsItemData find(List<NewsItemData> list, String id) {
        for (NewsItemData data : list) {
            if (id.equals(data.getArticleid())) {
                return data;
            }
        }
        return null;
    }

    @Test
    public void reportCodesKeepTheirTimestamp() {
        String code = "JB" + System.nanoTime();
        InuqireReportModel model = new InuqireReportModel();
        model.setInquireCode(code);
        model.setTime("2026-12-13 10:00:00");
        model.setTimestamp("1765620000000");
        DBUtil.insertOneInquire(context, model);
        InuqireReportModel stored = null;
        for (InuqireReportModel m : DBUtil.getAllInquireCode(context)) {
            if (code.equals(m.getInquireCode())) {
                stored = m;
            }
        }
        assertEquals("2026-12-13 10:00:00", stored.getTime());
        assertEquals("1765620000000", stored.getTimestamp());
    }

    @Test
    public void userIsSavedAndCleared() {
        UserManager manager = UserManager.getInstance();
        LoginBean.UserinfoBean user = new LoginBean.UserinfoBean();
        user.realname = "张三";
        manager.saveUser(user);
        manager.saveAccount("zhangsan1");
        assertTrue(manager.isLogin());
        assertEquals("zhangsan1", manager.getUserAccount());
        assertEquals("张三", manager.getUserinfoBean().realname);
        manager.deleteUser();
        assertFalse(manager.isLogin());
        assertNull(manager.getUserinfoBean());
    }

    @Test
    public void rawFilesParse() {
        assertEquals(5, LocalJsonToModelUtil.getOneReportNewsList(context).getList().size());
        assertEquals("什么是有害信息", LocalJsonToModelUtil.getGuideList(context).getList().get(0).getTitle());
        CallPhoneListModel around = LocalJsonToModelUtil.aroundAllPhoneList(context).getList().get(1);
        assertEquals("上海市网信办", around.getWeb());
        assertEquals("021-62377", around.getTel().get(1).getPhoneNumb());
        assertEquals(2, LocalJsonToModelUtil.webAllPhoneList(context).getList().size());
        String columns = ResourceUtil.getInstance(context).readTextFileFromRawResourceId(context, R.raw.defaultsubjson);
        assertEquals("yaowen", new Gson().fromJson(columns, SubscribeBean.class).getSubColumn().get(0).getColumnId());
    }
}
