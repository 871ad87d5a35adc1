package com.welrolio.shipsuite.click.extend.util;

import com.welrolio.shipsuite.click.extend.security.ClickConfigResourceUtil;
import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.click.extend.security.ClickSubsystem;
import com.welrolio.shipsuite.common.context.ApplicationContextUtil;
import com.welrolio.shipsuite.common.context.CommonConstant;
import com.welrolio.shipsuite.common.security.AbstractSecurityContext;
import com.welrolio.shipsuite.common.security.IFrmActionGroup;
import com.welrolio.shipsuite.common.service.IApplicationServiceFactory;
import com.welrolio.shipsuite.common.session.ISession;
import com.welrolio.shipsuite.common.session.SessionManager;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.servlet.http.HttpSession;

import org.apache.click.Context;
import org.apache.click.Page;
import org.apache.click.element.CssImport;
import org.apache.click.element.JsImport;

/**
 * <p><strong>ClickContextUtil</strong> is used to provide  util for click page.</p>
 * 
 */
public class ClickContextUtil {

	/**
	 * 中文.
	 */
	public static final Locale DEFAULT_LOCALE = Locale.CHINA;

    /** Server encoding used for web pages and posting html forms. */
    private static final String UTF8 = "UTF-8";
    
 // CSS and JS Src-----------------------------------
    private static String defaultCssSrc = "/css/style.css";
    private static String extCssSrc = "/css/clickExtStyle.css";
    private static String jQueryScriptSrc = "/js/jquery-1.7.1.min.js";
    private static String jQueryUIScriptSrc  = "/js/jquery-ui-1.8.18.custom.min.js";
    // Session variables-----------------------------------------
    private static final String SESSION_ACTIVE_SUBSYSTEM_ID = "SESSION_ACTIVE_SUBSYSTEM_ID";
    private static final String SESSION_ACTIVE_FUNCTION_GROUP_ID = "SESSION_ACTIVE_FUNCTION_GROUP_ID";
    private static final String SESSION_ACTIVE_ACTION_GROUP_ID = "SESSION_ACTIVE_ACTION_GROUP_ID";

    /**
     * Loaded once when the class initialises; the getter returns this same list each time.
     */
    private static List<ClickSubsystem> subsystemList = ClickConfigResourceUtil.getSubystemList();

    public static List<ClickSubsystem> getSubsystemList() {
        return ClickContextUtil.subsystemList;
    }
    
    //Cache last page request per HTTP session, shared by the request threads
    private static final Map<HttpSession, String> lastPageMap =
            Collections.synchronizedMap(new WeakHashMap<HttpSession, String>());

    /**
     * 设置Locale .
     * @param locale Locale
     */
    public static void setLocale(Locale locale) {
        if(getContext() != null) {
        	// Also stored under "locale" in the HTTP session, in addition to the request context.
        	getContext().setLocale(locale);
            getContext().getSession().setAttribute("locale", locale);
        }
    }

    /**
     * 获取Locale .
     * @return Locale
     */
    public static Locale getLocale() {
    	if(getContext() != null) {
    		return getContext().getLocale();
    	} else {
    		// Outside a Click request thread there is no context, so the Chinese default applies.
    		return DEFAULT_LOCALE;
    	}
    }

    /**
     * Get Context.
     * @return Context
     */
    public static Context getContext() {
        if (Context.hasThreadLocalContext()) {
            Context context = Context.getThreadLocalContext();

            // Every call forces the response encoding to UTF-8 as a side effect, so this must run
            // before the response writer is obtained.
            if ((context != null) && (context.getResponse() != null)) {
            	if(context.getResponse().getCharacterEncoding() == null || !context.getResponse().getCharacterEncoding().equalsIgnoreCase(UTF8)) {
            		context.getResponse().setCharacterEncoding(UTF8);
            	}
            }

            return context;
        } else {
            return null;
        }
    }

    /**
     * Get the Context Path of this Click Application.
     *
     * @return the application context path from the thread local context
     */
    public static String getContextPath() {
        // Needs a thread-local Click context; getContext returns null outside a request.
        return ClickContextUtil.getContext().getServletContext().getContextPath();
    }

    /**
     * Generate a URI path to the requested Page with the application context path, using the
     * thread local Context.
     *
     * @param pageClass the page class to find in the Context
     * @return a URI path to the requested Page, including the application context path if it
     * exists.
     */
    public static String getPagePath(Class<? extends Page> pageClass) {
        // Prefixes the servlet context path, e.g. "/app" + "/home.htm" gives "/app/home.htm".
        return ClickContextUtil.getContext().getServletContext().getContextPath()
                + ClickContextUtil.getContext().getPagePath(pageClass);
    }

    /**
     * get HttpSession.
     * @return HttpSession
     */
    public static HttpSession getSession() {
        if(getContext() == null){
            return null;
        }else{
            return getContext().getSession();
        }
    }
    
