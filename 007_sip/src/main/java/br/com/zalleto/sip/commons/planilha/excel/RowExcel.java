/*
 * Presents a POI row as a Row, with positional cell access and a cell iterator.
 */
package br.com.zalleto.sip.commons.planilha.excel;

import br.com.zalleto.sip.commons.planilha.model.Cell;
import br.com.zalleto.sip.commons.planilha.model.Row;

import java.util.Iterator;

public class RowExcel implements Row
{

   private final CellIteratorExcel iterator;
   private final org.apache.poi.ss.usermodel.Row r;

   public RowExcel(org.apache.poi.ss.usermodel.Row r)
   {
      this.r = r;
      // The iterator is built once and the same instance is returned each time, so a second pass
      // over the row yields no cells.
      this.iterator = new CellIteratorExcel(r);
   }

   @Override
   public int getRowNumber()
   {
      return r.getRowNum();
   }

   @Override
   public Iterator<Cell> iterator()
   {
      return iterator;
   }

   @Override
   public Cell getCellAt(int index)
   {
      // The index is 0-based; a missing cell is wrapped as a null cell.
      return new CellExcel(r.getCell(index));
   }
}
