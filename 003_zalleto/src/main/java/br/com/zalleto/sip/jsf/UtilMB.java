package br.com.zalleto.sip.jsf;

import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.primefaces.context.RequestContext;

public class UtilMB {

    private static UtilMB instance;

    public void addAccessDeniedMessage() {
        addMessageError(getResBundleMsg("accessDenied"), getResBundleMsg("accessDeniedDetail"));
    }

    /**
     * Prepara um conteúdo de um pdf para download
     *
     * @param nome Nome do arquivo à ser enviado para download
     * @param file bytes do arquivo
     */
    public void sendPDFtoBrowser(String nome, byte[] file) {
        HttpServletResponse response = (HttpServletResponse) UtilMB.getInstance().getFacesContext().getExternalContext().getResponse();
        response.reset();
        response.setContentType("application/pdf");
        response.setHeader("Content-disposition", "attachment; filename=\"" + nome + ".pdf\"");
        try {
            OutputStream output = response.getOutputStream();
            output.write(file);
            output.close();
        } catch (IOException e) {
            UtilMB.getInstance().addMessageError("Erro ao gerar arquivo para download.");
            e.printStackTrace();
        }
        UtilMB.getInstance().getFacesContext().responseComplete();
    }

    public void sendPDFToSession(String fileName, OutputStream outputStream) {
        UtilMB.getInstance().getSession(false).setAttribute("print-report", outputStream);
        UtilMB.getInstance().getSession(false).setAttribute("report-filename", fileName);
        UtilMB.getInstance().getSession(false).setAttribute("report-base64", Base64.encodeBase64String(((ByteArrayOutputStream) outputStream).toByteArray()));
    }

    /**
     * @return the instance
     */
    public static UtilMB getInstance() {
        if (instance == null) {
            instance = new UtilMB();
        }
        return instance;
    }

    private UtilMB() {

    }

    public String getResourceString(String bundleName, String key) {
        return getResourceString(bundleName, key, null, getFacesContext().getViewRoot().getLocale());
    }

    private String getResourceString(String bundleName, String key, Object[] params, Locale locale) {
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
        String text;
        try {
            text = bundle.getString(key);
        } catch (MissingResourceException e) {
            text = "?? key " + key + " not found ??";
        }

        if (params != null) {
            MessageFormat mf = new MessageFormat(text, locale);
            text = mf.format(params, new StringBuffer(), null).toString();
        }
        return text;
    }

    public HttpServletRequest getRequest() {
        return (HttpServletRequest) getFacesContext().getExternalContext().getRequest();
    }

    public FacesContext getFacesContext() {
        return FacesContext.getCurrentInstance();
    }

    public Application getApplication() {
        return getFacesContext().getApplication();
    }

    /*
     *
     * If create is true, we return the current session if there is one,
     * or create a new session if there isn't one If create is false, we
     * return the current session if there is one, or return null if there
     * isn't one.
     *
     */
    public HttpSession getSession(Boolean create) {
        return (HttpSession) this.getFacesContext()
                .getExternalContext().getSession(create);
    }

    private String getResBundleMsg(final String key) {
        return UtilMB.getInstance().getResourceString("messages", key);
    }

    public void addSuccessCommitMsg() {
        addMessageInfo("Salvar", "Registro salvo com sucesso");
    }

    public void addSuccessCommitMsg(String message) {
        addMessageInfo("Salvar", message);
    }

    public void addErrorCommitMsg(BusinessException e) {
        addMessageError("Não foi possivel processar sua requisição. Entre em contato com o administrador do sistema.");
    }

    public void addErrorCommitMsg(String message) {
        addMessageError(message);
    }

    public void addSuccessDeleteMsg() {
        addMessageInfo("Excluir", "Registro excluído com sucesso");
    }

    public void addErrorDeleteMsg(BusinessException e) {
        addMessageError(e.getMessage(), null);
    }

    public void addMessageInfo(String message) {
        addMessageInfo("", message);
    }

    public void addMessageInfoMaxReg(int maxReg) {
        this.getFacesContext().addMessage("msgInfoMaxReg", new FacesMessage(FacesMessage.SEVERITY_INFO, getResBundleMsg("crudMsgDialogInfoTitle"), MessageFormat.format(getResBundleMsg("crudMaxRegInfoMsg"), maxReg)));
    }

    public void addMessageWarning(String message) {
        addMessageWarning(message, null);
    }

    public void addMessageError(String message) {
        addMessageError(message, null);
    }

    /**
     * Exibe uma mensagem de informação na tela
     *
     * @param message Mensagem
     * @param detail Detalhe a ser mostrado ao passar o mouse em cima da
     * mensagem
     */
    public void addMessageInfo(String message, String detail) {
        this.getFacesContext().addMessage("msgInfo", new FacesMessage(FacesMessage.SEVERITY_INFO, message, detail));
    }

