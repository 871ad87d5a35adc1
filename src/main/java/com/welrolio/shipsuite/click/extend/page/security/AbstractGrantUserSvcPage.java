/*
 * Answers request-scoped AJAX calls for assigning groups and roles to a user. A GET with action
 * "getUsers" writes a JSON array of autocomplete entries built from the user ids the subclass
 * supplies through getUserIdList. A POST with action "saveUser" stores the posted group and role
 * code strings on that user's DataAccessUser, creating one when none exists. The security service
 * is taken from the injected factory on every call.
 */
package com.welrolio.shipsuite.click.extend.page.security;

import com.welrolio.shipsuite.click.extend.autocomplete.AutoCompleteBean;
import com.welrolio.shipsuite.click.extend.page.PageGeneric;
import com.welrolio.shipsuite.common.exception.ShipSuiteRuntimeException;
import com.welrolio.shipsuite.common.service.IApplicationServiceFactory;
import com.welrolio.shipsuite.common.service.security.ISecurityService;
import com.welrolio.shipsuite.common.service.security.bo.DataAccessUser;
import com.welrolio.shipsuite.common.util.html.JsonUtil;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("request")
public abstract class AbstractGrantUserSvcPage extends PageGeneric
{
    private static final long serialVersionUID = 1L;

    @Autowired
    @Qualifier("applicationServiceFactory")
    private IApplicationServiceFactory appServiceFactory;

    /**
     * Subclasses supply the user ids offered for selection. Each id becomes one autocomplete entry
     * in list order, and duplicates are kept.
     */
    protected abstract List<String> getUserIdList();

    @Override
    public void onGet()
    {
        // Only "getUsers", matched ignoring case and surrounding whitespace, produces output; any
        // other action writes nothing.
        final String action = getContext().getRequestParameter("action");
        if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "getUsers") )
        {
            try
            {
                final JSONArray jsonArray = JsonUtil.bean2JsonArray(this.getUsersAutoCompleteBeanList());
                this.getContext().getResponse().getWriter().println(jsonArray);
            }
            catch(final IOException e)
            {
                // Wraps the writer's IOException so onGet keeps the overridden signature without a
                // checked exception.
                throw new ShipSuiteRuntimeException(e);
            }
        }
    }

    @Override
    public void onPost()
    {
        final String action = getContext().getRequestParameter("action");
        if( action != null && StringUtil.isEqualIgnoreCaseWithTrim(action, "saveUser") )
        {
            final String userId = getContext().getRequestParameter("userId");
            final String groupCodes = getContext().getRequestParameter("groupCodes");
            final String roleCodes = getContext().getRequestParameter("roleCodes");
            // All three parameters must be non-empty, so a user cannot be saved with no groups or
            // no roles; such a request is silently ignored, and nothing is written back.
            if( StringUtil.isNotNullAndNotEmpty(userId) && StringUtil.isNotNullAndNotEmpty(groupCodes)
                    && StringUtil.isNotNullAndNotEmpty(roleCodes) )
            {
                this.updateDataAccessUser(userId, groupCodes, roleCodes);
            }
        }
    }

    /**
     * Looks the user up by id and, if none is stored, creates a new DataAccessUser keyed on that
     * id. Both code strings replace the previous values verbatim; the access page's tree builders
     * later split them on ";".
     */
    private void updateDataAccessUser(final String userId, final String groupCodes, final String roleCodes)
    {
        final ISecurityService securityService = this.getSecurityService();
        DataAccessUser dataAccessUser = securityService.getDataAccessUser(userId);
        if( dataAccessUser == null )
        {
            dataAccessUser = new DataAccessUser();
            dataAccessUser.setUserId(userId);
        }
        dataAccessUser.setGroupCodes(groupCodes);
        dataAccessUser.setRoleCodes(roleCodes);
        securityService.saveOrUpdateDataAccessUser(dataAccessUser);
    }

    /**
     * Protected, so subclasses resolve the same service from the factory on each call.
     */
    protected ISecurityService getSecurityService()
    {
        return (ISecurityService) this.appServiceFactory.getService(ISecurityService.class);
    }

    /**
     * @return the user ids as autocomplete beans
     */
    public List<AutoCompleteBean> getUsersAutoCompleteBeanList()
    {
        final List<String> userIdList = this.getUserIdList();
        final List<AutoCompleteBean> list = new ArrayList<AutoCompleteBean>(userIdList.size());
        for( final String userId : userIdList )
        {
            final AutoCompleteBean bean = new AutoCompleteBean();
            bean.setId(userId);
            bean.setLabel(userId);
            bean.setValue(userId);
            list.add(bean);
        }
        return list;
    }

}
