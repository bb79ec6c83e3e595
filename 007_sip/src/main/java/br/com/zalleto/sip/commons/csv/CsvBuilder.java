/*
 * Writes CSV text to a caller-owned OutputStream one field at a time, quoting every field. Calls
 * to addColumn fill the current line and addLine ends it; the firstColumnState flag, shared by
 * both, decides whether a comma must precede the next field.
 */
package br.com.zalleto.sip.commons.csv;

import java.io.IOException;
import java.io.OutputStream;

public class CsvBuilder
{

   private static final char CSV_DELIMITER = ',';
   private OutputStream stream;
   /**
    * True until the first field of the current line is written, and set true again by addLine.
    */
   private boolean firstColumnState;

   public CsvBuilder(OutputStream stream)
   {
      this.stream = stream;
      this.firstColumnState = true;
   }

   public CsvBuilder addColumn(String columnData) throws IOException
   {
      // A comma goes before every field except the first, so a line of three fields writes two
      // delimiters.
      if (!isFirstColumn())
      {
         stream.write((int) CSV_DELIMITER);
      } else
      {
         this.firstColumnState = false;
      }

      if (columnData == null)
      {
         // A null field is written as an empty quoted field, so it keeps its column position.
         stream.write("\"\"".getBytes());
      } else
      {
         // Embedded quotes are doubled as CSV requires, so a"b is written as "a""b".
         String data = "\"" + columnData.replace("\"", "\"\"") + "\"";
         stream.write(data.getBytes());
      }
      return this;
   }

   private boolean isFirstColumn()
   {
      return this.firstColumnState;
   }

   public CsvBuilder addLine() throws IOException
   {
      // Resetting the flag here keeps the next line from starting with a comma.
      stream.write("\n".getBytes());
      this.firstColumnState = true;
      return this;
   }
}
