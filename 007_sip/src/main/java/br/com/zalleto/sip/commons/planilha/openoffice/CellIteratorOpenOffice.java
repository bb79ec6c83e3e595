package br.com.zalleto.sip.commons.planilha.openoffice;

import br.com.zalleto.sip.commons.planilha.model.Cell;

import java.util.Iterator;

import org.jopendocument.dom.spreadsheet.Sheet;

/**
 * Iterates a fixed number of columns for an OpenDocument row.
 */
public class CellIteratorOpenOffice implements Iterator<Cell>
{

   /**
    * The hard limit of columns visited; cells past 1024 are never returned by this iterator.
    */
   private final int MAX = 1024;
   private final int rowIndex;
   private final org.jopendocument.dom.spreadsheet.Sheet sh;
   private int index;

   public CellIteratorOpenOffice(int rowIndex, Sheet sh)
   {
      this.rowIndex = rowIndex;
      this.sh = sh;
      this.index = 0;
   }

   @Override
   public boolean hasNext()
   {
      // Não se sabe a largura da planilha, então percorre até MAX colunas,
      // incluindo as células vazias que possam aparecer entre dados.
      return index < MAX;
   }

   @Override
   public Cell next()
   {
      CellOpenOffice cell = new CellOpenOffice(rowIndex, index, sh);
      index++;
      return cell;
   }

   @Override
   public void remove()
   {

   }
}
