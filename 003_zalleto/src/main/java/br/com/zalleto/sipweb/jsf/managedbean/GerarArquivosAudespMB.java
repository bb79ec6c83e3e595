/*
 * Generates a zipped set of Audesp files for the selected modules and version and sends it to the
 * browser. init loads the available versions and preselects the first. The user picks modules from
 * the options of the current version. onPrepararArquivo combines those modules with the month and
 * year held by the shared exercicioMB bean and asks AudespService for the zip. onDownloadArquivo
 * then streams the file and deletes it.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.impl.sp.tce.AudespModulo;
import br.com.zalleto.sip.business.impl.sp.tce.AudespService;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespVersao;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.jsf.UtilMB;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.io.FileUtils;
import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean
public class GerarArquivosAudespMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private File arquivoZipado;
    /**
     * Bound to the page selection; it is not cleared when the version changes, so it can hold
     * modules that getOpcoesDisponiveis no longer lists.
     */
    private AudespModulo[] modulosSelecionados;
    private List<AudespVersao> versoes;
    private AudespVersao versao;

    @ManagedProperty("#{sipExercicioMB}")
    private SipExercicioMB exercicioMB;

    @EJB
    private AudespService audespService;

    @PostConstruct
    private void init() {
        this.versoes = AudespVersao.getList();
        // An empty version list leaves versao null; otherwise the first element becomes the
        // default.
        if (this.versoes.iterator().hasNext()) {
            this.versao = this.versoes.iterator().next();
        }
    }

    public void onPrepararArquivo() throws DatatypeConfigurationException, JAXBException, IOException, JRException, BusinessException {
        // Reset before generating so a failed run cannot leave the previous zip available for
        // download.
        arquivoZipado = null;
        try {
            // Month and year are taken from exercicioMB, not from this bean, so they follow
            // whatever exercise is selected there.
            AudespUserOptions options = new AudespUserOptions(modulosSelecionados, exercicioMB.getMesAsEnum(), exercicioMB.getAnoAsInt());

            arquivoZipado = this.audespService.getArquivosZipados(options, versao);

        } catch (BusinessException be) {
            UtilMB.getInstance().addMessageError(be.getMessage());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError("Não foi possível gerar o arquivo. "
                    + "Certifique-se de que os dados estão corretos ou contate o administrador do sistema.");

        }

    }

    public void onDownloadArquivo() throws IOException {

        if (arquivoZipado != null) {
            try {
                Faces.sendFile(arquivoZipado, true);
            } finally {
                // The file is deleted after one send attempt, successful or not.
                FileUtils.deleteQuietly(arquivoZipado);
            }
        }
    }

    public List<AudespModulo> getOpcoesDisponiveis() {
        // Recomputed on every call from the current versao, so choosing another version changes
        // the module list immediately.
        return AudespModulo.getBy(this.versao);
    }

    public AudespModulo[] getModulosSelecionados() {
        return this.modulosSelecionados;
    }

    public void setModulosSelecionados(AudespModulo[] modulosSelecionados) {
        this.modulosSelecionados = modulosSelecionados;
    }

    public List<AudespVersao> getVersoes() {
        return this.versoes;
    }

    public AudespVersao getVersao() {
        return this.versao;
    }

    public void setVersao(AudespVersao versao) {

        this.versao = versao;
    }

    public void setExercicioMB(SipExercicioMB exercicioMB) {
        this.exercicioMB = exercicioMB;
    }
}
