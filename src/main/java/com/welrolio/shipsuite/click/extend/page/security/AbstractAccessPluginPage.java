/*
 * Synchronises a tree of access entries sent by the client with the stored security records, and
 * tells the client which entries the current user may reach. The tree has four levels: subsystem,
 * function, action group and action. onPost reads one JSON list per level and gives each
 * parentless entry the default parent. For a super user only, it then creates or updates the
 * matching records level by level, so that each level can link to the records of the level above.
 * For every user it builds a slash-separated widget path from the system id down to each entry and
 * asks the security context whether that path is accessible. The parsed beans, with these flags,
 * are written back as a JSON array.
 */
package com.welrolio.shipsuite.click.extend.page.security;

import com.welrolio.shipsuite.click.extend.page.PageGeneric;
import com.welrolio.shipsuite.common.log.ISystemLogger;
import com.welrolio.shipsuite.common.log.LoggerFactory;
import com.welrolio.shipsuite.common.security.AbstractSecurityContext;
import com.welrolio.shipsuite.common.service.IApplicationServiceFactory;
import com.welrolio.shipsuite.common.service.IGenericService;
import com.welrolio.shipsuite.common.service.security.ISecurityService;
import com.welrolio.shipsuite.common.service.security.bo.FrmAction;
import com.welrolio.shipsuite.common.service.security.bo.FrmActionGroup;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;
import com.welrolio.shipsuite.common.service.security.bo.FrmSubsystem;
import com.welrolio.shipsuite.common.util.html.JsonUtil;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * 权限管理基类
 */
public abstract class AbstractAccessPluginPage extends PageGeneric {
    private static final long serialVersionUID = 9115833831136444351L;
    /**
     * Injected by Spring under the named qualifier; every service used by onPost is fetched
     * through this factory.
     */
    @Autowired
	@Qualifier("applicationServiceFactory")
	private IApplicationServiceFactory appServiceFactory;
	/**
	 * Static and non-final, so a change affects every subclass and instance; it is passed
	 * unchanged to every save call below.
	 */
	protected static boolean ignoreActionGroup = false;

	/**
	 * Root of every widget path and the parent given to subsystems that arrive without one.
	 */
	protected static String DEFAULT_SYSTEM_ID = "SIMP.Web";
	/**
	 * Used in two roles: as the placeholder parent for functions, action groups and actions, and
	 * as the id of the default node created at the subsystem, function and action-group levels.
	 */
	protected static String DEFAULT_ACCESS_ID = "default";
	private static ISystemLogger logger = LoggerFactory.getSystemLogger(AbstractAccessPluginPage.class);

