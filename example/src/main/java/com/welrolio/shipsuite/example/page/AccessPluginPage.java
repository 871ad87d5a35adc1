package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.page.security.AbstractAccessPluginPage;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Access service: syncAccess stores the posted subsystem, function, action group and action tree
 * (system only) and answers each with its accessible flag.
 */
@Component
@Scope("request")
public class AccessPluginPage extends AbstractAccessPluginPage {

    private static final long serialVersionUID = 1L;
}
