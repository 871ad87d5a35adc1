/*
 * Answers request-scoped AJAX calls for granting access. GET requests, chosen by the "action"
 * parameter, write one JSON array to the response: group autocomplete entries, a role tree marked
 * with a group's roles, a flat group list marked with a user's groups, or a role tree marked with
 * a user's roles. POST requests create a group, delete one, or replace its role codes. Every read
 * and write goes through the ISecurityService taken from the injected factory, and groups are
 * looked up by code through getGroupUnit. Role trees come from ClickSecurityHelper roots, which
 * generateTreeNode walks recursively, checking entries whose code is in a set and marking
 * unchecked ancestors of checked entries as indeterminate.
 */
package com.welrolio.shipsuite.click.extend.page.security;

import com.welrolio.shipsuite.click.extend.autocomplete.AutoCompleteBean;
import com.welrolio.shipsuite.click.extend.page.PageGeneric;
import com.welrolio.shipsuite.click.extend.security.ClickSecurityHelper;
import com.welrolio.shipsuite.common.exception.ShipSuiteRuntimeException;
import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.security.AbstractSecurityHelper;
import com.welrolio.shipsuite.common.security.bean.VGroupUnit;
import com.welrolio.shipsuite.common.security.bean.VRoleUnit;
import com.welrolio.shipsuite.common.service.IApplicationServiceFactory;
import com.welrolio.shipsuite.common.service.security.ISecurityService;
import com.welrolio.shipsuite.common.service.security.bo.DataAccessUser;
import com.welrolio.shipsuite.common.service.security.bo.GroupUnit;
import com.welrolio.shipsuite.common.util.html.JsonUtil;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;

import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("request")
public abstract class AbstractGrantAccessSvcPage extends PageGeneric
{
    private static final long serialVersionUID = 1L;

    /**
     * The factory is asked for the security service on each getSecurityService call; this page
     * never keeps the service in a field.
     */
    @Autowired
    @Qualifier("applicationServiceFactory")
    private IApplicationServiceFactory appServiceFactory;

