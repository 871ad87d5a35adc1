package com.welrolio.shipsuite.common.service.aop;

/**
 * The service layer's interceptor; the Click interceptor writes under its logger name.
 */
public class ServiceInterceptor extends AbstractInterceptor {
}
