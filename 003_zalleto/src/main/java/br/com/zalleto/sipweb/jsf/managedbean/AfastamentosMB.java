/*
 * Lets the logged-in worker list their absence movements for a date range, and records each lookup
 * in the application log. The range is held in the view-scoped fields primeiroDia and ultimoDia,
 * which default to the current month when their getters are first read. onVisualizar turns the
 * range into a Periodo, queries the frequency service by the worker's CPF and keeps the result for
 * getAfastamentos.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commons.util.Periodo;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.FrequenciaService;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.MovimentoSefipVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "afastamentosMB")
public class AfastamentosMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until getPrimeiroDia fills it or the page posts a value; onVisualizar reads the field
     * directly, not through the getter.
     */
    private Date primeiroDia;
    private Date ultimoDia;
    private List<MovimentoSefipVo> afastamentos;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @EJB
    private FrequenciaService frequenciaService;

    @EJB
    private HoleriteService holeriteService;

    @EJB
    private SipwebService sipwebService;

    /**
     * Injected from the session bean; its personal documents supply the CPF used for both the
     * query and the log entry.
     */
    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhadorLogado;

    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    public void onVisualizar() {
        Periodo periodo = new Periodo(primeiroDia, ultimoDia);
        // Replaces any earlier result, so the table shows only the latest search.
        afastamentos = frequenciaService.getAfastamentosSipweb(trabalhadorLogado.getDocumentosPessoais().getCpf(), periodo);

        // The log entry is written only after the query returns; if the service throws, nothing is
        // logged.
        sipwebLog.create(SipwebLogRecurso.LOGIN)
                .add("Visualização de Afastamentos")
                .add("CPF", trabalhadorLogado.getDocumentosPessoais().getCpf())
                .add("Período", periodo.toString())
                .log();

    }

    public List<MovimentoSefipVo> getAfastamentos() {
        return afastamentos;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public void setTrabalhadorLogado(Trabalhador trabalhadorLogado) {
        this.trabalhadorLogado = trabalhadorLogado;
    }

    public Date getPrimeiroDia() {
        // The first read in the view, for example when the page renders, fixes the start at the
        // first day of the current month.
        if (primeiroDia == null) {
            primeiroDia = SIPDateUtil.getFirstDateOfMonth();
        }
        return primeiroDia;
    }

    public void setPrimeiroDia(Date primeiroDia) {
        this.primeiroDia = primeiroDia;
    }

    public Date getUltimoDia() {
        if (ultimoDia == null) {
            ultimoDia = SIPDateUtil.getLastDateOfMonth();
        }
        return ultimoDia;
    }

    public void setUltimoDia(Date ultimoDia) {
        this.ultimoDia = ultimoDia;
    }

}
