package com.welrolio.shipsuite.click.extend.control.table;

import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.context.ApplicationContextUtil;
import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.reposity.PageDetachedCriteria;
import com.welrolio.shipsuite.common.result.PageResult;
import com.welrolio.shipsuite.common.service.IApplicationServiceFactory;
import com.welrolio.shipsuite.common.service.IGenericService;
import com.welrolio.shipsuite.common.service.IPageDataHandler;
import com.welrolio.shipsuite.common.util.bean.BeanUtil;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.click.control.Form;
import org.apache.click.element.Element;
import org.apache.click.element.JsImport;
import org.apache.click.extras.control.FormTable;
import org.apache.click.util.HtmlStringBuffer;

public class TableGeneric<T> extends FormTable {

	private static final long serialVersionUID = 1L;

	/** 分页数据接口 */
	private IPageDataHandler<T> pageDataHandler;

	private PageDetachedCriteria pageDetachedCriteria;

	private PageResult<T> pageResult;

	/**
	 * Resolved from the Spring web context when the table is created, so that context must already
	 * be available.
	 */
	private IApplicationServiceFactory appServiceFactory = (IApplicationServiceFactory) ApplicationContextUtil
			.getSpringWebContext().getBean("applicationServiceFactory");

	private boolean keepPaged = false;

	private boolean highlightClick = false;

	public TableGeneric() {
		super();
		init();
	}

	// Constructor ------------------------------------------------------------

	/**
	 * Create a Table component with the given name against a particular form.
	 * 
	 * @param name
	 *            the name of the table
	 * @param form
	 *            the form to add the table for submitting
	 */
	public TableGeneric(String name, Form form) {
		super(name, form);
		init();
	}

	/**
	 * Create a Table component with the given name.
	 * 
	 * @param name
	 *            the name of the table
	 */
	public TableGeneric(String name) {
		super(name);
		init();
	}

	private void init() {
		this.setGenericClass();
	}
	public void setGenericClass(){
		this.setClass("clickExtGridStyle");
	}

	// Public Methods ---------------------------------------------------------

	/**
	 * Return the data handler interface of this table.
	 * 
	 * @return the data handler interface
	 */
	public IPageDataHandler<T> getPageDataHandler() {
		return pageDataHandler;
	}

	/**
	 * Set the data handler interface of this table.
	 * 
	 * @param pageDataHandler
	 */
	public void setPageDataHandler(IPageDataHandler<T> pageDataHandler) {
		this.pageDataHandler = pageDataHandler;
		setRowList(null);
	}

	public void setPageCriteria(DetachedCriteriaGeneric criteria) {
		setPageCriteria(criteria, getPageSize());
	}

	/**
	 * Reuses the existing criteria object. Resetting "inited" forces the next getRowList to query
	 * again instead of reusing the cached page.
	 */
	public void setPageCriteria(DetachedCriteriaGeneric criteria, int pageSize) {
		if (pageDetachedCriteria == null) {
			pageDetachedCriteria = new PageDetachedCriteria(criteria);
		} else {
			pageDetachedCriteria.setCriteria(criteria);
		}
		setRowList(null);
		this.setPageSize(pageSize);
		pageDetachedCriteria.setPageSize(pageSize);
		pageDetachedCriteria.setInited(false);
	}

	public PageDetachedCriteria getPageDetachedCriteria() {
		return pageDetachedCriteria;
	}

	public void setPageDetachedCriteria(
			PageDetachedCriteria pageDetachedCriteria) {
		this.pageDetachedCriteria = pageDetachedCriteria;
		setRowList(null);
	}

