/*
 * Inflates every layout that the generated DataBinderMapperImpl knows. For each one it walks the
 * binding class by reflection and gathers each view or nested-binding field left null. All faults
 * from all layouts are collected into one string, so a single failing run lists every unbound
 * field. Nothing else in the app is started: the plain Application is used, not the app's own.
 */
package com.mivoto.readsport.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.DataBinderMapperImpl;
import com.mivoto.readsport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every layout the app's mapper lists inflates into its binding with all view fields bound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBoundLayoutsTest {
    @Test
    public void mappedLayoutsBindEveryView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An AppCompat theme is set first, so layouts that use AppCompat widgets or theme
        // attributes can inflate.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        DataBinderMapper mapper = new DataBinderMapperImpl();
        StringBuilder bad = new StringBuilder();
        for (Field layout : R.layout.class.getFields()) {
            // The mapper returns 0 for a tag it does not know, so layouts without data binding are
            // skipped.
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") == 0) continue;
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), layout.getInt(null), null, false);
            // The walk climbs from the generated impl class to its binding superclass and stops at
            // ViewDataBinding, so the library's own fields are not checked.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Static fields are skipped, as are fields whose type is neither a View nor a
                    // binding, such as bound variables.
                    if (Modifier.isStatic(f.getModifiers()) || !(View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType()))) continue;
                    // Binding fields are often not public, so access is opened before reading
                    // them.
                    f.setAccessible(true);
                    if (f.get(binding) == null) bad.append(layout.getName()).append('.').append(f.getName()).append('\n');
                }
            }
        }
        // An empty string means no layout had a null view field; otherwise the message lists
        // layout.field lines.
        assertEquals("", bad.toString());
    }
}
