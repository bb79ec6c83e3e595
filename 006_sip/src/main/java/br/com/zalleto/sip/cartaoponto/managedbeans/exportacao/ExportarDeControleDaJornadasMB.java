/*
 * Exports a file through ExportadorAcjefService for the selected entity, a month and a year, and
 * sends it to the browser as a download. Month and year start at the current ones and can then be
 * changed through the page bindings.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.exportacao;

import br.com.zalleto.sip.business.api.cartaoponto.exportacao.ExportadorAcjefService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "expControleJornadaMB")
public class ExportarDeControleDaJornadasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ano;

    private MesNomeEnum mes;

    @EJB
    private ExportadorAcjefService service;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;

    /**
     * Runs after injection. The year is kept as text because the service receives it as a String,
     * and the month enum is built from SIPDateUtil's current-month value.
     */
    @PostConstruct
    private void init() {
        mes = MesNomeEnum.of(SIPDateUtil.getCurrentMonth());
        ano = SIPDateUtil.getCurrentYear().toString();
    }

    /**
     * mes must be non-null here, because the service receives its code. The resulting file is sent
     * as an attachment.
     */
    public void onExportar() throws IOException {
        File arquivo = service.exportar(userSessionMB.getEntidadeSelecionada(), mes.getCodigo(), ano);
        Faces.sendFile(arquivo, true);
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

}
