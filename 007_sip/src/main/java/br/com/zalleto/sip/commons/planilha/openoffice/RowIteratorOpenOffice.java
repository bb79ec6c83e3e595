package br.com.zalleto.sip.commons.planilha.openoffice;

import br.com.zalleto.sip.commons.planilha.model.Row;

import java.util.Iterator;

import org.jopendocument.dom.spreadsheet.Sheet;

/**
 * Iterates rows of an OpenDocument sheet until the first column is blank.
 */
public class RowIteratorOpenOffice implements Iterator<Row> {

	private final int MAX = 1048576;
	private int index;
	private final Sheet sheet;

	public RowIteratorOpenOffice(Sheet sheet) {
		this.sheet = sheet;
		// Starts at -1 so the first call to next yields row 0.
		this.index = -1;
	}

	@Override
	public boolean hasNext() {
		// Não se sabe o número de linhas da planilha,
		// para quando a primeira coluna da linha estiver vazia
		// ou ao passar de MAX linhas.
		int next = index + 1;
		try {
			boolean empty = sheet.getCellAt(0, next).isEmpty();
			// A blank first column ends iteration even if later rows contain data.
			return !empty && next <= MAX;
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
	}

	@Override
	public Row next() {
		index++;
		return new RowOpenOffice(index, sheet);
	}

	@Override
	public void remove() {

	}
}
