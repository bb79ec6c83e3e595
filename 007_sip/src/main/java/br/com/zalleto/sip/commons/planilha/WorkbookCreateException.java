/*
 * Wraps the three failures of opening a spreadsheet file, each mapped to a fixed Portuguese
 * message.
 */
package br.com.zalleto.sip.commons.planilha;

import java.io.IOException;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

public class WorkbookCreateException extends Exception
{
   private static final long serialVersionUID = 1L;

   /**
    * The message depends only on which constructor is chosen; the argument only selects the
    * overload.
    */
   public WorkbookCreateException(IOException e)
   {
      super("Não foi possível abrir o arquivo do disco");
   }

   public WorkbookCreateException(EncryptedDocumentException e)
   {
      super("O arquivo está encriptado");
   }

   public WorkbookCreateException(InvalidFormatException e)
   {
      super("O formato do arquivo está inválido");
   }
}
