/*
 * Supplies the options for the worker's situation form: the TrabalhadorSituacao values, retirement
 * causes and rules from the service, and two flags that enable the dismissal-day and
 * vacancy-replacement inputs. The flags are computed at construction from the situation of the
 * worker selected in "trabalhadorEditMB". Calling disableChecksBox again recomputes them after the
 * situation changes.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.RegraAposentadoria;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "trabalhadorSituacaoMB")
public class CadastroTrabalhadorSituacaoMB implements Serializable{

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorSituacaoMB";
    @EJB
    private CadastroTrabalhadorService service;
    private TrabalhadorSituacao[] trabalhadorSituacao = TrabalhadorSituacao.values();
    /**
     * Looked up again on each disableChecksBox call rather than injected.
     */
    private CadastroTrabalhadorEditMB trabalhadorEditMB;
    private Boolean ativarDiaDemissaoTrabalho;
    private Boolean ativarReposicaoVaga;
    private List<Causa> motivoAposentadoria = new ArrayList<>();
    private List<RegraAposentadoria> regrasAposentadoria = new ArrayList<>();

    /**
     * Runs after construction, so the flags are set before the first render; it needs the edit
     * bean to have a selected worker with a non-null situation.
     */
    @PostConstruct
    private void init() {
        disableChecksBox();
    }

    public void disableChecksBox() {
        trabalhadorEditMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
        // Both flags are true only when the situation code equals the code of
        // DESLIGAMENTO_SEM_RESCISAO, AVISO_INDENIZADO or AVISO_TRABALHADO, and false for any other
        // code. For example, with AVISO_TRABALHADO the third negation is false, so the whole
        // conjunction is false and the else branch enables both.
        if (!(trabalhadorEditMB.getSelectedItem().getSituacao().equals(TrabalhadorSituacao.DESLIGAMENTO_SEM_RESCISAO.getCodigo()))
                && (!(trabalhadorEditMB.getSelectedItem().getSituacao().equals(TrabalhadorSituacao.AVISO_INDENIZADO.getCodigo())))
                && (!(trabalhadorEditMB.getSelectedItem().getSituacao().equals(TrabalhadorSituacao.AVISO_TRABALHADO.getCodigo())))) {
            setAtivarDiaDemissaoTrabalho(false);
            setAtivarReposicaoVaga(false);
        } else {
            setAtivarDiaDemissaoTrabalho(true);
            setAtivarReposicaoVaga(true);
        }
    }

    public TrabalhadorSituacao[] getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(TrabalhadorSituacao[] trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    public Boolean getAtivarDiaDemissaoTrabalho() {
        return ativarDiaDemissaoTrabalho;
    }

    public void setAtivarDiaDemissaoTrabalho(Boolean ativarDiaDemissaoTrabalho) {
        this.ativarDiaDemissaoTrabalho = ativarDiaDemissaoTrabalho;
    }

    public Boolean getAtivarReposicaoVaga() {
        return ativarReposicaoVaga;
    }

    public void setAtivarReposicaoVaga(Boolean ativarReposicaoVaga) {
        this.ativarReposicaoVaga = ativarReposicaoVaga;
    }

    public List<Causa> getMotivoAposentadoria() {
        // Queries the service on every call, and the list is not cached.
        motivoAposentadoria = service.getCausasAposentadorias();
        return motivoAposentadoria;
    }

    public void setMotivoAposentadoria(List<Causa> motivoAposentadoria) {
        this.motivoAposentadoria = motivoAposentadoria;
    }

    public List<RegraAposentadoria> getRegrasAposentadoria() {
        // Queries the service on every call, the same as the retirement causes.
        regrasAposentadoria = service.getRegrasAposentadorias();
        return regrasAposentadoria;
    }

    public void setRegrasAposentadoria(List<RegraAposentadoria> regrasAposentadoria) {
        this.regrasAposentadoria = regrasAposentadoria;
    }
}
