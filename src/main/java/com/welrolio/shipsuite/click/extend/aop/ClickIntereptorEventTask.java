/*
 * A Runnable that turns a finished StopWatch into monitoring events. For each recorded task it
 * builds a FrmSvcMonitorEvent with the elapsed millis, the join point's short string, the current
 * date and the user id. It also adds the long signature followed by the arguments, and passes the
 * event to EventManager.notify.
 */
package com.welrolio.shipsuite.click.extend.aop;

import com.welrolio.shipsuite.common.event.EventManager;
import com.welrolio.shipsuite.common.service.util.bo.FrmSvcMonitorEvent;

import java.util.Date;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.util.StopWatch;

final class ClickIntereptorEventTask implements Runnable {

	private String userId;
	private ProceedingJoinPoint call;
	private StopWatch clock;

	ClickIntereptorEventTask(String userId, ProceedingJoinPoint call,
			StopWatch clock) {
		super();
		this.userId = userId;
		this.call = call;
		this.clock = clock;
	}

	@Override
	public void run() {
		// ClickInterceptor starts and stops its watch once, so this loop sends one event per
		// intercepted call.
		for (StopWatch.TaskInfo task : clock.getTaskInfo()) {
			FrmSvcMonitorEvent event = new FrmSvcMonitorEvent();
			event.setTimeMillis(task.getTimeMillis());
			event.setTaskName(call.toShortString());
			// Stamped when the task runs on the executor, which may be later than the call itself.
			event.setTaskDate(new Date());
			event.setUserId(userId);
			// Arguments follow the signature separated by "; ", e.g. "sig: a; b"; each arg goes
			// through StringBuilder append, so null prints as "null".
			StringBuffer sb = new StringBuffer(call.toLongString()).append(": ");
			int argIndex = 0; 
			for (Object arg : call.getArgs()) {
				if(argIndex>0)sb.append("; ");
				sb.append(arg);
				argIndex++;
			}
			event.setTaskArgs(sb.toString());
			EventManager.notify(event, this);
		}

	}
}
