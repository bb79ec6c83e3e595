/*
 * Holds the options for one report request, whose templates are JasperReports jrxml files, and
 * turns some of those options into HQL fragments and a log summary. Callers set the entity,
 * reference period, report type and display flags. Some setters change other fields too:
 * setReferencia fills the date range, setRelatorio sets the signature-area flag, and
 * loadDefaultParams derives several flags from the entity. Each getWhereCondition method returns a
 * fragment starting with AND, or an empty string when its option is off, for a caller's query that
 * defines the aliases pm and re. toStringLog renders the report, filter and options as text.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.TipoFiltroRelatorio;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;

public class CalculatorReportParameter {

    private FilterEntity filter;
    private String registro;
    private EntidadeMinVo entidade;
    private ReferenciaMinVo referencia;
    /**
     * Starts true, unlike most display flags. toStringLog reports it for every report type.
     */
    private boolean exibirApenasRegistroAtual = true;
    private boolean exibirEventos;
    private boolean exibirEventosAbaixoDoPonto;
    private boolean exibirObsAbaixoDoPonto;
    private boolean exibirMotivos = false;
    private boolean exibirLocalParaAssinatura = false;
    private boolean exibirAvisos;
    /**
     * Defaults to EXTRATO without going through setRelatorio. exibirLocalParaAssinatura keeps its
     * own default of false, which matches what setRelatorio would give for EXTRATO.
     */
    private Relatorio relatorio = Relatorio.EXTRATO;
    private boolean exibirQuartoAndQuintoPeriodos = false;
    private boolean exibirColunasLigadas = true;
    /**
     * Raw ordering text that refers to an alias tr. It is stored and returned as given, without
     * any check.
     */
    private String orderBy = "tr.matricula";
    private boolean ordenarPorLocalDeTrabalho = true;
    /**
     * dataInicio and dataFim are overwritten by setReferencia and by their own setters, so the
     * last call wins.
     */
    private Date dataInicio;
    private Date dataFim;
    private boolean exibirSomenteComBatidasOrObs = false;
    private boolean exibirSomenteComBatidas = false;
    private boolean exibirModeloSimplificado = false;
    private boolean exibirHorarioContratual = false;
    private boolean exibirTotalizadorEventos = true;
    private boolean quebrarPaginaTrabalhador = true;
    private boolean exibirObsOcorrencias = true;
    private boolean exibirSomenteComAlteracoes = false;
    private boolean exibirObsJornadaGenerica = false;

    /**
     * toStringLog calls getDescricao on this value, so it must not be null when a log line is
     * built.
     */
    private TipoFiltroRelatorio tipoFiltroRelatorio = TipoFiltroRelatorio.REFERENCIA;

    private Usuario usuario;

    public FilterEntity getFilter() {
        return filter;
    }

    public void setFilter(FilterEntity filter) {
        this.filter = filter;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    /**
     * A non-null reference overwrites dataInicio and dataFim with its first and last frequency
     * days. For custom dates, call setDataInicio and setDataFim after this method. A null
     * reference clears the field but leaves the previous dates in place.
     */
    public void setReferencia(ReferenciaMinVo referencia) {
        if (referencia != null) {
            this.dataInicio = referencia.getPrimeiroDiaFrequencia();
            this.dataFim = referencia.getUltimoDiaFrequencia();
        }
        this.referencia = referencia;
    }

    public boolean isExibirApenasRegistroAtual() {
        return exibirApenasRegistroAtual;
    }

    public void setExibirApenasRegistroAtual(boolean exibirApenasRegistroAtual) {
        this.exibirApenasRegistroAtual = exibirApenasRegistroAtual;
    }

    public boolean isExibirEventos() {
        return exibirEventos;
    }

    public void setExibirEventos(boolean exibirEventos) {
        this.exibirEventos = exibirEventos;
    }

    public boolean isExibirEventosAbaixoDoPonto() {
        return exibirEventosAbaixoDoPonto;
    }

    public void setExibirEventosAbaixoDoPonto(boolean exibirEventosAbaixoDoPonto) {
        this.exibirEventosAbaixoDoPonto = exibirEventosAbaixoDoPonto;
    }

    public boolean isExibirObsAbaixoDoPonto() {
        return this.exibirObsAbaixoDoPonto;
    }

    public void setExibirObsAbaixoDoPonto(boolean exibirObsAbaixoDoPonto) {
        this.exibirObsAbaixoDoPonto = exibirObsAbaixoDoPonto;
    }

    /**
     * Returns the constants in declaration order, from EXTRATO to OCORENCIAS. This is the order a
     * selection list built from it would show.
     */
    public Relatorio[] getRelatoriosDisponiveis() {
        return Relatorio.values();
    }

    public Relatorio getRelatorio() {
        return relatorio;
    }

    /**
     * Also overwrites exibirLocalParaAssinatura: true only for ESPELHO_DETALHADO, false for the
     * other four. A later setExibirLocalParaAssinatura call overrides it. A null argument throws
     * NullPointerException at the isEspelhoDetalhado call.
     */
    public void setRelatorio(Relatorio relatorio) {
        this.relatorio = relatorio;
        this.exibirLocalParaAssinatura = this.relatorio.isEspelhoDetalhado();
    }

    public boolean isExibirMotivos() {
        return exibirMotivos;
    }

    public void setExibirMotivos(boolean exibirMotivos) {
        this.exibirMotivos = exibirMotivos;
    }

    public boolean isExibirQuartoAndQuintoPeriodos() {
        return exibirQuartoAndQuintoPeriodos;
    }

    public boolean isExibirColunasLigadas() {
        return exibirColunasLigadas;
    }

    /**
     * Reads through entidade without a check, so it throws NullPointerException until setEntidade
     * has been given a non-null value.
     */
    public String getEntidadeCodigo() {
        return this.entidade.getCodigo();
    }

    public boolean isExibirObsOcorrencias() {
        return exibirObsOcorrencias;
    }

    public void setExibirObsOcorrencias(boolean exibirObsOcorrencias) {
        this.exibirObsOcorrencias = exibirObsOcorrencias;
    }

    public boolean isExibirSomenteComAlteracoes() {
        return exibirSomenteComAlteracoes;
    }

    public void setExibirSomenteComAlteracoes(boolean exibirSomenteComAlteracoes) {
        this.exibirSomenteComAlteracoes = exibirSomenteComAlteracoes;
    }

    public boolean isExibirObsJornadaGenerica() {
        return exibirObsJornadaGenerica;
    }

    public void setExibirObsJornadaGenerica(boolean exibirObsJornadaGenerica) {
        this.exibirObsJornadaGenerica = exibirObsJornadaGenerica;
    }

    /**
     * Each constant carries three texts. The label is used in the toStringLog header, the jrxml
     * path points under reports/, and the second file name has no directory. Constants are
     * compared by identity in the is methods.
     */
    public static enum Relatorio {
        EXTRATO("Extrato", "reports/cartao-ponto-extrato.jrxml", "extrato.jrxml"),
        ESPELHO("Espelho", "reports/cartao-ponto-espelho.jrxml", "espelho.jrxml"),
        ESPELHO_DETALHADO("Espelho Detalhado", "reports/cartao-ponto-espelho-detalhado.jrxml", "espelho-detalhado.jrxml"),
        LISTAGEM("Listagem", "reports/cartao-ponto-listagem.jrxml", "listagem.jrxml"),
        OCORENCIAS("Ocorrências", "reports/cartao-ponto-ocorrencias.jrxml", "ocorrencias.jrxml");

        private final String descricao;
        private final String jrxml;

        /**
         * Holds only a file name, such as espelho.jrxml for ESPELHO, with no folder prefix, unlike
         * jrxml.
         */
        private final String jrxmlPersonalizado;

        private Relatorio(String descricao, String jrxml, String jrxmlPersonalizado) {
            this.descricao = descricao;
            this.jrxml = jrxml;
            this.jrxmlPersonalizado = jrxmlPersonalizado;
        }

        public String getDescricao() {
            return descricao;
        }

        public String getJrxml() {
            return jrxml;
        }

        public boolean isExtrato() {
            return this == EXTRATO;
        }

        public boolean isEspelho() {
            return this == ESPELHO;
        }

        public boolean isEspelhoDetalhado() {
            return this == ESPELHO_DETALHADO;
        }

        public boolean isListagem() {
            return this == LISTAGEM;
        }

        public boolean isOcorrencias() {
            return this == OCORENCIAS;
        }

        public String getJrxmlPersonalizado() {
            return this.jrxmlPersonalizado;
        }
    }

    public void setExibirQuartoAndQuintoPeriodos(boolean exibirQuartoAndQuintoPeriodos) {
        this.exibirQuartoAndQuintoPeriodos = exibirQuartoAndQuintoPeriodos;
    }

    public void setExibirColunasLigadas(boolean exibirColunasLigadas) {
        this.exibirColunasLigadas = exibirColunasLigadas;
    }

    public boolean isExibirLocalParaAssinatura() {
        return exibirLocalParaAssinatura;
    }

    /**
     * The value set here lasts only until the next setRelatorio or loadDefaultParams call with a
     * report type, which sets the flag again.
     */
    public void setExibirLocalParaAssinatura(boolean exibirLocalDeAssinatura) {
        this.exibirLocalParaAssinatura = exibirLocalDeAssinatura;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isOrdenarPorLocalDeTrabalho() {
        return ordenarPorLocalDeTrabalho;
    }

    public void setOrdenarPorLocalDeTrabalho(boolean ordenarPorLocalDeTrabalho) {
        this.ordenarPorLocalDeTrabalho = ordenarPorLocalDeTrabalho;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public boolean isExibirAvisos() {
        return exibirAvisos;
    }

    public void setExibirAvisos(boolean exibirAvisos) {
        this.exibirAvisos = exibirAvisos;
    }

    public boolean isExibirSomenteComBatidasOrObs() {
        return exibirSomenteComBatidasOrObs;
    }

    public void setExibirSomenteComBatidasOrObs(boolean exibirSomenteComBatidasOrObs) {
        this.exibirSomenteComBatidasOrObs = exibirSomenteComBatidasOrObs;
    }

    public boolean isExibirSomenteComBatidas() {
        return exibirSomenteComBatidas;
    }

    public void setExibirSomenteComBatidas(boolean exibirSomenteComBatidas) {
        this.exibirSomenteComBatidas = exibirSomenteComBatidas;
    }

    public boolean isExibirHorarioContratual() {
        return exibirHorarioContratual;
    }

    public void setExibirHorarioContratual(boolean exibirHorarioContratual) {
        this.exibirHorarioContratual = exibirHorarioContratual;
    }

    public boolean isExibirTotalizadorEventos() {
        return exibirTotalizadorEventos;
    }

    public void setExibirTotalizadorEventos(boolean exibirTotalizadorEventos) {
        this.exibirTotalizadorEventos = exibirTotalizadorEventos;
    }

    public boolean isQuebrarPaginaTrabalhador() {
        return quebrarPaginaTrabalhador;
    }

    public void setQuebrarPaginaTrabalhador(boolean quebrarPaginaTrabalhador) {
        this.quebrarPaginaTrabalhador = quebrarPaginaTrabalhador;
    }

    /**
     * Returns an empty string unless one of the two punch-related flags is set. Otherwise it opens
     * a group and adds a subquery that counts the worker's Ponto rows in the reference re with
     * horasTrabalhadas above zero. Example with only exibirSomenteComBatidas: the result is " AND
     * ( (select count...) ) > 0 ", which keeps a worker with at least one such day. The enclosing
     * query must define pm and re.
     */
    public String getWhereConditionSomenteBatidas() {

        StringBuilder sb = new StringBuilder();

        if (this.isExibirSomenteComBatidas() || this.isExibirSomenteComBatidasOrObs()) {

            sb.append(" AND ");
            sb.append("( ");
            sb.append("(select count(p.codigo) from Ponto p where p.entidadeCodigo = pm.pontoMesPK.entidade and p.registro = pm.trabalhador.trabalhadorPK.registro and p.referenciaCodigo = re.codigo and p.horasTrabalhadas > 0) ");

            // the group is left open when only "batidas ou obs" is set; getWhereConditionSomenteBatidasOrObs closes it
            if (this.isExibirSomenteComBatidas()) {
                sb.append(") > 0 ");
            }
        }

        return sb.toString();
    }

    /**
     * Builds on getWhereConditionSomenteBatidas, so the first count and the opening parenthesis
     * come from there.
     */
    public String getWhereConditionSomenteBatidasOrObs() {

        StringBuilder sb = new StringBuilder();

        if (this.isExibirSomenteComBatidas() || this.isExibirSomenteComBatidasOrObs()) {

            sb.append(getWhereConditionSomenteBatidas());

            // This branch runs only when the "batidas ou obs" flag is set and the stricter flag is
            // not. If both flags are set, the inner call has already closed the group, and only
            // the worked-hours count applies.
            if (this.isExibirSomenteComBatidasOrObs() && !this.isExibirSomenteComBatidas()) {

                // Adds three more counts to the open group: Ponto rows with a listed situacao,
                // PontoEvento rows, and PontoTipoOcorrencia rows, all for the same worker and
                // reference. Example: 0 worked days, 0 matching situacao, 2 events and 0
                // occurrences gives 0+0+2+0 = 2, so 2 > 0 and the worker is kept.
                sb.append("+ ");
                sb.append("(select count(p.codigo) from Ponto p where p.entidadeCodigo = pm.pontoMesPK.entidade and p.registro = pm.trabalhador.trabalhadorPK.registro and p.referenciaCodigo = re.codigo and p.situacao in ('2','3','4','5','10','11')) ");
                sb.append("+ ");
                sb.append("(select count(p.ponto) from PontoEvento p where p.ponto.entidadeCodigo = pm.pontoMesPK.entidade and p.ponto.registro = pm.trabalhador.trabalhadorPK.registro and p.ponto.referenciaCodigo = re.codigo) ");
                sb.append("+ ");
                sb.append("(select count(p.codigo) from PontoTipoOcorrencia o join o.ponto p where p.entidadeCodigo = pm.pontoMesPK.entidade and p.registro = pm.trabalhador.trabalhadorPK.registro and p.referenciaCodigo = re.codigo) ");
                // Closes the group left open by getWhereConditionSomenteBatidas and compares the
                // sum to zero.
                sb.append(") > 0 ");
            }
        }

        return sb.toString();
    }

    /**
     * Active only when the report type is OCORENCIAS, so the NullPointerException from a null
     * relatorio also happens here. The fragment ORs three EXISTS tests over the worker's Ponto
     * rows. Unlike the other fragments it filters by pt.data BETWEEN :dataInicio AND :dataFim, not
     * by the reference code, so the caller must bind both named parameters.
     */
    public String getWhereConditionOcorrenciasPonto() {

        StringBuilder sb = new StringBuilder();

        if (this.relatorio.isOcorrencias()) {

            // First test: the worker has a Ponto in the range linked to an event whose
            // classificacao matches the fixed code.
            sb.append(" AND (");
            sb.append("EXISTS");
            sb.append("(");
            sb.append("SELECT 'S' ");
            sb.append("FROM Ponto pt ");
            sb.append("INNER JOIN pt.eventos pe ");
            sb.append("INNER JOIN pe.evento ev ");
            sb.append("WHERE pt.entidadeCodigo = pm.pontoMesPK.entidade ");
            sb.append("   AND pt.registro = pm.trabalhador.trabalhadorPK.registro ");
            sb.append("   AND pt.data BETWEEN :dataInicio AND :dataFim ");
            sb.append("   AND ev.classificacao = '06'");
            sb.append(")");
            sb.append(" OR ");
            sb.append("EXISTS(");
            sb.append(" SELECT 'S'");
            sb.append(" FROM Ponto pt");
            sb.append(" WHERE pt.entidadeCodigo = pm.pontoMesPK.entidade");
            sb.append("    AND pt.registro = pm.trabalhador.trabalhadorPK.registro");
            sb.append("    AND pt.data BETWEEN :dataInicio AND :dataFim");
            // Second test: two neighbouring time columns in the chain entrada1, saida1, ...,
            // entrada5, saida5 are equal while the first of them is not ''. Example: entrada2 =
            // saida2 = the same time matches. Two '' columns do not match, because of the <> ''
            // guard.
            sb.append("    AND (((pt.entrada1 <> '')");
            sb.append(" and (pt.entrada1 = pt.saida1))");
            sb.append("        OR ((pt.saida1 <> '')");
            sb.append(" and (pt.saida1 = pt.entrada2))");
            sb.append("        OR ((pt.entrada2 <> '')");
            sb.append(" and (pt.entrada2 = pt.saida2))");
            sb.append("        OR ((pt.saida2 <> '')");
            sb.append(" and (pt.saida2 = pt.entrada3))");
            sb.append("        OR ((pt.entrada3 <> '')");
            sb.append(" and (pt.entrada3 = pt.saida3))");
            sb.append("        OR ((pt.saida3 <> '')");
            sb.append(" and (pt.saida3 = pt.entrada4))");
            sb.append("        OR ((pt.entrada4 <> '')");
            sb.append(" and (pt.entrada4 = pt.saida4))");
            sb.append("        OR ((pt.saida4 <> '')");
            sb.append(" and (pt.saida4 = pt.entrada5))");
            sb.append("        OR ((pt.entrada5 <> '')");
            sb.append(" and (pt.entrada5 = pt.saida5))))");
            sb.append(" OR ");
            sb.append("EXISTS(");
            sb.append(" SELECT 'S'");
            sb.append(" FROM Ponto pt");
            sb.append(" WHERE pt.entidadeCodigo = pm.pontoMesPK.entidade");
            sb.append("    AND pt.registro = pm.trabalhador.trabalhadorPK.registro");
            sb.append("    AND pt.data BETWEEN :dataInicio AND :dataFim");
            // Third test: counts how many of the ten time columns are not '' and keeps the row
            // when that count is odd. Example: entrada1, saida1 and entrada2 filled gives 3,
            // MOD(3, 2) = 1 <> 0, so it matches. Four filled columns give 0 and do not match.
            sb.append("    AND (MOD((CASE WHEN pt.entrada1 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.saida1 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.entrada2 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.saida2 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.entrada3 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.saida3 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.entrada4 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.saida4 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.entrada5 <> '' THEN 1 ELSE 0 END) +");
            sb.append("        (CASE WHEN pt.saida5 <> '' THEN 1 ELSE 0 END), 2)");
            sb.append(" <> 0)");
            // The first parenthesis closes the OR group opened after AND. The trailing space keeps
            // the next appended fragment apart.
            sb.append("))");
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * When the flag is set, keeps workers with at least one motivo row on any Ponto in reference
     * re. coalesce turns a null subquery result into 0, so such rows compare as 0 > 0 and are
     * excluded. Returns an empty string otherwise.
     */
    public String getWhereConditionSomenteComAlteracoes() {

        StringBuilder sb = new StringBuilder();

        if (this.isExibirSomenteComAlteracoes()) {

            sb.append(" AND ");
            sb.append("(");
            sb.append("coalesce((");
            sb.append("SELECT count(m.id) ");
            sb.append("FROM Ponto pt ");
            sb.append("INNER JOIN pt.motivos m ");
            sb.append("WHERE pt.entidadeCodigo = pm.pontoMesPK.entidade ");
            sb.append("   AND pt.registro = pm.trabalhador.trabalhadorPK.registro ");
            sb.append("   AND pt.referenciaCodigo = re.codigo ");
            sb.append("), 0) > 0) ");
        }

        return sb.toString();
    }

    public boolean isExibirModeloSimplificado() {
        return exibirModeloSimplificado;
    }

    public void setExibirModeloSimplificado(boolean exibirModeloSimplificado) {
        this.exibirModeloSimplificado = exibirModeloSimplificado;
    }

    public TipoFiltroRelatorio getTipoFiltroRelatorio() {
        return tipoFiltroRelatorio;
    }

    public void setTipoFiltroRelatorio(TipoFiltroRelatorio tipoFiltroRelatorio) {
        this.tipoFiltroRelatorio = tipoFiltroRelatorio;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * Does nothing, and leaves relatorio unchanged, when entidade is null, so setEntidade must
     * come first. Otherwise it overwrites four flags from the entity's checks, discarding values
     * set earlier. It then calls setRelatorio only for a non-null type, which also resets
     * exibirLocalParaAssinatura.
     */
    public void loadDefaultParams(Relatorio tipoRelatorio) {

        if (this.entidade != null) {
            this.exibirModeloSimplificado = entidade.isTupa() || entidade.isConsorcioSaudeTupa();
            this.exibirMotivos = entidade.isVotuporanga();
            // True only when the entity is neither of the two named cases. Example: an entity for
            // which isVotuporanga is true gives false here and true for exibirMotivos.
            this.exibirTotalizadorEventos = !entidade.isVotuporanga() && !entidade.isSMA();
            this.exibirObsJornadaGenerica = entidade.isConsorcioSaudeTupa();

            if (tipoRelatorio != null) {
                this.setRelatorio(tipoRelatorio);
            }
        }
    }

    /**
     * Lines end with a bare carriage return. The content depends on relatorio, which must not be
     * null because the switch reads it. The switch picks the report's own options, and the two
     * filter flags below are added afterwards.
     */
    public String toStringLog() {

        String options = "";
        switch (relatorio) {

            case EXTRATO:
                options = " - Exibir Eventos: " + exibirEventos + "\r"
                        + " - Exibir Eventos Abaixo Do Ponto: " + exibirEventosAbaixoDoPonto + "\r"
                        + " - Exibir Obs Abaixo Do Ponto: " + exibirObsAbaixoDoPonto + "\r"
                        + " - Exibir Avisos: " + exibirAvisos + "\r";
                break;
            case ESPELHO:
                options = " - Exibir Motivos das Alterações: " + exibirMotivos + "\r"
                        + " - Exibir Somente com Batidas Preenchidas: " + exibirSomenteComBatidas + "\r";
                break;
            case ESPELHO_DETALHADO:
                options = " - Exibir Quarto e Quinto Períodos: " + exibirQuartoAndQuintoPeriodos + "\r"
                        + " - Exibir Colunas Ligadas: " + exibirColunasLigadas + "\r"
                        + " - Exibir Local Para Assinatura: " + exibirLocalParaAssinatura + "\r"
                        + " - Exibir Motivos das Alterações: " + exibirMotivos + "\r"
                        + " - Exibir Modelo Simplificado: " + exibirModeloSimplificado + "\r"
                        + " - Exibir Horário Contratual: " + exibirHorarioContratual + "\r"
                        + " - Exibir Totalizador Eventos: " + exibirTotalizadorEventos + "\r"
                        + " - Quebrar Página por Trabalhador: " + quebrarPaginaTrabalhador + "\r"
                        + " - Exibir Obs Jornada Genérica: " + exibirObsJornadaGenerica + "\r";
                break;
            case OCORENCIAS:
                options = " - Exibir Obs Ocorrências: " + exibirObsOcorrencias + "\r";
                break;
            // LISTAGEM has no options of its own and falls through here, so options stays empty.
            default:
        }

        // These two flags are logged only for EXTRATO and ESPELHO_DETALHADO. For ESPELHO_DETALHADO
        // they are added after the nine lines built in the switch.
        if (relatorio.isExtrato() || relatorio.isEspelhoDetalhado()) {
            options += " - Exibir Somente com Batidas ou Obs: " + exibirSomenteComBatidasOrObs + "\r"
                    + " - Exibir Somente Com Alterações nas Batidas: " + exibirSomenteComAlteracoes + "\r";
        }
        // A null filter, or an empty model text, leaves out the filter line but keeps the [Filtro]
        // header.
        String filters = filter != null ? filter.getModelsToLog() : null;

        // Missing entidade or referencia print empty values rather than failing, and a null
        // registro leaves out its line. tipoFiltroRelatorio is read without a check.
        return "[Visualização " + relatorio.getDescricao() + " do Ponto]" + "\r"
                + "\r"
                + "[Filtro]" + "\r"
                + (filters != null && !filters.isEmpty() ? (" - " + filters + "\r") : "")
                + "\r"
                + "[Parâmetros]" + "\r"
                + " - Entidade: " + (entidade != null ? entidade.getCodigo() : "") + "\r"
                + (registro != null ? " - Registro: " + registro + "\r" : "")
                + " - Tipo Filtro Relatório: " + this.tipoFiltroRelatorio.getDescricao() + "\r"
                + " - Mês: " + (referencia != null ? referencia.getMesCodigo() : "") + "\r"
                + " - Ano: " + (referencia != null ? referencia.getAno() : "") + "\r"
                + " - Data Início: " + SIPDateUtil.toString(this.dataInicio) + "\r"
                + " - Data Fim: " + SIPDateUtil.toString(this.dataFim) + "\r"
                + " - Exibir Apenas Registro Atual: " + this.exibirApenasRegistroAtual + "\r"
                + options + "\r";
    }
}
