/*
 * Tracks which XHTML fragment the person-registration screen shows. Each select method builds a
 * path from a fixed prefix, a section name and the ".xhtml" suffix, and getPage returns the
 * current path.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import java.io.Serializable;

public class CadastroPessoasDadosCadastraisController implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String FRAGMENTS_PREFIX = "/WEB-INF/fragmentos/cadastroPessoas/pessoas";
    private static final String FRAGMENTS_SUFIX = ".xhtml";

    private static final String DADOS_PESSOAIS_PAGE = "DadosPessoais";
    private static final String CURSO_EXTRA_CURRICULAR_PAGE = "CursoExtraCurricular";
    private static final String CURSO_SUPERIOR = "CursoSuperior";
    private static final String IDIOMAS = "Idioma";
    private static final String EMPREGO_ANTERIOR = "EmpregoAnterior";

    /**
     * Starts on the personal-data fragment, the same path that setPage(DADOS_PESSOAIS_PAGE) would
     * build.
     */
    private String page = "/WEB-INF/fragmentos/cadastroPessoas/pessoasDadosPessoais.xhtml";

    public void selectDadosPessoais() {
        setPage(DADOS_PESSOAIS_PAGE);
    }

    public void selectCursoExtraCurricular() {
        setPage(CURSO_EXTRA_CURRICULAR_PAGE);
    }

    public void selectCursoSuperior() {
        setPage(CURSO_SUPERIOR);
    }

    public void selectIdiomas() {
        setPage(IDIOMAS);
    }

    public void selectEmpregoAnterior() {
        setPage(EMPREGO_ANTERIOR);
    }

    public String getPage() {
        return page;
    }

    /**
     * The prefix already ends in "pessoas", so the section name is appended with no separator. For
     * example, "Idioma" becomes /WEB-INF/fragmentos/cadastroPessoas/pessoasIdioma.xhtml.
     */
    private void setPage(final String value) {
        this.page = FRAGMENTS_PREFIX + value + FRAGMENTS_SUFIX;
    }
}
