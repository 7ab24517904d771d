// Stand-in for zhbpenca (com.zjw.zhbpenca): the blood-pressure estimate from heart rate is not available, so a()
// (the callers' name) answers null, the "no result" that callers handle.
package com.zjw.zhbpenca;

import android.content.Context;

public class ZhBpPenca {
    public BpInfo a(Context context, UserInfo userInfo) {
        return null;
    }
}
