/*
 * Generates a social-security contribution report for the logged-in worker. The worker is injected
 * from the session bean. init loads that worker's contracts by CPF and preselects the first one.
 * printReport asks SalarioPrevidenciaService for a PDF for the worker and the selected contract,
 * puts it in the session and raises showReport; onCloseReport lowers the flag again.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SalarioPrevidenciaService;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class SalarioPrevidenciaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean showReport;
    private ContratoVo contrato;
    private List<ContratoVo> contratos;

    /**
     * Resolved from the session bean's logged-in worker. init reads its CPF, so it must be
     * non-null when the view is built.
     */
    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;

    @EJB
    private SalarioPrevidenciaService salarioService;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @PostConstruct
    private void init() {
        contratos = trabalhadorService.getContratosVoByCpf(trabalhador.getDocumentosPessoais().getCpf());
        // With a null or empty list, contrato stays null and printReport passes null to the
        // service.
        if(contratos != null && !contratos.isEmpty()){
            contrato = contratos.get(0);
        }
    }

    public void printReport() {
        try {
            StringBuilder fileName = new StringBuilder();
            fileName.append("CONTRIBUICAO_");
            // Each space in the upper-cased name becomes an underscore; for example, a name "x y"
            // yields CONTRIBUICAO_X_Y.
            fileName.append(trabalhador.getNome().toUpperCase().replaceAll(" ", "_"));

            OutputStream outputStream = salarioService.getRelatorioSalariosPrevidencia(trabalhador, contrato);

            UtilMB.getInstance().sendPDFToSession(fileName.toString(), outputStream);
            // Raised only after the PDF reaches the session; on an exception it keeps its previous
            // value.
            showReport = true;
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public void onCloseReport() {
        showReport = false;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public boolean isShowReport() {
        return showReport;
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

    public void setContratos(List<ContratoVo> contratos) {
        this.contratos = contratos;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }
}
