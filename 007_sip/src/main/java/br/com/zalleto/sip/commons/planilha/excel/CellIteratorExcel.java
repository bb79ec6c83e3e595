/*
 * Walks a POI row's cells by position from 0 up to getLastCellNum, giving gaps as well as defined
 * cells.
 */
package br.com.zalleto.sip.commons.planilha.excel;

import br.com.zalleto.sip.commons.planilha.model.Cell;

import java.util.Iterator;

import org.apache.poi.ss.usermodel.Row;

public class CellIteratorExcel implements Iterator<Cell>
{

   private Row r;
   private int index;

   public CellIteratorExcel(Row r)
   {
      this.r = r;
      index = 0;
   }

   @Override
   public boolean hasNext()
   {
      // Uses < because getLastCellNum is one past the last cell.
      return index < r.getLastCellNum();
   }

   @Override
   public Cell next()
   {
      // Undefined positions come back from POI as null, and CellExcel treats a null cell as empty.
      return new CellExcel(r.getCell(index++));
   }

   @Override
   public void remove()
   {

   }
}
