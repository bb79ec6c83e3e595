/*
 * Tracks which event-registration fragment a view should include. Each select method stores one
 * fragment name, and getPage returns the full path built from it. All of them go through the
 * private setPage, so the path layout lives in one place. The object is Serializable so it can be
 * held inside a serializable view bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import java.io.Serializable;

public class CadastroEventoController implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String FRAGMENTS_PREFIX = "/WEB-INF/fragmentos/cadastroEvento/evento";
    private static final String FRAGMENTS_SUFIX = ".xhtml";

    private static final String TEMPO_SERVICO = "TempoServico";
    private static final String INCIDENCIAS = "Incidencia";
    private static final String ESOCIAL = "Esocial";
    private static final String FORMULA_CALCULO = "FormulaCalculo";
    private static final String DOCUMENTOS_LEGAIS = "DocumentosLegais";
    private static final String FILTROS_CALCULO = "FiltrosCalculo";
    private static final String GATILHOS = "Gatilhos";
    private static final String EXCLUSAO = "Exclusao";
    private static final String TCE_MG = "TceMg";
    private static final String TCE_PE = "TcePe";
    private static final String TCE_RO = "TceRo";
    private static final String TCE_MT = "TceMt";
    private static final String TCE_MS = "TceMs";
    private static final String TCE_RN = "TceRn";
    private static final String TCE_PR = "TcePr";
    private static final String TCE_SP = "TceSp";

    /**
     * Starts on the incidence fragment, the same path selectIncidencia produces, so the view shows
     * that tab before any selection.
     */
    private String page = "/WEB-INF/fragmentos/cadastroEvento/eventoIncidencia.xhtml";

    public void selectTempoServico() {
        setPage(TEMPO_SERVICO);
    }

    public void selectIncidencia() {
        setPage(INCIDENCIAS);
    }

    public void selectEsocial() {
        setPage(ESOCIAL);
    }

    public void selectFormulaCalculo() {
        setPage(FORMULA_CALCULO);
    }

    public void selectDocumentosLegais() {
        setPage(DOCUMENTOS_LEGAIS);
    }

    public void selectFiltrosCalculo() {
        setPage(FILTROS_CALCULO);
    }

    public void selectGatilhos() {
        setPage(GATILHOS);
    }

    public void selectExclusao() {
        setPage(EXCLUSAO);
    }

    public void selectTceMg() {
        setPage(TCE_MG);
    }

    public void selectTcePe() {
        setPage(TCE_PE);
    }

    public void selectTceRo() {
        setPage(TCE_RO);
    }

    public void selectTceMt() {
        setPage(TCE_MT);
    }

    public void selectTceMs() {
        setPage(TCE_MS);
    }

    public void selectTceRn() {
        setPage(TCE_RN);
    }

    public void selectTcePr() {
        setPage(TCE_PR);
    }

    public void selectTceSp() {
        setPage(TCE_SP);
    }

    /**
     * Other beans compare this value against literal full paths, as the medical-expense bean does
     * for the formula fragment. Changing the prefix or suffix means updating those literals too.
     */
    public String getPage() {
        return page;
    }

    /**
     * Joins prefix, name and suffix, so "TceSp" becomes
     * "/WEB-INF/fragmentos/cadastroEvento/eventoTceSp.xhtml". The parameter shadows the field,
     * hence this.page.
     */
    private void setPage(String page) {
        this.page = FRAGMENTS_PREFIX + page + FRAGMENTS_SUFIX;
    }

}
