/*
 * Keeps, for one HTTP session, the logged-in worker and the data derived from it.
 * setTrabalhadorLogado is the entry point: it stores the worker in this bean and under the "USER"
 * session attribute, stamps the access time and detects a first access. Unless a mandatory
 * password change is pending, it also saves the last access through LoginService, and navigate
 * uses the same flags to redirect to the password-change page. Getters for observations,
 * supervisor status, division responsibility and salary-advance permission call services lazily
 * and cache each answer in a nullable field. Uploaded attachments are held in memory with ids from
 * a per-session counter, and logout writes a log entry through SipwebLogMB before invalidating the
 * session.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.DivisaoService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.AnexoTrabalhadorVo;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.StreamedContent;

@ManagedBean
@SessionScoped
public class SessionTrabalhadorMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Session attribute key under which setTrabalhadorLogado also publishes the worker, so code
     * outside this bean can read it straight from the HttpSession.
     */
    public static final String TRABALHADOR_SESSION_ATTR = "USER";
    private String observacoes = null;
    private Trabalhador trabalhadorLogado;
    private Date ultimoAcesso;
    private StreamedContent fotoTrabalhador;
    /**
     * Null in this field and in permitirAdiantamentoSalarial, responsavelAlgumaDivisao and
     * responsavelAlgumItemSubdivisao means the value has not been computed yet. The first getter
     * call fills it, and later calls reuse it for the rest of the session, even if
     * setTrabalhadorLogado switches to another worker.
     */
    private Boolean trabalhadorSupervisor = null;
    private Boolean permitirAdiantamentoSalarial = null;
    /**
     * Set to true by setTrabalhadorLogado when the worker has never accessed SIPWeb; only
     * setPrimeiroAcesso can set it back to false.
     */
    private boolean primeiroAcesso;
    private Boolean responsavelAlgumaDivisao = null;
    private Boolean responsavelAlgumItemSubdivisao = null;

    @EJB
    private SipwebService sipwebService;

    @EJB
    private LoginService loginService;

    @EJB
    private CadastroTrabalhadorService cadastroService;

    @EJB
    private DivisaoService divisaoService;

    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    
    /**
     * Injected from the request that creates this session bean, so init sees the URL of the first
     * request of the session.
     */
    @ManagedProperty("#{request.requestURL}")
    private String requestUrl;

    /**
     * Application parameter that, together with primeiroAcesso, decides whether the last access is
     * saved and whether navigate redirects.
     */
    @ManagedProperty("#{appMB.params.obrigarAlteracaoSenhaPrimeiroAcesso}")
    private boolean obrigarAlteracaoSenha;

    private EntidadeMinVo entidade;

    private List<AnexoTrabalhadorVo> anexosTrabalhador;

    /**
     * Last attachment id handed out; adicionarAnexo pre-increments it, so ids start at 1 and are
     * not reused within the session, even after excluirAnexo.
     */
    private int sequenciaAnexo = 0;

    /**
     * Runs after managed-property injection, so requestUrl is already set. When that URL contains
     * "/sip/" or "/cartao-ponto/" in any letter case, the worker from getFirstAtrivo is logged in
     * at once through the full setTrabalhadorLogado path; other URLs leave the session without a
     * worker.
     */
    @PostConstruct
    private void init() {
        if (requestUrl.toLowerCase().contains("/sip/") || requestUrl.toLowerCase().contains("/cartao-ponto/")) {
            setTrabalhadorLogado(cadastroService.getFirstAtrivo());
        } 
    }

    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Logs before invalidating because SipwebLogMB reads the worker from this session bean;
     * getSession(false) avoids creating a session when none exists, and the outcome redirects to
     * index.
     */
    public String logout() {
        sipwebLog.create(SipwebLogRecurso.LOGIN).add("Saindo do SIPWeb").log();
        HttpSession session = UtilMB.getInstance().getSession(false);
        if (session != null) {
            session.invalidate();
        }
        return "index?faces-redirect=true";
    }

    public boolean isShowHistoricoFGTS() {
        // The null checks run before getFgtsOptante is unboxed, so a missing flag yields false
        // instead of a NullPointerException, and the service parameter is read only for
        // FGTS-opting workers.
        return getTrabalhadorLogado() != null
                && getTrabalhadorLogado().getFgtsOptante() != null
                && getTrabalhadorLogado().getFgtsOptante()
                && sipwebService.getParams().getPermitirHistoricoFGTS();
    }

    public String getGreeting() {
        if (this.getTrabalhadorLogado() != null) {
            // The suffix comes from the worker; for example, a getLetraSexo of "a" gives "Bem
            // Vinda".
            return "Bem Vind" + this.getTrabalhadorLogado().getLetraSexo();
        } else {
            return "Bem Vindo(a)";
        }
    }

    /**
     * Order matters: the attribute and field are set first, then ultimoAcesso takes the current
     * time, so saveUltimoAcesso below stores that same Date. Passing null removes the session
     * attribute and skips both checks.
     */
    public void setTrabalhadorLogado(Trabalhador value) {
        UtilMB.getInstance().getSession(true).setAttribute(TRABALHADOR_SESSION_ATTR, value);
        this.trabalhadorLogado = value;
        this.setUltimoAcesso(GregorianCalendar.getInstance().getTime());

        if (this.trabalhadorLogado != null && this.trabalhadorLogado.getUltimoAcessoAoSipweb() == null) {
            this.primeiroAcesso = Boolean.TRUE;
        }

        // O último acesso não é salvo enquanto a troca obrigatória de senha do primeiro acesso estiver pendente
        // A SIP user with no worker of his own (admin) has no last access to save.
        if (this.trabalhadorLogado != null && ((!primeiroAcesso && !obrigarAlteracaoSenha)
                || (primeiroAcesso && !obrigarAlteracaoSenha)
                || (!primeiroAcesso && obrigarAlteracaoSenha))) {
            // The three alternatives reduce to "not both primeiroAcesso and
            // obrigarAlteracaoSenha": a first access with the parameter off is saved, and a first
            // access with it on is not.
            loginService.saveUltimoAcesso(this.trabalhadorLogado.getTrabalhadorPK(), this.getUltimoAcesso());
        }
    }

    /**
     * Acts only for a logged worker on a first access with the mandatory change enabled.
     * defaultString returns its first argument because that argument is non-null, so the target is
     * always that page. A failed redirect becomes a faces error message instead of propagating.
     */
    public void navigate() {

        try {
            if (this.trabalhadorLogado != null && this.primeiroAcesso && this.obrigarAlteracaoSenha) {
                Faces.redirect(
                        StringUtils.defaultString("trabalhador/alterarAcessoobrigatorio.xhtml", "trabalhador/alterarAcessoobrigatorio.xhtml"),
                        new String[0]
                );
            }
        } catch (IOException e) {
            UtilMB.getInstance().addMessageError("Ocorreu um erro de navegação");
        }

    }

    public Trabalhador getTrabalhadorLogado() {
        return trabalhadorLogado;
    }

    /**
     * Loaded from SipwebService on the first read and cached; it stays null while no worker is
     * logged in, so a read after login triggers the load.
     */
    public String getObservacoes() {
        if (observacoes == null && this.getTrabalhadorLogado() != null) {
            observacoes = sipwebService.getObservacoes(this.getTrabalhadorLogado());
        }
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public StreamedContent getFotoTrabalhador() {
        return fotoTrabalhador;
    }

    public void setFotoTrabalhador(StreamedContent fotoTrabalhador) {
        this.fotoTrabalhador = fotoTrabalhador;
    }

    /**
     * Requires a logged worker; with none, the chained call throws a NullPointerException.
     */
    public String getEntidadeTrabalhador() {
        return this.getTrabalhadorLogado().getTrabalhadorPK().getEntidade();
    }

    /**
     * Same precondition as getEntidadeTrabalhador.
     */
    public String getRegistro() {
        return this.getTrabalhadorLogado().getTrabalhadorPK().getRegistro();
    }

    public Date getUltimoAcesso() {
        return ultimoAcesso;
    }

    public void setUltimoAcesso(Date ultimoAcesso) {
        this.ultimoAcesso = ultimoAcesso;
    }

    public Boolean getTrabalhadorSupervisor() {
        if (trabalhadorSupervisor == null && trabalhadorLogado != null) {
            trabalhadorSupervisor = cadastroService.isTrabalhadorSupervisor(trabalhadorLogado.getTrabalhadorPK());
        }
        return trabalhadorSupervisor;
    }

    public void setTrabalhadorSupervisor(Boolean trabalhadorSupervisor) {
        this.trabalhadorSupervisor = trabalhadorSupervisor;
    }

    /**
     * Same lazy caching as getTrabalhadorSupervisor; it returns null, not false, while no worker
     * is logged in.
     */
    public Boolean isResponsavelPorAlgumaDivisao() {
        if (responsavelAlgumaDivisao == null && trabalhadorLogado != null) {
            responsavelAlgumaDivisao = divisaoService.isReponsavelAlgumaDivisaoBy(trabalhadorLogado.getTrabalhadorPK());
        }
        return responsavelAlgumaDivisao;
    }

    public Boolean isResponsibleForSomeItemSubdivisao() 
    {
        if (responsavelAlgumItemSubdivisao == null && trabalhadorLogado != null) 
        {
            List<SubdivisaoItem> lista = cadastroService.getItensSubdivisaoSupervisionados(trabalhadorLogado.getTrabalhadorPK());
            // A null list from the service is treated like an empty one, so once a worker is
            // logged in the cached answer is never null.
            if(lista != null){
                responsavelAlgumItemSubdivisao = !lista.isEmpty();
            } else {
                responsavelAlgumItemSubdivisao = false;
            }
            
        }
        return responsavelAlgumItemSubdivisao;
    }    
    
    public boolean isTrabalhadorAtivo() {
        // Active means the situation code equals that of NORMAL, AVISO_INDENIZADO or
        // AVISO_TRABALHADO; a logged worker is required.
        return TrabalhadorSituacao.NORMAL.getCodigo().equals(this.trabalhadorLogado.getSituacao())
                || TrabalhadorSituacao.AVISO_INDENIZADO.getCodigo().equals(this.trabalhadorLogado.getSituacao())
                || TrabalhadorSituacao.AVISO_TRABALHADO.getCodigo().equals(this.trabalhadorLogado.getSituacao());
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public Boolean getPermitirAdiantamentoSalarial() {
        // Unlike the other cached getters there is no worker null check, so this must only be
        // called once a worker is logged in.
        if (permitirAdiantamentoSalarial == null) {
            permitirAdiantamentoSalarial = cadastroService.permitirTrabalhadorSolicitarAdiantamentoSalarial(this.trabalhadorLogado.getTrabalhadorPK());
        }

        return permitirAdiantamentoSalarial;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public boolean isPrimeiroAcesso() {
        return primeiroAcesso;
    }

    public void setPrimeiroAcesso(boolean primeiroAcesso) {
        this.primeiroAcesso = primeiroAcesso;
    }

    public void setObrigarAlteracaoSenha(boolean obrigarAlteracaoSenha) {
        this.obrigarAlteracaoSenha = obrigarAlteracaoSenha;
    }

    public List<AnexoTrabalhadorVo> getAnexosTrabalhador() {
        return anexosTrabalhador;
    }

    /**
     * Events without a file are ignored. The list is created on the first upload, and each entry
     * keeps the name, content type and bytes in session memory. For example, two uploads get ids 1
     * and 2, and after deleting id 1 the next upload gets id 3.
     */
    public void adicionarAnexo(FileUploadEvent event) {
        if (event.getFile() != null) {
            if (this.anexosTrabalhador == null) {
                this.anexosTrabalhador = new ArrayList<>();
            }
            AnexoTrabalhadorVo anexoTmp = new AnexoTrabalhadorVo();
            anexoTmp.setId(++sequenciaAnexo);
            anexoTmp.setNome(event.getFile().getFileName());
            anexoTmp.setTipo(event.getFile().getContentType());
            anexoTmp.setConteudo(event.getFile().getContents());

            anexosTrabalhador.add(anexoTmp);
        }

    }

    public void excluirAnexo(AnexoTrabalhadorVo anexo) {
        // Uses the list's equals-based remove; the list exists only after a first upload, so a
        // call before any upload throws a NullPointerException.
        anexosTrabalhador.remove(anexo);
    }

    public void downlaodAnexo(AnexoTrabalhadorVo anexo) throws IOException {
        // Sends the in-memory bytes under the stored file name, with true marking the response as
        // an attachment download.
        Faces.sendFile(anexo.getConteudo(), anexo.getNome(), true);
    }

}
