/*
 * Tracks which page fragment the collective-schedule edit screen shows, switching between the
 * worker list and the schedule-data fragments. Each path is built from a fixed prefix, the
 * fragment name and ".xhtml".
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import java.io.Serializable;

public class CadastroJornadaColetivaController implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String FRAGMENTS_PREFIX = "/cartao-ponto/fragmentos/parametros/cadastroJornadaColetivaEdit";
    private static final String FRAGMENTS_SUFIX = ".xhtml";

    private static final String TRABALHADORES_PAGE = "Trabalhador";
    private static final String DADOS_JORNADA_PAGE = "DadosJornada";

    /**
     * Starts on the worker fragment, so the screen opens on worker selection.
     */
    private String page = FRAGMENTS_PREFIX + TRABALHADORES_PAGE + FRAGMENTS_SUFIX;

    public String getPage() {
        return page;
    }

    private void setPage(String value) {
        // Prefix, name and suffix are joined with no separator. For example, DadosJornada gives
        // "/cartao-ponto/fragmentos/parametros/cadastroJornadaColetivaEditDadosJornada.xhtml".
        page = FRAGMENTS_PREFIX + value + FRAGMENTS_SUFIX;
    }

    public void selectTrabalhadoresPage() {
        setPage(TRABALHADORES_PAGE);
    }

    public void selectDadosJornadaPage() {
        setPage(DADOS_JORNADA_PAGE);
    }
}