    /**
     * clear all the objects which store in HTTP Session, remove session from SessionManger and invalidate the HTTP Session.
     */
    public static void clearSession() {
    	clearSession(true);
    }

    /**
     * clear all the objects which store in HTTP Session, remove session from SessionManger and option to invalidate the HTTP Session.
     * @param isCloseSession invalidate the HTTP session or not 
     */
    public static void clearSession(boolean isCloseSession) {
    	// Locale and last page are captured before the session is emptied and restored afterwards,
    	// so a logout keeps the user's language and return page.
    	Locale locale = getLocale();
    	String currentPage = getLastPage();
    	
    	String anonymousSessionToken = getAnonymousSessionToken();
        // getSessionToken yields the anonymous token when the HTTP session has no user id, so only
        // a logged-in user's service session is removed here.
        String currentSessionToken = getSessionToken();

        if(currentSessionToken != null && !StringUtil.isEqual(anonymousSessionToken, currentSessionToken)) {
            String sessionUserId = getSessionUserId();
            SessionManager.getInstance().removeSession(currentSessionToken);
            
            // The security context is shared per user id, so it is dropped only once no other
            // session of that user is still active.
            if(!SessionManager.getInstance().isActiveUser(sessionUserId)){
                ClickSecurityContext.removeInstance(sessionUserId);
            }
        }

    	HttpSession session = getSession();
        if (session != null) {
        	Enumeration<String> enumeration = session.getAttributeNames();
	    	while(enumeration.hasMoreElements()){
	    		String name = enumeration.nextElement();
		    	// Setting an attribute to null removes it under the servlet API, so every
		    	// attribute is cleared, even when the session is kept.
		    	session.setAttribute(name, null);
	    	}
	    	
	    	if (isCloseSession) {
		    	session.invalidate();
	    	}
        }
        
        // Restoring goes through getContext().getSession(), so it lands on whichever session the
        // context returns after invalidation.
        if(locale != null){
        	setLocale(locale);
        }
        if(currentPage != null){
        	setLastPage(currentPage);
        }
    }

    /**
     * Get userId from the corresponding HttpSession .
     * @return sessionUserId
     */
    private static String getHttpSessionUserId() {
        HttpSession session = getSession();
        if(session == null){
            return null;
        }else{
        	Object userId = session.getAttribute("UserId");
        	return userId == null ? null : userId.toString();
        }
    }

    /**
     * Get userId from the corresponding HttpSession or SessionManager .
     * @return sessionUserId
     */
    public static String getSessionUserId() {
    	String userId = getHttpSessionUserId();
        String sessionToken = getSessionToken();
        
        // With no user id in the HTTP session the token is the anonymous one, so this fallback
        // reads the user of that service session.
        if(userId == null && sessionToken != null) {
        	ISession serviceSession = SessionManager.getInstance().getSession(sessionToken);
        	if(serviceSession != null) {
        		userId = serviceSession.getUserId();
        	}
        }
        
        return userId;
    }

    /**
     * Store userId to the corresponding HttpSession.
     * @param userId
     */
    public static void setSessionUserId(String userId) {
        HttpSession session = getSession();

        if(session != null){
            // User ids are stored lowercased, so later comparisons see one form regardless of
            // login casing.
            session.setAttribute("UserId", userId.toLowerCase());
        }
    }

    /**
     * Get the anonymous session token .
     * @return anonymous session token
     */
    public static String getAnonymousSessionToken() {
        IApplicationServiceFactory serviceFactory = (IApplicationServiceFactory)ApplicationContextUtil.getSpringWebContext().getBean("applicationServiceFactory");
        return serviceFactory.getAnonymousSessionToken();
    }

