/*
 * Sends the app's request builders through GsonRequest on MyVolley's queue to the server, with no
 * screen involved, and checks the parsed beans. send() wraps a builder in a GsonRequest with an
 * Answer as its listener and waits for a response or an error. It also checks that the success
 * listener ran on the main looper's thread. Requests that carry a session need
 * UserInfoPrf.setSession with a login's session first, and the district request reads CityPrf's
 * current city.
 */
package com.jalratix.newprop.liandongTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.requestbuilder.RequestBuilder;
import com.cyrotor.lib.request.GsonRequest;
import com.jalratix.newprop.liandongTest.application.MyVolley;
import com.jalratix.newprop.liandongTest.bean.DistrictBean;
import com.jalratix.newprop.liandongTest.bean.EstCityBean;
import com.jalratix.newprop.liandongTest.bean.FeedBackBean;
import com.jalratix.newprop.liandongTest.bean.LoginBean;
import com.jalratix.newprop.liandongTest.bean.SessionBean;
import com.jalratix.newprop.liandongTest.pref.CityPrf;
import com.jalratix.newprop.liandongTest.pref.UserInfoPrf;
import com.jalratix.newprop.liandongTest.reqbuilder.CityBul;
import com.jalratix.newprop.liandongTest.reqbuilder.DistrictBul;
import com.jalratix.newprop.liandongTest.reqbuilder.FeedBackBul;
import com.jalratix.newprop.liandongTest.reqbuilder.LoginBul;
import com.jalratix.newprop.liandongTest.reqbuilder.SessionBul;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webapi.Server;

/** The app's builders through GsonRequest and MyVolley to the server, and back on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private Application app;
    private Server server;

    /** Collects what a builder's listener receives, and on which thread. */
    static class Answer implements RequestBuilder.ResponseListener {
        Object response;
        Thread thread;

        @Override
        public void responseError(VolleyError error) {
            response = error;
        }

        @Override
        public void response(Object response) {
            this.response = response;
            thread = Thread.currentThread();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The builder gets the Answer, so its listener is in place before the request is queued. The
     * wait ends on either a response or an error, since both are stored in response.
     */
    private Object send(java.util.function.Function<Answer, RequestBuilder> builder) {
        Answer answer = new Answer();
        MyVolley.getRequestQueue().add(new GsonRequest(builder.apply(answer)));
        Host.idleUntil(() -> answer.response != null);
        // The success callback must arrive on the main thread, not on the queue's network thread.
        assertSame(Looper.getMainLooper().getThread(), answer.thread);
        return answer.response;
    }

    /**
     * Logs in through LoginBul and casts the answer. An error answer has already failed send's
     * thread check before the cast.
     */
    private LoginBean login(String staffNo, String password) {
        return (LoginBean) send(answer -> {
            LoginBul bul = new LoginBul(app, answer);
            bul.setStaffNo(staffNo);
            bul.setStaffPwd(password);
            return bul;
        });
    }

    @Test
    public void postSendsJsonBodyWithTheSessionHeader() {
        // An email-style login name is accepted and resolves to staff 1002.
        LoginBean login = login("lina@corp.example", "123456");
        assertEquals(200, login.getRCode());
        assertEquals("1002", login.getLogin().getStaff().getStaffNo());
        // Storing the session lets the next POST carry it, which is how the stored feedback row
        // comes to be attributed to 1002.
        UserInfoPrf.setSession(app, login.getLogin().getSession());

        FeedBackBean feedback = (FeedBackBean) send(answer -> {
            FeedBackBul bul = new FeedBackBul(app, answer);
            bul.setContent("列表加载慢");
            return bul;
        });
        assertEquals(200, feedback.getRCode());
        com.google.gson.JsonArray stored = server.store().table("feedback");
        assertEquals("列表加载慢", stored.get(stored.size() - 1).getAsJsonObject().get("Content").getAsString());
        assertEquals("1002", stored.get(stored.size() - 1).getAsJsonObject().get("StaffNo").getAsString());
    }

    @Test
    public void getSendsParamsInTheQueryAndTheCityHeader() {
        UserInfoPrf.setSession(app, login("1001", "123456").getLogin().getSession());
        EstCityBean cities = (EstCityBean) send(answer -> {
            CityBul bul = new CityBul(app, answer);
            // Page index 1 with one row per page returns one city, while the page count reports
            // both.
            bul.set_index(1);
            bul.set_rCnt(1);
            return bul;
        });
        assertEquals(2, cities.getPage().getRAllCnt());
        assertEquals(1, cities.getList().size());
        assertEquals("杭州", cities.getList().get(0).getCityName());

        // Setting the current city to code 3 scopes the district request to that city.
        CityPrf.setCurrent(app, 3, "杭州", false);
        DistrictBean districts = (DistrictBean) send(answer -> new DistrictBul(app, answer));
        assertEquals("西湖", districts.getDistricts().get(0).getDistrictName());
        assertEquals("文三路", districts.getDistricts().get(0).getGScopes().get(0).getGScopeName());
    }

    @Test
    public void wrongPasswordGetsTheServersMessageAndAStaleSessionGets401() {
        // A wrong password comes back as a bean with code 400, the server's message and no login,
        // not as a Volley error.
        LoginBean wrong = login("1001", "654321");
        assertEquals(400, wrong.getRCode());
        assertEquals("用户名或密码错误", wrong.getRMessage());
        assertNull(wrong.getLogin());

        // Logging in a second time replaces the first session, so a session check made with the
        // first one gets 401 with a message.
        String first = login("1001", "123456").getLogin().getSession();
        login("1001", "123456");
        UserInfoPrf.setSession(app, first);
        SessionBean stale = (SessionBean) send(answer -> new SessionBul(app, answer));
        assertEquals(401, stale.getRCode());
        assertNotNull(stale.getRMessage());
    }
}