    @Override
    public void onGet()
    {
        // The action is matched ignoring case and surrounding whitespace. Each branch prints at
        // most one JSON array line, and an unknown or missing action writes nothing.
        final String action = getContext().getRequestParameter("action");
        try
        {
            if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "getGroups") )
            {
                final JSONArray jsonArray = JsonUtil.bean2JsonArray(this.getGroupAutoCompleteBeanList());
                this.getContext().getResponse().getWriter().println(jsonArray);
            }
            else if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "getRoleUnit") )
            {
                final String groupCode = getContext().getRequestParameter("groupCode");
                // A missing or empty groupCode writes nothing at all, so the client gets an empty
                // body rather than an empty array.
                if( StringUtil.isNotNullAndNotEmpty(groupCode) )
                {
                    final List<ExtJsTreeEntry> treeEntryList = this.getRoleTreeByGroup(groupCode);
                    final JSONArray jsonArray = JsonUtil.bean2JsonArray(treeEntryList);
                    this.getContext().getResponse().getWriter().println(jsonArray);
                }
            }
            else if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "getUserGroups") )
            {
                final String userId = this.getContext().getRequestParameter("userId");
                // Unlike the other tree actions, userId is not checked here. getGroupTreeByUser
                // returns an empty list for a null or empty id, so a response is still written.
                final List<ExtJsTreeEntry> treeEntryList = this.getGroupTreeByUser(userId);
                final JSONArray jsonArray = JsonUtil.bean2JsonArray(treeEntryList);
                this.getContext().getResponse().getWriter().println(jsonArray);
            }
            else if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "getUserRoles") )
            {
                final String userId = this.getContext().getRequestParameter("userId");
                if( StringUtil.isNotNullAndNotEmpty(userId) )
                {
                    final List<ExtJsTreeEntry> treeEntryList = this.getRoleTreeByUser(userId);
                    final JSONArray jsonArray = JsonUtil.bean2JsonArray(treeEntryList);
                    this.getContext().getResponse().getWriter().println(jsonArray);
                }
            }
        }
        catch(final IOException e)
        {
            // getWriter can throw IOException; wrapping it in the unchecked
            // ShipSuiteRuntimeException keeps onGet's overridden signature.
            throw new ShipSuiteRuntimeException(e);
        }
    }

    @Override
    public void onPost()
    {
        // POST actions write nothing to the response. Each one runs only when all its required
        // parameters are non-empty; otherwise the request is ignored.
        final String action = getContext().getRequestParameter("action");
        if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "saveGroup") )
        {
            final String groupCode = getContext().getRequestParameter("groupCode");
            final String roleCodes = getContext().getRequestParameter("roleCodes");
            // Because roleCodes must be non-empty, this path cannot clear all roles from a group;
            // an empty value leaves the stored codes as they were.
            if( StringUtil.isNotNullAndNotEmpty(groupCode) && StringUtil.isNotNullAndNotEmpty(roleCodes) )
            {
                this.updateGroup(groupCode, roleCodes);
            }
        }
        else if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "createGroup") )
        {
            final String groupCode = getContext().getRequestParameter("groupCode");
            final String groupName = getContext().getRequestParameter("groupName");
            if( StringUtil.isNotNullAndNotEmpty(groupCode) && StringUtil.isNotNullAndNotEmpty(groupName) )
            {
                // A fresh GroupUnit is built and saved without first looking for an existing group
                // with the same code.
                this.createGroup(groupCode, groupName);
            }
        }
        else if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "deleteGroup") )
        {
            final String groupCode = getContext().getRequestParameter("groupCode");
            if( StringUtil.isNotNullAndNotEmpty(groupCode) )
            {
                this.deleteGroup(groupCode);
            }
        }
    }

    public ISecurityService getSecurityService()
    {
        return (ISecurityService) this.appServiceFactory.getService(ISecurityService.class);
    }

    /**
     * Queries GroupUnit with an equality restriction on "code" and asks for at most one row
     * (offset 0, limit 1). It returns null when no group matches, and callers treat null as
     * "skip".
     */
    private GroupUnit getGroupUnit(final String groupCode)
    {
        final DetachedCriteriaGeneric detachedCriteria = DetachedCriteriaGeneric.forClass(GroupUnit.class);
        detachedCriteria.add(Restrictions.eq("code", groupCode));
        final ISecurityService securityService = this.getSecurityService();
        final List<GroupUnit> groupList = securityService.findByCriteria(detachedCriteria, 0, 1);
        if( groupList.isEmpty() )
        {
            return null;
        }
        return groupList.get(0);
    }

    /**
     * The posted role code string replaces the group's codes as sent, with no parsing. An unknown
     * group code is silently ignored.
     */
    private void updateGroup(final String groupCode, final String roleCodes)
    {
        final GroupUnit group = this.getGroupUnit(groupCode);
        if( group == null )
        {
            return;
        }
        group.setRoleCodes(roleCodes);
        final ISecurityService securityService = this.getSecurityService();
        securityService.saveOrUpdateGroupUnit(group);
    }

    /**
     * An unknown group code is a silent no-op; otherwise the entity found by getGroupUnit is
     * deleted.
     */
    private void deleteGroup(final String groupCode)
    {
        final GroupUnit group = this.getGroupUnit(groupCode);
        if( group == null )
        {
            return;
        }
        final ISecurityService securityService = this.getSecurityService();
        securityService.deleteEntity(group);
    }

    private void createGroup(final String groupCode, final String groupName)
    {
        final GroupUnit group = new GroupUnit();
        group.setCode(groupCode);
        group.setName(groupName);
        final ISecurityService securityService = this.getSecurityService();
        securityService.saveOrUpdateGroupUnit(group);
    }

    /**
     * Builds the full role forest and checks the roles the group holds. If the group is not found,
     * roleCodes stays null and the set stays empty, so every role comes back unchecked.
     */
    private List<ExtJsTreeEntry> getRoleTreeByGroup(final String groupCode)
    {
        if( StringUtil.isNullOrEmpty(groupCode) )
        {
            return new ArrayList<ExtJsTreeEntry>(0);
        }

        final ISecurityService securityService = this.getSecurityService();
        final ClickSecurityHelper helper = ClickSecurityHelper.getInstance(securityService);
        String[] roleCodes = null;
        final GroupUnit group = this.getGroupUnit(groupCode);
        if( group != null )
        {
            // Group role codes are parsed through AbstractSecurityHelper.parseRoleCodes, whereas
            // user role codes in getRoleTreeByUser are split on ";" directly.
            roleCodes = AbstractSecurityHelper.parseRoleCodes(group.getRoleCodes());
        }

        // A set gives constant-time membership checks in generateTreeNode and makes duplicate
        // codes harmless.
        final Set<String> roleCodeSet = new HashSet<String>();
        if( roleCodes != null )
        {
            for( final String item : roleCodes )
            {
                roleCodeSet.add(item);
            }
        }

        final Map<String, VRoleUnit> roleMap = new HashMap<String, VRoleUnit>();
        final List<VRoleUnit> roleRootList = helper.getAllVRoleEntity(roleMap);
        final List<ExtJsTreeEntry> roleTreeNodeList = new ArrayList<ExtJsTreeEntry>();
        for( final VRoleUnit roleRoot : roleRootList )
        {
            roleTreeNodeList.add(this.generateTreeNode(roleRoot, roleCodeSet));
        }

        return roleTreeNodeList;
    }

    /**
     * Same forest as getRoleTreeByGroup, but it checks the roles stored on the user's
     * DataAccessUser. A user with no record, or with null role codes, gets a tree with nothing
     * checked.
     */
    private List<ExtJsTreeEntry> getRoleTreeByUser(final String userId)
    {
        if( StringUtil.isNullOrEmpty(userId) )
        {
            return new ArrayList<ExtJsTreeEntry>(0);
        }

        final ISecurityService securityService = this.getSecurityService();
        final ClickSecurityHelper helper = ClickSecurityHelper.getInstance(securityService);
        final DataAccessUser dataAccessUser = securityService.getDataAccessUser(userId);
        final Set<String> roleCodeSet = new HashSet<String>();
        if( dataAccessUser != null && dataAccessUser.getRoleCodes() != null )
        {
            // Entries are not trimmed: "R1; R2" yields "R1" and " R2", so only R1 matches a code
            // without spaces. String.split drops trailing empty entries, so "R1;" yields just
            // "R1".
            final String[] roleCodes = dataAccessUser.getRoleCodes().split(";");
            for( final String item : roleCodes )
            {
                roleCodeSet.add(item);
            }
        }

        final Map<String, VRoleUnit> roleMap = new HashMap<String, VRoleUnit>();
        final List<VRoleUnit> roleRootList = helper.getAllVRoleEntity(roleMap);
        final List<ExtJsTreeEntry> roleTreeNodeList = new ArrayList<ExtJsTreeEntry>();
        for( final VRoleUnit roleRoot : roleRootList )
        {
            roleTreeNodeList.add(this.generateTreeNode(roleRoot, roleCodeSet));
        }

        return roleTreeNodeList;
    }

    /**
     * Returns one flat node per known group, with id set to the group code and text set to the
     * name, checked when the user holds that group. These nodes get no children and are not
     * flagged as leaves.
     */
    private List<ExtJsTreeEntry> getGroupTreeByUser(final String userId)
    {
        if( StringUtil.isNullOrEmpty(userId) )
        {
            return new ArrayList<ExtJsTreeEntry>(0);
        }

        final List<ExtJsTreeEntry> groupTreeNodeList = new ArrayList<ExtJsTreeEntry>();
        final List<VGroupUnit> allGroupList = this.getGroupList();
        // When no groups exist, the method returns before looking up the user at all.
        if( allGroupList == null || allGroupList.isEmpty() )
        {
            return groupTreeNodeList;
        }

        final Set<String> userGroupSet = new HashSet<String>();
        final ISecurityService securityService = this.getSecurityService();
        final DataAccessUser dataAccessUser = securityService.getDataAccessUser(userId);
        final String groupCodes = dataAccessUser != null ? dataAccessUser.getGroupCodes() : null;
        if( groupCodes != null )
        {
            // Codes are trimmed here, so "G1; G2" gives {G1, G2} and both can match group codes.
            final String[] groups = groupCodes.split(";");
            for( final String group : groups )
            {
                userGroupSet.add(group.trim());
            }
        }

        for( final VGroupUnit groupUnit : allGroupList )
        {
            final ExtJsTreeEntry node = new ExtJsTreeEntry(groupUnit.getName());
            node.setId(groupUnit.getCode());
            node.setChecked(userGroupSet.contains(groupUnit.getCode()));
            groupTreeNodeList.add(node);
        }

        return groupTreeNodeList;
    }

    /**
     * Converts one role and, recursively, its children into tree entries, checking an entry when
     * its code is in roleCodeSet. A role with no children is flagged as a leaf and returned at
     * once. Children are built first, so each parent decides its state from its finished subtrees.
     */
    private ExtJsTreeEntry generateTreeNode(final VRoleUnit roleRoot, final Set<String> roleCodeSet)
    {
        final ExtJsTreeEntry rootEntry = new ExtJsTreeEntry(roleRoot.getName());
        rootEntry.setId(roleRoot.getCode());
        rootEntry.setChecked(roleCodeSet.contains(rootEntry.getId()));

        final List<VRoleUnit> childrenList = roleRoot.getChildren();
        if( childrenList == null || childrenList.isEmpty() )
        {
            rootEntry.setLeaf(true);
            return rootEntry;
        }

        // Becomes true if any child is checked or indeterminate, so one checked role anywhere
        // below makes every ancestor partly selected.
        boolean hasChildrenChecked = false;
        for( final VRoleUnit child : childrenList )
        {
            final ExtJsTreeEntry childEntry = this.generateTreeNode(child, roleCodeSet);
            childEntry.setParent(rootEntry);
            rootEntry.getChildren().add(childEntry);
            if( childEntry.isChecked() || childEntry.isIndeterminate() )
            {
                hasChildrenChecked = true;
            }
        }

        // An entry that is itself checked stays fully checked. Example: root R has children A (in
        // the set) and B (not), and R is not in the set; A is checked, B is unchecked, and R
        // becomes indeterminate and unchecked. If B had a checked grandchild instead, B would be
        // indeterminate and R still indeterminate.
        if( hasChildrenChecked && !rootEntry.isChecked() && !rootEntry.isIndeterminate() )
        {
            rootEntry.setIndeterminate(true);
            rootEntry.setChecked(false);
        }

        // from this entry find its parent and modify its parent's checked state
        ExtJsTreeEntry parent = rootEntry.gotParent();// its parent
        ExtJsTreeEntry node = rootEntry; // its child
        while( parent != null && !parent.isChecked() && parent.isIndeterminate() && node.isChecked() )
        {
            parent.setIndeterminate(true);
            parent.setChecked(false);
            node = parent;
            parent = parent.gotParent();
        }
        return rootEntry;
    }

    /**
     * Fetches every group through ClickSecurityHelper on each call; getGroupTreeByUser and the
     * autocomplete list both use it.
     */
    private List<VGroupUnit> getGroupList()
    {
        final ISecurityService securityService = this.getSecurityService();
        final ClickSecurityHelper helper = ClickSecurityHelper.getInstance(securityService);
        return helper.getAllVGroupEntity();
    }

    /**
     * Maps each group to an autocomplete entry, with the code as id and the name as both label and
     * value, keeping the helper's order.
     */
    private List<AutoCompleteBean> getGroupAutoCompleteBeanList()
    {
        final List<VGroupUnit> groupList = this.getGroupList();
        final List<AutoCompleteBean> list = new ArrayList<AutoCompleteBean>(groupList.size());
        for( final VGroupUnit group : groupList )
        {
            final AutoCompleteBean bean = new AutoCompleteBean();
            bean.setId(group.getCode());
            bean.setLabel(group.getName());
            bean.setValue(group.getName());
            list.add(bean);
        }
        return list;
    }
}
