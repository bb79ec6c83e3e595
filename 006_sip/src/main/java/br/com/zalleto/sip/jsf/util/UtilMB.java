/*
 * Shared helpers around the current FacesContext: resource-bundle text, global faces messages,
 * redirects, request and session access, and lookups of beans and component attributes. Every
 * method reads FacesContext.getCurrentInstance() at call time. The single lazily created instance
 * therefore holds no request state, but it only works while a JSF request is being processed. The
 * CRUD message helpers take their texts from the sip-commons-messages bundle in the view root's
 * locale and pass them through the addMessage methods.
 */
package br.com.zalleto.sip.jsf.util;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.primefaces.context.RequestContext;

public class UtilMB {

    private static UtilMB instance;

    public static UtilMB getInstance() {
        if (instance == null) {
            instance = new UtilMB();
        }
        return instance;
    }

    private UtilMB() {
    }

    public String getResourceString(String bundleName, String key) {

        // Passing null params skips MessageFormat, so braces and apostrophes in the bundle text
        // stay literal.
        return getResourceString(bundleName, key, null, getFacesContext().getViewRoot().getLocale());

    }

    private String getResourceString(String bundleName, String key, Object[] params, Locale locale) {

        ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
        String text;
        try {
            text = bundle.getString(key);
        } catch (MissingResourceException e) {
            // Only a missing key is caught, and it yields a visible placeholder such as "?? key
            // foo not found ??". A missing bundle still throws from getBundle.
            text = "?? key " + key + " not found ??";
        }

        if (params != null) {
            MessageFormat mf = new MessageFormat(text, locale);
            text = mf.format(params, new StringBuffer(), null).toString();
        }
        return text;
    }

    public HttpServletRequest getRequest() {
        return (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    }

    public void sendRedirect(String uri) {
        try {
            FacesContext.getCurrentInstance().getExternalContext().redirect(uri);
            return;
        } catch (IOException ex) {
            // The IOException is rethrown as InternalError, which is an Error, so callers' catch
            // (Exception) blocks will not catch it.
            throw new InternalError("Erro ao redirecionar uma uri");
        }
    }

    public FacesContext getFacesContext() {
        return FacesContext.getCurrentInstance();
    }

    public HttpSession getSession(Boolean create) {
        return (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(create);
    }

    private String getResBundleMsg(String key) {
        return getResourceString("sip-commons-messages", key);
    }

    public void addSuccessCommitMsg() {
        addMessageInfo(getResBundleMsg("crudCommit"), getResBundleMsg("crudCommitSuccessMessage"));
    }

    public void addErrorCommitMsg(Exception e) {
        addMessageError(getResBundleMsg("crudCommitErrorMessage"), e.getMessage());
    }

    public void addSuccessDeleteMsg() {
        addMessageInfo(getResBundleMsg("crudDelete"), getResBundleMsg("crudDeleteSuccessMessage"));
    }

    public void addErrorDeleteMsg(Exception e) {
        // The summary gets a trailing HTML break tag ahead of the exception message, which is used
        // as the detail.
        String msg = getResBundleMsg("crudDeleteErrorMessage") + "<br />";
        addMessageError(msg, e.getMessage());
    }

    public void addMessageInfo(String message, String detail) {
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, message, detail));
    }

    public void addMessageWarning(String message, String detail) {
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, message, detail));
    }

    public void addMessageError(String message, String detail) {
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, message, detail));
        // Flags the PrimeFaces ajax response with validationFailed, so client-side callbacks can
        // treat an error message as a failed request.
        RequestContext.getCurrentInstance().addCallbackParam("validationFailed", true);
    }

    /**
     * Never returns normally: it always throws, with a null summary and the detail behind a bold
     * prefix.
     */
    public void addValidatorMessageError(String detail) throws ValidatorException {
        String validatorMessage = String.format("<b>Erro de validação</b>: %s", detail);
        throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, null, validatorMessage));
    }

    /**
     * @return the IP Adress if possible
     */
    public String getIP() {
        HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
        // The forwarded-for header is preferred over the connection's remote address; the second
        // lookup differs only in letter case.
        String ipAddress = request.getHeader("X-FORWARDED-FOR");
        if (ipAddress == null) {
            ipAddress = request.getHeader("x-forwarded-for");
            if (ipAddress == null) {
                ipAddress = request.getRemoteAddr();
            }
        }
        return ipAddress;
    }

    /**
     * Matches by identity against interfaces declared directly on each bean's own class.
     * Interfaces inherited from a superclass or through another interface are not matched.
     */
    public <T> List<T> getViewManagedBeans(Class<?> intf) {

        List<T> result = new ArrayList<>();
        Collection<Object> views = FacesContext.getCurrentInstance().getViewRoot().getViewMap().values();

        for (Object mb : views) {
            Class<?>[] intfs = mb.getClass().getInterfaces();
            for (Class<?> i : intfs) {
                if (i == intf) {
                    result.add((T) mb);
                }
            }
        }

        return result;
    }

    /**
     * Returns null when no view-scoped bean has that name; only exceptions raised by the lookup
     * become InternalError.
     */
    public <T> T findViewManagedBean(String managedBeanName) {
        try {
            return (T) FacesContext.getCurrentInstance().getViewRoot().getViewMap().get(managedBeanName);
        } catch (Exception e) {
            throw new InternalError("Erro ao localizar o ManagedBean " + managedBeanName);
        }
    }

    public <T> T findSessionManagedBean(String managedBeanName) {
        try {
            return (T) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(managedBeanName);
        } catch (Exception e) {
            throw new InternalError("Erro ao localizar o ManagedBean " + managedBeanName);
        }
    }

    public <T> T getComponentAttribute(UIComponent component, String attributeName) {
        // A blank or null name returns null without touching the component.
        if (StringUtils.isNotBlank(attributeName)) {
            return (T) component.getAttributes().get(attributeName);
        }
        return null;
    }

    public <T> T getComponentAttribute(String attributeName) {
        if (StringUtils.isNotBlank(attributeName)) {
            // Relies on UIComponent.getCurrentComponent, which is set only while a component is
            // being processed.
            return (T) UIComponent.getCurrentComponent(getFacesContext()).getAttributes().get(attributeName);
        }
        return null;
    }

    public void setAttributeOnCurrentComponent(String key, Object value) {
        UIComponent component = UIComponent.getCurrentComponent(getFacesContext());
        component.getAttributes().put(key, value);
    }

    public String removerAcentos(String str) {
        // NFD splits each accented letter into its base letter and a combining mark, and the regex
        // then drops every non-ASCII char. For example, "ação" becomes "acao", and other non-ASCII
        // symbols are removed too.
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    public Object getManagedBean(HttpSession session, String name) {
        // Reads an application-scope attribute from the servlet context, not an attribute of the
        // session itself.
        return session.getServletContext().getAttribute(name);
    }

}
