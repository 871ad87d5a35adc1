/*
 * Supplies the inherited user service with its user ids through getUserIdList, a fixed list of
 * three.
 */
package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.page.security.AbstractGrantUserSvcPage;

import java.util.Arrays;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * User service: getUsers (the seeded users); saveUser.
 */
@Component
@Scope("request")
public class GrantUserPage extends AbstractGrantUserSvcPage {

    private static final long serialVersionUID = 1L;

    @Override
    protected List<String> getUserIdList() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove ids.
        return Arrays.asList("system", "operator", "viewer");
    }
}
