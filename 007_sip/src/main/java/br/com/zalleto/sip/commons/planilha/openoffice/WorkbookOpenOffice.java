/*
 * Loads an OpenDocument spreadsheet file with jOpenDocument and gives its sheets by index. Closing
 * does nothing, because only the loaded document is held.
 */
package br.com.zalleto.sip.commons.planilha.openoffice;

import br.com.zalleto.sip.commons.planilha.model.Sheet;
import br.com.zalleto.sip.commons.planilha.model.Workbook;

import java.io.File;
import java.io.IOException;

public class WorkbookOpenOffice implements Workbook
{

   public final org.jopendocument.dom.spreadsheet.SpreadSheet ss;

   public WorkbookOpenOffice(File file) throws IOException
   {
      // The whole file is loaded here; an IOException is what WorkbookFactory wraps.
      ss = org.jopendocument.dom.spreadsheet.SpreadSheet.createFromFile(file);
   }

   @Override
   public Sheet getSheetAt(int index)
   {
      // The index is 0-based, and each call builds a new wrapper with a fresh row iterator.
      return new SheetOpenOffice(ss.getSheet(index));
   }

   @Override
   public void close() throws IOException
   {
      // Não tem como fechar o arquivo
   }

   @Override
   public void closeQuietly()
   {
      try
      {
         close();
      }
      catch (IOException e)
      {
         // NOOP
      }
   }

}