    public void addMessageInfo(String clientId, String message, String detail) {
        this.getFacesContext().addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_INFO, message, detail));
    }

    public void addMessageWarning(String clientId, String message, String detail) {
        this.getFacesContext().addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_WARN, message, detail));
    }

    /**
     * Exibe uma mensagem de aviso na tela
     *
     * @param message Mensagem
     * @param detail Detalhe a ser mostrado ao passar o mouse em cima da
     * mensagem
     */
    public void addMessageWarning(String message, String detail) {
        this.addMessageWarning("msgInfo", message, detail);
    }

    /**
     * Exibe uma mensagem de erro na tela
     *
     * @param message Mensagem
     * @param detail Não utilizado
     */
    public void addMessageError(String message, String detail) {
        FacesContext.getCurrentInstance().addMessage("msgError", new FacesMessage(FacesMessage.SEVERITY_ERROR, message, ""));
        RequestContext.getCurrentInstance().addCallbackParam("validationFailed", true);
    }

    public void addMessageError(String clientId, String message, String detail) {
        this.getFacesContext().addMessage(clientId, new FacesMessage(FacesMessage.SEVERITY_ERROR, message, detail));
    }

    public String getIP() {
        HttpServletRequest request = (HttpServletRequest) getFacesContext().getExternalContext().getRequest();
        String ipAddress = request.getHeader("X-FORWARDED-FOR");
        if (ipAddress == null) {
            ipAddress = request.getRemoteAddr();
        }
        return ipAddress;
    }

    /**
     * Exibe uma mensagem em modal
     *
     * @param sev Tipo da mensagem [ Info, Error, Warn, ... ]
     * @param title Título da mensagem
     * @param msg Mensagem a ser exibida
     */
    public void addDialog(FacesMessage.Severity sev, String title, String msg) {
        FacesMessage message = new FacesMessage(sev, title, msg);
        RequestContext.getCurrentInstance().showMessageInDialog(message);
    }

    /**
     * Exibe uma mensagem tipo <b>Info</b> em modal
     *
     * @param msg Mensagem à ser exibida
     */
    public void addInfoDialog(String msg) {
        addDialog(FacesMessage.SEVERITY_INFO, getResBundleMsg("crudMsgDialogInfoTitle"), msg);
    }

    /**
     * Exibe uma mensagem tipo <b>Info</b> em modal informando o valor máximo de
     * registros para ser exibido
     *
     * @param maxRegistros Quantidade máxima de registros
     */
    public void addInfoDialogMaxRegistros(int maxRegistros) {
        addDialog(FacesMessage.SEVERITY_INFO, getResBundleMsg("crudMsgDialogInfoTitle"), MessageFormat.format(getResBundleMsg("crudMaxRegInfoMsg"), maxRegistros));
    }

    /**
     * Retorna o atributo de um componente jsf
     *
     * @param attributeName Nome do atributo
     * @return Objeto do atributo do componente jsf
     */
    @SuppressWarnings("unchecked")
    public <T> T getComponentAttribute(String attributeName) {
        if (StringUtils.isNotBlank(attributeName)) {
            return (T) UIComponent.getCurrentComponent(getFacesContext()).getAttributes().get(attributeName);
        }
        return null;
    }

    /**
     * Retorna o atributo de um componente jsf
     *
     * @param component Componente jsf
     * @param attributeName Nome do atributo
     * @return Objeto do atributo do componente jsf
     */
    @SuppressWarnings("unchecked")
    public <T> T getComponentAttribute(UIComponent component, String attributeName) {
        if (StringUtils.isNotBlank(attributeName)) {
            return (T) component.getAttributes().get(attributeName);
        }
        return null;
    }

    public void setAttributeToSessionScope(String name, Object value) {
        this.getFacesContext().getExternalContext().getSessionMap().put(name, value);
    }

    /**
     * Busca um Managed Bean na view atual
     *
     * @param managedBeanName Nome do Managed Bean
     * @return Managed Bean encontrado ou null
     */
    public <T> T findViewManagedBean(String managedBeanName) {
        try {
            return (T) this.getFacesContext().getViewRoot().getViewMap().get(managedBeanName);
        } catch (Exception e) {
            throw new InternalError("Erro ao localizar o ManagedBean " + managedBeanName);
        }
    }

    /**
     * Busca um Managed Bean na sessão
     *
     * @param managedBeanName Nome do Managed Bean
     * @return Managed Bean encontrado ou null
     */
    public <T> T findSessionManagedBean(String managedBeanName) {
        try {
            return (T) this.getFacesContext().getExternalContext().getSessionMap().get(managedBeanName);
        } catch (Exception e) {
            throw new InternalError("Erro ao localizar o ManagedBean " + managedBeanName);
        }
    }

    /**
     * Busca um Managed Bean na Application
     *
     * @param session Sessão atual
     * @param name Nome do Managed Bean
     * @return Managed Bean encontrado ou null
     */
    public Object getManagedBean(HttpSession session, String name) {
        return session.getServletContext().getAttribute(name);
    }

}
