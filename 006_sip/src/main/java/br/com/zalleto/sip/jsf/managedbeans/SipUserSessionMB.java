/*
 * Holds per-user state for one HTTP session: the chosen module, the logged-in Usuario, the
 * entidades that user may access and the one currently selected. The Usuario is read lazily from
 * the Shiro session attribute CONNECTED_USER and cached; the entidade list and the default
 * selection are derived from it on first use, so getUsuarioSip must find a user before the other
 * two yield data. Permission checks look up a PerfilPermissao for a request URI through the
 * injected SipSecurityProfileMB, while screen search, notifications and logout auditing go to the
 * injected services.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.api.UserSpace;
import br.com.zalleto.sip.business.impl.InfrastructureService;
import br.com.zalleto.sip.business.impl.NotificacoesService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.log.AuditEntity;
import br.com.zalleto.sip.commmons.converters.FormConverter;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipSecurityProfileMB;
import br.com.zalleto.sip.commmons.utils.ModuloSip;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Form;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;
import br.com.zalleto.sip.persistence.entity.PerfilPermissao;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.omnifaces.util.Faces;
import org.primefaces.event.SelectEvent;

@ManagedBean(name = SipUserSessionMB.MB_NAME, eager = true)
@SessionScoped
public class SipUserSessionMB implements Serializable, UserSpace {

    public static final String MB_NAME = "sipUserSessionMB";

    private static final long serialVersionUID = 1L;

    /**
     * Carries the chosen module's constant name across sessions; selecionarModulo writes it and
     * init reads it back.
     */
    private static final String MODULO_SELECIONADO_COOKIE_NAME = "MODULO-SELECIONADO-SIP";

    private EntidadeMinVo entidadeSelecionada;
    private List<EntidadeMinVo> entidadesDisponiveis;
    private ModuloSip moduloSelecionado;
    private Form telaProcura;
    private FormConverter formConverter;
    private Usuario usuarioSip;
    @ManagedProperty("#{sipSecurityProfileMB}")
    private SipSecurityProfileMB securityProfileMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @EJB
    private CadastroEntidadeService entidadeService;
    
    @EJB
    private InfrastructureService infraService;
    @EJB
    private NotificacoesService notificacoesService;

    @EJB
    private LogService logService;

    /**
     * Only changed by keepAlive, which adds one per call; past Integer.MAX_VALUE the int wraps to
     * a negative number.
     */
    private int keepAliveCount = 0;

    /**
     * EnumUtils.getEnum matches the exact constant name, so a cookie holding a module name in
     * different letter case is treated as unknown.
     */
    @PostConstruct
    private void init() {
        // An unknown cookie value, like a missing cookie, falls back to CARTAO_PONTO as the default.
        moduloSelecionado = ObjectUtils.defaultIfNull(EnumUtils.getEnum(ModuloSip.class, Faces.getRequestCookie(MODULO_SELECIONADO_COOKIE_NAME)), ModuloSip.CARTAO_PONTO);
    }

 
    /**
     * Any exception from the lookup, including one raised while reading the selected entidade, is
     * caught here: an error message is queued through MessagesMB and null is returned, so callers
     * must accept a null list.
     */
    public List<PainelNotificacoes> getNotificacoes() throws BusinessException {
    	try { 
    		return this.notificacoesService.getNotificacoes(getUsuarioSip(), getEntidadeSelecionada().getCodigo());
    	}catch(Exception e) {
    		 messages.addError(new BusinessException("Não foi possivel recuperar o painel de notificações, erro ao realizar consulta de notificação "));
    	}
    	return null;
    }
    
    public void keepAlive() {
        setKeepAliveCount(getKeepAliveCount() + 1);
    }

    /**
     * A page name starting with cadastro, case-sensitive, goes under cadastros/ and any other
     * under relatorios/, both prefixed with the context path; with context path /app the target is
     * /app/cadastros/ plus getPageNameWithExtension. An empty or null page name only adds a
     * warning, and an IOException from the redirect is just printed.
     */
    public void onTelaProcuraSelecionada(SelectEvent event) {
        Form form = (Form) event.getObject();
        try {
            if (StringUtils.isEmpty(form.getPageName())) {
                UtilMB.getInstance().addMessageWarning("Tela sem PageName", "Não foi Possível Encontrar a página dessa tela.");
            } else {
                String page = form.getPageNameWithExtension();
                if (form.getPageName().startsWith("cadastro")) {
                    page = "cadastros/" + page;
                } else {
                    page = "relatorios/" + page;
                }

                page = Faces.getExternalContext().getRequestContextPath() + "/" + page;
                Faces.redirect(page);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces formConverter with one built from this query's results, so the converter knows only
     * the forms from the most recent search.
     */
    public List<Form> procuraTelaMethod(String queryText) {
        List<Form> forms = infraService.getScreens(queryText);
        formConverter = new FormConverter(forms);
        return forms;
    }

    public String logout() {
        // The usuario is read before the subject logs out, while the session still holds it, so
        // the audit entry can be written even when it was never loaded earlier.
        final Usuario usuario = getUsuarioSip();
        SecurityUtils.getSubject().logout();
        // The audit record takes the user's code and the client IP from UtilMB, and the returned
        // outcome sends the browser to the login view by redirect.
        logService.registerAuditEntityForLogin(AuditEntity.createLogout(usuario.getCodigo(), UtilMB.getInstance().getIP()));
        return "/login?faces-redirect=true";
    }
    
    /**
     * With no PerfilPermissao for the current request URI the answer is false; the edit and delete
     * checks below follow the same rule.
     */
    public boolean isPermitedInsert() {
    	final PerfilPermissao form = getPermissaoByUri();
    	if(form != null) {
    		return form.getIncluir();
    	}
    	return false;
    }
    
    public boolean isPermitedEdit() {
    	final PerfilPermissao form = getPermissaoByUri();
    	if(form != null) {
    		return form.getAlterar();
    	}
    	return false;
    }
    
    public boolean isPermitedDelete() {
    	final PerfilPermissao form = getPermissaoByUri();
    	if(form != null) {
    		return form.getExcluir();
    	}
    	return false;
    }
    
    private PerfilPermissao getPermissaoByUri() {
    	final String requestURI = Faces.getRequestURI();
    	return securityProfileMB.getPermissaoByUri(requestURI);
    }
    

    /**
     * A null, empty or whitespace-only requestURI falls back to the current request's URI, so
     * passing "  " gives the same result as the private lookup.
     */
    public PerfilPermissao getPermissaoByUri(final String requestURI) {
      return (StringUtils.isNotBlank(requestURI)) ? securityProfileMB.getPermissaoByUri(requestURI) : getPermissaoByUri();
    }

    /**
     * Once found, the Usuario is cached for the life of this bean and later changes to
     * CONNECTED_USER are not seen; while the attribute is missing, null is returned and the
     * session is read again on the next call.
     */
    @Override
    public Usuario getUsuarioSip() {
        if (usuarioSip == null) {
            final Object objUsr = SecurityUtils.getSubject().getSession().getAttribute("CONNECTED_USER");
            if (objUsr != null) {
                usuarioSip = (Usuario) objUsr;
            }
        }
        return usuarioSip;
    }

    /**
     * Stays null when no user is known or the list is empty, and is retried on later calls;
     * setting null through the setter makes the next read pick the first entry again.
     */
    @Override
    public EntidadeMinVo getEntidadeSelecionada() {
        if (entidadeSelecionada == null && getUsuarioSip() != null && (!getEntidadesDisponiveis().isEmpty())) {
            entidadeSelecionada = getEntidadesDisponiveis().get(0);
        }
        return entidadeSelecionada;

    }

    public void setEntidadeSelecionada(EntidadeMinVo entidadeSelecionada) {
        this.entidadeSelecionada = entidadeSelecionada;
    }

    public List<EntidadeMinVo> getEntidadesDisponiveis() {
        if (entidadesDisponiveis == null && getUsuarioSip() != null) {
            entidadesDisponiveis = entidadeService.getEntidadesByUsuarioPermissao(usuarioSip);
        }
        return entidadesDisponiveis;
    }

    public ModuloSip getModuloSelecionado() {
        return moduloSelecionado;
    }

    public void setModuloSelecionado(ModuloSip moduloSelecionado) {
        this.moduloSelecionado = moduloSelecionado;
    }

    /**
     * ModuloSip.valueOf throws IllegalArgumentException for a name matching no constant before
     * anything is set, leaving selection and cookie unchanged. The cookie's max age of 9999 is in
     * seconds, about 2.8 hours.
     */
    public void selecionarModulo(String name) {
        setModuloSelecionado(ModuloSip.valueOf(name));
        Faces.addResponseCookie(MODULO_SELECIONADO_COOKIE_NAME, moduloSelecionado.name(), 9999);
    }

	public Form getTelaProcura() {
		return telaProcura;
	}

	public void setTelaProcura(Form telaProcura) {
		this.telaProcura = telaProcura;
	}

	public FormConverter getFormConverter() {
		return formConverter;
	}

	public void setFormConverter(FormConverter formConverter) {
		this.formConverter = formConverter;
	}

	public int getKeepAliveCount() {
		return keepAliveCount;
	}

	public void setKeepAliveCount(int keepAliveCount) {
		this.keepAliveCount = keepAliveCount;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setSecurityProfileMB(SipSecurityProfileMB securityProfileMB) {
		this.securityProfileMB = securityProfileMB;
	}

	public MessagesMB getMessages() {
		return messages;
	}
    

}
