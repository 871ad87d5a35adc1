package com.welrolio.shipsuite.common.security;

import com.welrolio.shipsuite.common.enums.HierarchyEnums;
import com.welrolio.shipsuite.common.exception.ShipSuiteRuntimeException;
import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.security.bean.FrmActionIdPair;
import com.welrolio.shipsuite.common.service.security.ISecurityService;
import com.welrolio.shipsuite.common.service.security.bo.DataAccessUser;
import com.welrolio.shipsuite.common.service.security.bo.FrmAction;
import com.welrolio.shipsuite.common.service.security.bo.FrmActionGroup;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;
import com.welrolio.shipsuite.common.service.security.bo.FrmSubsystem;
import com.welrolio.shipsuite.common.service.security.bo.GroupUnit;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.criterion.Restrictions;

/**
 * What one user may do: the widget ids (role codes) he holds himself or through his groups, and
 * whether he may only read. One context is kept per user id. The user id "system" is the super
 * user, who may use everything and whose pages register their settings in the security store.
 */
public abstract class AbstractSecurityContext {

    private static final String SUPER_USER_ID = "system";

    private static final Map<String, AbstractSecurityContext> instances =
            new ConcurrentHashMap<String, AbstractSecurityContext>();

    private ISecurityService securityService;

    private String userId;

    private boolean readonly;

    private Set<String> widgetSet = new HashSet<String>();

    public abstract Locale getLocale();

    /**
     * The context of the user; a new one of the given class is made and loaded through the
     * service when none is kept yet or ignoreCache is set.
     */
    public static AbstractSecurityContext getInstance(String userId,
            ISecurityService securityService,
            Class<? extends AbstractSecurityContext> contextClass,
            boolean ignoreCache) {

        AbstractSecurityContext context = instances.get(userId);
        if ((context == null) || ignoreCache) {
            try {
                context = contextClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ShipSuiteRuntimeException(e);
            }
            context.load(userId, securityService);
            instances.put(userId, context);
        }

        return context;
    }

    public static void removeInstance(String userId) {

        instances.remove(userId);
    }

    /**
     * The number of users whose context is kept.
     */
    public static int getUserCount() {

        return instances.size();
    }

    /**
     * Reads the user's readonly flag, and his role codes plus those of his groups as the widget
     * set. A user with no stored settings gets none.
     */
    private void load(String userId, ISecurityService securityService) {

        this.userId = userId;
        this.securityService = securityService;

        DataAccessUser user = securityService.getDataAccessUser(userId);
        if (user == null) {
            return;
        }
        readonly = user.isReadonly();
        addCodes(user.getRoleCodes());

        String[] groupCodes =
                AbstractSecurityHelper.parseRoleCodes(user.getGroupCodes());
        if ((groupCodes != null) && (groupCodes.length > 0)) {
            DetachedCriteriaGeneric criteria =
                    DetachedCriteriaGeneric.forClass(GroupUnit.class);
            criteria.add(Restrictions.in("code", (Object[]) groupCodes));
            for (Object group : securityService.findByCriteria(criteria)) {
                addCodes(((GroupUnit) group).getRoleCodes());
            }
        }
    }

    private void addCodes(String codes) {

        String[] codeArray = AbstractSecurityHelper.parseRoleCodes(codes);
        if (codeArray != null) {
            widgetSet.addAll(Arrays.asList(codeArray));
        }
    }

    public boolean isSuperUser() {

        return SUPER_USER_ID.equals(userId);
    }

    public boolean isReadonly() {

        return readonly;
    }

    /**
     * An empty id is open to all; otherwise the super user or a holder of the id may use it.
     */
    public boolean accessWidget(String widgetId) {

        return StringUtil.isNullOrEmpty(widgetId) || isSuperUser()
                || widgetSet.contains(widgetId);
    }

