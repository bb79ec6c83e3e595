/*
 * Adapts an Apache POI cell, which may be null when the row has no cell at that position, to the
 * Cell interface. Missing or blank values come back as null. Type mismatches reported by POI as
 * IllegalStateException are rethrown as CellCastValueException with 1-based row and column.
 */
package br.com.zalleto.sip.commons.planilha.excel;

import br.com.zalleto.sip.commons.planilha.CellCastValueException;
import br.com.zalleto.sip.commons.planilha.model.Cell;

import java.util.Date;

public class CellExcel implements Cell
{

   private org.apache.poi.ss.usermodel.Cell c;

   public CellExcel(org.apache.poi.ss.usermodel.Cell c)
   {
      this.c = c;
   }

   @Override
   public String getStringCellValue()
   {
      String value = null;
      if (c == null)
      {
         return null;
      }

      // Numeric cells are read through getNumericCellValue and rendered with Double.toString, so
      // 42 becomes 42.0; a numeric read that fails leaves the value null.
      if (c.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC)
      {
         Double d = null;
         try
         {
            d = getNumericCellValue();
         }
         catch (CellCastValueException e)
         {
            // deixa como null
         }
         if (d != null)
         {
            value = d.toString();
         }
      }
      else
      {
         value = c.getStringCellValue();
      }

      // An empty string is turned into null, so callers test only for null.
      if (value == null || value.isEmpty())
      {
         return null;
      }

      return value;
   }

   @Override
   public Double getNumericCellValue() throws CellCastValueException
   {
      if (c == null)
      {
         return null;
      }
      double value;
      try
      {
         value = c.getNumericCellValue();
      }
      catch (IllegalStateException e)
      {
         // POI throws IllegalStateException when the cell type is not numeric, for example a text
         // cell.
         throw cellCastValueException();
      }

      try
      {
         // A blank POI cell reads as 0 numerically and as an empty string, so this check returns
         // null for blank cells; a real numeric cell throws here and keeps its value.
         if (value == 0 && c.getStringCellValue().isEmpty())
         {
            return null;
         }
      }
      catch (IllegalStateException e)
      {
         // célula sem valor texto: mantém o valor numérico
      }

      return c.getNumericCellValue();
   }

   @Override
   public Date getDateCellValue() throws CellCastValueException
   {
      if (c == null)
      {
         return null;
      }
      try
      {
         return c.getDateCellValue();
      }
      catch (IllegalStateException e)
      {
         throw cellCastValueException();
      }
   }

   @Override
   public boolean isCellEmpty()
   {
      try
      {
         String value = getStringCellValue();
         // The value is already null or non-empty, so this reduces to a null check.
         return value == null || value.isEmpty();
      }
      catch (IllegalStateException e)
      {
         // valor não legível como texto: considera não vazia
      }

      return false;
   }

   @Override
   public Short getShortCellValue() throws CellCastValueException
   {
      Double value = getNumericCellValue();
      if (value == null)
      {
         return null;
      }
      // shortValue narrows the value, so 3.9 gives 3.
      return value.shortValue();
   }

   private CellCastValueException cellCastValueException() throws CellCastValueException
   {
      // POI indexes are 0-based, so row index 4 is reported as Linha 5.
      return new CellCastValueException("Valor inesperado").addContextValue("Linha", c.getRowIndex() + 1)
            .addContextValue("Coluna", c.getColumnIndex() + 1);
   }
}
