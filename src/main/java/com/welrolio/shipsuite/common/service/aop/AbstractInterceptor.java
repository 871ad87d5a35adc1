package com.welrolio.shipsuite.common.service.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Base of the interceptors: tells the methods they leave alone.
 */
public abstract class AbstractInterceptor {

    /**
     * True when an entry names the called method, either by name alone or by name with the
     * simple names of its parameter types, e.g. "setPath(String)".
     * @param names excluded method entries
     * @param call the intercepted call
     * @return true or false
     */
    protected boolean isExcludeMethods(String[] names, ProceedingJoinPoint call) {
        String methodName = call.getSignature().getName();
        StringBuilder withTypes = new StringBuilder(methodName).append("(");
        Class<?>[] types = ((MethodSignature) call.getSignature()).getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                withTypes.append(",");
            }
            withTypes.append(types[i].getSimpleName());
        }
        withTypes.append(")");
        for (String name : names) {
            if (name.equals(methodName) || name.equals(withTypes.toString())) {
                return true;
            }
        }
        return false;
    }
}
