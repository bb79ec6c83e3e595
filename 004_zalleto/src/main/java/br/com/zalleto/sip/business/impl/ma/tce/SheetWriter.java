package br.com.zalleto.sip.business.impl.ma.tce;

import org.jopendocument.dom.spreadsheet.Sheet;

/**
 * Auxiliador para a API do jOpenDocument para gerenciar as linhas e colunas já
 * existentes das tabelas em um arquivo ODS. Também permite alterar o nome da
 * tabela ({@link #name}) e posicionar na última linha ({@link #lastRow()}).
 */
public class SheetWriter {

    private final Sheet sheet;

    private int currentColumnIndex;
    private int currentRowIndex;

    public SheetWriter(Sheet sheet) {
        // Both indexes start at -1 so the first nextRow reaches row 0 and the first setOnNextCell
        // reaches column 0.
        this.currentColumnIndex = -1;
        this.currentRowIndex = -1;
        this.sheet = sheet;
    }

    /**
     * Avança para a próxima linha, voltando para a primeira coluna. Se a linha
     * ultrapassar a quantidade de linhas existentes, a tabela é aumentada até
     * alcançá-la.
     *
     * @return A própria instância.
     */
    public SheetWriter nextRow() {
        currentRowIndex++;
        currentColumnIndex = -1;
        // The sheet grows up to the cursor, only when the cursor passes the current end;
        // rows already sized by the template are reused.
        if (currentRowIndex >= sheet.getRowCount()) {
            int newSize = currentRowIndex + 1;
            sheet.ensureRowCount(newSize);
        }
        return this;
    }

    /**
     * Grava o valor na próxima coluna da linha atual.
     *
     * @param value Valor a ser adicionado.
     * @return A própria instância.
     */
    public SheetWriter setOnNextCell(Object value) {
        // The column is pre-incremented, so after nextRow or lastRow (column -1) the first value
        // lands in column 0.
        sheet.setValueAt(value, ++currentColumnIndex, currentRowIndex);
        return this;
    }

    /**
     * Nomeia a tabela.
     *
     * @param name Nome a qual será alterado.
     * @return A própria instância.
     */
    public SheetWriter name(String name) {
        sheet.setName(name);
        return this;
    }

    /**
     * Posiciona na última linha existente da tabela, na primeira coluna.
     *
     * @return A própria instância.
     */
    public SheetWriter lastRow() {
        // On an empty sheet this leaves the row at -1, and the next write would use that index.
        currentRowIndex = sheet.getRowCount() - 1;
        currentColumnIndex = -1;
        return this;
    }

    /**
     * Pula a próxima linha, sem aumentar a tabela nem reiniciar a coluna.
     *
     * @return A própria instância.
     */
    public SheetWriter skipRow() {
        currentRowIndex++;
        return this;
    }

    /**
     * Pula uma ou mais linhas, sem aumentar a tabela nem reiniciar a coluna.
     *
     * @param i Número de linhas a ser pulada.
     * @return A própria instância.
     */
    public SheetWriter skipRows(int i) {
        // No bounds check here: the next nextRow call is what grows the sheet if the skipped
        // position passes its end.
        currentRowIndex += i;
        return this;
    }

}
