// Stand-in for SMSSDK (cn.smssdk): the SMS verification service is not available; handlers are only kept until
// unregistered, as no verification is ever sent.
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    private static final List<EventHandler> handlers = new ArrayList<>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }
}
