package com.welrolio.shipsuite.common.service.security;

import com.welrolio.shipsuite.common.service.IGenericService;
import com.welrolio.shipsuite.common.service.security.bo.DataAccessUser;
import com.welrolio.shipsuite.common.service.security.bo.FrmAction;
import com.welrolio.shipsuite.common.service.security.bo.FrmActionGroup;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;
import com.welrolio.shipsuite.common.service.security.bo.FrmSubsystem;
import com.welrolio.shipsuite.common.service.security.bo.GroupUnit;

import java.util.List;

/**
 * Reads and stores the security settings: subsystems, functions, action groups, actions,
 * groups and users' access. On the framework saves, ignoreActionGroup true leaves the stored
 * action groups and their links as they are.
 */
public interface ISecurityService extends IGenericService {

    List<FrmSubsystem> getFrmSubsystemList();

    List<FrmFunction> getFrmFunctionList();

    List<FrmActionGroup> getFrmActionGroupList();

    List<FrmAction> getFrmActionList();

    void saveOrUpdateSubsystem(FrmSubsystem frmSubsystem,
            boolean ignoreActionGroup);

    void saveOrUpdateFunction(FrmFunction frmFunction,
            boolean ignoreActionGroup);

    void saveOrUpdateActionGroup(FrmActionGroup frmActionGroup,
            boolean ignoreActionGroup);

    void saveOrUpdateAction(FrmAction frmAction, boolean ignoreActionGroup);

    void saveOrUpdateGroupUnit(GroupUnit groupUnit);

    /**
     * The user's access settings, null when none are stored.
     */
    DataAccessUser getDataAccessUser(String userId);

    void saveOrUpdateDataAccessUser(DataAccessUser dataAccessUser);
}
