package br.com.zalleto.sip.business.impl.ma.tce;

/**
 * Folhas da planilha do TCE-MA: posição de cada uma na {@link org.jopendocument.dom.spreadsheet.SpreadSheet}
 * e o nome dado a ela.
 */
public enum TceMaSheetInformation {

    SERVIDORES_ATIVOS(0, "Servidores Ativos"),
    BENEFICIARIOS(1, "Segurados e Pensionistas"),
    CONTRIBUICOES(2, "Contribuições Previdenciárias");

    private final int index;
    private final String name;

    TceMaSheetInformation(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
