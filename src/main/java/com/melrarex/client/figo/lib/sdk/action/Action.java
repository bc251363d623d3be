package com.melrarex.client.figo.lib.sdk.action;

import android.app.Activity;

/**
 * 提供对在异步操作中的各种状态的监听设置
 * @param <Result> 最终执行结果
 */
public interface Action<Result>{
    /**
     * 实现该方法的类应该在其中开始执行一个具体的操作
     * @param activity 执行操作所用的Activity
     */
    void doAction(Activity activity);

    /**
     * 监听操作成功
     * @param onSuccess 操作成功回调
     * @return 当前实例
     */
    Action<Result> onSuccess(OnSuccess<Result> onSuccess);

    /**
     * 监听操作失败
     * @param onFailed 操作失败回调
     * @return 当前实例
     */
    Action<Result> onFailed(OnFailed onFailed);

    /**
     * 监听操作取消
     * @param onCancel 操作取消回调
     * @return 当前实例
     */
    Action<Result> onCancel(OnCancel onCancel);

    /**
     * 监听后台运行开启
     * @param onBackgroundTaskStart 监听后台运行开启回调
     * @return 当前实例
     */
    Action<Result> onBackgroundTaskStart(OnBackgroundTaskStart onBackgroundTaskStart);

    /**
     * 监听后台运行结束
     * @param onBackgroundTaskComplete 监听后台运行结束回调
     * @return 当前实例
     */
    Action<Result> onBackgroundTaskComplete(OnBackgroundTaskComplete onBackgroundTaskComplete);

    /**
     * 操作成功的回调
     * @param <T> 操作结果的类型
     */
    interface OnSuccess<T> {
        /**
         * 具体的成功回调
         * @param t 操作结果
         */
        void onSuccess(T t);
    }

    /**
     * 操作失败回调
     */
    interface OnFailed {
        /**
         * 具体的失败回调
         * @param t 异常
         * @param message 失败原因
         */
        void onFailed(Throwable t, String message);
    }

    /**
     * 操作取消回调
     */
    interface OnCancel {
        /**
         * 具体的操作取消回调
         */
        void onCancel();
    }

    /**
     * 后台任务开始回调
     */
    interface OnBackgroundTaskStart {
        /**
         * 具体的后台任务开始回调
         */
        void onBackgroundTaskStart();
    }

    /**
     * 后台任务完成回调
     */
    interface OnBackgroundTaskComplete {
        /**
         * 具体的后台任务完成回调
         */
        void onBackgroundTaskComplete();
    }
}
