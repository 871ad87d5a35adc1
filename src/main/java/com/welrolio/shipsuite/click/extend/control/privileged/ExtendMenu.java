/*
 * Renders a sidebar menu with one section for each subsystem whose checkAccess returns true, and
 * one link for each of that subsystem's function pages. The constructor filters the subsystem list
 * once. For a super user it also syncs function settings for each kept subsystem. The default
 * subsystem and default link must be set before render for them to take effect. render writes an
 * empty div carrying the control's id, then appends the script from getMenuScript. That script
 * defines a JavaScript accordion class, feeds it titles and items, builds its table inside the
 * div, and can open a default page and slide to a default section.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.click.extend.security.ClickSubsystem;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.click.control.AbstractContainer;
import org.apache.click.util.HtmlStringBuffer;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.util.JavaScriptUtils;

/**
 * Spring request scope gives each HTTP request its own instance, so the filtered subsystem list is
 * built once per request and never shared across requests.
 */
@Component
@Scope("request")
public class ExtendMenu extends AbstractContainer {
	/**
	 * Holds the kept subsystems in the order ClickContextUtil returns them. That order fixes each
	 * subsystem's title index in the generated script, and the group and default-selection indexes
	 * rely on it.
	 */
	private List<ClickSubsystem> subsystemList = new ArrayList<ClickSubsystem>();
	/**
	 * Compared with getFrmSubsystemId to choose which section the script opens. A null or blank
	 * value means no select call is emitted, so section 0 stays open.
	 */
	private String defaultSubsystemId;
	/**
	 * When non-blank, the script loads this URL into the window or frame named iframeMain as soon
	 * as the menu is built.
	 */
	private String defaultLinkHref;
	
	private static final long serialVersionUID = 1L;

    /**
     * init runs here, so subsystems and access rights are read once. Later changes to the context
     * are not seen by this instance.
     */
    public ExtendMenu(String name) {
        super(name);
        init();
    }
    
    /**
     * Filtering must come before syncing so that only subsystems the user can reach have their
     * settings synced.
     */
    private void init(){
    	for(ClickSubsystem sys : ClickContextUtil.getSubsystemList()){
    		if(sys.checkAccess()){
    			subsystemList.add(sys);
    		}
    	}
    	syncSecuritySetting();
    }
    
    /**
     * Does nothing for a non-super user. For a super user, each kept subsystem is passed to
     * syncSubsystemFunctionSetting with true.
     */
    private void syncSecuritySetting(){
    	if(ClickSecurityContext.getInstance().isSuperUser()){
    		for(ClickSubsystem subsystem : subsystemList){
    			ClickSecurityContext.getInstance().syncSubsystemFunctionSetting(subsystem, true);
    		}
    	}
    }

    /**
     * With three kept subsystems this stores the third one's id, and getMenuScript then emits
     * o.select(2). On an empty list the current default is left unchanged.
     */
    public void setDefaultSubsystem2Last(){
    	if(!subsystemList.isEmpty()){
    		ClickSubsystem subsys = subsystemList.get(subsystemList.size()-1);
    		setDefaultSubsystemId(subsys.getFrmSubsystemId());
    	}
    }
    public String getDefaultLinkHref() {
		return defaultLinkHref;
	}

	public void setDefaultLinkHref(String defaultLinkHref) {
		this.defaultLinkHref = defaultLinkHref;
	}

	public String getDefaultSubsystemId() {
		return defaultSubsystemId;
	}

	public void setDefaultSubsystemId(String defaultSubsystemId) {
		this.defaultSubsystemId = defaultSubsystemId;
	}
    