	@Override
	public List getRowList() {
		if (keepPaged) {
			this.rowList = super.getRowList();

			// keepPaged slices an in-memory list. For example, page 2, size 10 and 25 rows gives
			// the range 20 to 25. The clamps keep both ends within the list when the page is past
			// the end. The slice is returned, and the field keeps the full list.
			int fromIndex = Math.min(this.getPageNumber() * this.getPageSize(),
					this.rowList.size());
			int toIndex = Math.min(fromIndex + this.getPageSize(),
					this.rowList.size());

			this.pageResult = new PageResult<T>(this.rowList.size(),
					this.rowList.subList(fromIndex, toIndex));

			this.pageResult.setPageSize(this.getPageSize());
			this.rowCount = this.rowList.size();
			return this.pageResult.getResult();
		} else {
			// Reuse the cached page only when the criteria has already been queried and the cached
			// page is the requested one. pageCurrent is 1-based and getPageNumber() is 0-based,
			// hence the +1.
			if (!((getPageDetachedCriteria() == null || getPageDetachedCriteria()
					.isInited()) && pageResult != null
					&& pageResult.getPageCurrent() == this.getPageNumber() + 1)) {
				this.pageResult = doPageQuery();
			}

			// With no handler and no criteria, the plain row list is wrapped as a single result.
			if (this.pageResult == null) {
				this.rowList = super.getRowList();
				this.pageResult = new PageResult<T>(this.rowList.size(),
						this.rowList);

				this.rowCount = this.rowList.size();
			} else {
				this.rowList = pageResult.getResult();
				this.rowCount = (int) this.pageResult.getTotalCount();
			}
			// Once there is more than one page, the table page size never shrinks below the size
			// the result was built with.
			if (this.pageResult.getPageMax() > 1) {
				setPageSize(Math.max(this.getPageSize(), this.pageResult
						.getPageSize()));
			}
		}
		if (this.rowList == null) {
			this.rowList = new ArrayList<Object>();
		}
		return rowList;
	}

	@Override
	public void setRowList(List rowList) {
		setRowList(rowList, false);
	}

	/**
	 * The one-argument setRowList always clears keepPaged, so in-memory slicing stays on only
	 * through this overload.
	 */
	public void setRowList(List rowList, boolean keepPaged) {
		super.setRowList(rowList);
		this.keepPaged = keepPaged;
	}

	/**
	 * 执行分页查询
	 */
	@SuppressWarnings("unchecked")
	public PageResult<T> doPageQuery() {
		// The handler receives a 1-based page number. A null result becomes an empty PageResult,
		// so the table shows no rows instead of falling back to the row list.
		if (pageDataHandler != null) {
			pageResult = pageDataHandler.getPageData(
					this.getPageNumber() + 1, getPageSize());
			if (pageResult == null) {
				pageResult = new PageResult<T>();
			}
		} else if (pageDetachedCriteria != null) {
			pageDetachedCriteria.setPageCurrent(this.getPageNumber() + 1);
			pageDetachedCriteria.setPageSize(Math.max(pageDetachedCriteria
					.getPageSize(), getPageSize()));
			pageResult = ((IGenericService) appServiceFactory
					.getAnonymousService(IGenericService.class))
					.findByPageCriteria(pageDetachedCriteria);
			// Marks the criteria as queried, so later getRowList calls for the same page reuse
			// pageResult until setPageCriteria resets it.
			pageDetachedCriteria.setInited(true);
		} else {
			pageResult = null;
		}
		return pageResult;
	}

	public PageResult<T> getPageResult() {
		return pageResult;
	}

