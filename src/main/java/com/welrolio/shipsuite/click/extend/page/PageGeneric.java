package com.welrolio.shipsuite.click.extend.page;

import com.welrolio.shipsuite.click.extend.security.ClickConfigResourceUtil;
import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.security.IFrmActionGroup;
import com.welrolio.shipsuite.common.security.IPrivileged;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.click.Context;
import org.apache.click.Page;
import org.apache.click.element.CssImport;
import org.apache.click.element.Element;
import org.apache.click.element.JsImport;
import org.apache.click.service.XmlConfigService;
import org.apache.click.util.ClickUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Description : this class is supper class for click page class.
 * 
 */
public abstract class PageGeneric extends Page implements IFrmActionGroup, IPrivileged {
    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CSS_EXT.
     */
    static final String CSS_EXT = "/css/clickExtStyle.css";
    /**
     * CSS_DEFAULT.
     */
    static final String CSS_DEFAULT = "/css/style.css";
    /**
     * JS extend script.
     */
    static final String JS_EXT = "/js/click-extend.js";
    /**
     * lastFlag.
     */
    protected boolean isLastPage = false;
    /**
     * Name string.
     */
    private String name;

    /**
     * Constructor.
     */
    public PageGeneric() {
        // Runs on construction, before onInit and onSecurityCheck, so the session's active action
        // group points at this page from the start.
        ClickContextUtil.setSessionActiveActionGroupId(this);
    }

    /**
     * Returns the id.
     * 
     * @return String
     */
    @SuppressWarnings("unchecked")
    public String getId() {
        // An explicitly set name takes priority. Otherwise the id is taken from the class name.
        if (!StringUtil.isNotNullAndNotEmpty(name)) {
            // Click 2.3 keeps the page packages of click.xml in a package-private field.
            Field pagePackagesField = ReflectionUtils.findField(XmlConfigService.class, "pagePackages");
            ReflectionUtils.makeAccessible(pagePackagesField);
            List<String> pagePackageList = (List<String>) ReflectionUtils.getField(pagePackagesField,
                    ClickUtils.getConfigService(ClickContextUtil.getContext().getServletContext()));
            for (String pagePackage : pagePackageList) {
                String pagePath = this.getClass().getName();
                int index = pagePath.indexOf(pagePackage);
                if (index > 0) {
                    return pagePath.substring(index + 1);
                }
            }
            return this.getClass().getName();
        }
        return name;
    }

    /**
     * Returns the name.
     * 
     * @return String
     */
    public String getName() {
        // The stored name is used as a key for a localized message. getId returns it unchanged.
        return ClickMessageHelper.getMessageString(name);
    }

    /**
     * Set the name.
     * 
     * @param name
     *            String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns all the CSS and JS header resources required to be included in the
     * HTML header.
     * 
     * @return a list of header resource Element objects
     * @see org.apache.click.Page#getHeadElements()
     */
    @Override
    public List<Element> getHeadElements() {
        // headElements is a field that may already hold these imports. The contains checks keep
        // repeated calls from adding duplicates.
        headElements = super.getHeadElements();
        // style for click extend
        CssImport cssExt = new CssImport(ClickContextUtil.getContextPath() + PageGeneric.CSS_EXT);
        if (!headElements.contains(cssExt)) {
            headElements.add(cssExt);
        }
        // default style
        CssImport cssDefault = new CssImport(ClickContextUtil.getContextPath() + PageGeneric.CSS_DEFAULT);
        if (!headElements.contains(cssDefault)) {
            headElements.add(cssDefault);
        }
        // script for click extend
        JsImport jsExt = new JsImport(ClickContextUtil.getContextPath() + PageGeneric.JS_EXT);
        if (!headElements.contains(jsExt)) {
            headElements.add(jsExt);
        }
        return headElements;
    }

    /**
     * Return On Security Check.
     * 
     * @return boolean
     */
    public boolean onSecurityCheck() {
        // The URL is recorded before the access check, so a denied request to a last-page still
        // becomes the last page.
        if (isLastPage) {
            ClickContextUtil.setLastPage(getPageUrl());
        }
        return checkAccess();
    }

    /**
     * implement method for IFrmActionGroup.Get the function Id.
     * 
     * @return String
     */
    public String getFrmActionGroupId() {
        return getId();
    }

    /**
     * implement method for IFrmActionGroup.set the function Id.
     * 
     * @param frmActionGroupId
     *            frmActionGroupId
     */
    public void setFrmActionGroupId(String frmActionGroupId) {
        setName(frmActionGroupId);
    }

    /**
     * Get the function Name.
     * 
     * @return String
     */
    public String getFrmActionGroupName() {
        return getName();
    }

    /**
     * set function name.
     * 
     * @param frmActionGroupName
     *            frmActionGroupName
     */
    public void setFrmActionGroupName(String frmActionGroupName) {
        setName(frmActionGroupName);
    }

    /**
     * return %subsystemId%/%functionId%.
     * 
     * @return String
     */
    public String getWidgetId() {
        StringBuffer sb = new StringBuffer();
        // Produces "systemId/sid/fid". A missing parameter appends the text "null", e.g.
        // "SYS/null/null".
        sb.append(ClickConfigResourceUtil.getSystemProject().getId()).append("/");
        String subsysId = ClickContextUtil.getContext().getRequestParameter("sid");
        sb.append(subsysId == null ? null : ClickUtils.decodeURL(subsysId));
        sb.append("/");
        String funId = ClickContextUtil.getContext().getRequestParameter("fid");
        sb.append(funId == null ? null : ClickUtils.decodeURL(funId));
        return sb.toString();
    }

    /**
     * Checks whether the current user may access this page.
     * 
     * @return boolean
     */
    public boolean checkAccess() {
        // On denial the page is redirected to AccessDeniedErrorPage, and the caller still receives
        // false.
        boolean canAccess = ClickSecurityContext.getInstance().accessPage(this);
        if (!canAccess) {
            setRedirect(AccessDeniedErrorPage.class);
        }
        return canAccess;
    }

    /**
     * Return the complete page URL of this page.
     * 
     * @return the fully qualified url of this page redirect behavior
     */
    public String getPageUrl() {
        HttpServletRequest request = this.getContext().getRequest();
        String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                + request.getContextPath();
        StringBuffer urlSb = new StringBuffer(basePath).append(getPath());
        Map<String, String[]> map = getContext().getRequest().getParameterMap();
        if (map.size() > 0) {
            urlSb.append("?");
        }
        int i = 0;
        for (Map.Entry<String, String[]> entry : map.entrySet()) {
            if (i > 0) {
                urlSb.append("&");
            }
            urlSb.append(entry.getKey());
            urlSb.append("=");
            try {
                // Only the first value of each parameter is kept. Values are URL-encoded and keys
                // are not, e.g. "x y" becomes "x+y".
                urlSb.append(URLEncoder.encode(entry.getValue()[0], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Java requires every platform to support UTF-8, so this fallback does not run in
                // practice.
                urlSb.append(entry.getValue()[0]);
            }
            i++;
        }
        return urlSb.toString();
    }

    /**
     * Returns the current Click context.
     * 
     * @return Context
     */
    public Context getContext() {
        return ClickContextUtil.getContext();
    }
}
