/*
 * Opens a file with Apache POI and exposes its sheets. close releases the POI workbook, and
 * closeQuietly does the same but discards any IOException.
 */
package br.com.zalleto.sip.commons.planilha.excel;

import br.com.zalleto.sip.commons.planilha.model.Sheet;
import br.com.zalleto.sip.commons.planilha.model.Workbook;

import java.io.File;
import java.io.IOException;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class WorkbookExcel implements Workbook
{

   private final org.apache.poi.ss.usermodel.Workbook wb;

   public WorkbookExcel(File file) throws EncryptedDocumentException, InvalidFormatException, IOException
   {
      // POI's own WorkbookFactory, not the class of the same name in this codebase, reads the
      // file; its three exceptions are what the outer factory wraps.
      wb = WorkbookFactory.create(file);
   }

   @Override
   public Sheet getSheetAt(int index)
   {
      // Each call wraps the 0-based sheet in a new SheetExcel with its own row iterator.
      return new SheetExcel(wb.getSheetAt(index));
   }

   @Override
   public void close() throws IOException
   {
      wb.close();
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
