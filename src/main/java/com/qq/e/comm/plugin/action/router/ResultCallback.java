package com.qq.e.comm.plugin.action.router;

import com.qq.e.comm.plugin.router.ActionEvent;

/**
 * Where the answers of a page request go back to the page: the page's router
 * (router.ActionHandler) is one.
 */
public interface ResultCallback {
    void dispatch(ActionEvent event);
}
