/*
 * Application-wide JSF bean that every user shares. It supplies views with enum lookup arrays,
 * table and dialog defaults, screen titles, address and CEP lookups, the entity's crest image, the
 * version string and a cached parameter flag. The work goes to injected EJB services, and the bean
 * keeps only caches. Screen titles live in a synchronized map, the crest methods are synchronized
 * on the bean, and the flag is loaded lazily and written back through the service only when it
 * changes.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.cep.EnderecoConsultaCep;
import br.com.zalleto.sip.business.api.CadastroCepService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.impl.InfrastructureService;
import br.com.zalleto.sip.commmons.converters.GenericEntityConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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

@ManagedBean(name = AppMB.MB_NAME)
@ApplicationScoped
public class AppMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String URI_BEFORE_LOGIN_SESSION_ATTR = "URI_BEFORE_LOGIN_SESSION_ATTR";
    public static final String CONNECTED_USER_SESSION_ATTR = "CONNECTED_USER";
    public static final String PERMISSOES_SESSION_ATTR = "PERMISSOES";

    private static final int DATA_TABLE_ROWS_PADRAO = 20;
    private static final int DATA_TABLE_SCROLL_ROWS_PADRAO = 20;
    private static final int DATA_TABLE_SCROLL_HEIGHT_PADRAO = 250;
    private static final String DIALOG_ANIMATION = "animated fadeInDown";

    public static final String MB_NAME = "appMB";

    @EJB
    private InfrastructureService infra;
    @EJB
    private CadastroCepService cepService;
    @EJB
    private CadastroEntidadeService entidadeService;
    @EJB
    private LoginService loginService;
    @EJB
    private CadastroLayoutWebService cadastroLayoutWebService;

    /**
     * values() returns a new array on each call, so these arrays are built once and handed to
     * every view; they are shared, so callers must not modify them.
     */
    private final UF[] ufs = UF.values();
    private final MesNomeEnum[] meses = MesNomeEnum.values();
    private final ReferenciaTipo[] referenciasTipos = ReferenciaTipo.values();

    /**
     * Synchronized HashMap shared across concurrent requests in application scope; only non-empty
     * titles are stored, so empty ones are fetched again each call.
     */
    private final Map<String, String> screenNameCache = Collections.synchronizedMap(new HashMap<String, String>());
    private final GenericEntityConverter genericEntityConverter = new GenericEntityConverter();

    private StreamedContent brasao;
    private byte[] brasaoBytes;
    private Boolean usuarioDoCartaoDePontoWeb;

    /**
     * Runs once, when the container creates this bean.
     */
    @PostConstruct
    private void init() {
        cadastroLayoutWebService.applyPatchs();
    }

    private Map<String, String> getScreenNameCache() {
        return screenNameCache;
    }

    /**
     * Looks up the cache first, then the service, and then removes everything up to and including
     * the first hyphen. For "AB12-Cadastro" the prefix is "AB12-", so "Cadastro" is returned; with
     * no hyphen, indexOf gives -1, the prefix is empty and the title comes back unchanged. replace
     * removes every occurrence of the prefix, not only the leading one.
     */
    public String getScreenTitle(String url) {

        String screenName = getScreenNameCache().get(url);
        // Two requests that miss at the same time may both call the service; the second put
        // overwrites the first.
        if (screenName == null) {
            screenName = infra.getScreenTitle(url);
            if (!StringUtils.isEmpty(screenName)) {
                getScreenNameCache().put(url, screenName);
            }
        }
        return screenName.replace(screenName.substring(0, screenName.indexOf("-") + 1), "");
    }

    public void onFindEnderecoByCep(AjaxBehaviorEvent event) {
        // The Endereco comes through the component attribute "enderecoAttr" and is filled in
        // place.
        Endereco endereco = (Endereco) event.getComponent().getAttributes().get("enderecoAttr");
        try {
            if (StringUtils.isNotBlank(endereco.getCep())) {
                EnderecoConsultaCep result = cepService.getEnderecoByCep(endereco.getCep());
                endereco.setLogradouro(result.getLogradouro());
                endereco.setComplemento(result.getComplemento());
                endereco.setBairro(result.getBairro());
                endereco.setCidade(result.getCidade());
                // UF.valueOf throws for a code that is not a UF constant; the fields set above
                // stay filled, and the exception becomes an error message.
                endereco.setUf(UF.valueOf(result.getUf()));
            }
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onFindCepByEndereco(ActionEvent event) {
        UIComponent component = event.getComponent();
        Endereco endereco = (Endereco) component.getAttributes().get("enderecoAttr");
        try {
            // Lookup by address needs street, neighbourhood, city and state; otherwise a message
            // asks for them and the service is not called.
            if (endereco != null && StringUtils.isNotBlank(endereco.getLogradouro()) && StringUtils.isNotBlank(endereco.getBairro())
                    && StringUtils.isNotBlank(endereco.getCidade()) && endereco.getUf() != null) {
                String result = cepService.getCepByEndereco(endereco);
                // The service answer is read as a bracketed, comma-separated list, so "[11111-111,
                // 22222-222]" becomes two entries; "[]" becomes one empty string, which is then
                // set as the CEP.
                String[] ceps = result.replace("[", "").replace("]", "").replace(" ", "").split(",");
                if (ceps.length > 1) {
                    // Climbs to the first ancestor that has an "endereco" attribute, stores the
                    // candidates there as "ceps" and opens the dlgCepOpcoes dialog so the user can
                    // pick one.
                    do {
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
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }

    }

    public String convertBooleanToString(boolean value) {
        return value ? "Sim" : "Não";
    }

    /**
     * Queries the service on every call, stores the result in the session under "SIPDEF" and
     * returns it from there.
     */
    public Integer getVersaoTabdef() {
        Faces.getSessionMap().put("SIPDEF", infra.getUltimoScriptTabdef());
        return (Integer) Faces.getSessionMap().get("SIPDEF");
    }

    public String getVersao() {
        // Joins the "VERSAO.SIP" context parameter and the script number with a dot, so "4.1" and
        // 27 give "4.1.27".
        return Faces.getServletContext().getInitParameter("VERSAO.SIP") + "." + getVersaoTabdef();
    }

    public UF[] getUfs() {
        return ufs;
    }

    public MesNomeEnum[] getMeses() {
        return meses;
    }

    public GenericEntityConverter getGenericEntityConverter() {
        return genericEntityConverter;
    }

    public ReferenciaTipo[] getReferenciasTipos() {
        return referenciasTipos;
    }

    public boolean isDevelopment() {
        return Faces.isDevelopment();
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

    public String getDialogAnimation() {
        return DIALOG_ANIMATION;
    }

    /**
     * Once the image bytes are cached, each call gets its own stream over them. Content set via
     * setBrasao has its stream reset instead; if reset fails the image is rebuilt from the service,
     * and any load failure yields null.
     */
    public synchronized StreamedContent getBrasao() {
        if (brasao != null && brasaoBytes == null) {
            try {
                brasao.getStream().reset();
            } catch (IOException e) {
                brasao = null;
            }
        }
        if (brasao == null) {
            try {
                brasaoBytes = entidadeService.getBrasao();
                InputStream is = new ByteArrayInputStream(brasaoBytes);
                brasao = new DefaultStreamedContent(is, "image/bmp");
            } catch (Exception e) {
                // brasao stays null here, so the next call tries the service again.
                return null;
            }

        }
        if (brasaoBytes != null) {
            return new DefaultStreamedContent(new ByteArrayInputStream(brasaoBytes), brasao.getContentType());
        }
        return brasao;
    }

    /**
     * Clearing the bytes makes getBrasao serve this object itself and reset its stream, instead of
     * building new streams from cached bytes.
     */
    public synchronized void setBrasao(StreamedContent brasao) {
        this.brasao = brasao;
        this.brasaoBytes = null;
    }

    public boolean authorizeSipUser(Usuario user, String uri) {
        // The service receives the page name that infra derives from the URI, not the full URI.
        return loginService.authorizeSipUser(user, infra.extractPageName(uri));
    }

    public Boolean getUsuarioDoCartaoDePontoWeb() {
        // Loaded on the first read and then shared by every session, since the bean is application
        // scoped.
        if (usuarioDoCartaoDePontoWeb == null) {
            usuarioDoCartaoDePontoWeb = infra.isUsuarioDoCartaoDePontoWeb();
        }
        return usuarioDoCartaoDePontoWeb;
    }

    public void setUsuarioDoCartaoDePontoWeb(Boolean usuarioDoCartaoDePontoWeb) {
        // Loads the current value first if needed, and updates the service only when the new value
        // differs; null counts as a change because equals(null) is false.
        if (!getUsuarioDoCartaoDePontoWeb().equals(usuarioDoCartaoDePontoWeb)) {
            infra.updateUsuarioDoCartaoDePontoWebParam(usuarioDoCartaoDePontoWeb);
        }
        this.usuarioDoCartaoDePontoWeb = usuarioDoCartaoDePontoWeb;
    }
}
