/*
 * Lets the user pick a date range and download the file that ExportadorArquivoAFDTService builds
 * for the entity selected in the user session. The range defaults to the previous calendar month,
 * and onExportar sends the resulting file to the browser.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.exportacao;

import br.com.zalleto.sip.business.api.cartaoponto.exportacao.ExportadorArquivoAFDTService;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;
import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "expArquivoAFDT")
public class ExportarArquivoFonteDadosTratadoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date periodoInicio;
    
    private Date periodoFim;
    
    @EJB
    private ExportadorArquivoAFDTService service;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;
    
    /**
     * The default is the whole previous month. On 15 March, base becomes 1 March, so periodoInicio
     * is 1 February and periodoFim is the last day of February. Both dates keep the current time
     * of day, because only day and month are changed.
     */
    public ExportarArquivoFonteDadosTratadoMB() {
        Date base = DateUtils.setDays(new Date(), 1);
        periodoInicio = DateUtils.addMonths(base, -1);
        periodoFim = DateUtils.addDays(base, -1);
    }

    /**
     * The bound dates go to the service unchanged, and sendFile with true delivers the file as a
     * download attachment.
     */
    public void onExportar() throws IOException {
        File arquivo = service.getArquivoAFDT(userSessionMB.getEntidadeSelecionada(), periodoInicio, periodoFim);
        Faces.sendFile(arquivo, true);
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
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

}