    /**
     * Builds the whole script element as one string. Titles are added before any item because the
     * generated addItem ignores an index that has no title yet. Items come from a second pass over
     * the same list, so group indexes line up with title indexes. For example, subsystem A with
     * two pages and B with one page yield addItem(0,…) twice and then addItem(1,…).
     */
    public String getMenuScript(){
    	StringBuffer jsContent = new StringBuffer();
    	jsContent.append("<script LANGUAGE='JavaScript'>\n");
    	// This runs before CLASS_OUTLOOKBAR appears in the text, which works because JavaScript
    	// hoists function declarations. With no arguments, id and name fall back to an 'outlook_'
    	// plus timestamp prefix, and the title rows take ids of that prefix plus their index.
    	jsContent.append("var o = new CLASS_OUTLOOKBAR();\n");
    	// Every text and link goes into a single-quoted script string, so each is escaped.
    	for(ClickSubsystem subsystem : subsystemList){
    		jsContent.append("o.addTitle('").append(JavaScriptUtils.javaScriptEscape(ClickMessageHelper.getMessageString(subsystem.getFrmSubsystemId()))).append("');\n");
    	}
    	// Incremented once per subsystem even when it has no pages, so an empty subsystem still
    	// uses up its title index and the next group stays aligned.
    	int functionGroupIndex = 0;
    	for(ClickSubsystem subsystem : subsystemList){
    		for(PageLinkGeneric page : ClickSecurityContext.getInstance().getFunctionPageList(subsystem)){
    			// No image or align is passed, so in the generated setup the image test sees
    			// undefined, which is not != null, and only the anchor is built.
    			jsContent.append("o.addItem(").append(functionGroupIndex).append(",'").append(JavaScriptUtils.javaScriptEscape(page.getLabel()))
    			.append("','iframeMain','").append(JavaScriptUtils.javaScriptEscape(page.getHref())).append("');\n");
    		}
    		functionGroupIndex++;
    	}
    	jsContent.append("\n");
    	// setupById must come after all addTitle and addItem calls because setup reads the titles
    	// array once. Entries added afterwards would never reach the DOM. The id passed is the one
    	// render gives the empty div.
    	jsContent.append("o.setupById('").append(getId()).append("');\n");
    	jsContent.append("\n");
    	// window.open with the name iframeMain targets the frame of that name, the same target
    	// every menu link uses.
    	if(StringUtil.isNotNullAndNotEmptyWithTrim(defaultLinkHref)){
    		jsContent.append("\t\twindow.open('").append(JavaScriptUtils.javaScriptEscape(defaultLinkHref)).append("', 'iframeMain');\n");
    	}
    	// Finds the list index of the default subsystem. If none matches, nothing is emitted. A
    	// match at index 0 emits select(0), which is a no-op because selectedIndex already starts
    	// at 0.
    	if(StringUtil.isNotNullAndNotEmptyWithTrim(defaultSubsystemId)){
    		int i = 0;
    		for(ClickSubsystem sys : subsystemList){
    			if(sys.getFrmSubsystemId().equals(defaultSubsystemId)){
    				jsContent.append("\t\to.select(").append(i).append(");\n");
    				break;
    			}
    			i++;
    		}
    	}
    	jsContent.append("\n");
    	// THIS1 keeps a reference to the instance for the interval callback and click handlers,
    	// where this refers to something else.
    	jsContent.append("\t\tfunction CLASS_OUTLOOKBAR(id, name) {\n");
    	jsContent.append("\t\t\tvar THIS1 = this;\n");
    	jsContent.append("\t\t\tthis.id = getUnique(id);\n");
    	jsContent.append("\t\t\tthis.name = getUnique(name);\n");
    	jsContent.append("\t\t\tthis.width = '100%';\n");
    	jsContent.append("\t\t\tthis.height = '100%';\n");
    	jsContent.append("\t\t\tthis.titles = new Array();\n");
    	jsContent.append("\t\t\tfunction getUnique(p) {\n");
    	jsContent.append("\t\t\t\tif (p != null) {\n");
    	jsContent.append("\t\t\t\t\treturn p;\n");
    	jsContent.append("\t\t\t\t} else {\n");
    	jsContent.append("\t\t\t\t\treturn 'outlook_' + new Date().getTime() + '_';\n");
    	jsContent.append("\t\t\t\t}\n");
    	jsContent.append("\t\t\t}\n");
    	jsContent.append("\n");
    	// Each title object owns its own items array. The nested addItem appends to that title
    	// through THIS2 and returns the new item.
    	jsContent.append("\t\t\tthis.addTitle = function(name) {\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\tfunction title(name) {\n");
    	jsContent.append("\t\t\t\t\tvar THIS2 = this;\n");
    	jsContent.append("\t\t\t\t\tthis.name = name;\n");
    	jsContent.append("\t\t\t\t\tthis.items = new Array();\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\tthis.addItem = function(name, target, url, image, align) {\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\tfunction item(name, target, url, image, align) {\n");
    	jsContent.append("\t\t\t\t\t\t\tthis.name = name;\n");
    	jsContent.append("\t\t\t\t\t\t\tthis.image = image;\n");
    	jsContent.append("\t\t\t\t\t\t\tthis.target = target;\n");
    	jsContent.append("\t\t\t\t\t\t\tthis.url = url;\n");
    	jsContent.append("\t\t\t\t\t\t\tthis.align = align;\n");
    	jsContent.append("\t\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\tvar _item = new item(name, target, url, image, align);\n");
    	jsContent.append("\t\t\t\t\t\tTHIS2.items[THIS2.items.length] = _item;\n");
    	jsContent.append("\t\t\t\t\t\treturn _item;\n");
    	jsContent.append("\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\tvar _title = new title(name);\n");
    	jsContent.append("\t\t\t\tthis.titles[this.titles.length] = _title;\n");
    	jsContent.append("\t\t\t\treturn _title;\n");
    	jsContent.append("\t\t\t}\n");
    	jsContent.append("\n");
    	// The slide moves step percent per tick every speed milliseconds, starting from rate 100.
    	// With 4 and 10, rate reaches 0 after 25 ticks and goes below 0 on the 26th, so the slide
    	// ends after about 260 ms.
    	jsContent.append("\t\t\tthis.step = 4;\n");
    	jsContent.append("\t\t\tthis.speed = 10;\n");
    	jsContent.append("\t\t\tthis.selectedIndex = 0;\n");
    	jsContent.append("\t\t\tthis.timer = 0;\n");
    	jsContent.append("\t\t\tthis.rate = 100;\n");
    	jsContent.append("\t\t\tthis.run = false;\n");
    	jsContent.append("\t\t\tthis.wait = new Array();\n");
    	jsContent.append("\n");
    	// Selecting the open index does nothing. Selecting while a slide runs only queues the
    	// index in wait, so overlapping clicks play one after another and never run two timers at
    	// once.
    	jsContent.append("\t\t\tthis.select = function(index) {\n");
    	jsContent.append("\t\t\t\tif (this.selectedIndex != index) {\n");
    	jsContent.append("\t\t\t\t\tif (this.run == false) {\n");
    	jsContent.append("\t\t\t\t\t\tthis.rate = 100;\n");
    	jsContent.append("\t\t\t\t\t\tthis.run = true;\n");
    	jsContent.append("\t\t\t\t\t\tthis.timer = window.setInterval(\n");
    	jsContent.append("\t\t\t\t\t\t\t\tfunction() {\n");
    	jsContent.append("\n");
    	// The panels are the rows right after the title rows whose ids are this.id plus the index.
    	// The old panel shrinks to rate percent while the new one grows to 100 minus rate.
    	jsContent.append("\t\t\t\t\t\t\t\t\tTHIS1.rate -= THIS1.step;\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\tvar oldI = document.getElementById(THIS1.id\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t\t+ THIS1.selectedIndex).nextSibling;\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\tvar newI = document.getElementById(THIS1.id\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t\t+ index).nextSibling;\n");
    	jsContent.append("\n");
    	// These reach the scrolling div inside each panel cell. Overflow is hidden while the
    	// heights change and set back to auto when the slide ends.
    	jsContent.append("\t\t\t\t\t\t\t\t\tvar ooI = oldI.childNodes[0].childNodes[0];\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\tvar nnI = newI.childNodes[0].childNodes[0];\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\toldI.style.display = '';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\tnewI.style.display = '';\n");
    	jsContent.append("\n");
    	// On finishing, the timer is cleared, the old panel is hidden, and selectedIndex is
    	// updated. Only then is run cleared, so a queued select can start.
    	jsContent.append("\t\t\t\t\t\t\t\t\tif (THIS1.rate < 0) {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\twindow.clearInterval(THIS1.timer);\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tTHIS1.timer = 0;\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tooI.style.overflow = 'auto';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tnnI.style.overflow = 'auto';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\toldI.style.display = 'none';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tTHIS1.run = false;\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tTHIS1.selectedIndex = index;\n");
    	// Takes the oldest queued index and drops it from the queue. That select call starts the
    	// next slide, or does nothing if it names the now-open section.
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tif (THIS1.wait.length > 0) {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t\tTHIS1.select(THIS1.wait[0]);\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t\tTHIS1.wait = THIS1.wait\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t\t\t\t.slice(1);\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t} else {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tooI.style.overflow = 'hidden';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tnnI.style.overflow = 'hidden';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\toldI.style.height = THIS1.rate + '%';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tnewI.style.height = (100 - THIS1.rate)\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t\t\t+ '%';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\t\t\t}, this.speed);\n");
    	jsContent.append("\t\t\t\t\t} else {\n");
    	jsContent.append("\t\t\t\t\t\tthis.wait[this.wait.length] = index;\n");
    	jsContent.append("\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t}\n");
    	jsContent.append("\t\t\t}\n");
    	jsContent.append("\n");
    	// Builds a table with a title row followed by a panel row for each title. The panel at
    	// selectedIndex gets full height and is visible. The others are set to 0% height and
    	// display none.
    	jsContent.append("\t\t\tthis.setup = function(contain) {\n");
    	jsContent.append("\t\t\t\tif (contain != null) {\n");
    	jsContent.append("\t\t\t\t\tvar table = document.createElement('table');\n");
    	jsContent.append("\t\t\t\t\ttable.style.width = '100%';\n");
    	jsContent.append("\t\t\t\t\ttable.style.height = '100%';\n");
    	jsContent.append("\t\t\t\t\ttable.cellPadding = '0px';\n");
    	jsContent.append("\t\t\t\t\ttable.cellSpacing = '0px';\n");
    	jsContent.append("\t\t\t\t\ttable.style.border = '0px solid red';\n");
    	jsContent.append("\t\t\t\t\ttable.bgColor = '#aca899';\n");
    	jsContent.append("\n");
    	// Returns a panel row. When the title has items, its cell holds a scrolling div with one
    	// 24px line per item: an optional image, then a link.
    	jsContent.append("\t\t\t\t\tfunction getItem(width, height, display, title) {\n");
    	jsContent.append("\t\t\t\t\t\tvar tris = document.createElement('tr');\n");
    	jsContent.append("\t\t\t\t\t\tvar tdis = document.createElement('td');\n");
    	jsContent.append("\t\t\t\t\t\ttdis.style.width = width;\n");
    	jsContent.append("\t\t\t\t\t\ttris.style.height = height;\n");
    	jsContent.append("\t\t\t\t\t\ttris.style.display = display;\n");
    	jsContent.append("\t\t\t\t\t\ttdis.className = 'outlook-item';\n");
    	jsContent.append("\t\t\t\t\t\ttdis.style.verticalAlign = 'top';\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\tif (title != null\n");
    	jsContent.append("\t\t\t\t\t\t\t\t&& typeof (title.items) != 'undefined') {\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\t\tvar vv = document.createElement('div');\n");
    	jsContent.append("\t\t\t\t\t\t\tvv.style.overflow = 'auto';\n");
    	jsContent.append("\t\t\t\t\t\t\tvv.style.height = '100%';\n");
    	jsContent.append("\t\t\t\t\t\t\tvv.style.width = '100%';\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\t\tfor ( var i = 0; i < title.items.length; i++) {\n");
    	jsContent.append("\t\t\t\t\t\t\t\tvar div = document.createElement('div');\n");
    	jsContent.append("\t\t\t\t\t\t\t\tdiv.style.textAlign = 'left';\n");
    	jsContent.append("\t\t\t\t\t\t\t\tdiv.style.height = '24px';\n");
    	jsContent.append("\t\t\t\t\t\t\t\tdiv.style.paddingTop = '4px';\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\t\t\tif (title.items[i].image != null) {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\tvar img = document.createElement('img');\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\timg.src = title.items[i].image;\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\tdiv.appendChild(img);\n");
    	// An align value of 1 puts a line break after the image, so the link sits below it.
    	jsContent.append("\t\t\t\t\t\t\t\t\tif (typeof (title.items[i].align) != 'undefined'\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t\t&& title.items[i].align == 1) {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tvar lbl = document\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\t\t\t.createElement('label');\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tlbl.innerHTML = '<br>';\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tdiv.appendChild(lbl);\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\t\t\tvar a = document.createElement('a');\n");
    	jsContent.append("\t\t\t\t\t\t\t\ta.target = title.items[i].target;\n");
    	jsContent.append("\t\t\t\t\t\t\t\ta.innerHTML = title.items[i].name;\n");
    	jsContent.append("\t\t\t\t\t\t\t\ta.href = title.items[i].url;\n");
    	jsContent.append("\t\t\t\t\t\t\t\tdiv.appendChild(a);\n");
    	jsContent.append("\t\t\t\t\t\t\t\tvv.appendChild(div);\n");
    	jsContent.append("\t\t\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\t\ttdis.appendChild(vv);\n");
    	jsContent.append("\t\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\ttris.appendChild(tdis);\n");
    	jsContent.append("\t\t\t\t\t\treturn tris;\n");
    	jsContent.append("\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\tfor ( var i = 0; i < this.titles.length; i++) {\n");
    	jsContent.append("\t\t\t\t\t\tvar tr = document.createElement('tr');\n");
    	jsContent.append("\t\t\t\t\t\tvar td = document.createElement('td');\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\ttr.style.height = '25px';\n");
    	jsContent.append("\t\t\t\t\t\ttd.style.width = '100%';\n");
    	jsContent.append("\t\t\t\t\t\ttd.className = 'outlook-title';\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\ttd.innerHTML = this.titles[i].name;\n");
    	jsContent.append("\t\t\t\t\t\ttr.id = this.id + i;\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\ttr.appendChild(td);\n");
    	jsContent.append("\t\t\t\t\t\ttable.appendChild(tr);\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t\tif (i == this.selectedIndex) {\n");
    	jsContent.append("\t\t\t\t\t\t\tvar tris = getItem('100%', '100%', '',\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\tthis.titles[i]);\n");
    	jsContent.append("\t\t\t\t\t\t\ttable.appendChild(tris);\n");
    	jsContent.append("\t\t\t\t\t\t} else {\n");
    	jsContent.append("\t\t\t\t\t\t\tvar tri = getItem('100%', '0%', 'none',\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\tthis.titles[i]);\n");
    	jsContent.append("\t\t\t\t\t\t\ttable.appendChild(tri);\n");
    	jsContent.append("\t\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	// When the container has outerHTML, the table is copied in as markup. A copy keeps no
    	// script-set handlers, so events are bound afterwards by looking the rows up by id.
    	jsContent.append("\t\t\t\t\tif (typeof (contain.outerHTML) == 'undefined') {\n");
    	jsContent.append("\t\t\t\t\t\tcontain.appendChild(table);\n");
    	jsContent.append("\t\t\t\t\t} else {\n");
    	jsContent.append("\t\t\t\t\t\tcontain.innerHTML = table.outerHTML;\n");
    	jsContent.append("\t\t\t\t\t}\n");
    	jsContent.append("\n");
    	jsContent.append("\t\t\t\t\t//bind event\n");
    	// mapping is called at once with the current i, so each onclick closes over its own index
    	// rather than the function-scoped loop variable. It also reads title while title still
    	// holds this iteration's row.
    	jsContent.append("\t\t\t\t\tfor ( var i = 0; i < this.titles.length; i++) {\n");
    	jsContent.append("\t\t\t\t\t\tvar title = document.getElementById(this.id + i);\n");
    	jsContent.append("\t\t\t\t\t\tif (title) {\n");
    	jsContent.append("\t\t\t\t\t\t\tfunction mapping(index) {\n");
    	jsContent.append("\t\t\t\t\t\t\t\ttry {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\ttitle.onclick = function() {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\tTHIS1.select(index);\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\ttitle.oncontextmenu = function() {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\treturn false;\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t}\n");
    	// Blocks the context menu on the panel row as well as on the title row. Any error here is
    	// swallowed, so binding goes on for the remaining titles.
    	jsContent.append("\t\t\t\t\t\t\t\t\ttitle.nextSibling.oncontextmenu = function() {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t\treturn false;\n");
    	jsContent.append("\t\t\t\t\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t\t\t\t\t} catch (e) {\n");
    	jsContent.append("\t\t\t\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t\t\t\tmapping(i);\n");
    	jsContent.append("\t\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t\t}\n");
    	jsContent.append("\t\t\t\t}\n");
    	jsContent.append("\t\t\t}\n");
    	jsContent.append("\n");
    	// An index outside 0 to titles.length - 1 adds nothing and returns undefined.
    	jsContent.append("\t\t\tthis.addItem = function(index, name, target, url, image, align) {\n");
    	jsContent.append("\t\t\t\tif (index >= 0 && index < this.titles.length) {\n");
    	jsContent.append("\t\t\t\t\treturn this.titles[index].addItem(name, target, url, image,\n");
    	jsContent.append("\t\t\t\t\t\t\talign);\n");
    	jsContent.append("\t\t\t\t}\n");
    	jsContent.append("\t\t\t}\n");
    	jsContent.append("\n");
    	// Does nothing when no element has the given id, so the menu simply stays empty.
    	jsContent.append("\t\t\tthis.setupById = function(id) {\n");
    	jsContent.append("\t\t\t\tvar d = document.getElementById(id);\n");
    	jsContent.append("\t\t\t\tif (d) {\n");
    	jsContent.append("\t\t\t\t\tthis.setup(d);\n");
    	jsContent.append("\t\t\t\t}\n");
    	jsContent.append("\t\t\t}\n");
    	jsContent.append("\t\t}\n");
    	jsContent.append("</script>");
    	return jsContent.toString();
    }

