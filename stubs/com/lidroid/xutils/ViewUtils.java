// Stand-in for xUtils 2's ViewUtils (not served by any registry): applies @ContentView and fills
// @ViewInject fields of an activity (its class and superclasses) with findViewById.
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {
	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
			ContentView contentView = c.getAnnotation(ContentView.class);
			if (contentView != null) {
				activity.setContentView(contentView.value());
				break;
			}
		}
		for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null)
					continue;
				field.setAccessible(true);
				try {
					field.set(activity, activity.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
	}
}
