/*
 * Presents a POI sheet as an iterable of rows.
 */
package br.com.zalleto.sip.commons.planilha.excel;

import br.com.zalleto.sip.commons.planilha.model.Row;
import br.com.zalleto.sip.commons.planilha.model.Sheet;

import java.util.Iterator;

public class SheetExcel implements Sheet
{
   private final RowIteratorExcel iterator;

   public SheetExcel(org.apache.poi.ss.usermodel.Sheet sh)
   {
      // Created once and always returned as is, so a sheet's rows can be walked only one time.
      iterator = new RowIteratorExcel(sh);
   }

   @Override
   public Iterator<Row> iterator()
   {
      return iterator;
   }
}
