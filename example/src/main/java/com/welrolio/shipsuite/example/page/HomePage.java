package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.control.privileged.ExtendMenu;
import com.welrolio.shipsuite.click.extend.page.PageGeneric;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;

import org.apache.click.control.ActionLink;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Home page: the menu of the subsystems and functions the user may open, which open in the frame
 * iframeMain, and a log-out link.
 */
@Component
@Scope("request")
public class HomePage extends PageGeneric {

    private static final long serialVersionUID = 1L;

    @Override
    public void onInit() {
        super.onInit();
        addControl(new ExtendMenu("menu"));
        addControl(new ActionLink("logout", "Log out", this, "onLogout"));
        addModel("userId", ClickContextUtil.getSessionUserId());
    }

    /**
     * Ends the session and goes back to the log-in page.
     */
    public boolean onLogout() {
        ClickContextUtil.clearSession();
        setRedirect(LoginPage.class);
        return false;
    }
}
