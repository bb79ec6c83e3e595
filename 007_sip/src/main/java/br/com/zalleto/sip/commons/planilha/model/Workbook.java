/*
 * An opened spreadsheet file: sheets are read by index, and the file is closed when done.
 */
package br.com.zalleto.sip.commons.planilha.model;

import java.io.Closeable;

public interface Workbook extends Closeable
{

   Sheet getSheetAt(int index);

   void closeQuietly();

}
