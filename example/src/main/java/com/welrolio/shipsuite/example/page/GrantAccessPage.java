package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.page.security.AbstractGrantAccessSvcPage;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Group and role service: getGroups, getRoleUnit, getUserGroups, getUserRoles; saveGroup,
 * createGroup, deleteGroup.
 */
@Component
@Scope("request")
public class GrantAccessPage extends AbstractGrantAccessSvcPage {

    private static final long serialVersionUID = 1L;
}
