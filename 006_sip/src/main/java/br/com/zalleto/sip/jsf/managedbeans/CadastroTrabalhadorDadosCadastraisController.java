/*
 * Keeps the single path string that getPage returns for the worker-form fragment. Each select
 * method turns a short page name into a full .xhtml path under the cadastroTrabalhador fragments
 * folder. That string is the only state: it starts at the personal-data fragment and is replaced
 * on every select call.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import java.io.Serializable;

public class CadastroTrabalhadorDadosCadastraisController implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Prefix and suffix wrap every page name below, so "Contas" becomes
     * "/WEB-INF/fragmentos/cadastroTrabalhador/trabalhadorContas.xhtml".
     */
    private static final String FRAGMENTS_PREFIX = "/WEB-INF/fragmentos/cadastroTrabalhador/trabalhador";
    private static final String FRAGMENTS_SUFIX = ".xhtml";
    /**
     * Each constant holds only the variable part of a fragment file name; several values differ
     * from their constant names, such as "Afastamentos" for the afastamentos-desligamentos page or
     * "Faltas" for variable absence events.
     */
    private static final String CARTAO_PONTO_PAGE = "CartaoPonto";
    private static final String DADOS_PESSOAIS_PAGE = "DadosPessoais";
    private static final String ADMISSAO_CONTRATO_PAGE = "AdmissaoContrato";
    private static final String HISTORICO_NOME = "HistoricoNome";
    private static final String CALCULO_PAGE = "Calculo";
    private static final String LOTACAO_PAGE = "Lotacao";
    private static final String SITUACAO_PAGE = "Situacao";
    private static final String SEFIP_PAGE = "Sefip";
    private static final String SIPREV_PAGE = "Siprev";
    private static final String SINDICATO_PAGE = "Sindicato";
    private static final String EMPREGO_ANTERIOR_PAGE = "EmpregoAnterior";
    private static final String OBSERVACOES_PAGE = "Observacoes";
    private static final String VALE_TRANSPORTE_PAGE = "ValeTransporte";
    private static final String CAMPOS_PERSONALIZADOS_PAGE = "CamposPersonalizados";
    private static final String AFASTAMENTOS_DESLIGAMENTOS_PAGE = "Afastamentos";
    private static final String CURSO_EXTRACURRICULAR_PAGE = "CursoExtracurricular";
    private static final String CURSO_SUPERIOR_PAGE = "CursoSuperior";
    private static final String IDIOMA_PAGE = "Idioma";
    private static final String PREVIDENCIA_OUTRA_ENTIDADE_PAGE = "PrevidenciaOutraEntidade";
    private static final String EVENTOS_NAO_OPTANTE_PAGE = "EventosNaoOptanteRPPS";
    private static final String HISTORICO_DIVISAO_PAGE = "HistoricoDivisao";
    private static final String HISTORICO_SUBDIVISAO_PAGE = "HistoricoSubdivisao";
    private static final String HISTORICO_LOCAL_TRABALHO_PAGE = "HistoricoLocalTrabalho";
    private static final String HISTORICO_UNIDADE_PAGE = "HistoricoUnidade";
    private static final String HISTORICO_CARGOS_PAGE = "HistoricoCargo";
    private static final String HISTORICO_SALARIO_PAGE = "HistoricoSalario";
    private static final String HISTORICO_ATIVIDADE_PAGE = "HistoricoAtividade";
    private static final String DEPENDENTES_PAGE = "Dependentes";
    private static final String CONTAS_TRABALHADOR_PAGE = "Contas";
    private static final String BENEFICIARIO_PENSAO_ALIMENTICIA_PAGE = "PensaoAlimenticia";
    private static final String PENSIONISTA_PAGE = "Pensionista";
    private static final String SIOPE_PAGE = "Siope";
    private static final String EVENTOS_FIXOS_PAGE = "EventosFixos";
    private static final String EVENTOS_VARIAVEIS_FALTAS_PAGE = "Faltas";
    private static final String EVENTOS_VARIAVEIS_DIVERSOS_PAGE = "EventuaisDiversos";
    private static final String EVENTOS_VARIAVEIS_FOLHA_COMPLEMENTAR_PAGE = "EventoFolhaComplementar";
    private static final String LICENÇA_PREMIO_PAGE = "LicencaPremio";
    private static final String FERIAS_PAGE = "Ferias";
    /**
     * The TCE constants lack the _PAGE suffix but are used in the same way by the
     * selectTribunalContas methods.
     */
    private static final String TCE_MT = "TceMt";
    private static final String TCE_MS = "TceMs";
    private static final String TCE_RN = "TceRn";
    private static final String TCE_RJ = "TceRj";
    private static final String TCE_PR = "TcePr";
    private static final String TCE_BA = "TceBa";
    /**
     * Starts on the same path that selectDadosPessoais would build, so the personal-data fragment
     * is the one returned before any select call.
     */
    private String page = "/WEB-INF/fragmentos/cadastroTrabalhador/trabalhadorDadosPessoais.xhtml";

    public void selectHistoricoNome() {
        // Yields "/WEB-INF/fragmentos/cadastroTrabalhador/trabalhadorHistoricoNome.xhtml".
        setPage(HISTORICO_NOME);
    }

    public void selectDadosPessoais() {
        setPage(DADOS_PESSOAIS_PAGE);
    }

    public void selectCartaoPonto() {
        setPage(CARTAO_PONTO_PAGE);
    }

    public void selectCalculo() {
        setPage(CALCULO_PAGE);
    }

    public void selectSituacao() {
        setPage(SITUACAO_PAGE);
    }

    public void selectSefip() {
        setPage(SEFIP_PAGE);
    }

    public void selectSiprev() {
        setPage(SIPREV_PAGE);
    }

    public void selectObservacoes() {
        setPage(OBSERVACOES_PAGE);
    }

    public void selectValeTransporte() {
        setPage(VALE_TRANSPORTE_PAGE);
    }

    public void selectLotacao() {
        setPage(LOTACAO_PAGE);
    }

    public void selectAdmissaoContrato() {
        setPage(ADMISSAO_CONTRATO_PAGE);
    }

    public void selectSindicato() {
        setPage(SINDICATO_PAGE);
    }

    public void selectEmpregoAnterior() {
        setPage(EMPREGO_ANTERIOR_PAGE);
    }

    public void selectCamposPersonalizados() {
        setPage(CAMPOS_PERSONALIZADOS_PAGE);
    }

    public void selectMovimentacaoAfastamentos() {
        // Builds the path ending in "trabalhadorAfastamentos.xhtml", because the constant's value
        // is the shorter name.
        setPage(AFASTAMENTOS_DESLIGAMENTOS_PAGE);
    }

    public void selectCursoExtracurricular() {
        setPage(CURSO_EXTRACURRICULAR_PAGE);
    }

    public void selectCursoSuperior() {
        setPage(CURSO_SUPERIOR_PAGE);
    }

    public void selectIdioma() {
        setPage(IDIOMA_PAGE);
    }

    public void selectPrevidenciaOutraEntidade() {
        setPage(PREVIDENCIA_OUTRA_ENTIDADE_PAGE);
    }

    public void selectEventosNaoOptante() {
        // Builds the path ending in "trabalhadorEventosNaoOptanteRPPS.xhtml", as the value carries
        // the RPPS suffix that the method name omits.
        setPage(EVENTOS_NAO_OPTANTE_PAGE);
    }

    public void selectHistoricoDivisao() {
        setPage(HISTORICO_DIVISAO_PAGE);
    }

    public void selectHistoricoSubdivisao() {
        setPage(HISTORICO_SUBDIVISAO_PAGE);
    }

    public void selectHistoricoLocalTrabalho() {
        setPage(HISTORICO_LOCAL_TRABALHO_PAGE);
    }

    public void selectHistoricoUnidade() {
        setPage(HISTORICO_UNIDADE_PAGE);
    }

    public void selectHistoricoCargo() {
        setPage(HISTORICO_CARGOS_PAGE);
    }

    public void selectHistoricoSalario() {
        setPage(HISTORICO_SALARIO_PAGE);
    }

    public void selectHistoricoAtividade() {
        setPage(HISTORICO_ATIVIDADE_PAGE);
    }

    public void selectDependentes() {
        setPage(DEPENDENTES_PAGE);
    }

    public void selectContas() {
        setPage(CONTAS_TRABALHADOR_PAGE);
    }

    public void selectBeneficiarioPensaoAlimenticia() {
        setPage(BENEFICIARIO_PENSAO_ALIMENTICIA_PAGE);
    }

    public void selectPensionista() {
        setPage(PENSIONISTA_PAGE);
    }

    public void selectSiope() {
        setPage(SIOPE_PAGE);
    }

    public void selectEventosFixos() {
        setPage(EVENTOS_FIXOS_PAGE);
    }

    public void selectEventosVariaveisFaltas() {
        // Points at "trabalhadorFaltas.xhtml"; the value is not derived from the method name.
        setPage(EVENTOS_VARIAVEIS_FALTAS_PAGE);
    }

    public void selectEventosVariaveisDiversos() {
        setPage(EVENTOS_VARIAVEIS_DIVERSOS_PAGE);
    }

    public void selectEventosVariaveisFolhaComplementar() {
        // Ends in "trabalhadorEventoFolhaComplementar.xhtml", with the singular "Evento" taken
        // from the constant.
        setPage(EVENTOS_VARIAVEIS_FOLHA_COMPLEMENTAR_PAGE);
    }

    public void selectTribunalContasMt() {
        // Ends in "trabalhadorTceMt.xhtml"; the other TCE selectors follow the same pattern with
        // their own state code.
        setPage(TCE_MT);
    }

    public void selectTribunalContasMs() {
        setPage(TCE_MS);
    }

    public void selectTribunalContasRn() {
        setPage(TCE_RN);
    }

    public void selectTribunalContasPr() {
        setPage(TCE_PR);
    }

    public void selectTribunalContasRj() {
        setPage(TCE_RJ);
    }

    public void selectTribunalContasBa() {
        setPage(TCE_BA);
    }

    public void selectLicencaPremio() {
        // Ends in "trabalhadorLicencaPremio.xhtml"; the value has no accented letter, even though
        // the constant's name does.
        setPage(LICENÇA_PREMIO_PAGE);
    }

    public void selectFerias() {
        setPage(FERIAS_PAGE);
    }

    /**
     * Returns the full path last built, never the short name alone.
     */
    public String getPage() {
        return page;
    }

    /**
     * Being private, it limits page to prefix plus one of the names above plus ".xhtml", so
     * "Ferias" gives "/WEB-INF/fragmentos/cadastroTrabalhador/trabalhadorFerias.xhtml".
     */
    private void setPage(final String value) {
        page = FRAGMENTS_PREFIX + value + FRAGMENTS_SUFIX;
    }

}
