package com.melmevio.go.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Activity stack of the app. BaseActivity adds every screen on create and hands it back on
 * destroy. The stack is the one MyApplication keeps in its data map under ACTIVITY_STACK; before
 * that exists a private stack is used.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> ownStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    private Stack<Activity> stack() {
        MyApplication app = MyApplication.getInstance();
        Map<String, Object> dataMap = app == null ? null : app.getDataMap();
        Object stack = dataMap == null ? null : dataMap.get(MyApplication.ACTIVITY_STACK);
        return stack instanceof Stack ? (Stack<Activity>) stack : ownStack;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !stack().contains(activity)) {
            stack().push(activity);
        }
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing, so it
     * is safe to call from onDestroy.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        stack().remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity of the stack whose class is cls.
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(stack())) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 退出应用：从栈顶起关闭所有界面，再结束本进程
     */
    public synchronized void appExit() {
        List<Activity> all = new ArrayList<>(stack());
        for (int i = all.size() - 1; i >= 0; i--) {
            finishActivity(all.get(i));
        }
        stack().clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Fully-qualified class name of the activity on top: the newest live one of the stack, or
     * else what ActivityManager reports. "" when neither knows.
     */
    public synchronized String getTopActivity(Context context) {
        Stack<Activity> stack = stack();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i).getClass().getName();
            }
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
