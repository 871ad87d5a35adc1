/*
 * Shows one required user id field and a log-in button. On a valid post, onLogin stores the
 * entered id and a random UUID token in the session and redirects to HomePage. On an invalid post
 * it stores nothing.
 */
package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.control.container.FormGeneric;
import com.welrolio.shipsuite.click.extend.control.field.TextFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.privileged.SubmitGeneric;
import com.welrolio.shipsuite.click.extend.page.AnonymousPage;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;

import java.util.UUID;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Log-in page: the user id entered becomes the session's user, with a new session token.
 */
@Component
@Scope("request")
public class LoginPage extends AnonymousPage {

    private static final long serialVersionUID = 1L;

    private final FormGeneric form = new FormGeneric("form");

    /**
     * The third argument makes the field required, so an empty id fails form.isValid.
     */
    private final TextFieldGeneric userId = new TextFieldGeneric("userId", "User id", true);

    public LoginPage() {
        form.add(userId);
        form.add(new SubmitGeneric("login", "Log in", this, "onLogin"));
        addControl(form);
    }

    /**
     * Starts the user's session and opens the home page.
     */
    public boolean onLogin() {
        if (form.isValid()) {
            ClickContextUtil.setSessionUserId(userId.getValue());
            // Each log-in gets a fresh random token, even for the same user id.
            ClickContextUtil.setSessionToken(UUID.randomUUID().toString());
            setRedirect(HomePage.class);
        }
        // Returning false stops control processing after this listener; the redirect, if set,
        // still applies.
        return false;
    }
}
