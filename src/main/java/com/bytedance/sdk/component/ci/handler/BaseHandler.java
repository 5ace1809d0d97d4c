package com.bytedance.sdk.component.ci.handler;

/**
 * Base of the load steps.
 */
public abstract class BaseHandler implements RequestHandler {
}
