/*
 * Builds the zipped file for one reporting year and month and hands it to the browser for
 * download. The service chosen depends on the year, and the file is built for the connected user's
 * entity. init fills the view state: the entity converter, the file types, the latest integration
 * record, parameters defaulted to today's year and month, and the warnings for those parameters.
 * onPrepararArquivo sends parameters to one of five per-year services and keeps the returned file
 * in arquivoZipado, which onDownloadArquivo then sends and deletes. Both onPrepararArquivo and
 * onLimparUltimaGeracao end by rerunning init, so the page state is rebuilt after each of them.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.IntegracaoTceMg;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.TceMgParameters;
import br.com.zalleto.sip.persistence.vo.TceMgParameters.TipoArquivo;
import br.com.zalleto.sipweb.api.tribunal.mg.AvisosTceMgService;
import br.com.zalleto.sipweb.api.tribunal.mg.HistoricoIntegracaoTceMgService;
import br.com.zalleto.sipweb.api.tribunal.mg.mg_2017.FileTceMg2017Service;
import br.com.zalleto.sipweb.api.tribunal.mg.mg_2018.FileTceMg2018Service;
import br.com.zalleto.sipweb.api.tribunal.mg.mg_2019.FileTceMg2019Service;
import br.com.zalleto.sipweb.api.tribunal.mg.mg_2020.FileTceMg2020Service;
import br.com.zalleto.sipweb.api.tribunal.mg.mg_2021.FileTceMg2021Service;
import br.com.zalleto.sipweb.jsf.converter.EntidadeMinVoConverter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean
public class GerarArquivoTceMgMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManagedProperty("#{sessionSipUserMB}")
    private SessionSipUserMB userSessionMB;

    @EJB
    private FileTceMg2017Service fileTceMg2017Service;

    @EJB
    private FileTceMg2018Service fileTceMgService2018;

    @EJB
    private FileTceMg2019Service fileTceMg2019Service;

    @EJB
    private FileTceMg2020Service fileTceMg2020Service;

    @EJB
    private FileTceMg2021Service fileTceMg2021Service;

    @EJB
    private HistoricoIntegracaoTceMgService historicoIntegracaoService;

    @EJB
    private AvisosTceMgService avisosTceMgService;

    @EJB
    private CadastroEntidadeService entidadeService;

    private List<String> avisos;
    private List<TipoArquivo> tiposArquivos;
    private EntidadeMinVoConverter entidadeMinVoConverter;
    private File arquivoZipado;
    private IntegracaoTceMg integracaoTceMg = new IntegracaoTceMg();

    private TceMgParameters parameters;

    @PostConstruct
    private void init() {
        entidadeMinVoConverter = new EntidadeMinVoConverter(entidadeService.getEntidades());
        // Offers every TipoArquivo constant, in declaration order.
        tiposArquivos = Arrays.asList(TipoArquivo.values());
        integracaoTceMg = historicoIntegracaoService.findLast();

        LocalDate hoje = new LocalDate();
        // Parameters are rebuilt from scratch on every init call, so a year or month picked on the
        // page goes back to the current ones after preparing a file or clearing the last
        // generation.
        parameters = new TceMgParameters(userSessionMB.getConnectedUserEntidade(), userSessionMB.getConnectedUser());
        // Stored as a string because onPrepararArquivo switches on the text; a current year of
        // 2021 becomes "2021" and selects the 2021 service.
        parameters.setAno(Integer.valueOf(hoje.getYear()).toString());
        // Joda months run from 1 to 12, so March gives MesNomeEnum.of(3).
        parameters.setMes(MesNomeEnum.of(hoje.getMonthOfYear()));

        // Must come after parameters are set, since the warnings are looked up for those exact
        // parameters.
        updateAvisos();
    }

    public void onPrepararArquivo() throws Exception {
        // Cleared first so an invalid year or a business error leaves nothing to download rather
        // than the previous file.
        arquivoZipado = null;
        try {
            // A switch on a null String throws NullPointerException, so a null year is mapped to
            // "" and falls into the default branch.
            switch (parameters.getAno() == null ? "" : parameters.getAno()) {
                case "2017":
                    arquivoZipado = fileTceMg2017Service.generate(parameters);
                    break;
                case "2018":
                    arquivoZipado = fileTceMgService2018.generate(parameters);
                    break;
                case "2019":
                    arquivoZipado = fileTceMg2019Service.generate(parameters);
                    break;
                case "2020":
                    arquivoZipado = fileTceMg2020Service.generate(parameters);
                    break;
                case "2021":
                    arquivoZipado = fileTceMg2021Service.generate(parameters);
                    break;
                default:
                    // Any year outside 2017 to 2021, for example "2016", only adds this message
                    // and arquivoZipado stays null.
                    UtilMB.getInstance().addMessageError("O ano informado é inválido.");
            }
        } catch (BusinessException e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
            // Marks the current faces request as failed validation, so the view can see the action
            // did not succeed.
            Faces.validationFailed();
        }
        // Runs after success and after a BusinessException alike, refreshing the latest
        // integration record and warnings. Any other exception propagates and skips it.
        init();
    }

    public void onDownloadArquivo() throws IOException {
        if (arquivoZipado != null) {
            try {
                Faces.sendFile(arquivoZipado, true);
            } finally {
                // Deletion is in finally, so the file leaves the disk after a single send attempt,
                // whether or not the send succeeded.
                FileUtils.deleteQuietly(arquivoZipado);
            }
        }
    }

    /**
     * Removes the newest history record, then init reloads integracaoTceMg so the page shows the
     * record that is now last.
     */
    public void onLimparUltimaGeracao() {
        historicoIntegracaoService.deleteLast();
        init();
    }

    public void updateAvisos() {
        avisos = avisosTceMgService.findAll(parameters);
    }

    public void setUserSessionMB(SessionSipUserMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public List<String> getAvisos() {
        return avisos;
    }

    public List<TipoArquivo> getTiposArquivos() {
        return tiposArquivos;
    }

    public EntidadeMinVoConverter getEntidadeMinVoConverter() {
        return entidadeMinVoConverter;
    }

    public IntegracaoTceMg getIntegracaoTceMg() {
        return integracaoTceMg;
    }

    public TceMgParameters getParameters() {
        return parameters;
    }
}
