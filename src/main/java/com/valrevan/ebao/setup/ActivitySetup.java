package com.valrevan.ebao.setup;

import android.app.Activity;
import android.view.View;

import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Applies the inject annotations. Activities get it from BaseActivity.onCreate, fragments from
 * BaseFragment.onCreateView; both end in bind.
 */
public class ActivitySetup {

	/**
	 * Sets the @ContentView layout, then binds fields and clicks against the window. A class
	 * without @ContentView is left as it is: it sets its own layout after super.onCreate.
	 */
	public static void setup(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView == null) {
			return;
		}
		activity.setContentView(contentView.value());
		bind(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Puts into each @BindView field the view of that id under root (null when absent), and makes
	 * the views of each @OnClick method's ids call it with the clicked view. Ids with no view
	 * under root are skipped. Fields and methods of the target's own classes are read, from the
	 * class itself up to the first android class.
	 */
	public static void bind(final Object target, View root) {
		for (Class<?> clazz = target.getClass(); clazz != null && !clazz.getName().startsWith("android."); clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				BindView bindView = field.getAnnotation(BindView.class);
				if (bindView != null) {
					field.setAccessible(true);
					try {
						field.set(target, root.findViewById(bindView.value()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			for (final Method method : clazz.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(target, v);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						} catch (InvocationTargetException e) {
							Throwable cause = e.getCause();
							if (cause instanceof RuntimeException) {
								throw (RuntimeException) cause;
							}
							throw new IllegalStateException(cause);
						}
					}
				};
				for (int id : onClick.value()) {
					View view = root.findViewById(id);
					if (view != null) {
						view.setOnClickListener(listener);
					}
				}
			}
		}
	}
}
