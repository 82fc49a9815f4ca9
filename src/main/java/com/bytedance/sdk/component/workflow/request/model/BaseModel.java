package com.bytedance.sdk.component.workflow.request.model;

/**
 * Base of the models a request's parameters are injected into.
 */
public class BaseModel {
}
