package com.qq.e.comm.plugin.router;

import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.e.comm.plugin.action.handler.BaseActionDispatcher;
import com.qq.e.comm.plugin.action.router.ResultCallback;

/**
 * The page's request router: handlers by action, dispatchers by module, and the way answers and
 * commands go back to the page as script.
 */
public interface ActionHandler extends ResultCallback {
    ActionHandler register(ActionHandler2 handler);

    ActionHandler register(String module, BaseActionDispatcher processor);

    void evaluateCommand(JsCommand command);

    void evaluateResult(ActionEvent event);

    Result2<String> parseResponse(String response);

    void handleUrl(String path);

    /** Sends an answer back to the page (same as evaluateResult). */
    default void handle(ActionEvent event) {
        evaluateResult(event);
    }

    /** Sends an answer back to the page (same as evaluateResult). */
    default void sendEvent(ActionEvent event) {
        evaluateResult(event);
    }

    /** Sends an answer back to the page (same as evaluateResult). */
    @Override
    default void dispatch(ActionEvent event) {
        evaluateResult(event);
    }
}
