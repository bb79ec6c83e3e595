/*
 * Builds a financial-record PDF for one of the logged-in worker's contracts over a chosen date
 * range. init loads the worker's contracts by CPF and preselects the first. It then calls
 * onSelectContrato, which also runs on each later selection and sets the range from the first of
 * January up to a reference date. buildReport asks the payslip service for the report, optionally
 * including overtime quantities, and puts the PDF in the session via UtilMB. It then sets
 * showReport and writes an audit entry, and any exception becomes an error message on the page.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.vo.ContratoVo;
import br.com.zalleto.sipweb.vo.FichaFinanceiraEventoVo;

import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;

@ManagedBean(name = "ffinMB")
@ViewScoped
public class FichaFinanceiraMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private ContratoVo contrato;
    private List<ContratoVo> contratos;
    private Date periodoInicio;
    private Date periodoFim;
    private List<FichaFinanceiraEventoVo> fichas;
    /**
     * Forwarded as the last argument of getRelatorioFichaFinanceira; the view toggles it through
     * its getter and setter.
     */
    private boolean exibirQtdHoraExtra;
    /**
     * Boxed, so it reads null until the first successful buildReport sets it to true.
     */
    private Boolean showReport;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private HoleriteService holeriteService;
    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhadorLogado;
    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    public FichaFinanceiraMB() {
        // Método construtor vazio
    }

    @PostConstruct
    private void init() {
        // JSF has already injected trabalhadorLogado when this runs; if the list is null or empty,
        // contrato and both dates stay null.
        contratos = trabalhadorService.getContratosVoByCpf(trabalhadorLogado.getDocumentosPessoais().getCpf());
        if (contratos != null && !contratos.isEmpty()) {
            contrato = contratos.get(0);
            onSelectContrato();
        }
    }

    public void buildReport() {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("FICHA_FINANCEIRA_");
            sb.append(getContrato().getPk().getRegistro());
            sb.append("_");
            // Each date is formatted as a two-digit day, the full month name in the JVM's default
            // locale and a four-digit year, then upper-cased. The name reads
            // FICHA_FINANCEIRA_<registro>_<start>_<end>.
            sb.append(new SimpleDateFormat("ddMMMMyyyy").format(getPeriodoInicio()).toUpperCase());
            sb.append("_");
            sb.append(new SimpleDateFormat("ddMMMMyyyy").format(getPeriodoFim()).toUpperCase());

            OutputStream outputStream = holeriteService.getRelatorioFichaFinanceira(getContrato().getPk(), periodoInicio, periodoFim, exibirQtdHoraExtra);
            
            UtilMB.getInstance().sendPDFToSession(sb.toString(), outputStream);
            
            // Reached only when the report and session steps succeed; on failure the catch leaves
            // showReport unchanged and no log entry is written.
            showReport = true;
            sipwebLog.create(SipwebLogRecurso.FICHA_FINANCEIRA)
                    .add("Visualização de Ficha Financeira")
                    .add("Contrato", getContrato().getDescricao())
                    .add("Período Início", new SimpleDateFormat("dd/MM/yyyy").format(getPeriodoInicio()))
                    .add("Período Fim", new SimpleDateFormat("dd/MM/yyyy").format(getPeriodoFim())).log();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public void onSelectContrato() {
        if (contrato != null) {
            
            // An active contract, one with no dismissal date, ends the range at the current
            // moment; a dismissed contract ends it on the dismissal date.
            if (contrato.getDataDemissao() == null) {
                periodoFim = new Date();
            } else {
                periodoFim = contrato.getDataDemissao();
            }
            // Moves to day 1 and then to January of the same year as periodoFim, keeping its time
            // of day. For example, a dismissal on 20 August gives a start of 1 January of that
            // year. DateUtils returns new Date objects, so periodoFim itself is not altered.
            periodoInicio = DateUtils.setMonths(DateUtils.setDays(periodoFim, 1), Calendar.JANUARY);
            
        }
    }

    public List<FichaFinanceiraEventoVo> getFichas() {
        return fichas;
    }

    public Date getPeriodoInicio() {
        return periodoInicio;
    }

    public void setPeriodoInicio(Date periodoInicio) {
        this.periodoInicio = periodoInicio;
    }

    public Date getPeriodoFim() {
        return periodoFim;
    }

    public void setPeriodoFim(Date periodoFim) {
        this.periodoFim = periodoFim;
    }

    public Boolean getShowReport() {
        return showReport;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public void setTrabalhadorLogado(Trabalhador trabalhadorLogado) {
        this.trabalhadorLogado = trabalhadorLogado;
    }

    public ContratoVo getContrato() {
        return contrato;
    }

    public void setContrato(ContratoVo contrato) {
        this.contrato = contrato;
    }

    public List<ContratoVo> getContratos() {
        return contratos;
    }

    public void setShowReport(Boolean showReport) {
        this.showReport = showReport;
    }

    public boolean isExibirQtdHoraExtra() {
        return exibirQtdHoraExtra;
    }

    public void setExibirQtdHoraExtra(boolean exibirQtdHoraExtra) {
        this.exibirQtdHoraExtra = exibirQtdHoraExtra;
    }
}
