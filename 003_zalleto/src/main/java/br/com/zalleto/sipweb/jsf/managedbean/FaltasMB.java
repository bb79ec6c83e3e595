/*
 * Lists the logged-in worker's absences (FaltaVo) between two dates and records each lookup in the
 * audit log. The view binds the two date fields. While a field is still null, its getter fills it
 * with a default from SIPDateUtil the first time it is read. print then wraps both dates in a
 * Periodo, asks the frequency service for the absences, keeps the list for getFaltas and logs the
 * FALTAS resource. The logged-in worker and the log bean arrive through the managed-property
 * setters before any action runs.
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
import br.com.zalleto.sipweb.vo.FaltaVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "faltasMB")
@ViewScoped
public class FaltasMB implements Serializable {

    private static final long serialVersionUID = 8670863125962680966L;
    private List<FaltaVo> faltas;
    @EJB
    private FrequenciaService frequenciaService;
    @EJB
    private HoleriteService holeriteService;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private SipwebService sipwebService;
    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhadorLogado;
    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    /**
     * Start and end of the query range; both stay null until the form submits them or their
     * getters store a default.
     */
    private Date primeiroDia;
    private Date ultimoDia;
    private String cpf;

    public FaltasMB() {
    }

    /**
     * The query and the log both use the logged-in worker's CPF, so the logged value matches
     * the one queried.
     */
    public void print() {
        // Reads the fields rather than the getters, so the SIPDateUtil defaults only apply if
        // something has called the getters first.
        Periodo periodo = new Periodo(primeiroDia, ultimoDia);
        faltas = frequenciaService.getFaltasSipweb(trabalhadorLogado.getDocumentosPessoais().getCpf(), periodo);
        sipwebLog.create(SipwebLogRecurso.FALTAS)
                .add("Visualização de Faltas")
                .add("CPF", trabalhadorLogado.getDocumentosPessoais().getCpf())
                .add("Período" + periodo.toString()).log();
    }

    /**
     * Null until print has run once; after that it holds the result of the most recent query.
     */
    public List<FaltaVo> getFaltas() {
        return faltas;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public void setTrabalhadorLogado(Trabalhador trabalhadorLogado) {
        this.trabalhadorLogado = trabalhadorLogado;
    }

    public Date getPrimeiroDia() {
        // The default is stored in the field, so every later read, and the value the form shows,
        // is the same date rather than one recomputed on each call.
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

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

}
