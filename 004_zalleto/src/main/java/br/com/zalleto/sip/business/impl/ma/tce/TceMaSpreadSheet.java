/*
 * Creates the jOpenDocument workbook for the TCE-MA report with one sheet per
 * TceMaSheetInformation value and ten columns. On each sheet it then writes the sheet name, a
 * title in row 0, column headers in row 1 and footnotes starting at the last row. create() must
 * run before the setup methods, which read the spreadSheet field it assigns. The data rows are
 * left empty for ArquivoTceMaBuilder to fill from row 2.
 */
package br.com.zalleto.sip.business.impl.ma.tce;

import org.jopendocument.dom.spreadsheet.Sheet;
import org.jopendocument.dom.spreadsheet.SpreadSheet;

/**
 * Auxiliador para o jOpenDocument que cria a {@link SpreadSheet} do TCE-MA,
 * com uma folha para cada {@link TceMaSheetInformation}, já com seus
 * títulos, cabeçalhos e rodapés.
 */
public class TceMaSpreadSheet {

    /**
     * Assigned by create() and returned to the caller, which saves it.
     */
    private SpreadSheet spreadSheet;

    /**
     *
     * @param numeroMaximoDeRegistros Número máximo de registros entre as
     * folhas, usado para dimensionar as linhas.
     * @return Retorna a instância da planilha criada pela API do jOpenDocument
     * {@link SpreadSheet}.
     *
     */
    public SpreadSheet create(int numeroMaximoDeRegistros) {
        int totalDeFolhas = TceMaSheetInformation.values().length;
        int totalDeColunas = 10; // Quantidade pré determinada.
        // Every sheet gets the same row count, sized for the longest record list.
        spreadSheet = SpreadSheet.create(
                totalDeFolhas,
                totalDeColunas,
                getTotalDeLinhas(numeroMaximoDeRegistros));

        setupServidoresAtivos();
        setupBeneficiarios();
        setupContribuicoesPrevidenciarias();
        return spreadSheet;
    }

    private void setupServidoresAtivos() {
        TceMaSheetInformation sheetInformation = TceMaSheetInformation.SERVIDORES_ATIVOS;
        Sheet sheet = spreadSheet.getSheet(sheetInformation.getIndex());
        // A fresh SheetWriter starts at row -1, so the first nextRow() reaches the title row 0 and
        // the second reaches the header row 1. lastRow() then jumps to the footer row without
        // touching the data rows in between.
        new SheetWriter(sheet)
                .name(sheetInformation.getName())
                .nextRow()
                .setOnNextCell("DEMONSTRATIVO N° 14: SERVIDORES MUNICIPAIS ATIVOS")
                .nextRow()
                .setOnNextCell("CPF")
                .setOnNextCell("PIS/PASEP")
                .setOnNextCell("TIPO DE ADMISSÃO¹")
                .setOnNextCell("DATA ADMISSÃO")
                .setOnNextCell("CARGO")
                .setOnNextCell("ORGÃO LOTAÇÃO")
                .setOnNextCell("REMUNERAÇÃO")
                .lastRow()
                .setOnNextCell("1 TIPO DE ADMISSÃO: Efetivo, Não-Efetivo, Comissionado.");
    }

    private void setupBeneficiarios() {
        TceMaSheetInformation sheetInformation = TceMaSheetInformation.BENEFICIARIOS;
        Sheet sheet = spreadSheet.getSheet(sheetInformation.getIndex());
        new SheetWriter(sheet)
                .name(sheetInformation.getName())
                .nextRow()
                .setOnNextCell("DEMONSTRATIVO Nº 15: RELAÇÃO DE SEGURADOS E PENSIONISTAS")
                .nextRow()
                .setOnNextCell("BENEFICIÁRIO")
                .setOnNextCell("CPF")
                .setOnNextCell("DATA DA INSCRIÇÃO DO SEGURADO")
                .setOnNextCell("DATA DA CONCESSÃO BENEFÍCIO")
                .setOnNextCell("TIPO DE BENEFÍCIO¹")
                .setOnNextCell("VALOR DO BENEFÍCIO")
                .lastRow()
                .setOnNextCell("1 TIPO DE BENEFÍCIO: Aposentadoria, Auxílio, Pensão");
    }

    private void setupContribuicoesPrevidenciarias() {

        TceMaSheetInformation sheetInformation = TceMaSheetInformation.CONTRIBUICOES;
        Sheet sheet = spreadSheet.getSheet(sheetInformation.getIndex());
        // The first footnote fills the last sized row, and each following nextRow() grows this
        // sheet by one row, so it ends two rows longer than the other sheets.
        new SheetWriter(sheet)
                .name(sheetInformation.getName())
                .nextRow()
                .setOnNextCell("DEMONSTRATIVO Nº 25: CONTRIBUIÇÕES PREVIDENCIÁRIAS SOBRE A FOLHA DE PAGAMENTO DE PESSOAL")
                .nextRow()
                .setOnNextCell("COMPETÊNCIA")
                .setOnNextCell("ÓRGÃO")
                .setOnNextCell("FOLHA DE PAGAMENTO¹")
                .setOnNextCell("COTA-PARTE EMPREGADOS")
                .setOnNextCell("COTA-PARTE EMPREGADOR")
                .setOnNextCell("REGIME DE PREVIDÊNCIA²")
                .setOnNextCell("DOCUMENTO³")
                .lastRow()
                .setOnNextCell("1 FOLHA DE PAGAMENTO: Ativos, Inativos, Pensionistas.")
                .nextRow()
                .setOnNextCell("2 REGIME DE PREVIDÊNCIA: RGPS, RPPS.")
                .nextRow()
                .setOnNextCell("3 DOCUMENTO: Identificação do comprovante de pagamento das contribuições previdenciárias (cota-parte empregados e empregador).");

    }

    /**
     * Adds two rows above the data (title and header) and one below it (footer). For example, 30
     * records give 33 rows with row 32 as the footer, and no records give 3 rows.
     */
    private int getTotalDeLinhas(int numeroMaximoDeRegistros) {
        int totalDoCabecalho = 2;
        int totalDoRodape = 1;
        return numeroMaximoDeRegistros + totalDoCabecalho + totalDoRodape;
    }

}
