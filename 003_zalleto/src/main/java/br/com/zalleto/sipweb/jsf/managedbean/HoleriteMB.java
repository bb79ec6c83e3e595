/*
 * Lets the logged-in worker pick one of their contracts, a month reference and a reference type,
 * then builds the payslip PDF for that choice and hands it to the session for display. When the
 * view is created, init loads the worker's contracts by CPF and takes the first one. It then runs
 * onSelectContrato and onSelectReferencia, so the month list, the default month and the type list
 * are filled before the page renders. The same chain runs again when the user changes the
 * contract. print reads all three selections and both display flags, and it also writes an audit
 * log entry.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.vo.ContratoVo;
import br.com.zalleto.sipweb.vo.ReferenciaMesVo;
import br.com.zalleto.sipweb.vo.ReferenciaTipoVo;

import com.google.zxing.WriterException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import net.sf.jasperreports.engine.JRException;

@ViewScoped
@ManagedBean
public class HoleriteMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private ContratoVo contrato;
    private List<ContratoVo> contratos;
    private List<ReferenciaMesVo> referencias;
    private List<ReferenciaTipoVo> tiposReferencias;
    private ReferenciaMesVo referencia;
    private ReferenciaTipoVo referenciaTipo;
    private boolean showReport;

    @EJB
    private HoleriteService holeriteService;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    /**
     * Injected from the session bean that holds the logged-in worker; JSF injects it through the
     * matching setter further down.
     */
    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhadorLogado;

    /**
     * Whether the margin is shown comes from an application parameter, not from this view; the
     * value is passed to the report and recorded in the log.
     */
    @ManagedProperty("#{appMB.params.exibirMargemConsignavelHolerite}")
    private boolean exibirMargemConsignavel;

    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    /**
     * Set from the page through its setter and passed straight to the report service; false until
     * the user changes it.
     */
    private boolean imprimirQrCode;

    @PostConstruct
    private void init() {
        // Assumes the session already holds a logged-in worker with personal documents, since the
        // CPF is read without null checks.
        contratos = trabalhadorService.getContratosVoByCpf(trabalhadorLogado.getDocumentosPessoais().getCpf());
        // With no contracts, contrato stays null and onSelectContrato below does nothing, so the
        // month and type lists stay null.
        if (contratos != null && !contratos.isEmpty()) {
            contrato = contratos.get(0);
        }
        onSelectContrato();
    }

    public void print() throws JRException, WriterException, IOException, SQLException, BusinessException {
        try {
            // The name is HOLERITE_ + registro + _ + month description + _ + type code. Slashes in
            // the description become dashes so the name holds no path separator; a description
            // "x/y" becomes "x-y".
            StringBuilder fileName = new StringBuilder();
            fileName.append("HOLERITE_");
            fileName.append(contrato.getPk().getRegistro());
            fileName.append("_");
            fileName.append(referencia.getDescricao().replace("/", "-"));
            fileName.append("_");
            fileName.append(referenciaTipo.getCodigo());

            // Needs contrato, referencia and referenciaTipo all selected; nothing here presets
            // referenciaTipo, so the user must pick it first.
            OutputStream outputStream = holeriteService.getRelatorioHolerite(contrato.getPk(), referenciaTipo.getCodigo(), exibirMargemConsignavel, imprimirQrCode);
            UtilMB.getInstance().sendPDFToSession(fileName.toString(), outputStream);
            showReport = true;

            // Runs only after the PDF was generated and stored, because any exception above skips
            // it; it records the contract, month, type and margin flag.
            sipwebLog.create(SipwebLogRecurso.HOLERITE)
                    .add("Visualização de Holerite")
                    .add("Contrato", contrato.getDescricao())
                    .add("Mês", referencia.getDescricao())
                    .add("Tipo Referência", referenciaTipo.getReferenciaTipo().getDescricao())
                    .add("Exibir Margem", exibirMargemConsignavel ? "Sim" : "Não")
                    .log();
        } catch (BusinessException e) {
            throw (e);
        }
    }

    public void onSelectContrato() {
        if (contrato != null) {
            referencias = holeriteService.getMeses(contrato.getPk());
            if (referencias != null && !referencias.isEmpty()) {
                // Preselects the last month in the list the service returned; calling
                // onSelectReferencia here keeps the type list in step with that month.
                referencia = referencias.get(referencias.size() - 1);
                onSelectReferencia();
            }
        }
    }

    public void onSelectReferencia() {
        // Depends on both contrato and referencia being set; it is reached from onSelectContrato
        // or when the user picks another month.
        tiposReferencias = holeriteService.getTiposReferencias(contrato.getPk(), referencia);
    }

    /**
     * Only clears the flag that renders the report viewer.
     */
    public void onCloseReport() {
        showReport = false;
    }

    public void setExibirMargemConsignavel(boolean exibirMargemConsignavel) {
        this.exibirMargemConsignavel = exibirMargemConsignavel;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public void setTrabalhadorLogado(Trabalhador trabalhador) {
        this.trabalhadorLogado = trabalhador;
    }

    public ContratoVo getContrato() {
        return contrato;
    }

    public void setContrato(ContratoVo contrato) {
        this.contrato = contrato;
    }

    public ReferenciaMesVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMesVo referencia) {
        this.referencia = referencia;
    }

    public List<ReferenciaMesVo> getReferencias() {
        return referencias;
    }

    public List<ContratoVo> getContratos() {
        return contratos;
    }

    public ReferenciaTipoVo getReferenciaTipo() {
        return referenciaTipo;
    }

    public void setReferenciaTipo(ReferenciaTipoVo tipoReferencia) {
        this.referenciaTipo = tipoReferencia;
    }

    public List<ReferenciaTipoVo> getTiposReferencias() {
        return tiposReferencias;
    }

    public boolean isImprimirQrCode() {
        return imprimirQrCode;
    }

    public void setImprimirQrCode(boolean imprimirQrCode) {
        this.imprimirQrCode = imprimirQrCode;
    }

}
