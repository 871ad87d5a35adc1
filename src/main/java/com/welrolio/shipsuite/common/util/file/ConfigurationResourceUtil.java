/*
 * Parses system-config.xml lazily on first use and keeps its root element in a static field for as
 * long as the class is loaded. getSystemProject reads the root's id and checkSecurity attributes.
 * getFrmSubsystemList walks the subsystem and function elements into fresh beans on every call.
 * Both public methods reach the DOM through getSystemElement while holding the class lock, so
 * concurrent first callers trigger a single parse. A failed parse leaves the field null, and the
 * next call tries again.
 */
package com.welrolio.shipsuite.common.util.file;

import com.welrolio.shipsuite.common.exception.ShipSuiteRuntimeException;
import com.welrolio.shipsuite.common.security.IFrmSubsystem;
import com.welrolio.shipsuite.common.security.bean.SystemProject;
import com.welrolio.shipsuite.common.service.security.bo.FrmActionGroup;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;
import com.welrolio.shipsuite.common.service.security.bo.FrmSubsystem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the system project and its subsystems from the classpath file system-config.xml, which
 * is parsed once:
 * <pre>
 * &lt;system id="SIMP.Web" checkSecurity="Y"&gt;
 *     &lt;subsystem id=".." name=".."&gt;
 *         &lt;function id=".." name=".." actionGroup="fully.qualified.PageClass" param=".."/&gt;
 *     &lt;/subsystem&gt;
 * &lt;/system&gt;
 * </pre>
 * The public methods are synchronized, as a DOM may not be read by two threads at once.
 */
public final class ConfigurationResourceUtil {

    private static final String CONFIG_FILE = "system-config.xml";

    /**
     * Null until the first successful parse and never reset after it, so changes to the file are
     * not picked up while the class stays loaded.
     */
    private static Element systemElement;

    private ConfigurationResourceUtil() {

    }

    public static synchronized SystemProject getSystemProject() {

        SystemProject project = new SystemProject();
        // A root with no checkSecurity attribute yields null here, not "".
        project.setId(getAttribute(getSystemElement(), "id"));
        project.setCheckSecurity(getAttribute(getSystemElement(), "checkSecurity"));

        return project;
    }

    /**
     * New FrmSubsystem beans of the project's system, each holding its FrmFunctions (with their
     * action group) in file order.
     */
    public static synchronized List<IFrmSubsystem> getFrmSubsystemList(
            SystemProject project) {

        List<IFrmSubsystem> subsystemList = new ArrayList<IFrmSubsystem>();
        // getElementsByTagName searches all descendants, not only direct children, in document
        // order.
        NodeList subsystemNodes = getSystemElement().getElementsByTagName("subsystem");

        for (int i = 0; i < subsystemNodes.getLength(); i++) {
            Element subsystemElement = (Element) subsystemNodes.item(i);
            // New beans on every call, so callers can change them without affecting each other.
            // Subsystems with the same id from different calls still compare equal.
            FrmSubsystem subsystem = new FrmSubsystem();
            // The system id comes from the project passed in, not from the file.
            subsystem.setFrmSystemId(project.getId());
            subsystem.setFrmSubsystemId(getAttribute(subsystemElement, "id"));
            subsystem.setFrmSubsystemName(getAttribute(subsystemElement, "name"));

            // Also a descendant search. If a subsystem were nested inside another, its functions
            // would be listed under both.
            NodeList functionNodes = subsystemElement.getElementsByTagName("function");
            for (int j = 0; j < functionNodes.getLength(); j++) {
                Element functionElement = (Element) functionNodes.item(j);
                // A separate group object per function. Two functions naming the same page get two
                // objects that compare equal.
                FrmActionGroup actionGroup = new FrmActionGroup();
                actionGroup.setFrmActionGroupId(getAttribute(functionElement, "actionGroup"));

                FrmFunction function = new FrmFunction();
                function.setFrmFunctionId(getAttribute(functionElement, "id"));
                function.setFrmFunctionName(getAttribute(functionElement, "name"));
                function.setFrmFunctionParam(getAttribute(functionElement, "param"));
                function.setFrmSubsystem(subsystem);
                function.setFrmActionGroup(actionGroup);
                // A repeated function id within one subsystem is ignored by the LinkedHashSet, so
                // the first occurrence wins.
                subsystem.getFrmFunctions().add(function);
            }
            subsystemList.add(subsystem);
        }

        return subsystemList;
    }

    private static Element getSystemElement() {

        if (systemElement == null) {
            // The file is looked up through the current thread's context class loader. If it is
            // missing, the stream is null and parse throws, which is handled by the catch below.
            try (InputStream in = Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream(CONFIG_FILE)) {
                systemElement = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder().parse(in).getDocumentElement();
            } catch (Exception e) {
                // Any failure, whether I/O, parser setup or malformed XML, is rethrown wrapped.
                // systemElement stays null, so the next call retries.
                throw new ShipSuiteRuntimeException(e);
            }
        }

        return systemElement;
    }

    /**
     * The attribute's value, null when the element has none.
     */
    private static String getAttribute(Element element, String name) {

        // DOM getAttribute returns "" for an absent attribute. Checking hasAttribute first turns
        // an absent attribute into null, while an attribute written as empty still gives "".
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

}
