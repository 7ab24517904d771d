package com.mivoto.readsport.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.bean.Resource;
import com.king.frame.mvvmframe.data.DataRepository;
import com.king.frame.mvvmframe.data.DataRepository_Factory;
import com.king.frame.mvvmframe.data.DataRepository_MembersInjector;
import com.king.frame.mvvmframe.di.module.ConfigModule;
import com.king.frame.mvvmframe.di.module.HttpModule;
import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.rope.RopeDayModel;
import com.mivoto.readsport.entity.rope.RopeRankResponse;
import com.mivoto.readsport.mvp.model.api.service.UserService;
import com.mivoto.readsport.mvvm.activity.RopeRankBoardActivity;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.utils.GzipUtils;
import com.mivoto.readsport.utils.TimeUtil;

import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The view models' UserService calls, through MVVMFrame's Retrofit, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RankBoardViewModelTest {
    /**
     * Set once before all tests and shared by every registration and model in the class.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = StandInServer.shared().url();
        // Set before any test builds a model, since model() takes its base URL through
        // ConfigModule.
        System.setProperty(ConfigModule.BASE_URL_PROPERTY, url); // another sandbox's server may have taken the setting
    }

    /** The view models' model as the Hilt wiring builds it: base URL from ConfigModule, Retrofit from HttpModule. */
    public static BaseModel model() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigModule config = new ConfigModule();
        // A plain OkHttpClient and Gson are used in place of any configured ones.
        Retrofit retrofit = new HttpModule().provideRetrofitBuilder(config.provideBaseUrl(config.provideConfigModuleBuilder(app)),
                new OkHttpClient(), new Gson(), null).build();
        DataRepository repository = DataRepository_Factory.newInstance();
        // The generated injector takes a provider, and this one hands back the same Retrofit on
        // every call.
        DataRepository_MembersInjector.injectMRetrofit(repository, () -> retrofit);
        return new BaseModel(repository);
    }

    /** Registers an account with a raw request and gives its login (token and userId). */
    static JsonObject register(String url, String name) throws Exception {
        String json = "{\"userName\":\"" + name + "\",\"password\":\"pw\",\"nickname\":\"" + name + "\"}";
        Request request = new Request.Builder().url(url + "user/register")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The reply's data object carries the new account's token and userId.
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        // This tries up to 1000 rounds of about 10 ms, and returns null if the value never
        // arrives.
        for (int i = 0; i < 1000 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    /** Uploads one day of rope jumps as RomeHomeViewModel does: gzip, one char per byte, with the token. */
    private void uploadRopeDay(BaseModel model, String token, int number) throws Exception {
        RopeDayModel day = new RopeDayModel();
        // The day's midnight comes back in milliseconds and is stored in seconds.
        day.setDate(TimeUtil.getZeroTimestamp2(System.currentTimeMillis()) / 1000);
        day.setNumber(number);
        // Excluding public fields replaces Gson's default exclusion of static and transient ones,
        // so only non-public fields are written.
        String list = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PUBLIC).create().toJson(Collections.singletonList(day));
        Map<String, String> map = new HashMap<>();
        map.put("list", new String(GzipUtils.docompress(list.getBytes()), StandardCharsets.ISO_8859_1));
        map.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        // blockingFirst waits for the server's answer before the next upload starts.
        assertTrue(model.getRetrofitService(UserService.class).saveRopeDay(body).blockingFirst().isSuccess());
    }

    @Test
    public void ropeRankBoardRanksTheUploadedDays() throws Exception {
        BaseModel model = model();
        // The nanoTime suffix keeps account names unique on the shared server.
        JsonObject a = register(url, "a" + System.nanoTime());
        JsonObject b = register(url, "b" + System.nanoTime());
        uploadRopeDay(model, a.get("token").getAsString(), 120);
        uploadRopeDay(model, b.get("token").getAsString(), 300);

        Resource<List<RopeRankResponse>> board = await(new RopeRankViewModel(RuntimeEnvironment.getApplication(), model)
                .getRope(a.get("token").getAsString(), 0, 0, 1, 100));

        assertTrue(board.isSuccess());
        String idA = a.get("userId").getAsString(), idB = b.get("userId").getAsString();
        // The shared server also holds other tests' days, so only these two accounts are kept.
        List<String> ours = board.data.stream().filter(r -> r.getFriendUserId().equals(idA) || r.getFriendUserId().equals(idB))
                .map(r -> r.getFriendUserId() + ":" + r.getNumber()).collect(Collectors.toList());
        // The board is ordered by count, so 300 comes before 120.
        assertEquals(List.of(idB + ":300", idA + ":120"), ours);
    }

    @Test
    public void theRopeBoardsTopThreeOpenAProfileAfterTheNextPageLoads() throws Exception {
        AppHost.start();
        MainActivity main = AppHost.logInToMain(AppHost.register("pw19"), "pw19");
        BaseModel model = model();
        for (int i = 0; i < 12; i++) { // more than the first page of 10
            // Counts 900 to 911 are meant to place these accounts ahead of days uploaded by other
            // tests.
            uploadRopeDay(model, register(url, "p" + i + "x" + System.nanoTime()).get("token").getAsString(), 900 + i);
        }
        main.startActivity(new Intent(main, RopeRankBoardActivity.class));
        RopeRankBoardActivity board = AppHost.next(main);
        RecyclerView list = board.getViewDataBinding().recyclerView;
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // AppHost.waitFor holds here until the first page has been bound to the list.
        AppHost.waitFor(() -> rows.getData().size() == 7); // the first page less the top three
        list.scrollToPosition(rows.getItemCount() - 1);
        // More than 7 rows means the scroll to the end made the board add its next page.
        AppHost.waitFor(() -> rows.getData().size() > 7);

        list.scrollToPosition(0);
        AppHost.idle(300);
        board.findViewById(R.id.ivHead1).performClick();
        // A started activity shows that the avatar click opened something after paging.
        assertNotNull(shadowOf(board).getNextStartedActivity());
    }

    @Test
    public void aServerErrorCodeReachesTheWeekRankErrorPath() throws Exception {
        // An unknown token makes the server answer with an error code instead of a list.
        Resource<?> result = await(new FriendWeekRankViewModel(RuntimeEnvironment.getApplication(), model())
                .getFirendList("no-such-token", 1, 20));

        assertEquals(Resource.FAILURE, result.status);
        // The server's code itself becomes the Resource message.
        assertEquals("10003", result.message);
    }
}
