/*
 * Holds the filters that FiplanService binds into its payroll queries: entity, year, month code,
 * payroll type, FIPLAN environment, and whether rows already sent with success are skipped. The
 * no-argument constructor fills in the previous month and turns skipping on. Entity, type and
 * environment stay null until they are set, and the five-argument constructor leaves the
 * environment unset as well.
 */
package br.com.zalleto.sip.business.impl.mt.fiplan;

import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.AmbienteFiplan;

import org.joda.time.DateTime;

public class FiplanUserOptions {

    private Boolean ignorarEnviadosComSucesso;
    private String entidadeCodigo;
    private String ano;
    private String mes;
    private ReferenciaTipo tipoReferencia;
    private AmbienteFiplan ambienteFiplan;

    /**
     * Takes every filter except the environment, which must be set through setAmbienteFiplan
     * before the queries bind it.
     */
    public FiplanUserOptions(String entidadeCodigo, String ano, String mes, ReferenciaTipo tipoReferencia, Boolean ignorarEnviadosComSucesso) {
        this.entidadeCodigo = entidadeCodigo;
        this.ano = ano;
        this.mes = mes;
        this.tipoReferencia = tipoReferencia;
        this.ignorarEnviadosComSucesso = ignorarEnviadosComSucesso;
    }

    public FiplanUserOptions() {
        // defaults to the previous month
        DateTime today = new DateTime().minusMonths(1);
        // Year and month come from the same shifted date, so in January the year drops by one and
        // the month becomes 12. The month is stored as the MesNomeEnum code, not as the number.
        this.ano = String.valueOf(today.getYear());
        this.mes = MesNomeEnum.of(today.getMonthOfYear()).getCodigo();
        this.ignorarEnviadosComSucesso = true;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public Boolean getIgnorarEnviadosComSucesso() {
        return ignorarEnviadosComSucesso;
    }

    public void setIgnorarEnviadosComSucesso(Boolean ignorarEnviadosComSucesso) {
        this.ignorarEnviadosComSucesso = ignorarEnviadosComSucesso;
    }

    public AmbienteFiplan getAmbienteFiplan() {
        return ambienteFiplan;
    }

    public void setAmbienteFiplan(AmbienteFiplan ambienteFiplan) {
        this.ambienteFiplan = ambienteFiplan;
    }

}
