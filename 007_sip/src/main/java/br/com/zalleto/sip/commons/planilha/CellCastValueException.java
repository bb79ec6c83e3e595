/*
 * Exception for a spreadsheet cell whose value cannot be read as the requested type; callers
 * attach labelled context values such as row and column.
 */
package br.com.zalleto.sip.commons.planilha;

import org.apache.commons.lang3.exception.ContextedException;

public class CellCastValueException extends ContextedException
{

   private static final long serialVersionUID = 1L;

   public CellCastValueException(String msg)
   {
      super(msg);
   }

   /**
    * Returning this subtype keeps chained addContextValue calls typed as CellCastValueException,
    * so the chain can be thrown directly.
    */
   @Override
   public CellCastValueException addContextValue(String label, Object value)
   {
      super.addContextValue(label, value);
      return this;
   }
}
