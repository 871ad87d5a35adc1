/* Scripts of the click-extend controls. */

/**
 * Highlights a clicked row of a TableGeneric (highlightClick) and clears the row highlighted
 * before in the same table. The mark is an attribute, so the rows' hover class changes keep it.
 */
function highlightRow(row) {
    var body = row.parentNode;
    if (body.highlightedRow) {
        body.highlightedRow.removeAttribute('highlighted');
    }
    row.setAttribute('highlighted', 'highlighted');
    body.highlightedRow = row;
}
