/*
 * Holds the five optional listeners of an Action and gives subclasses null-checked methods to fire
 * them. The public setters store a listener and return this, so registrations can be chained.
 * Subclasses decide when and in what order each call method fires, and a listener left unset is
 * skipped without error.
 */
package com.melrarex.client.figo.lib.sdk.action;

/**
 * 实现{@link Action}的一个基类，定义在整个操作过程中的一些回调的触发
 */
public abstract class BaseAction<T> implements Action<T> {
    /**
     * Each field holds at most one listener: setting it again replaces the earlier one, and
     * passing null turns that notification off.
     */
    private OnSuccess<T> onSuccess;
    private OnFailed onFailed;
    private OnCancel onCancel;

    private OnBackgroundTaskStart onBackgroundTaskStart;
    private OnBackgroundTaskComplete onBackgroundTaskComplete;

    /**
     * 调用{@link BaseAction#onBackgroundTaskComplete}设置的回调
     */
    protected void callOnBackgroundTaskComplete(){
        // With no listener set, this call does nothing rather than throwing a
        // NullPointerException; the other call methods follow the same rule.
        if(onBackgroundTaskComplete != null){
            onBackgroundTaskComplete.onBackgroundTaskComplete();
        }
    }

    /**
     * 调用{@link BaseAction#onBackgroundTaskStart}设置的回调
     */
    protected void callOnBackgroundTaskStart(){
        if(onBackgroundTaskStart != null){
            onBackgroundTaskStart.onBackgroundTaskStart();
        }
    }

    /**
     * 调用{@link BaseAction#onCancel}设置的回调
     */
    protected void callOnCancel(){
        if(onCancel != null){
            onCancel.onCancel();
        }
    }

    /**
     * 调用{@link BaseAction#onFailed}设置的回调
     */
    protected void callOnFailed(Throwable t, String message){
        if(onFailed != null){
            onFailed.onFailed(t, message);
        }
    }

    /**
     * 调用{@link BaseAction#onSuccess}设置的回调
     */
    protected void callOnSuccess(T t){
        if(onSuccess != null){
            onSuccess.onSuccess(t);
        }
    }

    @Override
    public Action<T> onBackgroundTaskComplete(OnBackgroundTaskComplete task) {
        this.onBackgroundTaskComplete = task;
        // Returning this lets calls chain, for example
        // action.onSuccess(s).onFailed(f).doAction(activity).
        return this;
    }

    @Override
    public Action<T> onBackgroundTaskStart(OnBackgroundTaskStart task) {
        this.onBackgroundTaskStart = task;
        return this;
    }

    @Override
    public Action<T> onCancel(OnCancel onCancel) {
        this.onCancel = onCancel;
        return this;
    }

    @Override
    public Action<T> onFailed(OnFailed onFailed) {
        this.onFailed = onFailed;
        return this;
    }

    @Override
    public Action<T> onSuccess(OnSuccess<T> onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }
}
