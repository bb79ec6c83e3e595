/*
 * Backs a view that builds a monthly file for one selected body, identified by year, month and an
 * initial-load flag, and then lets the user download it. The constructor presets the reference to
 * the previous month. After injection, init loads every body into the converter used by the page's
 * selection. onPrepararArquivosMensais must run before onDownloadArquivosMensais, because it
 * stores the generated File in view state and the download reads that field. Errors from
 * generation go to the injected messages bean instead of propagating.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoTcmgo;
import br.com.zalleto.sipweb.impl.tcetcm.go.OrgaoTcmGoService;
import br.com.zalleto.sipweb.impl.tcetcm.go.TcmgoServiceImpl;
import br.com.zalleto.sipweb.jsf.converter.OrgaoTcmGoConverter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import net.sf.jasperreports.engine.JRException;

import org.joda.time.DateTime;
import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class TcmgoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManagedProperty("#{messages}")
    private MessagesMB messagesMB;

    @EJB
    private TcmgoServiceImpl tcmgoService;
    @EJB
    private OrgaoTcmGoService orgaoTcmGoService;

    /**
     * Selected month; its code is passed to the reference, so it must be set before preparing the
     * file.
     */
    private MesNomeEnum mes;

    private String ano;
    private OrgaoTcmgo orgaoTcmgo;
    /**
     * Null until the view sets it; passed unchanged to TcmgoReferencia.
     */
    private Boolean cargaInicial;
    /**
     * Created with the bean rather than injected, so init fills it with the body list once per
     * view.
     */
    private OrgaoTcmGoConverter orgaoTcmGoConverter = new OrgaoTcmGoConverter();

    private File arquivoMensal;

    public TcmgoMB() {
        // Default reference is the previous month
        final DateTime today = new DateTime().minusMonths(1);
        this.ano = String.valueOf(today.getYear());
        this.mes = MesNomeEnum.of(today.getMonthOfYear());
    }

    @PostConstruct
    private void init() {
        // Runs after the @EJB fields are injected; calling the service from the constructor would
        // fail because it is still null there.
        orgaoTcmGoConverter.setOrgaos(orgaoTcmGoService.findAll());
    }

    public void onPrepararArquivosMensais() {
        try {
            final TcmgoReferencia referencia = new TcmgoReferencia(this.ano, this.mes.getCodigo(), this.cargaInicial);
            this.arquivoMensal = tcmgoService.gerar(orgaoTcmgo, referencia);
        } catch (IOException | BusinessException | JRException e) {
            // On failure arquivoMensal is cleared, so a later download sends nothing.
            this.arquivoMensal = null;
            messagesMB.addError(e);
        }
    }

    public void onDownloadArquivosMensais() throws IOException {
        if (arquivoMensal == null) {
            return;
        }
        // The second argument sends the file as an attachment, so the browser downloads it rather
        // than showing it.
        Faces.sendFile(arquivoMensal, true);
    }

    public void setMessagesMB(MessagesMB messagesMB) {
        this.messagesMB = messagesMB;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public OrgaoTcmgo getOrgaoTcmgo() {
        return orgaoTcmgo;
    }

    public void setOrgaoTcmgo(OrgaoTcmgo orgaoTcmgo) {
        this.orgaoTcmgo = orgaoTcmgo;
    }

    public Boolean getCargaInicial() {
        return cargaInicial;
    }

    public void setCargaInicial(Boolean cargaInicial) {
        this.cargaInicial = cargaInicial;
    }

    public OrgaoTcmGoConverter getOrgaoTcmGoConverter() {
        return orgaoTcmGoConverter;
    }

}
