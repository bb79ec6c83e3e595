/*
 * Holds application-wide state for the web portal, shared by every user because the bean is
 * application-scoped. This state includes the parameter set, the institutional menu, screen
 * titles, the form list and other lookup data. Most of it is loaded lazily from EJB services on
 * first use and cached in fields. saveParams validates and persists edited parameters, then
 * reloads them and drops the cached menu. The bean also answers CEP and address lookups in both
 * directions for form components that carry an Endereco in their "enderecoAttr" attribute, and it
 * decides menu visibility and page authorisation for the views.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.cep.EnderecoConsultaCep;
import br.com.zalleto.sip.business.api.CadastroCepService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.impl.InfrastructureService;
import br.com.zalleto.sip.business.util.exception.AcessoNegadoException;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.TrabalhadorAusenteException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.Form;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.SipwebInstitucional;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.CadastroSipwebInstitucionalService;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ApplicationScoped;
import javax.faces.bean.ManagedBean;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;
import org.primefaces.context.RequestContext;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;
import org.primefaces.model.menu.DefaultMenuItem;
import org.primefaces.model.menu.DefaultMenuModel;
import org.primefaces.model.menu.MenuModel;

@ManagedBean(name = "appMB")
@ApplicationScoped
public class AppMB implements Serializable {

    private static final long serialVersionUID = -1L;

    private final static int DATA_TABLE_ROWS_PADRAO = 10;

    private final static int DATA_TABLE_SCROLL_ROWS_PADRAO = 10;

    private final static int DATA_TABLE_SCROLL_HEIGHT_PADRAO = 250;

    private @EJB
    SipwebService sessionejb;

    private @EJB
    CadastroSipwebInstitucionalService cadastroSipwebInstitucional;

    private @EJB
    CadastroLayoutWebService cadastroLayoutWebService;

    private @EJB
    LoginService loginService;

    private @EJB
    CadastroEntidadeService entidadeService;

    private @EJB
    CadastroCepService cepService;

    private @EJB
    InfrastructureService infraService;

    private @EJB
    InfrastructureService infra;

    private EntidadeMinVo entidade001;

    private final UF[] ufs = UF.values();

    /**
     * Null until getParams first loads it. Methods that read params directly, such as saveParams,
     * setValorTetoToZero and the showMenu methods, rely on getParams having run first.
     */
    private SipwebParamsHelper params;

    /**
     * Declared volatile so a menu built by one request thread is seen by the others; null means
     * the menu is rebuilt on the next read.
     */
    private volatile MenuModel menuInstitucional;

    private List<Form> formSipweb;

    private final MesNomeEnum[] meses = MesNomeEnum.values();

    /**
     * A synchronized HashMap shared across all requests of the application, filled lazily by
     * getScreenTitle.
     */
    private final Map<String, String> screenNameCache = Collections.synchronizedMap(new HashMap<String, String>());

    private Map<String, String> getScreenNameCache() {
        return screenNameCache;
    }

    /**
     * Checks the cache first and asks the infrastructure service only on a miss. A null or empty
     * title is not cached, so it is fetched again on the next call.
     */
    public String getScreenTitle(String url) {
        String screenName = getScreenNameCache().get(url);
        if (screenName == null) {
            screenName = infra.getScreenTitle(url);
            if (!StringUtils.isEmpty(screenName)) {
                getScreenNameCache().put(url, screenName);
            }
        }

        // Removes everything up to and including the first hyphen, for example "SIP -
        // Afastamentos" gives " Afastamentos" with its leading space. replace removes every
        // occurrence of that prefix, not only the leading one. A title with no hyphen comes back
        // unchanged, because indexOf gives -1, the prefix is empty and replacing it changes
        // nothing.
        return screenName.replace(screenName.substring(0, screenName.indexOf("-") + 1), "");
    }

    @PostConstruct
    private void init() {
        // Runs once, when the container creates the application bean and before any view reads
        // from it.
        cadastroLayoutWebService.applyPatchs();
    }

    public SipwebParamsHelper getParams() {
        if (params == null) {
            params = sessionejb.getParams();
        }
        return params;
    }

    private void validarEnderecoServidorWeb() throws BusinessException {
        if (params.getEnderecoServidorWeb() != null) {
            if (params.getEnderecoServidorWeb().trim().equals("")) {
                // se campo estiver vazio
                params.setEnderecoServidorWeb(null);
            } else {
                // se o campo tem endereço
                String enderecoServidor = params.getEnderecoServidorWeb().toLowerCase();
                enderecoServidor = enderecoServidor.replaceAll("http://", "");
                params.setEnderecoServidorWeb(enderecoServidor);
            }
        }
    }

    /**
     * Quando o parâmetro "controlar teto" está desabilitado, o valor teto deve
     * ser "0"
     */
    public void setValorTetoToZero() {
        if (!params.getPermitirTetoAdiantamentoSalarial()) {
            params.setTetoAdiantamentoSalarial(0);
        }
    }

    public void onFindEnderecoByCep(AjaxBehaviorEvent event) {
        // The target address is the Endereco bound to the firing component's enderecoAttr
        // attribute; the lookup is skipped when the CEP is blank.
        Endereco endereco = (Endereco) event.getComponent().getAttributes().get("enderecoAttr");
        try {
            if (StringUtils.isNotBlank(endereco.getCep())) {
                EnderecoConsultaCep result = cepService.getEnderecoByCep(endereco.getCep());
                endereco.setLogradouro(result.getLogradouro());
                endereco.setComplemento(result.getComplemento());
                endereco.setBairro(result.getBairro());
                endereco.setCidade(result.getCidade());
                // UF.valueOf throws for a state code with no matching constant. By then the
                // earlier setters have already run, so street, complement, district and city stay
                // filled while the error message is shown.
                endereco.setUf(UF.valueOf(result.getUf()));
            }
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
        }
    }

    public void onFindCepByEndereco(ActionEvent event) {
        UIComponent component = event.getComponent();
        Endereco endereco = (Endereco) component.getAttributes().get("enderecoAttr");
        try {
            // All four fields must be non-blank; a null address also takes the error-message
            // branch.
            if (endereco != null && StringUtils.isNotBlank(endereco.getLogradouro())
                    && StringUtils.isNotBlank(endereco.getBairro())
                    && StringUtils.isNotBlank(endereco.getCidade())
                    && endereco.getUf() != null) {
                String result = cepService.getCepByEndereco(endereco);
                // Reads the service answer as a bracketed, comma-separated list: "[01001000,
                // 01002000]" gives two entries and "[01001000]" gives one. An empty list "[]"
                // still yields one empty entry, which takes the else branch.
                String[] ceps = result.replace("[", "").replace("]", "").replace(" ", "").split(",");
                if (ceps.length > 1) {
                    // With several CEPs, walks up from the firing component to the nearest
                    // ancestor that has an "endereco" attribute. It stores the choices there under
                    // "ceps" and opens the dlgCepOpcoes dialog on the client so the user can pick
                    // one.
                    do {
                        // Procura o componente para exibir o popup
                        component = component.getParent();
                    } while (component.getAttributes().get("endereco") == null);

                    component.getAttributes().put("ceps", ceps);
                    RequestContext.getCurrentInstance().execute("PF('dlgCepOpcoes').show();");
                } else {
                    endereco.setCep(ceps[0]);
                }
            } else {
                UtilMB.getInstance().addMessageError("Para encontrar um CEP os campos Logradouro, Bairro, Cidade e UF deverão ser preenchidos", null);
            }
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
        }
    }

    public String saveParams() {
        try {
            // Each request day limit may be null or an integer from 0 to 31 inclusive. The first
            // value out of range stops the save with the same message, before anything is
            // persisted.
            if (params.getDiaLimiteSolicitacao() != null && (params.getDiaLimiteSolicitacao() < 0 || params.getDiaLimiteSolicitacao() > 31)) {
                throw new BusinessException("Dia limite para solicitações. Valores Aceitos: de 0 a 31.");
            }
            if (params.getDiaLimiteSolicitacaoFerias() != null && (params.getDiaLimiteSolicitacaoFerias() < 0 || params.getDiaLimiteSolicitacaoFerias() > 31)) {
                throw new BusinessException("Dia limite para solicitações. Valores Aceitos: de 0 a 31.");
            }
            if (params.getDiaLimiteSolicitacaoLicencaPremio() != null && (params.getDiaLimiteSolicitacaoLicencaPremio() < 0 || params.getDiaLimiteSolicitacaoLicencaPremio() > 31)) {
                throw new BusinessException("Dia limite para solicitações. Valores Aceitos: de 0 a 31.");
            }
            if (params.getDiaLimiteSolicitacaoJustificativaAusencia() != null && (params.getDiaLimiteSolicitacaoJustificativaAusencia() < 0 || params.getDiaLimiteSolicitacaoJustificativaAusencia() > 31)) {
                throw new BusinessException("Dia limite para solicitações. Valores Aceitos: de 0 a 31.");
            }
            if (params.getDiaLimiteSolicitacaoFaltaAbonada() != null && (params.getDiaLimiteSolicitacaoFaltaAbonada() < 0 || params.getDiaLimiteSolicitacaoFaltaAbonada() > 31)) {
                throw new BusinessException("Dia limite para solicitações. Valores Aceitos: de 0 a 31.");
            }
            if (params.getDiaLimiteSolicitacaoCursoExtraCurricular() != null && (params.getDiaLimiteSolicitacaoCursoExtraCurricular() < 0 || params.getDiaLimiteSolicitacaoCursoExtraCurricular() > 31)) {
                throw new BusinessException("Dia limite para solicitações. Valores Aceitos: de 0 a 31.");
            }
            if (params.getDiaLimiteSolicitacaoAdiantamentoSalario() != null && (params.getDiaLimiteSolicitacaoAdiantamentoSalario() < 0 || params.getDiaLimiteSolicitacaoAdiantamentoSalario() > 31)) {
                throw new BusinessException("Dia limite para solicitações. Valores Aceitos: de 0 a 31.");
            }
            if (params.getDiaLimiteSolicitacaoAdiantamento13Salario() != null && (params.getDiaLimiteSolicitacaoAdiantamento13Salario() < 0 || params.getDiaLimiteSolicitacaoAdiantamento13Salario() > 31)) {
                throw new BusinessException("Dia limite para solicitações. Valores Aceitos: de 0 a 31.");
            }
            // Address normalisation runs only after every range check passes and before the save,
            // so the stored address is the normalised one.
            validarEnderecoServidorWeb();
            sessionejb.saveParams(params);
            // Read back as stored, so a ceiling switched off stops applying at once.
            params = sessionejb.getParams();
            // Clearing the cached menu makes the next getMenuInstitucional call rebuild it from
            // the service.
            setMenuInstitucional(null);
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (BusinessException e) {
            // Only BusinessException is handled here, including the ones raised by the range
            // checks above; any other exception leaves the method.
            UtilMB.getInstance().addMessageError(e.getMessage());
            // A refused save leaves the stored settings in force for every user.
            params = sessionejb.getParams();
        }

        // Returning null keeps JSF on the current view.
        return null;
    }

    public StreamedContent getBrasao() {
        // Returns null when there is no image; otherwise the bytes are streamed with content type
        // image/bmp. The service is called twice, once to test for the image and once to read it.
        if (entidadeService.getBrasao() != null) {
            return new DefaultStreamedContent(new ByteArrayInputStream(entidadeService.getBrasao()), "image/bmp");
        }

        return null;
    }

    public boolean isRenderConteudoInstitucional() {
        // True only when at least one institutional item exists; this read builds the menu if it
        // is not cached.
        return getMenuInstitucional().getElements().size() > 0;
    }

    public MenuModel getMenuInstitucional() {
        // Reads the volatile field once into a local, so a concurrent reset to null cannot make
        // this call return null. Two requests racing on an empty cache may both build a menu, and
        // the last assignment wins. Each item links to "/ConteudoInstitucional?id=" followed by
        // its id.
        MenuModel menu = menuInstitucional;
        if (menu == null) {
            menu = new DefaultMenuModel();
            List<SipwebInstitucional> items = cadastroSipwebInstitucional.getItems();
            for (SipwebInstitucional item : items) {
                DefaultMenuItem menuitem = new DefaultMenuItem(item.getDescricao());
                menuitem.setHref("/ConteudoInstitucional?id=" + item.getId());
                menu.addElement(menuitem);
            }
            menuInstitucional = menu;
        }
        return menu;
    }

    public void setMenuInstitucional(MenuModel menuInstitucional) {
        this.menuInstitucional = menuInstitucional;
    }

    public void updateConteudoInstitucional() {
        // Same effect as setMenuInstitucional(null): the next read rebuilds the menu.
        menuInstitucional = null;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    public String getTrabalhadorLabel() {
        return "Agente Público";
    }

    public String getVersao() {
        // Joins the VERSAO.SIPWEB context parameter and the table-definition script number with a
        // dot, so "3.1" and 42 give "3.1.42".
        return Faces.getServletContext().getInitParameter("VERSAO.SIPWEB") + "." + getVersaoTabdef();
    }

    private Integer getVersaoTabdef() {
        // The script number is cached per HTTP session under "SIPDEF", not per application, so
        // each new session queries the infrastructure service once.
        if (!Faces.getSessionMap().containsKey("SIPDEF")) {
            Faces.setSessionAttribute("SIPDEF", infra.getUltimoScriptTabdef());
        }
        return (Integer) Faces.getSessionMap().get("SIPDEF");
    }

    public boolean showMenuSolicitacoes() {
        // True if any of the seven request types is enabled.
        return params.getPermitirSolicitar13Salario()
                || params.getPermitirSolicitarAdiantamento()
                || params.getPermitirSolicitarFaltaAbonada()
                || params.getPermitirSolicitarFerias()
                || params.getPermitirSolicitarLicencaPremio()
                || params.getPermitirSolicitarCursoExtra()
                || params.getPermitirJustificarAusencia();
    }

    public boolean showMenuResponsavel() {
        // A narrower check over four of those request types.
        return params.getPermitirSolicitarFaltaAbonada()
                || params.getPermitirSolicitarFerias()
                || params.getPermitirSolicitarLicencaPremio()
                || params.getPermitirSolicitarCursoExtra();
    }

    private List<Form> getFormSipweb() {
        // Loaded once and kept for the life of the application bean; later changes to the forms
        // are not re-read while the application runs.
        if (formSipweb == null) {
            formSipweb = loginService.getFormsSipweb();
        }
        return formSipweb;
    }

    public String getRecursoFromPageName(String pagename) {
        // Returns the name of the first form whose page name equals the argument, or null when
        // none matches; a null pagename throws.
        for (Form form : getFormSipweb()) {
            if (pagename.equals(form.getPageName())) {
                return form.getNome();
            }
        }
        return null;
    }

    public boolean authorizeSipUser(Usuario user, String pasta) {
        try {
            // The two expected denials are turned into false; any other exception reaches the
            // caller.
            return loginService.authorizeSipUserSipweb(user, getRecursoFromPageName(pasta));
        } catch (TrabalhadorAusenteException | AcessoNegadoException e) {
            return false;
        }
    }

    public boolean authorizeSipUserMedicoPerito(Usuario user, String pasta) {
        try {
            // Checks only the user's medical examiner authorisation, with the same two denials
            // mapped to false.
            return loginService.authorizeMedicoPeritoSipweb(user);
        } catch (TrabalhadorAusenteException | AcessoNegadoException e) {
            return false;
        }
    }

    public MesNomeEnum[] getMeses() {
        return meses;
    }

    public UF[] getUfs() {
        return ufs;
    }

    public int getDataTableRowsPadrao() {
        return DATA_TABLE_ROWS_PADRAO;
    }

    public int getDataTableScrollHeightPadrao() {
        return DATA_TABLE_SCROLL_HEIGHT_PADRAO;
    }

    public int getDataTableScrollRowsPadrao() {
        return DATA_TABLE_SCROLL_ROWS_PADRAO;
    }

    public EntidadeMinVo getEntidade001() {
        // Loaded on first read and then cached for all users.
        if (entidade001 == null) {
            entidade001 = entidadeService.getEntidade001();
        }
        return entidade001;
    }

}
