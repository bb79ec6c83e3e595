/*
 * Holds the path of the concurso sub-page fragment that the page includes. Each select method
 * builds the path from a fixed prefix, a section name and the suffix. For example, selectCargo
 * yields /WEB-INF/fragmentos/cadastroConcurso/concursoCargo.xhtml.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import java.io.Serializable;

public class CadastroConcursoDadosCadastraisController implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private static final String FRAGMENTS_PREFIX = "/WEB-INF/fragmentos/cadastroConcurso/concurso";
    private static final String FRAGMENTS_SUFIX = ".xhtml";

    private static final String DADOS_INICIAL_PAGE = "DadosInicial";
    private static final String EDITAL_PAGE = "Edital";
    private static final String CARGO_PAGE = "Cargo";
    private static final String INSCRITO_PAGE = "Inscrito";
    private static final String CONVOCADO_PAGE = "Convocado";
    private static final String COMISSAO_PAGE = "Comissao";

    /**
     * Starts on the DadosInicial fragment.
     */
    private String page = FRAGMENTS_PREFIX + DADOS_INICIAL_PAGE + FRAGMENTS_SUFIX;
    
    public void selectDadosInicial() {
        setPage(DADOS_INICIAL_PAGE);
    }
    
    public void selectConvocados() {
        setPage(CONVOCADO_PAGE);
    }

    public void selectEdital() {
        setPage(EDITAL_PAGE);
    }
    
    public void selectCargo() {
        setPage(CARGO_PAGE);
    }
    
    public void selectInscritos() {
        setPage(INSCRITO_PAGE);
    }
    
    public void selectComissao() {
        setPage(COMISSAO_PAGE);
    }

    public String getPage() {
        return page;
    }

    /**
     * Private, so page can only hold one of the six section paths.
     */
    private void setPage(String page) {
        this.page = FRAGMENTS_PREFIX + page + FRAGMENTS_SUFIX;
    }
}
