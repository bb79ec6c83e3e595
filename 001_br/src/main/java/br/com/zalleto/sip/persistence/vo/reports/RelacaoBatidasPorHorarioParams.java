/*
 * Carries the user's choices for a report that compares punches with scheduled times, and turns
 * them into query bounds and WHERE fragments. A caller sets the period, the scheduled start and
 * end, an optional tolerance in minutes and the punch slots to check, then reads the four limit
 * getters to bind the window parameters. The nested enum renders one fragment per selected slot
 * over the aliases p and j, which the surrounding query must define, and the caller chains these
 * fragments in order.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class RelacaoBatidasPorHorarioParams {

    private Date periodoInicio;
    private Date periodoFim;
    private Date horarioInicio;
    private Date horarioFim;
    private ReportOptions orderBy;
    private List<TipoBatidasEnum> tiposBatida;
    /**
     * Sets the tolerance in minutes. When it is null, every limit getter returns the raw scheduled
     * time without widening it.
     */
    private Integer minutosLimite;
    /**
     * Shares its name with the flag that createWhereQuery takes; there, true keeps punches beyond
     * the tolerance and false keeps punches inside the window.
     */
    private boolean exibirSomenteAcimaLimite;

    /**
     * Gives the lower entry bound: horarioInicio minus minutosLimite, so 08:00 with 10 gives
     * 07:50. The DateTime is built before minutosLimite is checked, and Joda reads a null Date as
     * the current instant, so a null horarioInicio with a limit set yields a bound around now.
     */
    public Date getHorarioInicioLimiteMenor() {
        DateTime horarioInicio = new DateTime(this.horarioInicio);
        return minutosLimite == null ? this.horarioInicio : horarioInicio.minusMinutes(minutosLimite).toDate();
    }

    /**
     * Gives the upper entry bound, so 08:00 with 10 gives 08:10. When minutosLimite is null, the
     * same Date reference as horarioInicio is returned.
     */
    public Date getHorarioInicioLimiteMaior() {
        DateTime horarioInicio = new DateTime(this.horarioInicio);
        return minutosLimite == null ? this.horarioInicio : horarioInicio.plusMinutes(minutosLimite).toDate();
    }

    /**
     * Builds the same window around horarioFim for exit times, so 17:00 with 10 gives 16:50 here
     * and 17:10 from getHorarioFimLimiteMaior. The four getter names match the
     * :horario...LimiteMenor/Maior parameters in the enum fragments.
     */
    public Date getHorarioFimLimiteMenor() {
        DateTime horarioFim = new DateTime(this.horarioFim);
        return minutosLimite == null ? this.horarioFim : horarioFim.minusMinutes(minutosLimite).toDate();
    }

    public Date getHorarioFimLimiteMaior() {
        DateTime horarioFim = new DateTime(this.horarioFim);
        return minutosLimite == null ? this.horarioFim : horarioFim.plusMinutes(minutosLimite).toDate();
    }

    /**
     * Sets only the ordering; tiposBatida and minutosLimite stay null until set.
     */
    public RelacaoBatidasPorHorarioParams(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public Date getPeriodoInicio() {
        return periodoInicio;
    }

    public Date getPeriodoFim() {
        return periodoFim;
    }

    public Date getHorarioInicio() {
        return horarioInicio;
    }

    public Date getHorarioFim() {
        return horarioFim;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public List<TipoBatidasEnum> getTiposBatida() {
        return tiposBatida;
    }

    public Integer getMinutosLimite() {
        return minutosLimite;
    }

    public boolean isExibirSomenteAcimaLimite() {
        return exibirSomenteAcimaLimite;
    }

    public void setPeriodoInicio(Date periodoInicio) {
        this.periodoInicio = periodoInicio;
    }

    public void setPeriodoFim(Date periodoFim) {
        this.periodoFim = periodoFim;
    }

    public void setHorarioInicio(Date horarioInicio) {
        this.horarioInicio = horarioInicio;
    }

    public void setHorarioFim(Date horarioFim) {
        this.horarioFim = horarioFim;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public void setTiposBatida(List<TipoBatidasEnum> tiposBatida) {
        this.tiposBatida = tiposBatida;
    }

    public void setMinutosLimite(Integer minutosLimite) {
        this.minutosLimite = minutosLimite;
    }

    public void setExibirSomenteAcimaLimite(boolean exibirSomenteAcimaLimite) {
        this.exibirSomenteAcimaLimite = exibirSomenteAcimaLimite;
    }

    public RelacaoBatidasPorHorarioParams() {
    }

    /**
     * Defines one constant per entry/exit slot pair, numbered 1 to 5. Each renders the same SQL
     * shape over its own entradaN and saidaN columns, comparing alias p with the same-named
     * columns of alias j.
     */
    public static enum TipoBatidasEnum {
        ENTRADA_SAIDA_1(1, "Entrada e Saída 1") {

                    @Override
                    public String createWhereQuery(Boolean primeiraCondicao, boolean exibirSomenteAcimaLimite) {
                        // Starts the fragment with the joining keyword from createStringAndOr, so
                        // the fragment can be appended right after the preceding condition.
                        StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));

                        if (exibirSomenteAcimaLimite) {
                            // Tests the entry. The CASE turns an empty string into a null time, so
                            // a blank column makes the comparison null and the row fails this
                            // branch. Otherwise the punched entry minus the scheduled entry,
                            // divided by 60, must exceed :limiteToleranciaMinutos, which catches a
                            // late entry.
                            sb.append("((p.entrada1 IS NOT NULL) AND (((((CASE p.entrada1 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada1 as time) END) - (CASE j.entrada1 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada1 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                            // Tests the exit with the subtraction reversed, scheduled minus
                            // punched, which catches an early exit. Because of the OR, either a
                            // late entry or an early exit is enough.
                            sb.append("OR ((p.saida1 IS NOT NULL) AND (((CASE j.saida1 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida1 as time) END) - (CASE p.saida1 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida1 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                        } else {
                            // In window mode, both the entry and the exit must fall inside their
                            // tolerance windows, with the ends included.
                            sb.append(" (CASE p.entrada1 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada1 as time) END BETWEEN :horarioInicioLimiteMenor AND :horarioInicioLimiteMaior AND CASE p.saida1 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida1 as time) END BETWEEN :horarioFimLimiteMenor AND :horarioFimLimiteMaior");
                            // Rejects slots that have no punch and closes the parenthesis opened
                            // before the first CASE.
                            sb.append(" AND p.entrada1 IS NOT NULL AND p.saida1 IS NOT NULL) ");
                        }

                        return sb.toString();
                    }

                },
        /**
         * Works the same as ENTRADA_SAIDA_1, but over the entrada2 and saida2 columns; the
         * constants for slots 3 to 5 follow the same pattern.
         */
        ENTRADA_SAIDA_2(2, "Entrada e Saída 2") {

                    @Override
                    public String createWhereQuery(Boolean primeiraCondicao, boolean exibirSomenteAcimaLimite) {
                        StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));

                        if (exibirSomenteAcimaLimite) {
                            sb.append("((p.entrada2 IS NOT NULL) AND (((((CASE p.entrada2 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada2 as time) END) - (CASE j.entrada2 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada2 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                            sb.append("OR ((p.saida2 IS NOT NULL) AND (((CASE j.saida2 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida2 as time) END) - (CASE p.saida2 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida2 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                        } else {
                            sb.append(" (CASE p.entrada2 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada2 as time) END BETWEEN :horarioInicioLimiteMenor AND :horarioInicioLimiteMaior AND CASE p.saida2 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida2 as time) END BETWEEN :horarioFimLimiteMenor AND :horarioFimLimiteMaior");
                            sb.append(" AND p.entrada2 IS NOT NULL AND p.saida2 IS NOT NULL) ");
                        }

                        return sb.toString();
                    }

                },
        ENTRADA_SAIDA_3(3, "Entrada e Saída 3") {

                    @Override
                    public String createWhereQuery(Boolean primeiraCondicao, boolean exibirSomenteAcimaLimite) {
                        StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));

                        if (exibirSomenteAcimaLimite) {
                            sb.append("((p.entrada3 IS NOT NULL) AND (((((CASE p.entrada3 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada3 as time) END) - (CASE j.entrada3 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada3 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                            sb.append("OR ((p.saida3 IS NOT NULL) AND (((CASE j.saida3 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida3 as time) END) - (CASE p.saida3 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida3 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                        } else {
                            sb.append(" (CASE p.entrada3 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada3 as time) END BETWEEN :horarioInicioLimiteMenor AND :horarioInicioLimiteMaior AND CASE p.saida3 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida3 as time) END BETWEEN :horarioFimLimiteMenor AND :horarioFimLimiteMaior");
                            sb.append(" AND p.entrada3 IS NOT NULL AND p.saida3 IS NOT NULL) ");
                        }

                        return sb.toString();
                    }

                },
        ENTRADA_SAIDA_4(4, "Entrada e Saída 4") {

                    @Override
                    public String createWhereQuery(Boolean primeiraCondicao, boolean exibirSomenteAcimaLimite) {
                        StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));

                        if (exibirSomenteAcimaLimite) {
                            sb.append("((p.entrada4 IS NOT NULL) AND (((((CASE p.entrada4 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada4 as time) END) - (CASE j.entrada4 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada4 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                            sb.append("OR ((p.saida4 IS NOT NULL) AND (((CASE j.saida4 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida4 as time) END) - (CASE p.saida4 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida4 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                        } else {
                            sb.append(" (CASE p.entrada4 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada4 as time) END BETWEEN :horarioInicioLimiteMenor AND :horarioInicioLimiteMaior AND CASE p.saida4 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida4 as time) END BETWEEN :horarioFimLimiteMenor AND :horarioFimLimiteMaior");
                            sb.append(" AND p.entrada4 IS NOT NULL AND p.saida4 IS NOT NULL) ");
                        }

                        return sb.toString();
                    }

                },
        ENTRADA_SAIDA_5(5, "Entrada e Saída 5") {

                    @Override
                    public String createWhereQuery(Boolean primeiraCondicao, boolean exibirSomenteAcimaLimite) {
                        StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));

                        if (exibirSomenteAcimaLimite) {
                            sb.append("((p.entrada5 IS NOT NULL) AND (((((CASE p.entrada5 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada5 as time) END) - (CASE j.entrada5 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada5 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                            sb.append("OR ((p.saida5 IS NOT NULL) AND (((CASE j.saida5 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida5 as time) END) - (CASE p.saida5 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida5 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double))) ");
                        } else {
                            sb.append(" (CASE p.entrada5 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada5 as time) END BETWEEN :horarioInicioLimiteMenor AND :horarioInicioLimiteMaior AND CASE p.saida5 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida5 as time) END BETWEEN :horarioFimLimiteMenor AND :horarioFimLimiteMaior");
                            sb.append(" AND p.entrada5 IS NOT NULL AND p.saida5 IS NOT NULL) ");
                        }

                        return sb.toString();
                    }

                };

        /**
         * The id matches the slot number in the column names, for example 1 for entrada1/saida1;
         * descricao holds the display label.
         */
        private final int id;
        private final String descricao;

        /**
         * primeiraCondicao must not be null, because createStringAndOr unboxes it. The fragment
         * leaves the group opened by ' AND ( ' unclosed, so the caller appends ')' after the last
         * selected type.
         */
        public abstract String createWhereQuery(Boolean primeiraCondicao, boolean exibirSomenteAcimaLimite);

        /**
         * True gives ' AND ( ', which opens the group, and false gives ' OR ', which extends it.
         * For example, tiposBatida [ENTRADA_SAIDA_1, ENTRADA_SAIDA_3] needs true then false,
         * giving ' AND ( <slot 1> OR <slot 3>', still awaiting ')'.
         */
        private static String createStringAndOr(Boolean primeiraCondicao) {
            return primeiraCondicao ? " AND ( " : " OR ";
        }

        private TipoBatidasEnum(int id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        public int getId() {
            return id;
        }

        public String getDescricao() {
            return descricao;
        }

    }

}
