/*
 * Feeds an error-support page from attributes stored in the user's session map. init reads the
 * latest tabdef script number once and captures that map; every getter then reads one key from it,
 * turning an absent key into null. salvar assembles these values with request details into a text
 * report, writes it straight to the HTTP response and marks the response complete so JSF renders
 * nothing after it. limpar removes the stored error keys.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.impl.InfrastructureService;
import br.com.zalleto.sip.jsf.UtilMB;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.omnifaces.util.Faces;

/**
 * Error-support screen. It reads error details that were stored in the session map and lets
 * the user download them as a text report.
 */
@ManagedBean
@ViewScoped
public class SuporteMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private InfrastructureService infraService;

    /**
     * Read once in init from the infrastructure service and fixed for the life of the view.
     */
    private Integer tabdefAtual;
    /**
     * The user's session map, where SipwebExceptionHandler leaves the error attributes.
     */
    private Map<String, Object> appMap;

    /**
     * Values that are missing show up in the report as the text "null", because they are joined by
     * string concatenation.
     */
    public void salvar() {
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse) fc.getExternalContext().getResponse();
        HttpServletRequest request = (HttpServletRequest) fc.getExternalContext().getRequest();

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Date/Time: " + getExceptionTimestamp() + "\n");
            sb.append("Exception Type: " + getExceptionType() + "\n");
            sb.append("Exception Message: " + getExceptionMessage() + "\n");
            sb.append("User Agent: " + fc.getExternalContext().getRequestHeaderMap().get("user-agent").toString() + "\n");
            sb.append("IP: " + request.getRemoteAddr() + "\n");
            sb.append("Request URL: " + getRequestURI() + "\n");
            sb.append("Ajax Request: " + getIsAjax() + "\n");
            sb.append("Status Code: " + getStatusCode() + "\n");
            sb.append("\n");
            sb.append("Versão Atual: " + getVersaoSIPWeb() + "\n");
            sb.append("Tabdef Atual: " + getTabdefAtual() + "\n");
            sb.append("Stack Trace\n");
            sb.append(getStackTrace());

            // reset discards any buffered headers and body already written, so the report is the
            // only content; it must come before the headers below.
            response.reset();
            // Octet-stream with an inline disposition names the download erro-sipweb.txt; nosniff
            // tells the browser not to guess another content type.
            response.setContentType("application/octet-stream");
            response.addHeader("Content-disposition", "inline;filename=erro-sipweb.txt");
            response.addHeader("X-Content-Type-Options", "nosniff");

            ServletOutputStream out = response.getOutputStream();

            // Encoded as UTF-8 so accented labels such as "Versão" come through intact.
            out.write(sb.toString().getBytes("UTF-8"));

            out.flush();
            out.close();
        } catch (IOException e) {
            // An IOException is only printed; the finally block still runs.
            e.printStackTrace();
        } finally {
            // In finally so the render phase is skipped even after a failure, keeping page markup
            // out of the downloaded file.
            fc.responseComplete();
        }
    }

    public String getIsAjax() {
        try {
            // The stored value is turned into a string and parsed as a boolean, so "true" in any
            // case gives "Sim" and any other text gives "Não"; a missing key throws inside the
            // try, which returns null.
            return Boolean.valueOf(appMap.get("sipweb-exception-is-ajax").toString()) ? "Sim" : "Não";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void limpar() {
        appMap.remove("javax.servlet.error.request_uri");
        appMap.remove("javax.servlet.error.status_code");
        appMap.remove("javax.servlet.error.exception_type");
        appMap.remove("javax.servlet.error.message");
        appMap.remove("sipweb-exception-stack-trace");
        appMap.remove("sipweb-exception-timestamp");
    }

    public String getVersaoSIPWeb() {
        // Reads the VERSAO.SIPWEB context init parameter; the servlet API returns null when it is
        // not configured.
        return Faces.getServletContext().getInitParameter("VERSAO.SIPWEB");
    }

    @PostConstruct
    private void init() {
        tabdefAtual = infraService.getUltimoScriptTabdef();
        appMap = UtilMB.getInstance().getFacesContext().getExternalContext().getSessionMap();
    }

    public String getRequestURI() {
        // Returns the stored value's string form, or null when the key is absent; the other error
        // getters below follow the same pattern.
        Object result = appMap.get("javax.servlet.error.request_uri");
        if (result != null) {
            return result.toString();
        }
        return null;
    }

    public Integer getStatusCode() {
        Object result = appMap.get("javax.servlet.error.status_code");
        if (result != null) {
            // The stored value is parsed from its string form, so 500 gives 500 and non-numeric
            // text throws NumberFormatException.
            return Integer.parseInt(result.toString());
        }
        return null;
    }

    public String getExceptionType() {
        Object result = appMap.get("javax.servlet.error.exception_type");
        if (result != null) {
            return result.toString();
        }
        return null;
    }

    public String getExceptionMessage() {
        Object result = appMap.get("javax.servlet.error.message");
        if (result != null) {
            return result.toString();
        }
        return null;
    }

    public String getStackTrace() {
        Object result = appMap.get("sipweb-exception-stack-trace");
        if (result != null) {
            return result.toString();
        }
        return null;
    }

    public String getExceptionTimestamp() {
        Object result = appMap.get("sipweb-exception-timestamp");
        if (result != null) {
            return result.toString();
        }
        return null;
    }

    public Integer getTabdefAtual() {
        return tabdefAtual;
    }

}