	/**
	 * Render the HTML table body rows.
	 * 
	 * @param buffer
	 *            the buffer to render the table body to
	 */
	@SuppressWarnings("unchecked")
	protected void renderBodyRows(HtmlStringBuffer buffer) {
		buffer.append("<tbody>\n");

		// Attach inline paginator above the results
		if (getPaginatorAttachment() == PAGINATOR_INLINE
				&& (getBannerPosition() == POSITION_TOP || getBannerPosition() == POSITION_BOTH)) {
			buffer.append("<tr class=\"paging-inline\">\n");
			buffer.append("<td class=\"paging-inline\" colspan=\"");
			buffer.append(getColumnList().size());
			buffer.append("\">");
			renderPaginator(buffer);
			buffer.append("</td></tr>\n");
		}

		List tableRows = getRowList();
		if (!tableRows.isEmpty()) {
			Map rowAttributes = new HashMap(3);
			for (int i = 0; i < tableRows.size(); i++) {
				Object row = tableRows.get(i);
				buffer.append("<tr");

				// Striping uses the 1-based position, so the first row (i = 0) is "odd".
				boolean even = (i + 1) % 2 == 0;

				String hoverClass = null;
				if (even) {
					hoverClass = "even";
				} else {
					hoverClass = "odd";
				}

				rowAttributes.clear();
				addRowAttributes(rowAttributes, row, i);
				String rowId;
				// An "id" supplied by addRowAttributes takes precedence over the generated row id,
				// and is taken out so that it is written once.
				if (rowAttributes.get("id") != null) {
					rowId = rowAttributes.remove("id").toString();
				} else {
					rowId = this.getRowId(row);
				}
				buffer.appendAttribute("id", rowId);
				if (!rowAttributes.isEmpty()) {
					// "class" is removed so appendAttributes does not write it again after the
					// merged class attribute.
					String cls = (String) rowAttributes.remove("class");
					buffer.append(" class=\"");
					if (cls != null) {
						buffer.append(cls).append(" ");
					}
					buffer.append(hoverClass);
					buffer.append("\"");

					buffer.appendAttributes(rowAttributes);

				} else {
					buffer.append(" class=\"").append(hoverClass).append("\"");
				}

				if (getHoverRows()) {
					buffer.append(" onmouseover=\"this.className='hover';\"");

					// mouseout event sets the css class to either even or odd
					buffer.append(" onmouseout=\"this.className='");

					if (even) {
						buffer.append("even");
					} else {
						buffer.append("odd");
					}
					buffer.append("';\"");
				}

				if (highlightClick) {
					buffer.append(" onclick='highlightRow(this);' ");
				}
				buffer.append(">\n");

				renderBodyRowColumns(buffer, i);

				buffer.append("</tr>");
				if (i < tableRows.size() - 1) {
					buffer.append("\n");
				}
			}
		} else {
			renderBodyNoRows(buffer);
		}

		// Attach inline paginator below the results
		if (getPaginatorAttachment() == PAGINATOR_INLINE
				&& (getBannerPosition() == POSITION_BOTTOM || getBannerPosition() == POSITION_BOTH)) {

			buffer.append("\n<tr class=\"paging-inline\">\n");
			buffer.append("<td class=\"paging-inline\" colspan=\"");
			buffer.append(getColumnList().size());
			buffer.append("\">");
			renderPaginator(buffer);
			buffer.append("</td>\n</tr>\n");
		}

		buffer.append("</tbody>");
	}

	public String getRowId(Object row) {
		// Prefers the entity UUID. Otherwise it uses toString() with spaces and line breaks
		// removed. The result is prefixed with the table id and "_", e.g. "grid_abc".
		String rowId = BeanUtil.getEntityUuidPropertyValue(row);
		if (StringUtil.isNullOrEmpty(rowId)) {
			rowId = row.toString().replaceAll(" ", "").replaceAll("\n", "")
					.replaceAll("\r", "");
		}
		return this.getId() + "_" + rowId;
	}

	public int getFirstRow() {
		int firstRow = 0;

		if (this.getPageSize() > 0 && this.getPageNumber() > 0) {
			firstRow = this.getPageSize() * this.getPageNumber();
		}
		// When pageResult is set, the row list already holds only the current page, so indexing
		// starts at 0.
		if (pageResult != null) {
			firstRow = 0;
		}
		return firstRow;
	}

	public int getLastRow() {
		int numbRows = this.getRowCount();
		int lastRow = numbRows;

		// If paging is enabled then the last row will be the current page
		// plus the page size
		if (this.getPageSize() > 0) {
			lastRow = this.getFirstRow() + this.getPageSize();

			// If the page size would take us past the end of the list
			// we use the list size instead
			lastRow = Math.min(lastRow, numbRows);
		}
		// With a query result, the last row is the size of the loaded page, not an offset into the
		// full count.
		if (pageResult != null) {
			if (pageResult.getResult() != null) {
				lastRow = pageResult.getResult().size();
			} else {
				lastRow = 0;
			}
		}
		return lastRow;
	}

	/**
	 * 每次render都会调用该方法，故加入前先判断是否已存在
	 */
	@Override
	public List<Element> getHeadElements() {
		String contextPath = ClickContextUtil.getContextPath();
		this.headElements = super.getHeadElements();

		JsImport jsImportJquery = ClickContextUtil.getJQueryImport();
		if (!headElements.contains(jsImportJquery)) {
			headElements.add(jsImportJquery);
		}

		// 加入公共的js
		JsImport jsImportExtend = new JsImport(contextPath + "/js/click-extend.js");
		if (!headElements.contains(jsImportExtend)) {
			headElements.add(jsImportExtend);
		}

		return headElements;
	}

	public boolean isHighlightClick() {
		return highlightClick;
	}

	public void setHighlightClick(boolean highlightClick) {
		this.highlightClick = highlightClick;
	}

}