    /**
     * The script is appended after the markup so that the div with this control's id already
     * exists when the inline script runs setupById.
     */
    @Override
    public void render(HtmlStringBuffer buffer) {
        buffer.append("\t<table height='100%' width='100%' border='0' cellpadding='0' cellspacing='0'>\n");
        buffer.append("\t\t<tr>\n");
        buffer.append("\t\t\t<td width='100%'>\n");
        buffer.append("\t\t\t\t<TABLE style='WIDTH: 100%; HEIGHT: 100%' cellSpacing='0'\n");
        buffer.append("\t\t\t\t\tcellPadding='0' bgColor='#aca899' border='1' hspace='0' vspace='0'>\n");
        buffer.append("\t\t\t\t\t<TR>\n");
        buffer.append("\t\t\t\t\t\t<TD id='outLookBarShow' style='HEIGHT: 100%' align='left'\n");	
        buffer.append("\t\t\t\t\t\t\tname='outLookBarShow'>\n");
        buffer.append("\t\t\t\t\t<div id='").append(getId()).append("' style='height: 100%;'></div>\n");
        buffer.append("\t\t\t\t\t\t</td>\n");
        buffer.append("\t\t\t\t\t</tr>\n");
        buffer.append("\t\t\t\t</table>\n");
        buffer.append("\t\t\t</td>\n");
        buffer.append("\n");
        buffer.append("\t\t</tr>\n");
        buffer.append("\t</table>\n");
        buffer.append(getMenuScript());
    }

}
