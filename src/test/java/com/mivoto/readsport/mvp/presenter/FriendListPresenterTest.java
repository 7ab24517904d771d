/*
 * Runs the friend-list presenter end to end against a real HTTP exchange. A JDK HttpServer on a
 * free loopback port answers /friend/getFriendList with one friend, and the readsport.baseUrl
 * system property points the app at it. A dynamic proxy stands in for the view and records the
 * nicknames passed to showFriends. The Dagger component injects the presenter into a fragment
 * subclass that exposes it, and the test pumps the main looper until the view has been shown
 * something. It then checks both what the view got and the query string the server received.
 */
package com.mivoto.readsport.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jess.arms.base.delegate.AppDelegate;
import com.mivoto.readsport.di.component.DaggerFriendListComponent;
import com.mivoto.readsport.di.module.FriendListModule;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FriendListContract;
import com.mivoto.readsport.mvp.ui.fragment.FriendListFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The friend list job through DaggerFriendListComponent and the MVPArms objects that the manifest's
 * GlobalConfiguration sets up, against a local server and a view that records what it is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendListPresenterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void firstPageOfFriendsReachesTheView() throws Exception {
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port, read back below with getAddress(); a backlog of
        // 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/friend/getFriendList", exchange -> {
            // Each request's raw query is kept, and the last assertion reads the first one.
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"code\":\"1\",\"msg\":\"ok\",\"data\":[{\"friendUserId\":\"7\",\"nickname\":\"Ann\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The declared length must equal the bytes written next, or the exchange does not
            // complete as a fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // setProperty returns the earlier value, or null if there was none, so the finally block
        // can put the setting back as it was.
        String before = System.setProperty("readsport.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        List<String> shown = new ArrayList<>();
        // Every view method is answered with null; only showFriends is recorded, by reading its
        // first argument as the friend list.
        FriendListContract.View view = (FriendListContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FriendListContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showFriends")) {
                        for (FriendResponse friend : (List<FriendResponse>) args[0]) shown.add(friend.getNickname());
                    }
                    return null;
                });
        try {
            // The anonymous subclass is only there to reach the injected mPresenter field through
            // presenter().
            var fragment = new FriendListFragment() {
                FriendListPresenter presenter() {
                    return mPresenter;
                }
            };
            DaggerFriendListComponent.builder().appComponent(new AppDelegate(RuntimeEnvironment.getApplication()))
                    .friendListModule(new FriendListModule(view)).build().inject(fragment);

            // The query asserted below shows that true asks for pageNum=1, with pageSize 20.
            fragment.presenter().loadFriendList("tok", true);
            // This tries at most 250 rounds of about 20 ms each, roughly 5 s, and stops as soon as
            // a nickname arrives. Idling the main looper delivers results the app posts to the
            // main thread.
            for (int i = 0; i < 250 && shown.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals(Collections.singletonList("Ann"), shown);
            assertEquals("token=tok&pageNum=1&pageSize=20", queries.get(0));
        } finally {
            // Stopping with delay 0 closes the server at once, and restoring the property keeps a
            // later test from reaching this dead port.
            server.stop(0);
            if (before == null) System.clearProperty("readsport.baseUrl");
            else System.setProperty("readsport.baseUrl", before);
        }
    }
}
