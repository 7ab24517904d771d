/*
 * Checks BaseObserver's routing of the server envelope and of failures to its two handlers. A code
 * of 1 goes to success with the data. Any other code, or an error, goes to the error handler as a
 * string: the server code for a ResultException, otherwise the exception's message.
 */
package com.mivoto.readsport.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    /**
     * The calls made by the observer's two handlers, in order.
     */
    private final List<String> calls = new ArrayList<>();

    private final BaseObserver<String> observer = new BaseObserver<String>(RuntimeEnvironment.getApplication()) {
        @Override
        protected void onHandleSuccess(String s) {
            calls.add("ok " + s);
        }

        @Override
        protected void onHandleError(String msg) {
            calls.add("error " + msg);
        }
    };

    private static BaseEntity<String> parse(String json) {
        // A TypeToken keeps the generic String type, so data is parsed as a String.
        return new Gson().fromJson(json, new TypeToken<BaseEntity<String>>() {}.getType());
    }

    @Test
    public void envelopeCodeOneIsSuccessAndOtherCodesGoToTheErrorPath() {
        // The code arrives as the string "1", with an empty message and data "abc".
        observer.onNext(parse("{\"code\":\"1\",\"msg\":\"\",\"data\":\"abc\"}"));
        // the server may write the code as a number
        observer.onNext(parse("{\"code\":10004,\"msg\":\"wrong password\"}"));
        // The error path gets the code 10004, not the message "wrong password".
        assertEquals("[ok abc, error 10004]", calls.toString());
    }

    @Test
    public void failuresCarryTheServerCodeOrTheMessage() {
        observer.onError(new ResultException("10003", "no such account"));
        observer.onError(new IOException("timeout"));
        // A plain IOException has no server code, so its message, "timeout", is passed on.
        assertEquals("[error 10003, error timeout]", calls.toString());
    }
}
