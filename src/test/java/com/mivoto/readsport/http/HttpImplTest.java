package com.mivoto.readsport.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;
import com.king.frame.mvvmframe.bean.Resource;
import com.mivoto.readsport.ProductNeed.entity.StepInfos;
import com.mivoto.readsport.ProductNeed.entity.UserBean;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.mvvm.viewmodel.FriendWeekRankViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RankBoardViewModelTest;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HttpImpl against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpImplTest {
    /**
     * Fetched once, after the base URL is set, and used by every test.
     */
    private static HttpImpl http;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(StandInServer.BASE_URL_PROPERTY, StandInServer.shared().url()); // for model(), as HttpImpl
        http = HttpImpl.getInstance();
    }

    private static String json(Object... keysAndValues) {
        // Arguments alternate key, value; an odd count would index past the end of the array. A
        // HashMap does not keep key order.
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Gson().toJson(map);
    }

    private static UserBean register(String name) {
        // blockingFirst waits for the first emission; getData unwraps the envelope's user.
        return http.registerByCode(json("userName", name, "password", "pw")).blockingFirst().getData();
    }

    @Test
    public void loginGivesTheAccountAndAWrongPasswordReachesTheErrorPath() {
        String name = "u" + System.nanoTime();
        UserBean made = register(name);
        UserBean in = http.userLogin(json("userName", name, "password", "pw")).blockingFirst().getData();
        assertEquals(made.getUserId(), in.getUserId());
        // Each login issues a new token, so the token from registration differs from the one from
        // login.
        assertNotEquals(made.getToken(), in.getToken());

        List<String> seen = new ArrayList<>();
        http.userLogin(json("userName", name, "password", "wrong"))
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
        // The wrong password reaches the error handler with the server code 10004 alone.
        assertEquals(Collections.singletonList("10004"), seen);
    }

    @Test
    public void stepsUploadedThroughHttpImplRankOnTheFriendsWeekBoard() throws Exception {
        UserBean a = register("a" + System.nanoTime());
        UserBean b = register("b" + System.nanoTime());
        // The friend request is sent with a's token and b's user id parsed to an int.
        http.requestFriend(a.getToken(), Integer.parseInt(b.getUserId())).blockingFirst();
        for (UserBean user : new UserBean[]{a, b}) {
            StepInfos day = new StepInfos();
            day.setDates(TimeUtil.getCurrentDate());
            // Today's date is used, so both uploads fall inside the current week the board reads.
            day.setStep(user == a ? 3000 : 5000);
            http.uploadStepData(json("token", user.getToken(), "list", Collections.singletonList(day))).blockingFirst();
        }

        Resource<List<FriendSportResponse>> board = RankBoardViewModelTest.await(
                new FriendWeekRankViewModel(RuntimeEnvironment.getApplication(), RankBoardViewModelTest.model()).getFirendList(a.getToken(), 1, 20));

        // The board is ordered by step count, highest first: b with 5000 before a with 3000.
        assertEquals(List.of(b.getUserId() + ":5000", a.getUserId() + ":3000"),
                board.data.stream().map(r -> r.getFriendUserId() + ":" + r.getStep()).collect(Collectors.toList()));
    }
}
