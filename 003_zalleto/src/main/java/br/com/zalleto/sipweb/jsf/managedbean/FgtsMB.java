/*
 * Lets the logged-in worker choose one of their contracts and a span of reference months, then
 * produces an FGTS history PDF for it. init loads the contracts for the worker's CPF. When there
 * is at least one, it selects the first and calls onSelectContrato, which loads that contract's
 * months and presets the span to the first and last of them. print asks the payslip service for
 * the report and places the stream in the session through UtilMB under a generated name. It then
 * turns on the preview flag and writes an audit entry; onCloseReport turns the flag off again.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.ContratoVo;
import br.com.zalleto.sipweb.vo.ReferenciaMesVo;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "fgtsMB")
@ViewScoped
public class FgtsMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private ContratoVo contrato;

    private List<ContratoVo> contratos;

    private ReferenciaMesVo referenciaInicio;

    private ReferenciaMesVo referenciaFim;

    private List<ReferenciaMesVo> referencias;

    @EJB
    private HoleriteService holeriteService;

    @EJB
    private SipwebService sipwebService;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhadorLogado;

    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    /**
     * Controls whether the view shows the PDF preview; it is true only between a successful print
     * and the next onCloseReport.
     */
    private boolean renderPrintPreview;

    @PostConstruct
    private void init() {
        // Runs after JSF has injected trabalhadorLogado, so the CPF can be read here but not in a
        // constructor.
        contratos = trabalhadorService.getContratosVoByCpf(trabalhadorLogado.getDocumentosPessoais().getCpf());
        // With a null or empty contract list, contrato, referencias and both months stay null and
        // nothing is preselected.
        if (contratos != null && !contratos.isEmpty()) {
            contrato = contratos.get(0);
            onSelectContrato();
        }
    }

    public void print() {
        try {
            // The name follows HISTORICO_FGTS_<registro>_<start mes>-<start ano>_<end mes>-<end
            // ano>, built from the selected contract and the two chosen months.
            StringBuilder fileName = new StringBuilder();
            fileName.append("HISTORICO_FGTS_");
            fileName.append(contrato.getPk().getRegistro());
            fileName.append("_");
            fileName.append(referenciaInicio.getMes()).append("-").append(referenciaInicio.getAno());
            fileName.append("_");
            fileName.append(referenciaFim.getMes()).append("-").append(referenciaFim.getAno());

            // The span is widened to whole months: it runs from the first day of the start month
            // to the last day of the end month.
            OutputStream outputStream = holeriteService.getRelatorioHistoricoFgts(contrato.getPk(), referenciaInicio.getPrimeiroDia(), referenciaFim.getUltimoDia());

            UtilMB.getInstance().sendPDFToSession(fileName.toString(), outputStream);
            // Set only after the PDF is in the session, so a failure in any earlier step leaves
            // the preview hidden and writes no log entry.
            renderPrintPreview = true;

            sipwebLog.create(SipwebLogRecurso.FGTS)
                    .add("Visualização de FGTS")
                    .add("Contrato", contrato.getDescricao())
                    .add("Mês Inicial", referenciaInicio.getDescricao())
                    .add("Mês Final", referenciaFim.getDescricao()).log();

        } catch (Exception e) {
            // Any failure is shown to the user as an error message carrying the exception's text
            // instead of propagating out of the action.
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public void onSelectContrato() {
        if (contrato != null) {
            // Also called by the view when the contract selection changes, reloading the months
            // for the newly chosen contract.
            referencias = holeriteService.getMeses(contrato.getPk());
            
            // If the new contract has no months, referenciaInicio and referenciaFim keep whatever
            // they held before.
            if (referencias != null && !referencias.isEmpty()) {
                // The span defaults to the first and last entries in the order getMeses returns
                // them, so it covers that whole list.
                referenciaInicio = referencias.get(0);
                referenciaFim = referencias.get(referencias.size() - 1);
            }
        }
    }

    public void onCloseReport() {
        this.renderPrintPreview = false;
    }

    public boolean isRenderPrintPreview() {
        return renderPrintPreview;
    }

    public void setRenderPrintPreview(boolean renderPrintPreview) {
        this.renderPrintPreview = renderPrintPreview;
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

    public ReferenciaMesVo getReferenciaInicio() {
        return referenciaInicio;
    }

    public void setReferenciaInicio(ReferenciaMesVo referenciaInicio) {
        this.referenciaInicio = referenciaInicio;
    }

    public ReferenciaMesVo getReferenciaFim() {
        return referenciaFim;
    }

    public void setReferenciaFim(ReferenciaMesVo referenciaFim) {
        this.referenciaFim = referenciaFim;
    }

    public List<ContratoVo> getContratos() {
        return contratos;
    }

    public List<ReferenciaMesVo> getReferencias() {
        return referencias;
    }

}
