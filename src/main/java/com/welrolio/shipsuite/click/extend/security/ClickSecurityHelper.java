/*
 * Works out a session user's widget access from the role codes the user holds directly and through
 * groups, and lists roles and groups for screens. initUserWidgetAccess builds the user's set in
 * the shared userWidgetMap from the user's semicolon-separated role codes and from the role codes
 * of each listed group. accessWidget then checks the session user against that set, and
 * getAllRoleUnit uses accessWidget to keep only roles whose code the user holds.
 */
package com.welrolio.shipsuite.click.extend.security;

import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.security.AbstractSecurityHelper;
import com.welrolio.shipsuite.common.service.security.ISecurityService;
import com.welrolio.shipsuite.common.service.security.bo.DataAccessUser;
import com.welrolio.shipsuite.common.service.security.bo.GroupUnit;
import com.welrolio.shipsuite.common.service.security.bo.RoleUnit;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Wrapper class of ISecurityService for UI access
 */
public final class ClickSecurityHelper extends AbstractSecurityHelper {

    /**
     * Widget sets are keyed by user id. They are static, so every helper instance shares them, and
     * synchronized, so request threads may fill and read them at once.
     */
    private static Map<String, Set<String>> userWidgetMap =
            Collections.synchronizedMap(new HashMap<String, Set<String>>());

    /**
     * Set only by getInstance; each call returns a new helper, while the widget map stays shared.
     */
    private ISecurityService securityService;

    public static ClickSecurityHelper getInstance(
            ISecurityService securityService) {

        ClickSecurityHelper instance = new ClickSecurityHelper();
        instance.securityService = securityService;

        return instance;
    }

    // get all {@link RoleUnit}
    protected List<RoleUnit> getAllRoleUnit() {

        DetachedCriteriaGeneric criteria =
                DetachedCriteriaGeneric.forClass(RoleUnit.class);
        criteria.addOrder(Order.asc("code"));

        @SuppressWarnings("unchecked")
        List<RoleUnit> roleList =
                securityService.findByCriteria(criteria, 0, Integer.MAX_VALUE);
        List<RoleUnit> accessRoleList = new ArrayList<RoleUnit>(roleList.size());

        for (RoleUnit role : roleList) {

            // Role codes are what initUserWidgetAccess stores as widget ids, so a role is kept
            // when the user holds it or is the super user.
            if (this.accessWidget(role.getCode())) {
                accessRoleList.add(role);
            }

        }

        return accessRoleList;
    }

    // get all {@link GroupUnit}
    protected List<GroupUnit> getAllGroupUnit() {

        DetachedCriteriaGeneric criteria =
                DetachedCriteriaGeneric.forClass(GroupUnit.class);
        // Groups are not filtered by access, unlike roles.
        criteria.addOrder(Order.asc("name"));

        @SuppressWarnings("unchecked")
        List<GroupUnit> groupList = securityService.findByCriteria(criteria);

        return groupList;
    }

    public static boolean accessWidget(String widgetId) {

        // A null or empty widget id is treated as unguarded and allowed.
        if ((widgetId == null) || (widgetId.length() == 0)) {
            return true;
        }

        if (isSuperUser()) {
            return true;
        }

        // A user with no entry in the map, for example one whose access was never initialized, is
        // refused.
        Set<String> widgetSet = userWidgetMap.get(ClickContextUtil
                .getSessionUserId());
        if ((widgetSet != null) && widgetSet.contains(widgetId)) {
            return true;
        }

        return false;
    }

    public static boolean isSuperUser() {

        String userId = ClickContextUtil.getSessionUserId();
        if (StringUtil.isNullOrEmpty(userId)) {
            return false;
        }
        // Only the session user id system counts as super user.
        if (userId.equals("system")) {
            return true;
        }

        return false;
    }

    /**
     * For roleCodes ADMIN;CLERK this adds ADMIN and CLERK to the user's set. The user's entry must
     * already be in userWidgetMap, which initUserWidgetAccess puts in first; a null roleCodes adds
     * nothing.
     */
    private void expandUserRoleCodes(String userId, String roleCodes) {

        if (roleCodes == null) {
            return;
        }

        String[] roleArray = roleCodes.split(";");

        for (String role : roleArray) {
            userWidgetMap.get(userId).add(role);
        }
    }

    public void initUserWidgetAccess(DataAccessUser userInfo) {

        if ((userInfo == null)
                || StringUtil.isNullOrEmpty(userInfo.getUserId())) {
            return;
        }

        String userId = userInfo.getUserId();
        // A fresh set replaces any earlier one, so initializing again drops codes the user no
        // longer holds.
        Set<String> widgetSet = Collections.synchronizedSet(new HashSet<String>());
        userWidgetMap.put(userId, widgetSet);

        // ----------------------------------------------------------
        // 1. role codes of user
        // ----------------------------------------------------------
        this.expandUserRoleCodes(userId, userInfo.getRoleCodes());

        // ----------------------------------------------------------
        // 2. role code of group
        // ----------------------------------------------------------
        if (userInfo.getGroupCodes() != null) {
            // For group codes G1;G2 the query selects only the roleCodes column of groups whose
            // code is G1 or G2, one string per matching group, and each string is expanded like
            // the user's own codes.
            String[] groups = userInfo.getGroupCodes().split(";");
            DetachedCriteriaGeneric criteria =
                    DetachedCriteriaGeneric.forClass(GroupUnit.class);
            criteria.add(Restrictions.in("code", groups));

            ProjectionList proList = Projections.projectionList();
            proList.add(Projections.property("roleCodes"));
            criteria.setProjection(proList);

            @SuppressWarnings("unchecked")
            List<String> groupRoleCodes =
                    securityService.findByCriteria(criteria);

            for (String roleCodes : groupRoleCodes) {
                this.expandUserRoleCodes(userId, roleCodes);
            }

        }

    }

}
