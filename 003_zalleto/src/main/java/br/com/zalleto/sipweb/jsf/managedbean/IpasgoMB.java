/*
 * Backs a view that generates a monthly export file for a chosen orgao and reference month and
 * then lets the user download it. The constructor presets year and month to the previous month.
 * init loads the entity list and the orgaos of the first entity, and choosing another entity
 * reloads the orgaos through onSelectEntidade. onPrepararArquivosMensais builds the file through
 * tcmgoService and keeps it in arquivoMensal, which onDownloadArquivosMensais later streams, so
 * preparing must come before downloading within the same view.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.EntidadeService;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.GenericCodigoNomeVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoTcmgo;
import br.com.zalleto.sipweb.impl.tcetcm.go.OrgaoTcmGoService;
import br.com.zalleto.sipweb.impl.tcetcm.go.TcmgoServiceImplNEW;
import br.com.zalleto.sipweb.jsf.converter.GenericCodigoNomeConverter;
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
public class IpasgoMB implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Injected by JSF through setMessagesMB, which is why that setter exists; used to show
     * generation errors to the user.
     */
    @ManagedProperty("#{messages}")
    private MessagesMB messagesMB;
    @EJB
    private TcmgoServiceImplNEW tcmgoService;
    @EJB
    private OrgaoTcmGoService orgaoTcmGoService;
    @EJB
    private EntidadeService entidadeService;
    
    private MesNomeEnum mes;
    private String ano;
    private OrgaoTcmgo orgaoTcmgo;
    private GenericCodigoNomeVO entidadeCodNome;
    private Boolean cargaInicial;
    /**
     * The two converters hold the option lists for the orgao and entity selects, so the view's
     * choices come from what is loaded into them here.
     */
    private OrgaoTcmGoConverter orgaoTcmGoConverter = new OrgaoTcmGoConverter();
    private GenericCodigoNomeConverter genericCodigoNomeConverter = new GenericCodigoNomeConverter();
    /**
     * The result of the last successful preparation; null until one succeeds.
     */
    private File arquivoMensal;
    
    public IpasgoMB() {
        // Going back one month also rolls the year when needed: a bean created in January gets
        // December, and ano is the previous year.
        DateTime today = new DateTime().minusMonths(1);
        this.ano = String.valueOf(today.getYear());
        this.mes = MesNomeEnum.of(today.getMonthOfYear());
    }
    
    @PostConstruct
    private void init() {
        // The first entity returned becomes the default selection, and its orgaos are loaded at
        // once so both selects are filled on first render.
        this.genericCodigoNomeConverter.setObjects(entidadeService.findAllCodNome());
        this.entidadeCodNome = this.genericCodigoNomeConverter.getObjects().get(0);
        onSelectEntidade();
    }
    
    public void onSelectEntidade() {
        // Used as the entity select's listener; it replaces the orgao options with those belonging
        // to the selected entity's code.
        this.orgaoTcmGoConverter.setOrgaos(orgaoTcmGoService.findAllNEW(this.entidadeCodNome.getCodigo()));
    }

    /**
     * Prepara somente os arquivos mensais
     */
    public void onPrepararArquivosMensais() {
        try {
            arquivoMensal = null;
            // mes must be set, since getCodigo is called on it; cargaInicial is passed on as a
            // Boolean and may be null if the user never set it.
            TcmgoReferencia referencia = new TcmgoReferencia(this.ano, this.mes.getCodigo(), this.cargaInicial);
            // On failure arquivoMensal stays null, so no earlier run's file is offered.
            arquivoMensal = tcmgoService.gerar(orgaoTcmgo, referencia);
        } catch (IOException | BusinessException | JRException ex) {
            // Errors are only reported as messages and nothing is rethrown, so the view stays
            // usable for another attempt.
            messagesMB.addError(ex);
        }
    }
    
    /**
     * Baixa somente os arquivos mensais
     *
     * @throws IOException
     */
    public void onDownloadArquivosMensais() throws IOException {
        // Without a prepared file the click does nothing and shows no message.
        if (arquivoMensal == null) {
            return;
        }
        // The true flag sends the file as an attachment, so the browser offers it as a download
        // instead of showing it inline.
        Faces.sendFile(arquivoMensal, true);
    }
    
    /**
     * @param messagesMB the messagesMB to set
     */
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

    public GenericCodigoNomeVO getEntidadeCodNome() {
        return entidadeCodNome;
    }

    public void setEntidadeCodNome(GenericCodigoNomeVO entidadeCodNome) {
        this.entidadeCodNome = entidadeCodNome;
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

    public GenericCodigoNomeConverter getGenericCodigoNomeConverter() {
        return genericCodigoNomeConverter;
    }
    
    
    
}
