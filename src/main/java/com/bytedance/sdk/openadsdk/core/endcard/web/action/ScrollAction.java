package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import android.view.View;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;

import java.util.Map;

/**
 * Scrolls the end card's view to the requested vertical offset.
 */
@Injectable
public class ScrollAction implements CommandHandler {

    @Param(key = "view")
    private View view;
    @Param(key = "scroll_y")
    private int scrollY;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (view == null) {
            action.onFail(task);
            return false;
        }
        view.scrollTo(view.getScrollX(), scrollY);
        action.onSuccess(task);
        return true;
    }
}
