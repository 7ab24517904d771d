// Stand-in for SMSSDK (cn.smssdk): EventHandler, told the result of an SMS verification event.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
