/*
 * A spreadsheet row: positional cell access plus iteration over its cells.
 */
package br.com.zalleto.sip.commons.planilha.model;

public interface Row extends Iterable<Cell>
{
   public Cell getCellAt(int index);

   public int getRowNumber();
}
