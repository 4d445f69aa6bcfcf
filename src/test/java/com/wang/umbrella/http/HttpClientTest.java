/*
 * Checks how the app's HTTP layer routes the server's replies to presenter callbacks, against the
 * stub backend reached through the JVM's HTTP proxy. A dynamic proxy stands in for both LoginView
 * and HomeView and records the name and first argument of the latest callback. await() clears that
 * record, fires a presenter request and polls the main looper until a callback arrives. Other
 * tests use the shared HttpClient singleton with list-collecting listeners, a separately built
 * Retrofit service for the raw POST and GET paths, and a redirected proxy port to force a
 * connection failure.
 */
package com.wang.umbrella.http;

import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.MacBean;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.event.ExitEvent;
import com.wang.umbrella.http.retrofit.HttpClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.http.retrofit.RetrofitService;
import com.wang.umbrella.ui.home.presenter.HomePresenter;
import com.wang.umbrella.ui.home.presenter.LoginPersenter;
import com.wang.umbrella.ui.home.view.HomeView;
import com.wang.umbrella.ui.home.view.LoginView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HttpClient's handling of the server's reply codes and of a failed connection, through the app's presenters. */
public class HttpClientTest extends ScreenTest {
    /**
     * Name of the latest view callback; it is null until one arrives, which is what await() polls
     * for.
     */
    private String called;
    /**
     * First argument of that callback, or null for a callback called without arguments.
     */
    private Object argument;
    /** The screen's side: records the presenter's callback (held here, as presenters hold views weakly). */
    private final Object view = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{LoginView.class, HomeView.class},
            (proxy, method, args) -> {
                // Each call on either view interface overwrites both fields, so only the latest
                // callback is kept.
                argument = args == null ? null : args[0];
                called = method.getName();
                return null;
            });

    /** Subscribers are found by reflection: public class, public method. */
    public static class ExitCounter {
        /**
         * Counts the ExitEvents received while this counter is registered with the default bus.
         */
        final AtomicInteger exits = new AtomicInteger();

        @Subscribe
        public void onExit(ExitEvent event) {
            exits.incrementAndGet();
        }
    }

    private String await(Runnable request) {
        // Cleared before the request runs; otherwise a callback left over from the previous await
        // would end the wait at once.
        called = null;
        request.run();
        // Polls until StubBackend's timeout, idling the main looper each round so the reply the
        // presenter posts is delivered.
        StubBackend.waitFor("the reply", () -> called != null);
        return called;
    }

    @Test
    public void eachReplyCodeReachesItsCallback() throws Exception {
        LoginPersenter login = new LoginPersenter();
        login.attach((LoginView) view);
        String mobile = StubBackend.newMobile();

        assertEquals("SendCodeSuccess", await(() -> login.sendCode(mobile)));
        assertEquals("验证码已发送", argument);
        // The stub reports the code it sent, so the test can log in without a real SMS.
        String code = StubBackend.smsCode(mobile);
        // 200: the data parsed into the bean asked for
        assertEquals("LoginSuccess", await(() -> login.Login(mobile, code)));
        TokenBean token = (TokenBean) argument;
        // A direct call with the returned uid and token shows that the server accepted that
        // session.
        String user = StubBackend.call("index.php/Api/User/user_data", "uid", token.getUid(), "token", token.getToken());
        assertEquals("200", StubBackend.field(user, "code"));
        // 300: the server's reason (a code is good once)
        assertEquals("LoginError", await(() -> login.Login(mobile, code)));
        assertEquals("验证码错误", argument);
        // 400: a third-party account not bound yet
        assertEquals("VTreenError", await(() -> login.v_treen("1", "openid-" + mobile)));

        // 301: a stale token ends the session
        ExitCounter counter = new ExitCounter();
        // Registered only for this block and unregistered in finally, so a failing assertion does
        // not leave the counter on the shared default bus for later tests.
        EventBus.getDefault().register(counter);
        try {
            CommonConstant.USER_UID = token.getUid();
            // A known uid with a token the server rejects makes the refresh get the
            // expired-session reply.
            CommonConstant.REFRESH_TOKEN = "stale";
            HomePresenter home = new HomePresenter();
            home.attach((HomeView) view);
            assertEquals("error", await(home::RefreshUserInfo));
            assertEquals("登录已失效，请重新登录", argument);
            // Exactly one ExitEvent is posted for the one stale reply.
            assertEquals(1, counter.exits.get());
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    /** The shared client: each reply is parsed as its own request asked, and a request sends only its own parameters. */
    @Test
    public void theSharedClientKeepsEachRequestToItself() throws Exception {
        login();
        HttpClient client = HttpClient.getInstance();
        // One list per request. Each listener appends on success and on failure alike, so the
        // waits count replies of either kind.
        List<HttpClientEntity> status = new ArrayList<>(), send = new ArrayList<>(), again = new ArrayList<>();
        client.requestApi(Urls.USER_GET_STATUS).addParams("eid", "E1001")
                .responseConvert(new TypeToken<MacBean>() {
                }.getType()).send(into(status));
        // the next request is set up before the first reply is in, and asks for the reply's msg
        client.requestApi("index.php/Api/User/send").addParams("mobile", StubBackend.newMobile())
                .responseConvert(new TypeToken<String>() {
                }.getType(), "msg").send(into(send));
        // Both requests are in flight on the same client; each list getting exactly one entry
        // shows that neither reply reached the other's listener.
        StubBackend.waitFor("both replies", () -> status.size() == 1 && send.size() == 1);
        assertTrue(status.get(0).getObj() instanceof MacBean);
        assertEquals("验证码已发送", send.get(0).getObj());

        // This third request sets no parameters, so the server's not-found reply shows the first
        // request's eid was not kept on the shared client.
        client.requestApi(Urls.USER_GET_STATUS).responseConvert(new TypeToken<MacBean>() {
        }.getType()).send(into(again));
        StubBackend.waitFor("the reply", () -> again.size() == 1);
        assertEquals("设备不存在", again.get(0).getMsg()); // no eid of the first request
    }

    private static ResponseListener into(List<HttpClientEntity> replies) {
        return new ResponseListener() {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                replies.add(httpClientEntity);
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                replies.add(httpClientEntity);
            }
        };
    }

    /** The service's other methods reach the server: a POST of a ready form body, and a GET with the form as its query. */
    @Test
    public void aBodyPostAndAGetReachTheServer() throws Exception {
        // Built here with the scalars converter so body() returns the raw reply text that field()
        // then reads; Urls.BASE_URL's host is reached through the proxy like every other call.
        RetrofitService service = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(RetrofitService.class);
        // A fresh number per call keeps this user apart from every other test's users.
        String mobile = StubBackend.newMobile();
        RequestBody form = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "mobile=" + mobile);
        // execute() is synchronous, so no looper wait is needed.
        assertEquals("验证码已发送", StubBackend.field(service.requestPost("index.php/Api/User/send", form).execute().body(), "msg"));

        Map<String, Object> query = new HashMap<>();
        query.put("mobile", StubBackend.newMobile());
        assertEquals("验证码已发送", StubBackend.field(service.requestGET("index.php/Api/User/send", query).execute().body(), "msg"));
    }

    @Test
    public void noConnectionIsANetworkError() throws Exception {
        String proxyPort = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port, and closing the socket at the block's end leaves
        // nothing listening there, so the proxied request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            LoginPersenter login = new LoginPersenter();
            login.attach((LoginView) view);
            // The connection failure reaches the presenter's error callback with the app's
            // network-error text rather than a server message.
            assertEquals("SendCodeError", await(() -> login.sendCode(StubBackend.newMobile())));
            assertEquals("网络连接错误", argument);
        } finally {
            // Restored in finally so the following tests reach the stub again even when an
            // assertion fails.
            System.setProperty("http.proxyPort", proxyPort);
        }
    }
}
