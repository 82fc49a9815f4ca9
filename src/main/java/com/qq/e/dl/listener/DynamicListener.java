package com.qq.e.dl.listener;

/**
 * A listener an owner hands to a rendered template through DynamicPresenter; the template view
 * keeps it.
 */
public interface DynamicListener {
}