	/**
	 * Handles the post; only the "syncAccess" action does any work, and any other value just
	 * yields an empty JSON array.
	 */
	@Override
	public void onPost() {
		HttpServletRequest request = this.getContext().getRequest();
		HttpServletResponse response = this.getContext().getResponse();

		List<AccessBean> accessBeanList = new ArrayList<AccessBean>();
		String action = this.getContext().getRequestParameter("action");
		try {

			//########################################################################
			//同步权限菜单
			//########################################################################
			if (StringUtil.isEqual(action, "syncAccess")) {
				//--------------------获取参数
				String subsystemInfo = request.getParameter("subsystemInfo");
				// Each parameter holds a JSON array of AccessBean, one per tree level.
				String functionInfo = request.getParameter("functionInfo");
				String actionGroupInfo = request.getParameter("actionGroupInfo");
				String actionInfo = request.getParameter("actionInfo");

				//--------------------解析参数,加入到accessBeanList
				List<AccessBean> subsystemBeanList = new ArrayList<AccessBean>();
				// The lists keep request order and any duplicates for the response. The maps are
				// keyed by accessId, so for a duplicated id the last bean wins and only that one
				// is saved.
				List<AccessBean> functionBeanList = new ArrayList<AccessBean>();
				List<AccessBean> actionGroupBeanList = new ArrayList<AccessBean>();
				List<AccessBean> actionBeanList = new ArrayList<AccessBean>();

				Map<String, AccessBean> subsystemBeanMap = new HashMap<String, AccessBean>();
				Map<String, AccessBean> functionBeanMap = new HashMap<String, AccessBean>();
				Map<String, AccessBean> actionGroupBeanMap = new HashMap<String, AccessBean>();
				Map<String, AccessBean> actionBeanMap = new HashMap<String, AccessBean>();

				// 1. Subsystem
				if (StringUtil.isNotNullAndNotEmpty(subsystemInfo) && !subsystemInfo.equalsIgnoreCase("undefined")) {
					// The same bean objects go into the response list and the lookup map, so the
					// parent normalisation below and the later accessible flags show up in the
					// JSON reply.
					subsystemBeanList = JsonUtil.json2BeanList(subsystemInfo, AccessBean.class);
					accessBeanList.addAll(subsystemBeanList);
					for (AccessBean bean : subsystemBeanList) {
						// Unlike the lower levels, a subsystem whose parent is empty or "default"
						// is reparented to the system id. Its widget path therefore starts at the
						// system id, e.g. "SIMP.Web/ops".
						if (StringUtil.isNullOrEmpty(bean.getParentAccessId()) ||
								StringUtil.isEqualIgnoreCaseWithTrim(bean.getParentAccessId(), DEFAULT_ACCESS_ID))
							bean.setParentAccessId(DEFAULT_SYSTEM_ID);
						subsystemBeanMap.put(bean.getAccessId(), bean);
					}
				}

				// 2. Function
				if (StringUtil.isNotNullAndNotEmpty(functionInfo) && !functionInfo.equalsIgnoreCase("undefined")) {
					functionBeanList = JsonUtil.json2BeanList(functionInfo, AccessBean.class);
					accessBeanList.addAll(functionBeanList);
					for (AccessBean bean : functionBeanList) {
						// An empty parent becomes "default", so the function hangs under the
						// default subsystem.
						if (StringUtil.isNullOrEmpty(bean.getParentAccessId()) ||
								StringUtil.isEqualIgnoreCaseWithTrim(bean.getParentAccessId(), DEFAULT_ACCESS_ID))
							bean.setParentAccessId(DEFAULT_ACCESS_ID);
						functionBeanMap.put(bean.getAccessId(), bean);
					}
				}

				// 3. ActionGroup
				if (StringUtil.isNotNullAndNotEmpty(actionGroupInfo) && !actionGroupInfo.equalsIgnoreCase("undefined")) {
					actionGroupBeanList = JsonUtil.json2BeanList(actionGroupInfo, AccessBean.class);
					accessBeanList.addAll(actionGroupBeanList);
					for (AccessBean bean : actionGroupBeanList) {
						if (StringUtil.isNullOrEmpty(bean.getParentAccessId()) ||
								StringUtil.isEqualIgnoreCaseWithTrim(bean.getParentAccessId(), DEFAULT_ACCESS_ID))
							bean.setParentAccessId(DEFAULT_ACCESS_ID);
						actionGroupBeanMap.put(bean.getAccessId(), bean);
					}
				}

				// 4. Action
				if (StringUtil.isNotNullAndNotEmpty(actionInfo) && !actionInfo.equalsIgnoreCase("undefined")) {
					actionBeanList = JsonUtil.json2BeanList(actionInfo, AccessBean.class);
					accessBeanList.addAll(actionBeanList);
					for (AccessBean bean : actionBeanList) {
						if (StringUtil.isNullOrEmpty(bean.getParentAccessId()) ||
								StringUtil.isEqualIgnoreCaseWithTrim(bean.getParentAccessId(), DEFAULT_ACCESS_ID))
							bean.setParentAccessId(DEFAULT_ACCESS_ID);
						actionBeanMap.put(bean.getAccessId(), bean);
					}
				}

				// The security context is fetched before the super-user check because both
				// branches use it for the accessible flags further down.
				IGenericService genericService = (IGenericService)this.appServiceFactory.getService(IGenericService.class);
				AbstractSecurityContext securityContext = genericService.getSecurityContext();
				// Only a super user writes records; any other user just receives the flags.
				if (securityContext.isSuperUser()) {
					ISecurityService securityService = (ISecurityService)this.appServiceFactory.getService(ISecurityService.class);

					//--------------------获取数据库数据(界面权限)
					// 1. Subsystem
					List<FrmSubsystem> frmSubsystemList = securityService.getFrmSubsystemList();
					Map<String, FrmSubsystem> frmSubsystemMap = new HashMap<String, FrmSubsystem>();
					for (FrmSubsystem subsystem : frmSubsystemList)
						frmSubsystemMap.put(subsystem.getFrmSubsystemId(), subsystem);

					// 2. Function
					List<FrmFunction> frmFunctionList = securityService.getFrmFunctionList();
					Map<String, FrmFunction> frmFunctionMap = new HashMap<String, FrmFunction>();
					for (FrmFunction func : frmFunctionList)
						frmFunctionMap.put(func.getFrmFunctionId(), func);

					// 3. ActionGroup
					List<FrmActionGroup> frmActionGroupList = securityService.getFrmActionGroupList();
					Map<String, FrmActionGroup> frmActionGroupMap = new HashMap<String, FrmActionGroup>();
					for (FrmActionGroup ag : frmActionGroupList)
						frmActionGroupMap.put(ag.getFrmActionGroupId(), ag);

					// 4. Action
					List<FrmAction> frmActionList = securityService.getFrmActionList();
					Map<String, FrmAction> frmActionMap = new HashMap<String, FrmAction>();
					for (FrmAction act : frmActionList)
						frmActionMap.put(act.getFrmActionId(), act);

					//更新界面权限数据
					//1. Subsystem
					if (!subsystemBeanMap.isEmpty()) {
						// Subsystems are saved first because functions below look up their parent
						// in frmSubsystemMap, which now also holds the records just created.
						for (AccessBean bean : subsystemBeanMap.values()) {
							FrmSubsystem frmSubsystem = frmSubsystemMap.get(bean.getAccessId());
							if (frmSubsystem == null) {
								frmSubsystem = new FrmSubsystem();
								frmSubsystem.setFrmSubsystemId(bean.getAccessId());
								frmSubsystemMap.put(frmSubsystem.getFrmSubsystemId(), frmSubsystem);
							}
							// Name and parent are overwritten on both new and existing records
							// from the request values.
							frmSubsystem.setFrmSubsystemName(bean.getAccessName());
							frmSubsystem.setFrmSystemId(bean.getParentAccessId());
							securityService.saveOrUpdateSubsystem(frmSubsystem, ignoreActionGroup);
						}
					}

					//默认Subsystem
					AccessBean subsystemBeanDefault = subsystemBeanMap.get(DEFAULT_ACCESS_ID);
					if (subsystemBeanDefault == null) {
						subsystemBeanDefault = new AccessBean();
						subsystemBeanDefault.setAccessId(DEFAULT_ACCESS_ID);
						subsystemBeanDefault.setParentAccessId(DEFAULT_SYSTEM_ID);
						subsystemBeanMap.put(DEFAULT_ACCESS_ID, subsystemBeanDefault);
						FrmSubsystem frmSubsystemDefault = frmSubsystemMap.get(DEFAULT_ACCESS_ID);
						if (frmSubsystemDefault == null) {
							frmSubsystemDefault = new FrmSubsystem();
							frmSubsystemDefault.setFrmSubsystemId(DEFAULT_ACCESS_ID);
							frmSubsystemMap.put(DEFAULT_ACCESS_ID, frmSubsystemDefault);
							frmSubsystemDefault.setFrmSubsystemName(DEFAULT_ACCESS_ID);
							frmSubsystemDefault.setFrmSystemId(DEFAULT_SYSTEM_ID);
							securityService.saveOrUpdateSubsystem(frmSubsystemDefault, ignoreActionGroup);
						}
					}

					//2. Function
					if (!functionBeanMap.isEmpty()) {
						// Each function is linked to the subsystem record found under its parent
						// id, among the records from the request or the database.
						for (AccessBean bean : functionBeanMap.values()) {
							FrmFunction frmFunction = frmFunctionMap.get(bean.getAccessId());
							if (frmFunction == null) {
								frmFunction = new FrmFunction();
								frmFunction.setFrmFunctionId(bean.getAccessId());
								frmFunctionMap.put(frmFunction.getFrmFunctionId(), frmFunction);
							}
							frmFunction.setFrmFunctionName(bean.getAccessName());
							frmFunction.setFrmSubsystem(frmSubsystemMap.get(bean.getParentAccessId()));
							securityService.saveOrUpdateFunction(frmFunction, ignoreActionGroup);
						}
					}

					//默认Function
					AccessBean functionBeanDefault = functionBeanMap.get(DEFAULT_ACCESS_ID);
					if (functionBeanDefault == null) {
						functionBeanDefault = new AccessBean();
						functionBeanDefault.setAccessId(DEFAULT_ACCESS_ID);
						functionBeanDefault.setParentAccessId(DEFAULT_ACCESS_ID);
						functionBeanMap.put(DEFAULT_ACCESS_ID, functionBeanDefault);
						FrmFunction frmFunctionDefault = frmFunctionMap.get(DEFAULT_ACCESS_ID);
						if (frmFunctionDefault == null) {
							frmFunctionDefault = new FrmFunction();
							frmFunctionDefault.setFrmFunctionId(DEFAULT_ACCESS_ID);
							frmFunctionMap.put(DEFAULT_ACCESS_ID, frmFunctionDefault);
							frmFunctionDefault.setFrmFunctionName(DEFAULT_ACCESS_ID);
							// frmSubsystemMap is sure to hold "default" here, either from the
							// request loop or from the default block above.
							frmFunctionDefault.setFrmSubsystem(frmSubsystemMap.get(DEFAULT_ACCESS_ID));
							securityService.saveOrUpdateFunction(frmFunctionDefault, ignoreActionGroup);
						}
					}

					//3. ActionGroup
					if (!actionGroupBeanMap.isEmpty()) {
						for (AccessBean bean : actionGroupBeanMap.values()) {
							FrmActionGroup frmActionGroup = frmActionGroupMap.get(bean.getAccessId());
							if (frmActionGroup == null) {
								frmActionGroup = new FrmActionGroup();
								frmActionGroup.setFrmActionGroupId(bean.getAccessId());
								frmActionGroupMap.put(frmActionGroup.getFrmActionGroupId(), frmActionGroup);
							}
							frmActionGroup.setFrmActionGroupName(bean.getAccessName());

							// A parent function in neither the request nor the database is not
							// linked; the action group is saved all the same.
							FrmFunction parentFunction = frmFunctionMap.get(bean.getParentAccessId());
							if (parentFunction != null) {
								parentFunction.setFrmActionGroup(frmActionGroup);
								securityService.saveOrUpdateFunction(parentFunction, ignoreActionGroup);
							}
							securityService.saveOrUpdateActionGroup(frmActionGroup, ignoreActionGroup);
						}
					}

					//默认ActionGroup
					AccessBean actionGroupBeanDefault = actionGroupBeanMap.get(DEFAULT_ACCESS_ID);
					if (actionGroupBeanDefault == null) {
						actionGroupBeanDefault = new AccessBean();
						actionGroupBeanDefault.setAccessId(DEFAULT_ACCESS_ID);
						actionGroupBeanDefault.setParentAccessId(DEFAULT_ACCESS_ID);
						actionGroupBeanMap.put(DEFAULT_ACCESS_ID, actionGroupBeanDefault);
						FrmActionGroup frmActionGroupDefault = frmActionGroupMap.get(DEFAULT_ACCESS_ID);
						if (frmActionGroupDefault == null) {
							frmActionGroupDefault = new FrmActionGroup();
							frmActionGroupDefault.setFrmActionGroupId(DEFAULT_ACCESS_ID);
							frmActionGroupMap.put(DEFAULT_ACCESS_ID, frmActionGroupDefault);
							frmActionGroupDefault.setFrmActionGroupName(DEFAULT_ACCESS_ID);

							// Guaranteed non-null because the default function block above always
							// leaves a "default" entry in frmFunctionMap.
							FrmFunction parentFunction = frmFunctionMap.get(DEFAULT_ACCESS_ID);
							parentFunction.setFrmActionGroup(frmActionGroupDefault);
							securityService.saveOrUpdateFunction(parentFunction, ignoreActionGroup);
							securityService.saveOrUpdateActionGroup(frmActionGroupDefault, ignoreActionGroup);
						}
					}

					//4. Action
					if (!actionBeanMap.isEmpty()) {
						// Actions run last because they take their group from frmActionGroupMap,
						// which by now also holds groups created in this request.
						for (AccessBean bean : actionBeanMap.values()) {
							FrmAction frmAction = frmActionMap.get(bean.getAccessId());
							if (frmAction == null) {
								frmAction = new FrmAction();
								frmAction.setFrmActionId(bean.getAccessId());
								// Only newly created actions are marked non-public; existing ones
								// keep their stored flag while their name and group are
								// overwritten.
								frmAction.setPublic(false);
								frmActionMap.put(frmAction.getFrmActionId(), frmAction);
							}
							frmAction.setFrmActionName(bean.getAccessName());
							frmAction.setFrmActionGroup(frmActionGroupMap.get(bean.getParentAccessId()));
							securityService.saveOrUpdateAction(frmAction, ignoreActionGroup);
						}
					}
				} else {
					// Other users need the same default parents for the flags below.
					putDefaultAccessBean(subsystemBeanMap, DEFAULT_SYSTEM_ID);
					putDefaultAccessBean(functionBeanMap, DEFAULT_ACCESS_ID);
					putDefaultAccessBean(actionGroupBeanMap, DEFAULT_ACCESS_ID);
				}

				//--------------------更新可访问标记
				//1. Subsystem
				for (AccessBean bean : subsystemBeanList) {
					// Example: subsystem "ops" sent with no parent gives "SIMP.Web/ops".
					String widgetId = bean.getParentAccessId() + "/" + bean.getAccessId();
					bean.setAccessible(securityContext.accessWidget(widgetId));
				}

				//2. Function
				for (AccessBean bean : functionBeanList) {
					// A function's parent must be a subsystem sent in this request or "default".
					// With the default chain, function "f1" gives "SIMP.Web/default/f1".
					AccessBean subsystemBean = subsystemBeanMap.get(bean.getParentAccessId());
					String widgetId = subsystemBean.getParentAccessId() + "/" + subsystemBean.getAccessId()
							+ "/" + bean.getAccessId();
					bean.setAccessible(securityContext.accessWidget(widgetId));
				}

				//3. ActionGroup
				for (AccessBean bean : actionGroupBeanList) {
					// Walks two levels up through the request maps, e.g. action group "g1" under
					// the defaults gives "SIMP.Web/default/default/g1".
					AccessBean functionBean = functionBeanMap.get(bean.getParentAccessId());
					AccessBean subsystemBean = subsystemBeanMap.get(functionBean.getParentAccessId());
					String widgetId = subsystemBean.getParentAccessId() + "/" + subsystemBean.getAccessId()
							+ "/" + functionBean.getAccessId() + "/" + bean.getAccessId();
					bean.setAccessible(securityContext.accessWidget(widgetId));
				}

				//4. Action
				for (AccessBean bean : actionBeanList) {
					// Walks three levels up, e.g. action "a1" under the defaults gives
					// "SIMP.Web/default/default/default/a1".
					AccessBean actionGroupBean = actionGroupBeanMap.get(bean.getParentAccessId());
					AccessBean functionBean = functionBeanMap.get(actionGroupBean.getParentAccessId());
					AccessBean subsystemBean = subsystemBeanMap.get(functionBean.getParentAccessId());
					String widgetId = subsystemBean.getParentAccessId() + "/" + subsystemBean.getAccessId()
							+ "/" + functionBean.getAccessId() + "/" + actionGroupBean.getAccessId()
							+ "/" + bean.getAccessId();
					bean.setAccessible(securityContext.accessWidget(widgetId));
				}
			}

		} catch (Exception e) {
			// Any failure, including a lookup that returns null, is logged and answered with
			// status 500; the beans are still sent from the finally block.
			logger.error(e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} finally {
			try {
				// This runs in the finally block, so the client always gets a JSON array. It is
				// "[]" when the action is not "syncAccess" or parsing fails early. If a later step
				// throws, it holds every bean added so far, and their accessible flags may still
				// be unset; the status then tells of the failure.
				response.getWriter().println(JsonUtil.bean2JsonArrayString(accessBeanList));
			} catch (IOException e1) {
				// A failure to write the reply is only logged; nothing else is sent.
				logger.error(e1);
			}
		}
	}

	/**
	 * Puts the default bean, under the given parent, into a map that does not hold it yet.
	 */
	private static void putDefaultAccessBean(Map<String, AccessBean> beanMap, String parentAccessId) {
		// An entry already present, whether from the request or an earlier call, is kept
		// unchanged.
		if (!beanMap.containsKey(DEFAULT_ACCESS_ID)) {
			AccessBean bean = new AccessBean();
			bean.setAccessId(DEFAULT_ACCESS_ID);
			bean.setParentAccessId(parentAccessId);
			beanMap.put(DEFAULT_ACCESS_ID, bean);
		}
	}
}
