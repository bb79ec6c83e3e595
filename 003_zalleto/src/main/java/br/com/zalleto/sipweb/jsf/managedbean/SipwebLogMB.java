/*
 * Builds one audit log entry at a time per session and saves it through SipwebLogService. A create
 * or createSemUsuario call starts a fresh SipwebLog with timestamp, resource and client IP. add
 * calls then append "key: value; " fragments to a shared text buffer, and log strips the trailing
 * separator and persists the entry. The worker, when present, is read from the session's
 * sessionTrabalhadorMB.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLog;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SipwebLogService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import org.omnifaces.util.Faces;

@ManagedBean
@SessionScoped
public class SipwebLogMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String SEPARATOR = "; ";

    /**
     * The pending entry and its text are replaced by every create, so calls must run create, then
     * adds, then log; a second create before log drops the pending entry.
     */
    private SipwebLog log;
    private StringBuilder texto;

    @EJB
    private SipwebLogService logService;

    public SipwebLogMB() {
    }

    public SipwebLogMB create(SipwebLogRecurso recurso) {
        this.createSemUsuario(recurso);
        Trabalhador trabalhador = getTrabalhador();
        if (trabalhador != null) {
            log.setEntidade(this.getTrabalhador().getTrabalhadorPK().getEntidade());
            log.setRegistro(this.getTrabalhador().getTrabalhadorPK().getRegistro());
            log.setTrabalhador(this.getTrabalhador());
        }
        return this;
    }

    /**
     * Like create(recurso), except that entidade and registro are always copied while the
     * Trabalhador link is set only when associationTrabalhador is true.
     */
    public SipwebLogMB create(SipwebLogRecurso recurso, boolean associationTrabalhador) {
        this.createSemUsuario(recurso);
        Trabalhador trabalhador = getTrabalhador();
        if (trabalhador != null) {
            log.setEntidade(this.getTrabalhador().getTrabalhadorPK().getEntidade());
            log.setRegistro(this.getTrabalhador().getTrabalhadorPK().getRegistro());
            if (associationTrabalhador) {
                log.setTrabalhador(this.getTrabalhador());
            }
        }
        return this;
    }

    public SipwebLogMB createSemUsuario(SipwebLogRecurso recurso) {
        texto = new StringBuilder();
        log = new SipwebLog();
        log.setDataHora(new Date());
        log.setRecurso(recurso);
        // addIP runs after texto is reset, so a proxy fragment goes into the new entry's text.
        addIP();
        return this;
    }

    public SipwebLogMB add(String value) {
        texto.append(value);
        texto.append(SEPARATOR);
        return this;
    }

    public SipwebLogMB addAtBeginning(String value) {
        texto.insert(0, value + SEPARATOR);
        return this;
    }

    public SipwebLogMB add(String key, String value) {
        texto.append(key);
        texto.append(": ");
        this.add(value);
        return this;
    }

    public SipwebLogMB add(String key, Date value) {
        this.add(key, new SimpleDateFormat("dd/MM/yyyy HH:mm").format(value));
        return this;
    }

    public void log() {
        try {
            // Remove o separador final, se houver
            if (texto.lastIndexOf(";") == texto.length() - 2) {
                // For example, "Saindo do SIPWeb; " has its last ';' at length minus 2, so the
                // final "; " is cut, leaving "Saindo do SIPWeb"; an empty buffer gives -1 and is
                // left as it is.
                texto.replace(texto.lastIndexOf(SEPARATOR), texto.lastIndexOf(SEPARATOR) + 2, "");
            }
            log.setTexto(texto.toString());
            logService.saveLog(log);
        } catch (Exception ex) {
            // Any failure, including one while saving, is rethrown unchecked with only the
            // original message.
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Returns null when the session has no sessionTrabalhadorMB or no worker is logged in.
     */
    public Trabalhador getTrabalhador() {
        SessionTrabalhadorMB sessionTrabalhadorMB
                = (SessionTrabalhadorMB) UtilMB.getInstance().findSessionManagedBean("sessionTrabalhadorMB");
        if (sessionTrabalhadorMB != null) {
            return sessionTrabalhadorMB.getTrabalhadorLogado();
        }
        return null;
    }

    /**
     * A comma in the remote address is treated as a list. The part before the first comma becomes
     * the IP, and for login resources the whole value is also added as a "Proxy" fragment; for
     * example, "a, b" stores "a" plus "Proxy: a, b".
     */
    private void addIP() {
        String ip = Faces.getRemoteAddr();
        int indexOf = ip.indexOf(",");
        if (indexOf == -1) {
            log.setIp(ip);
        } else {
            log.setIp(ip.substring(0, indexOf));
            if (log.getRecurso().isLogin()) {
                this.add("Proxy", ip);
            }
        }
    }
}
