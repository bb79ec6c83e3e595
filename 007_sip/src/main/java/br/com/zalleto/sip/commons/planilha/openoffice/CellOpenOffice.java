/*
 * Reads one cell of a jOpenDocument sheet, addressed by a 0-based row and column, without holding
 * a cell object. Every getter goes through getCellValue, which turns an empty value into null.
 * Conversion failures become CellCastValueException with 1-based coordinates.
 */
package br.com.zalleto.sip.commons.planilha.openoffice;

import br.com.zalleto.sip.commons.planilha.CellCastValueException;
import br.com.zalleto.sip.commons.planilha.model.Cell;

import java.math.BigDecimal;
import java.util.Date;

import org.jopendocument.dom.spreadsheet.Sheet;

public class CellOpenOffice implements Cell
{

   private int rowIndex;
   private int cellIndex;
   private org.jopendocument.dom.spreadsheet.Sheet sh;

   public CellOpenOffice(int rowIndex, int cellIndex, Sheet sh)
   {
      this.rowIndex = rowIndex;
      this.cellIndex = cellIndex;
      this.sh = sh;
   }

   @Override
   public String getStringCellValue()
   {
      Object value = getCellValue();
      return value != null ? value.toString() : null;
   }

   @Override
   public Double getNumericCellValue() throws CellCastValueException
   {
      Object value = getCellValue();

      if (value == null)
      {
         return null;
      }

      try
      {
         // Parsing goes through the value's text, so 12.5 gives 12.5 and a text such as abc throws
         // NumberFormatException.
         BigDecimal bd = new BigDecimal(value.toString());
         return bd.doubleValue();
      }
      catch (NumberFormatException e)
      {
         throw cellCastValueException();
      }
   }

   @Override
   public Date getDateCellValue() throws CellCastValueException
   {
      Object value = getCellValue();
      if (value == null)
      {
         return null;
      }
      try
      {
         // Only values that jOpenDocument already returns as Date pass; any other type causes a
         // ClassCastException.
         return (Date) value;
      }
      catch (ClassCastException e)
      {
         throw cellCastValueException();
      }
   }

   @Override
   public boolean isCellEmpty()
   {
      return getCellValue() == null;
   }

   @Override
   public Short getShortCellValue() throws CellCastValueException
   {
      Double value = getNumericCellValue();
      if (value == null)
      {
         return null;
      }
      // The same narrowing as the Excel backend: 3.9 gives 3.
      return value.shortValue();
   }

   private Object getCellValue()
   {
      // jOpenDocument takes the column first, then the row.
      Object value = sh.getValueAt(cellIndex, rowIndex);
      // Empty text counts as no value, so isCellEmpty and every getter see null for blank cells.
      if (value.toString().isEmpty())
      {
         value = null;
      }
      return value;
   }

   private CellCastValueException cellCastValueException() throws CellCastValueException
   {
      // Reported positions are 1-based: row index 0 appears as Linha 1.
      return new CellCastValueException("Valor inesperado").addContextValue("Linha", rowIndex + 1)
            .addContextValue("Coluna", cellIndex + 1);
   }
}
