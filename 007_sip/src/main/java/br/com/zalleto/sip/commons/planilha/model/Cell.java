/*
 * Reading contract for one spreadsheet cell, shared by the Excel and OpenDocument backends. Absent
 * values come back as null; values of the wrong type raise CellCastValueException.
 */
package br.com.zalleto.sip.commons.planilha.model;

import br.com.zalleto.sip.commons.planilha.CellCastValueException;

import java.util.Date;

public interface Cell
{

   String getStringCellValue();

   Double getNumericCellValue() throws CellCastValueException;

   Date getDateCellValue() throws CellCastValueException;

   Short getShortCellValue() throws CellCastValueException;

   boolean isCellEmpty();
}
