/*
 * Decides which widgets, data, pages and subsystem function links the user of the current web
 * session may reach. getInstance fetches the security service from the Spring context and asks the
 * inherited factory for the session user's context. getFunctionPageList turns a subsystem's
 * accessible functions into page links and records which widget id each page action group belongs
 * to. accessPage relies on that record and fills it on first need by walking every subsystem.
 */
package com.welrolio.shipsuite.click.extend.security;

import com.welrolio.shipsuite.click.extend.control.privileged.PageLinkGeneric;
import com.welrolio.shipsuite.click.extend.page.AnonymousPage;
import com.welrolio.shipsuite.click.extend.page.PageGeneric;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.context.ApplicationContextUtil;
import com.welrolio.shipsuite.common.enums.HierarchyEnums;
import com.welrolio.shipsuite.common.exception.SessionTimeoutException;
import com.welrolio.shipsuite.common.exception.ShipSuiteRuntimeException;
import com.welrolio.shipsuite.common.security.AbstractSecurityContext;
import com.welrolio.shipsuite.common.service.IApplicationServiceFactory;
import com.welrolio.shipsuite.common.service.security.ISecurityService;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ClickSecurityContext extends AbstractSecurityContext {

    public static final String SUBSYSTEM_FUNCTION_PAGE =
            "subsystem.functionPage";

    /**
     * Maps an action group id, which is also the page class name, to its widget id
     * system/subsystem/function; only getFunctionPageList writes it.
     */
    private Map<String, String> pageFunctionMap =
            new HashMap<String, String>();

    public ClickSecurityContext() {

    }

    public static ClickSecurityContext getInstance(boolean ignoreCache) {

        IApplicationServiceFactory applicationServiceFactory =
                (IApplicationServiceFactory) ApplicationContextUtil
                        .getSpringWebContext().getBean("applicationServiceFactory");
        ISecurityService securityService =
                (ISecurityService) applicationServiceFactory
                        .getAnonymousService(ISecurityService.class);

        // Sessions without a user id share the fixed id anonymous for the context lookup.
        String userId = ClickContextUtil.getSessionUserId();
        if (StringUtil.isNullOrEmpty(userId)) {
            userId = "anonymous";
        }

        return (ClickSecurityContext) getInstance(userId, securityService,
                ClickSecurityContext.class, ignoreCache);
    }

    public static ClickSecurityContext getInstance() {

        return getInstance(false);
    }

    public Locale getLocale() {

        return ClickContextUtil.getLocale();
    }

    /**
     * Page links already built, keyed by subsystem id, so each subsystem's list is built once per
     * context instance.
     */
    private Map<String, List<PageLinkGeneric>> pageListMap =
            new HashMap<String, List<PageLinkGeneric>>();

    @Override
    public boolean accessWidget(String widgetId) {

        // When security checks are switched off in the click context every widget id is allowed,
        // and the same switch opens accessData; otherwise the inherited rule decides.
        if (!ClickContextUtil.isSecurityCheckEnabled()) {
            return true;
        }

        return super.accessWidget(widgetId);
    }

    @Override
    public boolean accessData(HierarchyEnums hierarchyType, String gspUuid) {

        if (!ClickContextUtil.isSecurityCheckEnabled()) {
            return true;
        }

        return super.accessData(hierarchyType, gspUuid);
    }

    public List<PageLinkGeneric> getFunctionPageList(ClickSubsystem subsystem) {

        if (pageListMap != null) {
            List<PageLinkGeneric> pageList =
                    pageListMap.get(subsystem.getFrmSubsystemId());
            // A cached list is returned as it is, so access changes after the first build are not
            // seen for that subsystem.
            if (pageList != null) {
                return pageList;
            }
        }

        List<PageLinkGeneric> pageList = new ArrayList<PageLinkGeneric>();
        PageLinkGeneric page;
        StringBuffer widgetId;
        Class pageClass;
        Set<FrmFunction> frmFunctions = subsystem.getFrmFunctions();

        if ((frmFunctions != null) && !frmFunctions.isEmpty()) {
            for (FrmFunction f : frmFunctions) {
                widgetId = new StringBuffer();
                // For system S1, subsystem SUB2 and function F3 the widget id is S1/SUB2/F3;
                // functions whose widget id is refused are left out of both maps.
                widgetId.append(subsystem.getFrmSystemId()).append("/").append(
                        subsystem.getFrmSubsystemId()).append("/").append(
                        f.getFrmFunctionId());

                if (!accessWidget(widgetId.toString())) {
                    continue;
                }
                try {
                    pageClass =
                            Class.forName(f.getFrmActionGroup()
                                    .getFrmActionGroupId());
                } catch (ClassNotFoundException e) {
                    // An unknown class stops the whole build and nothing is cached for the
                    // subsystem, though earlier functions may already be in pageFunctionMap.
                    throw new ShipSuiteRuntimeException(e);
                }
                pageFunctionMap.put(f.getFrmActionGroup().getFrmActionGroupId(),
                        widgetId.toString());
                page =
                        new PageLinkGeneric(f.getFrmFunctionId(), f
                                .getFrmFunctionId(), pageClass);
                // The function parameter is attached only when it is non-blank after trimming.
                if (StringUtil.isNotNullAndNotEmptyWithTrim(f
                        .getFrmFunctionParam())) {
                    page.setParameter(ClickSubsystem.FUNCTION_PAGE_PARAM, f
                            .getFrmFunctionParam());
                }
                pageList.add(page);
            }
        }

        // A null or empty function set still caches an empty list.
        pageListMap.put(subsystem.getFrmSubsystemId(), pageList);

        return pageList;
    }

    public boolean accessPage(PageGeneric page) {

        // Checks run in order: super user, anonymous page, live session, known action group,
        // security switch, then the function map. Because the session check comes before the
        // switch, a non-anonymous page still throws SessionTimeoutException for an anonymous or
        // tokenless session even when checks are disabled.
        if (getInstance().isSuperUser()) {
            return true;
        }
        if (page instanceof AnonymousPage) {
            return true;
        }

        if (ClickContextUtil.isAnonymousSession()
                || StringUtil.isNullOrEmpty(ClickContextUtil.getSessionToken())) {
            throw new SessionTimeoutException();
        }

        // Pages for which existsActionGroup reports no action group pass without a function check.
        if (!existsActionGroup(page.getFrmActionGroupId())) {
            return true;
        }

        if (!ClickContextUtil.isSecurityCheckEnabled()) {
            return true;
        }

        // getFunctionPageList records only accessible functions, so a page passes when its action
        // group belongs to some function the user can reach.
        if (pageFunctionMap.isEmpty()) {
            List<ClickSubsystem> subsystemList =
                    ClickContextUtil.getSubsystemList();
            for (ClickSubsystem sys : subsystemList) {
                getFunctionPageList(sys);
            }
        }

        if (StringUtil.isNotNullAndNotEmpty(pageFunctionMap.get(page
                .getFrmActionGroupId()))) {
            return true;
        }

        return false;
    }

    /**
     * Returns null for an action group until getFunctionPageList has recorded it.
     */
    public String getFunctionWidgetId(String actionGroupId) {

        return pageFunctionMap.get(actionGroupId);
    }

}
