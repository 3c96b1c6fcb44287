package com.weldetra.www.master.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs the annotations of an activity: fills each {@link ViewInject} field with the view of that
 * id, and makes each {@link OnClick} method the click listener of its views.
 */
public class ViewUtils {

    public static void inject(final Activity ac) {
        for (Field f : ac.getClass().getDeclaredFields()) {
            ViewInject vi = f.getAnnotation(ViewInject.class);
            if (vi != null) {
                try {
                    f.setAccessible(true);
                    f.set(ac, ac.findViewById(vi.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        for (final Method m : ac.getClass().getDeclaredMethods()) {
            OnClick oc = m.getAnnotation(OnClick.class);
            if (oc == null) {
                continue;
            }
            m.setAccessible(true);
            for (int id : oc.value()) {
                View v = ac.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                m.invoke(ac, view);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }
}