    /**
     * The super user, or a holder of the code "TYPE/uuid", e.g. "COMPANY/1234".
     */
    public boolean accessData(HierarchyEnums hierarchyType, String uuid) {

        return isSuperUser()
                || widgetSet.contains(hierarchyType.name() + "/" + uuid);
    }

    public boolean existsActionGroup(String actionGroupId) {

        DetachedCriteriaGeneric criteria =
                DetachedCriteriaGeneric.forClass(FrmActionGroup.class);
        criteria.add(Restrictions.eq("frmActionGroupId", actionGroupId));

        return !securityService.findByCriteria(criteria, 0, 1).isEmpty();
    }

    /**
     * Stores the subsystem and each of its functions.
     */
    public void syncSubsystemFunctionSetting(IFrmSubsystem subsystem,
            boolean ignoreActionGroup) {

        FrmSubsystem frmSubsystem = saveSubsystem(subsystem.getFrmSystemId(),
                subsystem.getFrmSubsystemId(), subsystem.getFrmSubsystemName(),
                ignoreActionGroup);
        for (FrmFunction function : subsystem.getFrmFunctions()) {
            saveFunction(frmSubsystem, function, function.getFrmActionGroup(),
                    ignoreActionGroup);
        }
    }

    /**
     * Stores the subsystem subsystemId of the system and the function in it; the function's
     * action group has the function's id.
     */
    public void syncSystemFunctionSetting(String systemId, String subsystemId,
            IFrmFunction function, boolean ignoreActionGroup) {

        FrmSubsystem frmSubsystem = saveSubsystem(systemId, subsystemId,
                subsystemId, ignoreActionGroup);
        FrmActionGroup actionGroup = new FrmActionGroup();
        actionGroup.setFrmActionGroupId(function.getFrmFunctionId());
        actionGroup.setFrmActionGroupName(function.getFrmFunctionName());
        saveFunction(frmSubsystem, function, actionGroup, ignoreActionGroup);
    }

    /**
     * Stores the pair's action (id, name, public flag) under the pair's action group.
     */
    public void syncActionSetting(FrmActionIdPair pair,
            boolean ignoreActionGroup) {

        FrmActionGroup actionGroup = new FrmActionGroup();
        actionGroup.setFrmActionGroupId(pair.getActionGroupId());
        actionGroup.setFrmActionGroupName(pair.getActionGroupName());

        FrmAction action = new FrmAction();
        action.setFrmActionId(pair.getFrmAction().getFrmActionId());
        action.setFrmActionName(pair.getFrmAction().getFrmActionName());
        action.setPublic(pair.getFrmAction().isPublic());
        action.setFrmActionGroup(actionGroup);
        securityService.saveOrUpdateAction(action, ignoreActionGroup);
    }

    private FrmSubsystem saveSubsystem(String systemId, String subsystemId,
            String subsystemName, boolean ignoreActionGroup) {

        FrmSubsystem frmSubsystem = new FrmSubsystem();
        frmSubsystem.setFrmSystemId(systemId);
        frmSubsystem.setFrmSubsystemId(subsystemId);
        frmSubsystem.setFrmSubsystemName(subsystemName);
        securityService.saveOrUpdateSubsystem(frmSubsystem, ignoreActionGroup);

        return frmSubsystem;
    }

    /**
     * Stores a copy of the function, so the caller's beans stay as they are.
     */
    private void saveFunction(FrmSubsystem frmSubsystem, IFrmFunction function,
            FrmActionGroup actionGroup, boolean ignoreActionGroup) {

        FrmFunction frmFunction = new FrmFunction();
        frmFunction.setFrmFunctionId(function.getFrmFunctionId());
        frmFunction.setFrmFunctionName(function.getFrmFunctionName());
        frmFunction.setFrmFunctionParam(function.getFrmFunctionParam());
        frmFunction.setFrmSubsystem(frmSubsystem);
        frmFunction.setFrmActionGroup(actionGroup);
        securityService.saveOrUpdateFunction(frmFunction, ignoreActionGroup);
    }

}
