/*
 * Holds the SIPWEB mail and SMS settings embedded in an owning entity: the mail account and
 * credentials, the server and port, the security mode, and the SMS host, port and login. Besides
 * plain accessors, getUrlApi joins the SMTP host and port into one host:port string. The security
 * mode is kept as a raw id, which getEmailSecurityType turns back into a SipMailSecurityType.
 * Equality, hashing and toString are built from the stored fields, with the mode compared by its
 * raw id.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeSipweb implements Serializable {

    private static final long serialVersionUID = 1L;

    @Size(max = 60)
    @Column(name = "SIPWEB_EMAIL_USUARIO")
    private String emailUsuario;

    @Size(max = 60)
    @Column(name = "SIPWEB_EMAIL")
    private String email;

    @Size(max = 20)
    @Column(name = "SIPWEB_EMAIL_SENHA")
    private String senhaEmail;

    @Size(max = 50)
    @Column(name = "SIPWEB_EMAIL_SMTP")
    private String smtp;

    /**
     * Used by getUrlApi; when it is null, that method returns the bare host.
     */
    @Column(name = "SIPWEB_EMAIL_SMTP_PORTA")
    private Short portaSmtp;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SIPWEB_USA_API_ENVIO")
    private Boolean usaApiEnvio;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SIPWEB_EMAIL_AUTENTICAVEL")
    private Boolean emailAutenticavel;

    /**
     * Raw id of a SipMailSecurityType; only the enum accessors read or write it.
     */
    @Column(name = "SIPWEB_EMAIL_SECURITYTYPE")
    private String emailSecurityType;

    @Size(max = 100)
    @Column(name = "SIPWEB_SMS_HOST")
    private String smsHost;

    /**
     * Bean Validation bounds matching the TCP port range; the setter itself does not check them.
     */
    @Min(0)
    @Max(65535)
    @Column(name = "SIPWEB_SMS_PORT")
    private Long smsPort;

    @Size(max = 32)
    @Column(name = "SIPWEB_SMS_USUARIO")
    private String smsUsuario;

    @Size(max = 32)
    @Column(name = "SIPWEB_SMS_SENHA")
    private String smsSenha;

    public EntidadeSipweb() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailUsuario() {
        return emailUsuario;
    }

    public void setEmailUsuario(String emailUsuario) {
        this.emailUsuario = emailUsuario;
    }

    public String getSenhaEmail() {
        return senhaEmail;
    }

    public void setSenhaEmail(String senhaEmail) {
        this.senhaEmail = senhaEmail;
    }

    public String getSmtp() {
        return smtp;
    }

    /**
     * Appends the port only when the host is non-null and non-empty and a port is set; for
     * example, host mailhost and port 587 give mailhost:587. Otherwise it returns smtp unchanged,
     * so the result may be null or empty.
     */
    public String getUrlApi() {
        if (this.smtp != null && !this.smtp.isEmpty() && this.portaSmtp != null) {
            return this.smtp.concat(":" + this.portaSmtp);
        }
        return this.smtp;
    }

    public void setSmtp(String smtp) {
        this.smtp = smtp;
    }

    public Short getPortaSmtp() {
        return portaSmtp;
    }

    public void setPortaSmtp(Short portaSmtp) {
        this.portaSmtp = portaSmtp;
    }

    public Boolean getUsaApiEnvio() {
        return usaApiEnvio;
    }

    public void setUsaApiEnvio(Boolean usaApiEnvio) {
        this.usaApiEnvio = usaApiEnvio;
    }

    public Boolean getEmailAutenticavel() {
        return emailAutenticavel;
    }

    public void setEmailAutenticavel(Boolean emailAutenticavel) {
        this.emailAutenticavel = emailAutenticavel;
    }

    public String getSmsHost() {
        return smsHost;
    }

    public void setSmsHost(String smsHost) {
        this.smsHost = smsHost;
    }

    public Long getSmsPort() {
        return smsPort;
    }

    public void setSmsPort(Long smsPort) {
        this.smsPort = smsPort;
    }

    public String getSmsUsuario() {
        return smsUsuario;
    }

    public void setSmsUsuario(String smsUsuario) {
        this.smsUsuario = smsUsuario;
    }

    public String getSmsSenha() {
        return smsSenha;
    }

    public void setSmsSenha(String smsSenha) {
        this.smsSenha = smsSenha;
    }
    
    /**
     * Converts the stored id on each call through SipMailSecurityType.get; nothing is cached.
     */
    public SipMailSecurityType getEmailSecurityType() {
        return SipMailSecurityType.get(this.emailSecurityType);
    }

    /**
     * Stores only the constant's id, obtained through getId.
     */
    public void setEmailSecurityType(SipMailSecurityType emailSecurityType) {
        this.emailSecurityType = emailSecurityType.getId();
    }
    
    /**
     * Field-by-field comparison in which two nulls match; the getClass check rules out subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntidadeSipweb that = (EntidadeSipweb) o;
        return Objects.equals(emailUsuario, that.emailUsuario)
                && Objects.equals(email, that.email)
                && Objects.equals(senhaEmail, that.senhaEmail)
                && Objects.equals(smtp, that.smtp)
                && Objects.equals(portaSmtp, that.portaSmtp)
                && Objects.equals(usaApiEnvio, that.usaApiEnvio)
                && Objects.equals(emailAutenticavel, that.emailAutenticavel)
                && Objects.equals(emailSecurityType, that.emailSecurityType)
                && Objects.equals(smsHost, that.smsHost)
                && Objects.equals(smsPort, that.smsPort)
                && Objects.equals(smsUsuario, that.smsUsuario)
                && Objects.equals(smsSenha, that.smsSenha);
    }

    @Override
    public int hashCode() {
        return Objects.hash(emailUsuario, email, senhaEmail, smtp, portaSmtp, usaApiEnvio, emailAutenticavel,
                emailSecurityType, smsHost, smsPort, smsUsuario, smsSenha);
    }

    @Override
    public String toString() {
        return "EntidadeSipweb{"
                + "emailUsuario='" + emailUsuario + '\''
                + ", email='" + email + '\''
                + ", senhaEmail='****'"
                + ", smtp='" + smtp + '\''
                + ", portaSmtp=" + portaSmtp
                + ", emailAutenticavel=" + emailAutenticavel
                + ", emailSecurityType='" + emailSecurityType + '\''
                + ", smsHost='" + smsHost + '\''
                + ", smsPort=" + smsPort
                + ", smsUsuario='" + smsUsuario + '\''
                + ", smsSenha='****'"
                + '}';
    }
}
