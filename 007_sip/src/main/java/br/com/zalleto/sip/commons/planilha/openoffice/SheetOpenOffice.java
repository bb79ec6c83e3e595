/*
 * Presents a jOpenDocument sheet as an iterable of rows through a single RowIteratorOpenOffice.
 */
package br.com.zalleto.sip.commons.planilha.openoffice;

import br.com.zalleto.sip.commons.planilha.model.Row;
import br.com.zalleto.sip.commons.planilha.model.Sheet;

import java.util.Iterator;

public class SheetOpenOffice implements Sheet
{
   private final RowIteratorOpenOffice iterator;

   public SheetOpenOffice(org.jopendocument.dom.spreadsheet.Sheet sheet)
   {
      // A single iterator is kept, so calling iterator again continues from where the last pass
      // stopped.
      iterator = new RowIteratorOpenOffice(sheet);
   }

   @Override
   public Iterator<Row> iterator()
   {
      return iterator;
   }
}
