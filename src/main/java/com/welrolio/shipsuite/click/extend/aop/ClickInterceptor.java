/*
 * An AspectJ aspect that wraps every public method run on a PageGeneric target. A call to
 * onSecurityCheck logs the page path with the session user id, and any exception thrown is logged.
 * When profile is true, each call not named in excludeEventMethods is timed with a StopWatch. The
 * watch is logged and then handed to taskExecutor as a ClickIntereptorEventTask. The exclusion
 * test uses the inherited isExcludeMethods.
 */
package com.welrolio.shipsuite.click.extend.aop;

import com.welrolio.shipsuite.click.extend.page.PageGeneric;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.log.ISystemLogger;
import com.welrolio.shipsuite.common.log.LoggerFactory;
import com.welrolio.shipsuite.common.service.aop.AbstractInterceptor;
import com.welrolio.shipsuite.common.service.aop.ServiceInterceptor;

import java.util.concurrent.ThreadPoolExecutor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StopWatch;

/**
 *
 * command sent to server layer log
 */
@Aspect
public final class ClickInterceptor extends AbstractInterceptor {

	/**
	 * Static, so all instances of this aspect write through one logger, which is obtained for
	 * ServiceInterceptor rather than this class.
	 */
	private static ISystemLogger logger = LoggerFactory
			.getSystemLogger(ServiceInterceptor.class);

	/**
	 * Defaults to false, so nothing is timed until setProfile(true) is called.
	 */
	private boolean profile = false;
	/**
	 * Used only when a clock was started, so event publishing runs on pool threads instead of the
	 * page's own call.
	 */
	@Autowired
	private ThreadPoolExecutor taskExecutor;

	/**
	 * Page method names the inherited isExcludeMethods checks against; how entries such as
	 * "setPath(String)" match is decided there.
	 */
	private String[] excludeEventMethods = new String[] { "addControl",
			"addModel", "getContentType", "getContext", "getControls",
			"getFormat", "getForward", "getHeadElements", "getHeaders",
			"getHtmlImports", "getMessage", "getMessages", "getModel",
			"getPageImports", "getPath", "getRedirect", "getTemplate",
			"getWindowTarget", "getWindowUrl", "hasControls", "hasHeaders",
			"isIncludeControlHeadElements", "isStateful", "removeControl",
			"setFormat", "setForward", "setHeader", "setHeaders(>)",
			"setIncludeControlHeadElements", "setLocation", "setPageImports",
			"setPath(String)", "setRedirect", "setStateful", "setTemplate",
			"setWindowTarget", "setWindowUrl" };

	@SuppressWarnings("unused")
	@AfterThrowing(pointcut = "pointCut()", throwing = "ex")
	public void doThrowing(Throwable ex) {
		// After-throwing advice only observes the throwable; it still propagates to the caller.
		logger.error(ex);
	}

	@SuppressWarnings("unused")
	public void doAfter(JoinPoint jp) {
		StringBuilder sb = new StringBuilder();
		sb.append("log Ending method: ").append(jp.toShortString());
		logger.debug(null, sb.toString());
	}

	/**
	 * @return the profile
	 */
	public boolean isProfile() {
		return profile;
	}

	@SuppressWarnings("unused")
	@Around(value = "pointCut()")
	public Object doBasicInterceptor(ProceedingJoinPoint call) throws Throwable {
		StopWatch clock = null;
		// The exclusion check runs once, before the try.
		boolean isExMethod = isExcludeMethods(excludeEventMethods, call);
		try {
			// Only non-excluded methods are timed, and only while profile is true. Otherwise clock
			// stays null, and the finally block reports only a call whose clock was started.
			if (profile && !isExMethod) {
				clock = new StopWatch("Profiling for " + call.toShortString());
				clock.start(call.toShortString());
			}
			// The pointcut only matches PageGeneric targets, so the cast below holds whenever this
			// branch runs.
			String methodName = call.getSignature().getName();
			if (methodName.equals("onSecurityCheck")) {
				PageGeneric page = (PageGeneric)call.getTarget();
				logger.info(page.getPath()+" is visited by "+ClickContextUtil.getSessionUserId());
			}
			// Runs inside try/finally so a call that throws is still timed and reported.
			return call.proceed();
		} finally {
			if (clock != null) {
				clock.stop();
				logger.info(null, clock.prettyPrint());
				// The user id is read here and passed as a plain value, so the task does not look
				// it up when it later runs.
				taskExecutor.execute(new ClickIntereptorEventTask(ClickContextUtil.getSessionUserId(), call, clock));
			}
		}
	}

	/**
	 * Matches any public method executed on an object that is a PageGeneric or a subclass of it.
	 */
	@Pointcut("target(com.welrolio.shipsuite.click.extend.page.PageGeneric) && execution(public * *(..))")
	void pointCut() {
	};

	/**
	 * @param profile
	 *            the profile to set
	 */
	public void setProfile(boolean profile) {
		this.profile = profile;
	}

}
