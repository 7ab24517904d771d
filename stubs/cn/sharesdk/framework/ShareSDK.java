// Stand-in for ShareSDK (cn.sharesdk.framework): third-party sign-in is not available; every platform reports an
// error to its listener.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