    public static boolean isAnonymousSession() {
    	String userId = getSessionUserId();
    	// Null, empty or "anonymous" in any case all count as anonymous.
    	if(StringUtil.isNullOrEmpty(userId) || "anonymous".equalsIgnoreCase(userId)) {
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * Get session token from HttpSession.
     * @return session token
     */
    public static String getSessionToken() {
    	// With no user id in the HTTP session, the anonymous token is returned even if a "Token"
    	// attribute is stored.
    	if(StringUtil.isNullOrEmpty(getHttpSessionUserId())) {
    		return getAnonymousSessionToken();
    	}
    	
    	HttpSession session = getSession();
        if(session == null){
            return null;
        }else{
        	Object sessionToken = session.getAttribute("Token");
        	return sessionToken == null ? null : sessionToken.toString();
        }
    }

    /**
     * Store session token to the corresponding HttpSession.
     * @param sessionToken
     */
    public static void setSessionToken(String sessionToken) {
        HttpSession session = getSession();
        if(session != null){
            session.setAttribute("Token", sessionToken);
            // The timeout is stored in seconds, so if the constant were 30 minutes, the interval
            // would be 1800.
            session.setMaxInactiveInterval(CommonConstant.SessionConstant.SESSION_TIME_OUT_MINIUTES * 60);
        }
        
        ISession serviceSession = SessionManager.getInstance().getSession(sessionToken);
        // A service session is created only when none exists for the token and a user id resolves,
        // so repeated calls never create a duplicate.
        if(serviceSession == null && getSessionUserId() != null) {
        	 // Create service session
	        SessionManager.getInstance().createSession(ClickContextUtil.getSessionUserId(), sessionToken);
        }
    }

    /**
     * 获取当前Session数量
     * @return count
     */
    public static int getSessionCount() {
        // Counts users known to the security context, not HTTP sessions.
        return AbstractSecurityContext.getUserCount();
    }

    public static void setJQueryScriptSrc(String value) {
    	// Static, so the new path applies to every later import across the application.
    	jQueryScriptSrc = value;
    }

    public static void setJQueryUIScriptSrc(String value) {
    	jQueryUIScriptSrc = value;
    }

    public static CssImport getDefaultCssImport() {
    	// E.g. context path "/app" gives "/app/css/style.css".
    	return new CssImport(getContextPath() + defaultCssSrc);
    }

    public static CssImport getExtCssImport() {
    	return new CssImport(getContextPath() + extCssSrc);
    }

    public static JsImport getJQueryImport() {
    	return new JsImport(getContextPath() + jQueryScriptSrc);
    }

    public static JsImport getJQueryUIImport() {
    	return new JsImport(getContextPath() + jQueryUIScriptSrc);
    }

    /**
     * Store selected subsystem id in session scope.
     * @param subsystemId
     */
    public static void setSessionActiveSubsystemId(String subsystemId) {
        HttpSession session = getSession();

        session.setAttribute(SESSION_ACTIVE_SUBSYSTEM_ID, subsystemId);
    }

    public static String getSessionActiveSubsystemId() {
    	HttpSession session = getSession();
        if(session == null){
            return null;
        }else{
        	Object subsystemId = session.getAttribute(SESSION_ACTIVE_SUBSYSTEM_ID);
        	return subsystemId == null ? null : subsystemId.toString();
        }
    }

    /**
     * Store selected function Id in session scope.
     * @param functionId
     */
    public static void setSessionActiveFunctionId(String functionId) {
        HttpSession session = getSession();

        session.setAttribute(SESSION_ACTIVE_FUNCTION_GROUP_ID, functionId);
    }

    public static String getSessionActiveFunctionId() {
    	HttpSession session = getSession();
        if(session == null){
            return null;
        }else{
        	Object functionId = session.getAttribute(SESSION_ACTIVE_FUNCTION_GROUP_ID);
        	return functionId == null ? null : functionId.toString();
        }
    }

    /**
     * Store selected action group Id in session scope, 
     * and auto set function Id if find related function group.
     * @param actionGroup
     */
    public static void setSessionActiveActionGroupId(IFrmActionGroup actionGroup) {
        ClickSecurityContext clickSecurityContext = null;
        try {
            clickSecurityContext = ClickSecurityContext.getInstance();
        } catch(Exception e) {
            //ignored, no security context available
        }

        // When no security context can be obtained, neither the function id nor the action group
        // id is stored.
        if (clickSecurityContext != null) {
            ClickContextUtil.setSessionActiveFunctionId(clickSecurityContext.getFunctionWidgetId(actionGroup.getFrmActionGroupId()));	
            HttpSession session = getSession();

            session.setAttribute(SESSION_ACTIVE_ACTION_GROUP_ID, actionGroup.getFrmActionGroupId());
        }
    }

    public static String getSessionActiveActionGroupId() {
        HttpSession session = getSession();
        if(session == null){
            return null;
        }else{
            Object actionGroupId = session.getAttribute(SESSION_ACTIVE_ACTION_GROUP_ID);
            return actionGroupId == null ? null : actionGroupId.toString();
        }
    }

    public static boolean isSecurityCheckEnabled() {
        // Check project attribute - CheckSecurity	
    	String checkSecurity = ClickConfigResourceUtil.getSystemProject().getCheckSecurity();
        // Only N, No or False, in any case, turn checks off; blank or any other value keeps them
        // on. The value is not trimmed, so " N " keeps checks on.
        if(StringUtil.isNotNullAndNotEmptyWithTrim(checkSecurity) && 
        		   (checkSecurity.equalsIgnoreCase("N") || 
        		    checkSecurity.equalsIgnoreCase("No") || 
        		    checkSecurity.equalsIgnoreCase("False")) ) {
            return false;
        }
        
        return true;
    }

    /**
     * Cache last page of current session
     * @param pageUrl last page
     */
    public static void setLastPage(String pageUrl) {
        HttpSession session = getSession();
        if(session != null){
        	// Null is cached as "", so getLastPage returns null only when nothing was ever cached
        	// for this session.
        	lastPageMap.put(session, ((pageUrl == null) ? "" :pageUrl));
        }
    }

    /**
     * return cached last page of current session
     */
    public static String getLastPage() {
        HttpSession session = getSession();
        if(session != null){
        	return lastPageMap.get(session);
        }
        return null;
    }
}
