package br.com.zalleto.sip.commons.planilha.excel;

import br.com.zalleto.sip.commons.planilha.model.Row;

import java.util.Iterator;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * Walks the rows POI holds for the sheet, in order; rows never written are skipped.
 */
public class RowIteratorExcel implements Iterator<Row>
{

   private final Iterator<org.apache.poi.ss.usermodel.Row> rows;

   public RowIteratorExcel(Sheet sh)
   {
      this.rows = sh.rowIterator();
   }

   @Override
   public boolean hasNext()
   {
      return rows.hasNext();
   }

   @Override
   public Row next()
   {
      return new RowExcel(rows.next());
   }

   @Override
   public void remove()
   {

   }
}
