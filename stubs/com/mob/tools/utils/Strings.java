// Stand-in for MobTools (com.mob.tools.utils.Strings): reads a string resource of the running application.
package com.mob.tools.utils;

import android.app.Application;

public class Strings {
    public static String getString(int resId) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getString(resId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
