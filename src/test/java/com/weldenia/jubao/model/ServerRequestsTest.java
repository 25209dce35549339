package com.weldenia.jubao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.weldenia.jubao.ServerTest;
import com.weldenia.jubao.contract.CheckUpdateContract;
import com.weldenia.jubao.contract.ForgotPasswordContract;
import com.weldenia.jubao.contract.LoginContract;
import com.weldenia.jubao.contract.MainListContract;
import com.weldenia.jubao.contract.ModifyUserInfoContract;
import com.weldenia.jubao.contract.MyReportContract;
import com.weldenia.jubao.contract.RegisterContract;
import com.weldenia.jubao.contract.SetNewPasswordContract;
import com.weldenia.jubao.data.CallListModel;
import com.weldenia.jubao.data.GuideListModel;
import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.data.NewsListData;
import com.weldenia.jubao.data.UpdateData;
import com.weldenia.jubao.data.VCodeData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.presenter.CheckUpdatePresenter;
import com.weldenia.jubao.presenter.ForgotPasswordPresenter;
import com.weldenia.jubao.presenter.LoginPresenter;
import com.weldenia.jubao.presenter.MainListPresenter;
import com.weldenia.jubao.presenter.ModifyUserInfoPresenter;
import com.weldenia.jubao.presenter.MyReportPresenter;
import com.weldenia.jubao.presenter.RegisterPresenter;
import com.weldenia.jubao.presenter.SetNewPasswordPresenter;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;
import com.weldenia.jubao.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Each request of the app, sent by its presenter or model to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest extends ServerTest {
    private final Object[] result = new Object[2];

    private Callable<Boolean> answered() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        };
    }

    private NetWorkCallBack callBack() {
        return new NetWorkCallBack() {
            public void onSuccess(Object r) {
                result[0] = r;
            }

            public void onError(ErrorConnectModel error) {
                result[0] = error;
            }
        };
    }

    @Test
    public void domainsAreSaved() throws Exception {
        DomainSharePreferences.saveDomains(context, "", "", base, "");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new DomainsSource(activity).getDomains();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !DomainSharePreferences.getLoginDomain(context).isEmpty();
            }
        });
        assertEquals(base + "account/", DomainSharePreferences.getLoginDomain(context));
        assertEquals(base + "report/index.html", DomainSharePreferences.getReportDomain(context));
    }

    @Test
    public void updateIsFoundOrNotAndDownloads() throws Exception {
        CheckUpdateContract.View view = new CheckUpdateContract.View() {
            public void checkoutfinish(UpdateData data) {
                result[0] = data;
            }

            public void loadFailure() {
                result[0] = "failure";
            }

            public void downloadfinish(File file) {
                result[0] = file;
            }
        };
        CheckUpdatePresenter presenter = new CheckUpdatePresenter(context, view);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setLatestVersion("9.0.0", 2);
        presenter.checkUpdate();
        await(answered());
        UpdateData.Info info = ((UpdateData) result[0]).info;
        assertEquals("2", info.updateType);
        assertEquals("9.0.0", info.newVersion);

        result[0] = null;
        presenter.startDownload(info.downloadUrl);
        await(answered());
        assertTrue(((File) result[0]).length() > 0);

        result[0] = null;
        server.setLatestVersion("5.2.5", 1);
        presenter.checkUpdate();
        await(answered());
        assertEquals("0", ((UpdateData) result[0]).info.updateType);
    }

    private MainListContract.View feedView() {
        return new MainListContract.View() {
            public void refreshData(NewsListData data) {
                result[1] = data;
            }

            public void pageStart() {
            }

            public void pageComplete() {
                result[0] = "complete";
            }

            public void pageError() {
                result[0] = "error";
            }

            public void refreshFinish() {
            }
        };
    }

    @Test
    public void feedLoadsAndUnknownColumnFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new MainListPresenter(activity, feedView(), "yaowen").start();
        await(answered());
        assertEquals("complete", result[0]);
        assertEquals(23, ((NewsListData) result[1]).getData().getList().size());

        result[0] = null;
        new MainListPresenter(activity, feedView(), "nosuch").start();
        await(answered());
        assertEquals("error", result[0]);
    }

    @Test
    public void guidesAndPhoneListsLoad() throws Exception {
        GetReporeTelSource source = new GetReporeTelSource(context);
        source.getReportGuide(callBack());
        await(answered());
        assertEquals(4, ((GuideListModel) result[0]).getList().size());
        result[0] = null;
        source.getReportAreaList(callBack());
        await(answered());
        assertEquals("天津市网信办", ((CallListModel) result[0]).getList().get(0).getWeb());
        result[0] = null;
        source.getReportWebList(callBack());
        await(answered());
        assertEquals(3, ((CallListModel) result[0]).getList().get(0).getTel().size());
    }

    /** A text captcha for the stored mcode, as login and the password screens fetch it. */
    private String textCode() throws Exception {
        result[0] = null;
        new VerCodeModel(context).getVcode(callBack());
        await(answered());
        return ((VCodeData) result[0]).getData();
    }

    private void register(final String name, String password) throws Exception {
        RegisterContract.View view = new RegisterContract.View() {
            public void setData(String image) {
                result[1] = image;
            }

            public void readyRegister() {
            }

            public void registerSuccess() {
                result[0] = "registered";
            }

            public void registerFailure(ErrorConnectModel error) {
                result[0] = error.getMessage();
            }

            public void sendFailure() {
            }

            public void sendSuccess() {
            }

            public void smcodeFailure(String message) {
            }
        };
        RegisterPresenter presenter = new RegisterPresenter(context, view);
        result[1] = null;
        presenter.getVcode();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return result[1] != null;
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("mcode", UserManager.getInstance().getUUID());
        map.put("vcode", textCode());
        map.put("username", name);
        map.put("password", com.weldenia.jubao.util.SHA256Util.getSHA256StrJava(password));
        map.put("realname", "测试");
        map.put("phone", "13800001234");
        result[0] = null;
        presenter.goRegister(map);
        await(answered());
        assertEquals("registered", result[0]);
    }

    private Object login(final String name, final String password) throws Exception {
        final LoginPresenter[] presenter = new LoginPresenter[1];
        presenter[0] = new LoginPresenter(context, new LoginContract.View() {
            public void setData(String vcode) {
                presenter[0].goLogin(vcode, name, password);
            }

            public void loginSuccess(LoginBean bean) {
                result[0] = bean;
            }

            public void loginFailure(ErrorConnectModel error) {
                result[0] = error.getMessage();
            }
        });
        result[0] = null;
        presenter[0].getVcode();
        await(answered());
        return result[0];
    }

    @Test
    public void registerThenLoginAndWrongPassword() throws Exception {
        String name = "user" + System.nanoTime() % 100000;
        register(name, "secret1");
        assertEquals("测试", ((LoginBean) login(name, "secret1")).userinfo.realname);
        assertEquals("密码错误", login(name, "wrong"));
    }

    @Test
    public void forgotPasswordSetsNewPassword() throws Exception {
        final String name = "forget" + System.nanoTime() % 100000;
        register(name, "oldpass1");
        final ForgotPasswordPresenter[] forgot = new ForgotPasswordPresenter[1];
        final String[] sent = new String[2];
        forgot[0] = new ForgotPasswordPresenter(context, new ForgotPasswordContract.View() {
            public void setData(String vcode) {
                sent[0] = vcode;
                forgot[0].getEncode("netchina" + UserManager.getInstance().getUUID(), false);
            }

            public void loadFailure() {
                result[0] = "load failure";
            }

            public void sendFailure() {
                result[0] = "send failure";
            }

            public void sendSuccess(String phoneCode, String codeText) {
                sent[1] = phoneCode;
                result[0] = codeText;
            }

            public void encodeData(String encode) {
                forgot[0].getPhoneSms(sent[0], name, encode);
            }

            public void verifyPhone(String encrypted) {
                result[0] = encrypted;
            }
        });
        result[0] = null;
        forgot[0].getVcode();
        await(answered());
        assertEquals("验证码已发送至138****1234", result[0]);
        result[0] = null;
        forgot[0].getEncode(server.lastSmsCode(name), true);
        await(answered());
        assertEquals(sent[1], result[0]);

        final SetNewPasswordPresenter[] set = new SetNewPasswordPresenter[1];
        set[0] = new SetNewPasswordPresenter(context, new SetNewPasswordContract.View() {
            public void setData(String vcode) {
                sent[0] = vcode;
                set[0].getEncode();
            }

            public void setPasswordFailure() {
                result[0] = "failure";
            }

            public void setPasswordSuccess() {
                result[0] = "success";
            }

            public void encodeData(String data) {
                set[0].setPassword(sent[0], name, "newpass1", data);
            }
        });
        result[0] = null;
        set[0].getVcode();
        await(answered());
        assertEquals("success", result[0]);
        assertNotNull(((LoginBean) login(name, "newpass1")).userinfo);
    }

    @Test
    public void profileEditIsKept() throws Exception {
        final String name = "edit" + System.nanoTime() % 100000;
        register(name, "secret1");
        final ModifyUserInfoPresenter[] presenter = new ModifyUserInfoPresenter[1];
        presenter[0] = new ModifyUserInfoPresenter(context, new ModifyUserInfoContract.View() {
            public void setData(String vcode) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mcode", UserManager.getInstance().getUUID());
                map.put("vcode", vcode);
                map.put("username", name);
                map.put("realname", "李四");
                presenter[0].modifyUserInfo(map);
            }

            public void modifySuccess() {
                result[0] = "modified";
            }

            public void modifyFailure(String message) {
                result[0] = message;
            }
        });
        result[0] = null;
        presenter[0].getVcode();
        await(answered());
        assertEquals("modified", result[0]);
        assertEquals("李四", ((LoginBean) login(name, "secret1")).userinfo.realname);
    }

    @Test
    public void reportStatusForIssuedAndUnknownCode() throws Exception {
        String code = server.submitReport("举报内容");
        MyReportPresenter presenter = new MyReportPresenter(context, new MyReportContract.View() {
            public void lookSuccess(String msg) {
                result[0] = "ok " + msg;
            }

            public void lookFailure(String msg) {
                result[0] = "failed " + msg;
            }
        });
        presenter.lookReport(code);
        await(answered());
        assertTrue(((String) result[0]).startsWith("ok 举报编号" + code));
        result[0] = null;
        presenter.lookReport("JB000");
        await(answered());
        assertEquals("failed 未查询到该举报编号", result[0]);
    }
}
