/*
 * Renders the inline paginator for a TableGeneric. It builds first and previous image links, up to
 * ten numbered page links around the current page, next and last image links, and a total row
 * count, then passes all six as arguments to the table-inline-page-links message. One control link
 * taken from the table is reconfigured and turned into a string for each piece, so the order of
 * setter calls before each toString decides what that link carries. The sort column and direction
 * are set once at the start, so every link keeps the table's current sort.
 */
package com.welrolio.shipsuite.click.extend.control.table;

import org.apache.click.control.ActionLink;
import org.apache.click.control.Table;
import org.apache.click.control.TablePaginator;
import org.apache.click.util.HtmlStringBuffer;

public class TablePaginatorGeneric<T> extends TablePaginator {

	private static final long serialVersionUID = 1L;

	/**
	 * render reads all paging state, messages and the control link from this reference.
	 */
	private TableGeneric<T> pageTable;

	public TablePaginatorGeneric(TableGeneric<T> table) {
		super(table);
		this.pageTable = table;
	}

	/* 根据页码定位 */
	@SuppressWarnings("unchecked")
	public void render(HtmlStringBuffer buffer) {
		// This is null only if the constructor was given a null table.
		if (pageTable == null) {
			throw new IllegalStateException(
					"No parent table defined. Ensure a parent Table is set using #setTable(Table).");
		}

		ActionLink controlLink = pageTable.getControlLink();
		if (pageTable.getSortedColumn() != null) {
			// SORT is cleared, so page links carry the current column and direction without
			// requesting a new sort.
			controlLink.setParameter(Table.SORT, null);
			controlLink
					.setParameter(Table.COLUMN, pageTable.getSortedColumn());
			controlLink.setParameter(Table.ASCENDING, String
					.valueOf(pageTable.isSortedAscending()));

		} else {
			controlLink.setParameter(Table.SORT, null);
			controlLink.setParameter(Table.COLUMN, null);
			controlLink.setParameter(Table.ASCENDING, null);
		}

		String firstLabel = "";
		String previousLabel = "";
		// On the first page, number 0, both links are rendered disabled with their disabled
		// images, no PAGE parameter and no title.
		if (pageTable.getPageNumber() > 0) {
			controlLink.setDisabled(false);

			controlLink.setImageSrc(pageTable
					.getMessage("table-inline-first-image"));
			controlLink.setParameter(Table.PAGE, String.valueOf(0));
			controlLink.setTitle(pageTable.getMessage("table-first-title"));

			firstLabel = controlLink.toString();

			controlLink.setImageSrc(pageTable
					.getMessage("table-inline-previous-image"));
			// PAGE values are zero-based, so on displayed page 3 (number 2) previous points to 1
			// and first points to 0.
			controlLink.setParameter(Table.PAGE,
					String.valueOf(pageTable.getPageNumber() - 1));
			controlLink.setTitle(pageTable.getMessage("table-previous-title"));

			previousLabel = controlLink.toString();

		} else {
			controlLink.setDisabled(true);

			controlLink.setImageSrc(pageTable
					.getMessage("table-inline-first-disabled-image"));
			controlLink.setParameter(Table.PAGE, null);
			controlLink.setTitle(null);

			firstLabel = controlLink.toString();

			controlLink
					.setImageSrc(pageTable
							.getMessage("table-inline-previous-disabled-image"));
			controlLink.setParameter(Table.PAGE, null);
			controlLink.setTitle(null);

			previousLabel = controlLink.toString();
		}

		// ----------------------------------------------------------------------------
		// Going to build up the numbered pages between the image links
		// ----------------------------------------------------------------------------
		HtmlStringBuffer pagesBuffer = new HtmlStringBuffer(pageTable
				.getNumberPages() * 70);

		// Work out how many pages to output on each side of the current page
		int lowerBound = Math.max(0, pageTable.getPageNumber() - 5);
		// With current page 7 (zero-based) and 20 pages, lowerBound 2 and upperBound 12 give ten
		// links, shown as pages 3 to 12.
		int upperBound = Math.min(lowerBound + 10, pageTable.getNumberPages());

		// Need to take into consideration we are near the end of the page list
		// so that we show only ten links
		if ((upperBound - lowerBound) < 10) {
			// Near the end the window shifts left to keep ten links: on page 18 of 20, bounds 13
			// to 20 become 10 to 20. With fewer than ten pages, lowerBound clamps to 0 and every
			// page is shown.
			lowerBound = Math.max((upperBound - 10), 0);
		}

		// The image and disabled state left over from the first and previous links are cleared, so
		// numbered links render as enabled text labels.
		controlLink.setImageSrc(null);
		controlLink.setDisabled(false);

		String gotoTitle = pageTable.getMessage("table-goto-title");

		for (int i = lowerBound; i < upperBound; i++) {
			String pageNumber = String.valueOf(i + 1);

			// The current page is shown in bold with no link, and a separator follows every entry
			// except the last.
			if (i == pageTable.getPageNumber()) {// current page is not a link
				pagesBuffer.append("<strong>").append(pageNumber).append(
						"</strong>");
			} else { // other pages are links
				controlLink.setLabel(pageNumber);

				controlLink.setParameter(Table.PAGE, String.valueOf(i));
				controlLink.setTitle(gotoTitle + " " + pageNumber);

				pagesBuffer.append(controlLink.toString());
			}

			if (i < (upperBound - 1)) {
				pagesBuffer.append("&#160; ");
			}
		}

		String nextLabel = "";
		String lastLabel = "";

		String totalLabel = pageTable.getMessage("table-total-label") + ": "
				+ pageTable.getRowCount();

		// On the last page, or when there are no pages (0 < -1 is false), next and last render
		// disabled.
		if (pageTable.getPageNumber() < pageTable.getNumberPages() - 1) {
			controlLink.setDisabled(false);

			controlLink.setImageSrc(pageTable
					.getMessage("table-inline-next-image"));
			controlLink.setParameter(Table.PAGE,
					String.valueOf(pageTable.getPageNumber() + 1));
			controlLink.setTitle(pageTable.getMessage("table-next-title"));

			nextLabel = controlLink.toString();

			controlLink.setImageSrc(pageTable
					.getMessage("table-inline-last-image"));
			controlLink.setParameter(Table.PAGE,
					String.valueOf(pageTable.getNumberPages() - 1));
			controlLink.setTitle(pageTable.getMessage("table-last-title"));

			lastLabel = controlLink.toString();

		} else {
			controlLink.setDisabled(true);

			controlLink.setImageSrc(pageTable
					.getMessage("table-inline-next-disabled-image"));
			controlLink.setParameter(Table.PAGE, null);
			controlLink.setTitle(null);

			nextLabel = controlLink.toString();

			controlLink.setImageSrc(pageTable
					.getMessage("table-inline-last-disabled-image"));
			controlLink.setParameter(Table.PAGE, null);
			controlLink.setTitle(null);

			lastLabel = controlLink.toString();
		}

		// The shared link is reset so that whatever renders it next does not inherit the last
		// link's disabled state, image or title; its sort and PAGE parameters stay as set here.
		controlLink.setDisabled(false);
		controlLink.setImageSrc(null);
		controlLink.setTitle(null);

		String pageLinks = pagesBuffer.toString();

		Object[] args = { firstLabel, previousLabel, pageLinks, nextLabel,
				lastLabel, totalLabel };
		// The message pattern decides the order and layout of the six arguments.
		buffer.append(pageTable.getMessage("table-inline-page-links", args));

	}
}
