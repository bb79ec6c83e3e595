/*
 * Lists the screens of the import flow, each tied to the XHTML fragment path it renders, so a page
 * can include the current step via getPageName.
 */
package br.com.zalleto.sip.cartaoponto.util;

public enum ImportacaoViewState {
    FILTRO("/cartao-ponto/fragmentos/importacao/importarArquivoDePontoFiltro.xhtml"),
    IMPORTACAO("/cartao-ponto/fragmentos/importacao/importarArquivoDePontoProcesso.xhtml"),
    SUMARIO("/cartao-ponto/fragmentos/importacao/importarArquivoDePontoSumario.xhtml"),
    /**
     * The only step whose fragment is outside the import folder; isVisualizacao tests for it.
     */
    VISUALIZACAO("/WEB-INF/fragmentos/reportView.xhtml"),
    VISUALIZAR_BATIDAS("/cartao-ponto/fragmentos/importacao/importarArquivoDePontoBatidas.xhtml");

    private final String pageName;

    private ImportacaoViewState(String pageName) {
        this.pageName = pageName;
    }
    
    public boolean isVisualizacao() {
        return this == VISUALIZACAO;
    }
    
    public String getPageName() {
        return pageName;
    }
    
    
}
