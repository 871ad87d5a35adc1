package com.welrolio.shipsuite.common.security;

import com.welrolio.shipsuite.common.security.bean.VGroupUnit;
import com.welrolio.shipsuite.common.security.bean.VRoleUnit;
import com.welrolio.shipsuite.common.service.security.bo.GroupUnit;
import com.welrolio.shipsuite.common.service.security.bo.RoleUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the stored roles and groups into the views the access administration pages show.
 */
public abstract class AbstractSecurityHelper {

    protected abstract List<RoleUnit> getAllRoleUnit();

    protected abstract List<GroupUnit> getAllGroupUnit();

    /**
     * Fills roleMap (code to role) and returns the roots of the role tree: a role hangs under the
     * role its parentCode names when that role is in the list, otherwise it is a root.
     */
    public List<VRoleUnit> getAllVRoleEntity(Map<String, VRoleUnit> roleMap) {

        List<RoleUnit> roleList = getAllRoleUnit();
        for (RoleUnit role : roleList) {
            roleMap.put(role.getCode(), new VRoleUnit(role.getCode(), role.getName()));
        }

        List<VRoleUnit> rootList = new ArrayList<VRoleUnit>();
        for (RoleUnit role : roleList) {
            VRoleUnit parent = roleMap.get(role.getParentCode());
            if (parent == null) {
                rootList.add(roleMap.get(role.getCode()));
            } else {
                parent.getChildren().add(roleMap.get(role.getCode()));
            }
        }

        return rootList;
    }

    public List<VGroupUnit> getAllVGroupEntity() {

        List<VGroupUnit> groupList = new ArrayList<VGroupUnit>();
        for (GroupUnit group : getAllGroupUnit()) {
            groupList.add(new VGroupUnit(group.getCode(), group.getName()));
        }

        return groupList;
    }

    /**
     * Splits codes separated by ";" into the trimmed, non-empty codes; null for null.
     */
    public static String[] parseRoleCodes(String roleCodes) {

        if (roleCodes == null) {
            return null;
        }

        List<String> codeList = new ArrayList<String>();
        for (String code : roleCodes.split(";")) {
            if (code.trim().length() > 0) {
                codeList.add(code.trim());
            }
        }

        return codeList.toArray(new String[codeList.size()]);
    }

}
