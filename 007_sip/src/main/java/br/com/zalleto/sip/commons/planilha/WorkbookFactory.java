/*
 * Opens a spreadsheet file behind the common Workbook interface. The backend is chosen by
 * extension, and each open failure is turned into a WorkbookCreateException.
 */
package br.com.zalleto.sip.commons.planilha;

import br.com.zalleto.sip.commons.planilha.excel.WorkbookExcel;
import br.com.zalleto.sip.commons.planilha.model.Workbook;
import br.com.zalleto.sip.commons.planilha.openoffice.WorkbookOpenOffice;

import java.io.File;
import java.io.IOException;

public class WorkbookFactory
{
   public static Workbook create(File file) throws WorkbookCreateException
   {
      try
      {

         Workbook wb;
         // The check ignores case, so Data.ODS goes to the OpenDocument reader; every other name,
         // even with no extension, goes to the Apache POI reader.
         if (file.getName().toLowerCase().endsWith(".ods"))
         {
            wb = new WorkbookOpenOffice(file);
         }
         else
         {
            wb = new WorkbookExcel(file); 
         }
         
         return wb;
      }
      catch (org.apache.poi.EncryptedDocumentException e)
      {
         throw new WorkbookCreateException(e);
      }
      catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e)
      {
         throw new WorkbookCreateException(e);
      }
      catch (IOException e)
      {
         throw new WorkbookCreateException(e);
      }
   }

}
