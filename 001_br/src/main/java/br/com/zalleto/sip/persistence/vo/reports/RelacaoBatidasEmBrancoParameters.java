/*
 * Holds the user's choices for the report of punch records with blank times and turns them into
 * HQL fragments and report parameters. getOrderBySql builds an ORDER BY clause from groupBy
 * followed by orderBy. getWhereConditionByHorario builds an AND-prefixed condition from the
 * selected Horarios and batidaEmBrancoJustificada. getReportParameters copies the entity, the
 * grouping and the data filter's period into a map. The aliases t, p and jd used in the fragments
 * are those of RelacaoBatidasEmBrancoVo.QUERY, so the fragments only make sense appended to that
 * query; the getAll* methods supply the option lists a caller picks from.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class RelacaoBatidasEmBrancoParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    private ReportOptions[] groupBy;
    private ReportOptions[] newPageOn;
    /**
     * Default ordering; getOrderBySql maps ALFABETICA, and any option other than REGISTRO or
     * MATRICULA, to t.nome.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    /**
     * Boxed, yet unboxed with ! in getWhereConditionByHorario, so it must not be null when that
     * method runs; false adds the p.situacao exclusion, true leaves those rows in.
     */
    private Boolean batidaEmBrancoJustificada = false;
    /**
     * Default selection is both punches of periods 1 and 2 with SAB and DOM absent, so a new
     * instance already drops weekend rows and tests only periods 1 and 2.
     */
    private Horarios[] horarios = {Horarios.E1, Horarios.S1, Horarios.E2, Horarios.S2};

    public RelacaoBatidasEmBrancoParameters() {
    }

    /**
     * Configuração padrão dos campos D,S,U e L
     */
    public ReportOptions[] getAllGroupBy() {
        // Built fresh on every call, so a caller changing the returned array cannot affect later
        // results.
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO};
        return all;
    }

    /**
     * Same four options as getAllGroupBy, offered as page-break levels; newPageOn is only handed
     * on by getReportParameters and never enters the SQL.
     */
    public ReportOptions[] getAllNewPageOn() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO};
        return all;
    }

    public ReportOptions[] getAllOrderBy() {
        // Only these three values are handled by name in getOrderBySql; any other option sorts by
        // t.nome.
        ReportOptions[] all = {ReportOptions.REGISTRO, ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
        return all;
    }

    public Horarios[] getAllHorarios() {
        // values() gives a new array each call and includes SAB and DOM, which act as day filters
        // rather than punch slots.
        return Horarios.values();
    }

    /**
     * Grouping columns come first so rows sort by group before the chosen key; for example groupBy
     * {DIVISAO, UNIDADE} with orderBy MATRICULA gives "ORDER BY t.divisao, t.unidade, t.matricula
     * ".
     */
    public String getOrderBySql() {
        final StringBuilder sb = new StringBuilder("ORDER BY ");

        // A null or empty groupBy adds nothing, leaving only the orderBy column.
        if (ArrayUtils.isNotEmpty(getGroupBy())) {
            for (ReportOptions r : getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("t.divisao, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("t.subdivisao, ");
                        break;
                    case UNIDADE:
                        sb.append("t.unidade, ");
                        break;
                    // Any option other than the first three, LOCAL_TRABALHO included, maps to
                    // t.localTrabalho.
                    default:
                        sb.append("t.localTrabalho, ");
                        break;
                }
            }
        }

        if (getOrderBy() != null) {
            switch (getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                default:
                    sb.append("t.nome ");
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * Returns an empty string when horarios is null or empty; otherwise every piece begins with
     * AND so the result can follow the last WHERE predicate of the query.
     */
    public String getWhereConditionByHorario() {

        final StringBuilder sb = new StringBuilder();

        if (ArrayUtils.isNotEmpty(getHorarios())) {
            // Se não foi passado por parâmetro o Sabado será filtrado
            if (!ArrayUtils.contains(getHorarios(), Horarios.SAB)) {
                // Weekend days are opt-in: a day missing from horarios is removed by comparing its
                // atributo with p.diaSemana.
                sb.append(String.format("AND p.diaSemana <> '%s' ", Horarios.SAB.getAtributo()));
            }

            // Se não foi passado por parâmetro o Domingo será filtrado
            if (!ArrayUtils.contains(getHorarios(), Horarios.DOM)) {
                sb.append(String.format("AND p.diaSemana <> '%s' ", Horarios.DOM.getAtributo()));
            }

            // Condição não adicionada quando somente Domingo e/ou Sábado
            if (!Horarios.hasOnlySabadoOrDomingo(getHorarios())) {
                sb.append(" AND (");

                // Records whether a group has been written yet so that later groups get an OR in
                // front; the groups are ORed together inside the parentheses opened above.
                boolean primeiraCondicao = true;

                // Adiciona condição filtro pelo E1 e S1
                if (Horarios.hasEntrada1(getHorarios())) {
                    // COALESCE makes a null time and an empty one both count as blank; with E1 and
                    // S1 the group matches when either is blank.
                    sb.append(" (COALESCE(p.entrada1,'') = '' ");
                    if (Horarios.hasSaida1(getHorarios())) {
                        sb.append(" OR COALESCE(p.saida1,'') = '' ");
                    }
                    sb.append(") ");

                    primeiraCondicao = false;
                } // Adiciona condição filtro pelo S1
                else if (Horarios.hasSaida1(getHorarios())) {

                    sb.append(" (COALESCE(p.saida1,'') = '' ");
                    sb.append(") ");

                    primeiraCondicao = false;
                }

                // Adiciona condição filtro pelo E2 e S2
                if (Horarios.hasEntrada2(getHorarios())) {
                    if (!primeiraCondicao) {
                        sb.append(" OR ");
                    }
                    primeiraCondicao = false;

                    sb.append(" ( ");
                    sb.append(" (COALESCE(p.entrada2,'') = '' ");
                    if (Horarios.hasSaida2(getHorarios())) {
                        sb.append(" OR COALESCE(p.saida2,'') = '' ");
                    }
                    sb.append(" ) ");
                    // Period-2 blanks only count on days whose jornadaDia marks period 2 with 'S',
                    // so a day without a second period is not listed for empty entrada2 or saida2.
                    sb.append(" AND jd.periodo2 = 'S') ");
                } // Adiciona condição filtro pelo S2
                else if (Horarios.hasSaida2(getHorarios())) {

                    if (!primeiraCondicao) {
                        sb.append(" OR ");
                    }
                    primeiraCondicao = false;

                    sb.append(" ( ");
                    sb.append(" (COALESCE(p.saida2,'') = '' ");
                    sb.append(" AND jd.periodo2 = 'S') ");
                    sb.append(") ");
                }

                // Adiciona condição filtro pelo E3 e S3
                if (Horarios.hasEntrada3(getHorarios())) {
                    if (!primeiraCondicao) {
                        sb.append(" OR ");
                        primeiraCondicao = false;
                    }

                    sb.append(" ( ");
                    sb.append(" (COALESCE(p.entrada3,'') = '' ");
                    if (Horarios.hasSaida3(getHorarios())) {
                        sb.append(" OR COALESCE(p.saida3,'') = '' ");
                    }
                    sb.append(" ) ");
                    sb.append(" AND jd.periodo3 = 'S') ");
                } // Adiciona condição filtro pelo S3
                else if (Horarios.hasSaida3(getHorarios())) {

                    if (!primeiraCondicao) {
                        sb.append(" OR ");
                        primeiraCondicao = false;
                    }

                    sb.append(" ( ");
                    sb.append(" (COALESCE(p.saida3,'') = '' ");
                    sb.append(" AND jd.periodo3 = 'S') ");
                    sb.append(") ");
                }

                // Closes the group opened after AND, so the ORed groups form a single conjunct of
                // the outer WHERE.
                sb.append(" ) ");
            }

            // Registros justificados dependem do parâmetro batidaEmBrancoJustificada
            if (!batidaEmBrancoJustificada) {
                sb.append(String.format("AND p.situacao NOT IN ('2', '3', '4', '5') ", Horarios.DOM.getAtributo()));
            }
        }

        return sb.toString();
    }

    /**
     * GROUP_BY and NEW_PAGE_ON are left out of the map, not put empty, when nothing is chosen;
     * ENTIDADE and BATIDAS_JUSTIFICADAS are always present, even if null.
     */
    public Map<String, Object> getReportParameters() {
        final Map<String, Object> p = new HashMap<>();

        p.put("ENTIDADE", getEntidade());
        if (ArrayUtils.isNotEmpty(getGroupBy())) {
            p.put("GROUP_BY", Arrays.asList(getGroupBy()));
        }
        if (ArrayUtils.isNotEmpty(getNewPageOn())) {
            p.put("NEW_PAGE_ON", Arrays.asList(getNewPageOn()));
        }
        p.put("BATIDAS_JUSTIFICADAS", batidaEmBrancoJustificada);

        // getFilterEntity() must be set before this call; only the model named data is read,
        // matching the filter id declared on RelacaoBatidasEmBrancoVo.
        for (FilterModel m : getFilterEntity().getModels()) {
            if ("data".equals(m.getName())) {
                // PERIODO_FIM comes from the second value only for an interval condition and
                // PERIODO_INICIO only when the first value is a Date, so either key can be
                // missing.
                if (m.getCondition().isIntervalo()) {
                    p.put("PERIODO_FIM", m.getValue2());
                }

                if (m.getValue() instanceof Date) {
                    p.put("PERIODO_INICIO", m.getValue());
                }
            }
        }

        return p;
    }

    /**
     * Dias da semana e horários
     */
    public enum Horarios {

        /**
         * Entrada 1 ou
         */
        E1("Entrada 1 ou", "entrada1"),
        /**
         * Saída 1 ou
         */
        S1("Saída 1 ou", "saida1"),
        /**
         * Entrada 2 ou
         */
        E2("Entrada 2 ou", "entrada2"),
        /**
         * Saída 2 ou
         */
        S2("Saída 2 ou", "saida2"),
        /**
         * Entrada 3 ou
         */
        E3("Entrada 3 ou ", "entrada3"),
        /**
         * Saída 3
         */
        S3("Saída 3 ", "saida3"),
        /**
         * s\u00e1bado
         */
        SAB("S\u00e1bado", "s\u00e1b"),
        /**
         * DOM
         */
        DOM("Domingo", "dom");

        /**
         * Label for the option.
         */
        private final String descricao;
        /**
         * For SAB and DOM this value is compared with p.diaSemana in getWhereConditionByHorario;
         * for the punch slots it equals the Ponto column name tested there.
         */
        private final String atributo;

        private Horarios(String descricao, String atributo) {
            this.descricao = descricao;
            this.atributo = atributo;
        }

        public String getDescricao() {
            return descricao;
        }

        public String getAtributo() {
            return atributo;
        }

        /**
         * True for the six punch slots E1 to S3, false for the two weekend days.
         */
        public boolean isEntradaOrSaida() {
            return !this.equals(SAB) && !this.equals(DOM);
        }

        /**
         * Linear scans; each throws NullPointerException on a null array, so callers check for
         * empty first, as getWhereConditionByHorario does.
         */
        public static boolean hasEntrada1(Horarios[] horarios) {
            for (Horarios horario : horarios) {
                if (horario == E1) {
                    return true;
                }
            }
            return false;
        }

        public static boolean hasSaida1(Horarios[] horarios) {
            for (Horarios horario : horarios) {
                if (horario == S1) {
                    return true;
                }
            }
            return false;
        }

        public static boolean hasEntrada2(Horarios[] horarios) {
            for (Horarios horario : horarios) {
                if (horario == E2) {
                    return true;
                }
            }
            return false;
        }

        public static boolean hasSaida2(Horarios[] horarios) {
            for (Horarios horario : horarios) {
                if (horario == S2) {
                    return true;
                }
            }
            return false;
        }

        public static boolean hasEntrada3(Horarios[] horarios) {
            for (Horarios horario : horarios) {
                if (horario == E3) {
                    return true;
                }
            }
            return false;
        }

        public static boolean hasSaida3(Horarios[] horarios) {
            for (Horarios horario : horarios) {
                if (horario == S3) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Also returns true for an empty array, since no element contradicts it;
         * getWhereConditionByHorario only reaches it with a non-empty array.
         */
        public static boolean hasOnlySabadoOrDomingo(Horarios[] horarios) {
            for (Horarios horario : horarios) {
                if (horario != SAB && horario != DOM) {
                    return false;
                }
            }
            return true;
        }
    };

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    /**
     * The array order is the order of the grouping columns in ORDER BY.
     */
    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions[] getNewPageOn() {
        return newPageOn;
    }

    public void setNewPageOn(ReportOptions[] newPageOn) {
        this.newPageOn = newPageOn;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public Horarios[] getHorarios() {
        return horarios;
    }

    /**
     * Replacing the array changes both the weekend exclusion and the blank-time groups; null or
     * empty turns the whole WHERE fragment off.
     */
    public void setHorarios(Horarios[] horarios) {
        this.horarios = horarios;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Boolean getBatidaEmBrancoJustificada() {
        return batidaEmBrancoJustificada;
    }

    /**
     * Must not be null if getWhereConditionByHorario is called afterwards, since it is unboxed
     * there.
     */
    public void setBatidaEmBrancoJustificada(Boolean batidaEmBrancoJustificada) {
        this.batidaEmBrancoJustificada = batidaEmBrancoJustificada;
    }
}
