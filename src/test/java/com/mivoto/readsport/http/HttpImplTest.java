package com.mivoto.readsport.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assume.assumeNotNull;

import com.google.gson.Gson;
import com.king.frame.mvvmframe.bean.Resource;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseEntity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.mvvm.viewmodel.FriendWeekRankViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RankBoardViewModelTest;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.utils.TimeUtil;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HttpImpl against the server stand-in. HttpImpl is named by text so that this test compiles before
 * it does; until then the tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpImplTest {
    private static Object http;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.shared();
        try {
            http = Class.forName("com.mivoto.readsport.http.HttpImpl").getMethod("getInstance").invoke(null);
        } catch (ClassNotFoundException e) {
            http = null;
        }
    }

    @Before
    public void needsHttpImpl() {
        assumeNotNull(http);
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<BaseEntity<T>> call(String method, Object... args) throws Exception {
        for (Method m : http.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return (Observable<BaseEntity<T>>) m.invoke(http, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static String json(Object... keysAndValues) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Gson().toJson(map);
    }

    private static UserBean register(String name) throws Exception {
        return HttpImplTest.<UserBean>call("registerByCode", json("userName", name, "password", "pw")).blockingFirst().getData();
    }

    @Test
    public void loginGivesTheAccountAndAWrongPasswordReachesTheErrorPath() throws Exception {
        String name = "u" + System.nanoTime();
        UserBean made = register(name);
        UserBean in = HttpImplTest.<UserBean>call("userLogin", json("userName", name, "password", "pw")).blockingFirst().getData();
        assertEquals(made.getUserId(), in.getUserId());
        assertNotEquals(made.getToken(), in.getToken());

        List<String> seen = new ArrayList<>();
        HttpImplTest.<UserBean>call("userLogin", json("userName", name, "password", "wrong"))
                .subscribe(new BaseObserver<UserBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected void onHandleSuccess(UserBean userBean) {
                        seen.add("logged in");
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        seen.add(msg);
                    }
                });
        assertEquals(Collections.singletonList("10004"), seen);
    }

    @Test
    public void stepsUploadedThroughHttpImplRankOnTheFriendsWeekBoard() throws Exception {
        UserBean a = register("a" + System.nanoTime());
        UserBean b = register("b" + System.nanoTime());
        call("requestFriend", a.getToken(), Integer.parseInt(b.getUserId())).blockingFirst();
        for (UserBean user : new UserBean[]{a, b}) {
            StepInfos day = new StepInfos();
            day.setDates(TimeUtil.getCurrentDate());
            day.setStep(user == a ? 3000 : 5000);
            call("uploadStepData", json("token", user.getToken(), "list", Collections.singletonList(day))).blockingFirst();
        }

        Resource<List<FriendSportResponse>> board = RankBoardViewModelTest.await(
                new FriendWeekRankViewModel(RuntimeEnvironment.getApplication(), RankBoardViewModelTest.model()).getFirendList(a.getToken(), 1, 20));

        assertEquals(List.of(b.getUserId() + ":5000", a.getUserId() + ":3000"),
                board.b.stream().map(r -> r.getFriendUserId() + ":" + r.getStep()).collect(Collectors.toList()));
    }
}
