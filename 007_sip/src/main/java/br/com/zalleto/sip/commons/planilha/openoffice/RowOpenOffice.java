/*
 * Presents one row of a jOpenDocument sheet by its 0-based index, with cells read lazily through
 * CellOpenOffice.
 */
package br.com.zalleto.sip.commons.planilha.openoffice;

import br.com.zalleto.sip.commons.planilha.model.Cell;
import br.com.zalleto.sip.commons.planilha.model.Row;

import java.util.Iterator;

public class RowOpenOffice implements Row {

	private int index;
	private org.jopendocument.dom.spreadsheet.Sheet sh;
	private final CellIteratorOpenOffice iterator;

	public RowOpenOffice(int index, org.jopendocument.dom.spreadsheet.Sheet sh) {
		this.index = index;
		this.sh = sh;
		// Built once and returned by every iterator call, so the cells can be iterated only once
		// per row object.
		iterator = new CellIteratorOpenOffice(index, sh);
	}

	@Override
	public int getRowNumber() {
		return index;
	}

	@Override
	public Iterator<Cell> iterator() {
		return iterator;
	}

	@Override
	public Cell getCellAt(int index) {
		// The parameter is the column, and this.index is the row.
		return new CellOpenOffice(this.index, index, sh);
	}

}
