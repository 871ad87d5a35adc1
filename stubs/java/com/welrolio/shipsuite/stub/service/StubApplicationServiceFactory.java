// Stand-in for the product's service layer: a service factory over Hibernate on an in-memory H2
// database, not the product's own server.
package com.welrolio.shipsuite.stub.service;

import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.service.IApplicationServiceFactory;
import com.welrolio.shipsuite.common.session.ISession;
import com.welrolio.shipsuite.common.session.SessionManager;

import java.util.UUID;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Hands out {@link StubSecurityService}s (which serve both IGenericService and ISecurityService)
 * sharing one Hibernate SessionFactory, built on first use. The schema is created from
 * security.hbm.xml, and Hibernate then runs a classpath /import.sql when there is one.
 */
public class StubApplicationServiceFactory implements IApplicationServiceFactory {

    private static final String ANONYMOUS_USER_ID = "anonymous";

    private static final String MAPPING =
            "com/welrolio/shipsuite/stub/service/security.hbm.xml";

    private String jdbcUrl = "jdbc:h2:mem:shipsuite;DB_CLOSE_DELAY=-1";

    private final String anonymousSessionToken = UUID.randomUUID().toString();

    private SessionFactory sessionFactory;

    /**
     * Registers the anonymous session token with the SessionManager.
     */
    public StubApplicationServiceFactory() {

        SessionManager.getInstance().createSession(ANONYMOUS_USER_ID,
                anonymousSessionToken);
    }

    public String getJdbcUrl() {

        return jdbcUrl;
    }

    /**
     * The H2 database to use; takes effect only before the first service is used.
     */
    public void setJdbcUrl(String jdbcUrl) {

        this.jdbcUrl = jdbcUrl;
    }

    /**
     * A service acting for the user of the current session's token ("anonymous" when the token
     * has no service session).
     */
    @Override
    public Object getService(Class<?> serviceClass) {

        String token = ClickContextUtil.getSessionToken();
        ISession session =
                (token == null) ? null : SessionManager.getInstance().getSession(token);

        return new StubSecurityService(this,
                (session == null) ? ANONYMOUS_USER_ID : session.getUserId());
    }

    @Override
    public Object getAnonymousService(Class<?> serviceClass) {

        return new StubSecurityService(this, ANONYMOUS_USER_ID);
    }

    @Override
    public String getAnonymousSessionToken() {

        return anonymousSessionToken;
    }

    /**
     * The SessionFactory, built on the first call.
     */
    synchronized SessionFactory getSessionFactory() {

        if (sessionFactory == null) {
            sessionFactory = new Configuration()
                    .setProperty("hibernate.connection.driver_class", "org.h2.Driver")
                    .setProperty("hibernate.connection.url", jdbcUrl)
                    .setProperty("hibernate.connection.username", "sa")
                    .setProperty("hibernate.connection.password", "")
                    .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
                    .setProperty("hibernate.hbm2ddl.auto", "create")
                    .addResource(MAPPING)
                    .buildSessionFactory();
        }

        return sessionFactory;
    }

}
