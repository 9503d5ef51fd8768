/*
 * Keeps open activities in a static stack so they can be finished singly, by class, or all down to
 * one kept activity. pushActivity adds each activity once, and popActivity removes it and finishes
 * it if it is not already finishing. The lookup methods scan from the bottom of the stack, and
 * currentActivity reads the top. The stack is created on the first push, so currentActivity
 * returns null until then.
 */
package com.jl.ui.support;

import android.app.Activity;

import com.jl.util.Logger;

import java.util.Iterator;
import java.util.Stack;

/**
 * Description : Activity助手类
 */
public class ActivityHelper {

    // 实例
    private static ActivityHelper instance;
    // 栈引用
    private static Stack<Activity> activityStack;

    // 私有构造方法
    private ActivityHelper() {
    }

    /**
     * 单例模式获取实例
     */
    public static ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    /**
     * 压入Activity
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Pushing an activity that is already on the stack is ignored, so each one appears at most
        // once and the single remove in popActivity clears it.
        if (!activityStack.contains(activity)) {
            Logger.i("ScreenManager", "___push___ :" + activity.getClass().getName());
            activityStack.add(activity);
        }
    }

    /**
     * 弹出当前栈顶的Activity
     */
    public void popActivity() {
        // The top is the most recently pushed activity still on the stack.
        Activity activity = activityStack.lastElement();
        popActivity(activity);
    }

    /**
     * 弹出指定的Activity
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            Logger.i("ScreenManager", "___pop___ :" + activity.getClass().getName());
            // Skipping finish for an activity already finishing avoids calling finish on it a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 获取当前的Activity
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (activityStack == null || activityStack.isEmpty()) {
            return activity;
        }
        activity = activityStack.lastElement();
        return activity;
    }

    /**
     * 是否有某个Activity
     */
    public boolean hasActivity(final Class<Activity> clazz) {
        boolean result = false;
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            // Class names are compared exactly, so an instance of a subclass of clazz does not
            // match; iteration runs from the bottom, so the oldest match wins.
            if (next.getComponentName().getClassName().equals(clazz.getName())) {
                result = true;
                Logger.i("ScreenManager", clazz.getName() + " is found.");
                break;
            }
        }
        return result;
    }

    /**
     * 获取指定的Activity
     */
    public Activity getActivity(final Class<Activity> clazz) {
        Activity activity = null;
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (next.getComponentName().getClassName().equals(clazz.getName())) {
                activity = next;
                Logger.i("ScreenManager", clazz.getName() + " is found.");
                break;
            }
        }
        return activity;
    }

    /**
     * 弹出除某个activity之外的所有activity
     */
    public void popAllActivityExceptOne(Class clazz) {
        Activity activity = null;
        while (true) {
            // The top is read again on each pass because popActivity removed the previous one. For
            // a stack [A, B, C] with clazz B, C is popped and the loop stops at B, leaving A; with
            // a null clazz every activity is popped.
            activity = currentActivity();
            if (activity == null) {
                break;
            }
            // 栈顶是要保留的Activity时停止
            if (clazz != null && activity.getClass().getName().equals(clazz.getName())) {
                break;
            }
            popActivity(activity);
        }

    }

    /**
     * 清空指定的Activity
     */
    public void popActivitys(Class... classes) {
        for (Class clazz : classes) {
            // Only one instance per class is popped, the oldest one getActivity finds; if A is on
            // the stack twice, the upper A stays.
            Activity activity = getActivity(clazz);
            if (activity != null) {
                popActivity(activity);
            }
        }
    }
}
