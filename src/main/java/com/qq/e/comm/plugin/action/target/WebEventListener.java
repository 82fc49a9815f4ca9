package com.qq.e.comm.plugin.action.target;

/** Told of the page actions a web view dispatches (the page asked to go to that target). */
public interface WebEventListener {
    void onEvent(ActionInfo actionInfo);
}
