/*
 * Holds the status fields reported by the e-mail/SMS API server, each kept as raw text. Callers
 * fill it through the setters and then use isOnline to decide whether the server is usable,
 * instead of comparing serverStatus themselves.
 */
package br.com.zalleto.sip.integracao.apiEmailSms.vo;

public class ApiStatusVO {
    
    private String server;
    private String serverVersion;
    /**
     * Kept as text, so no date parsing or checking happens here.
     */
    private String serverStarted;
    private String serverStatus;
    private String companyName;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getServerStarted() {
        return serverStarted;
    }

    public void setServerStarted(String serverStarted) {
        this.serverStarted = serverStarted;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    
    /**
     * Needs an exact, case-sensitive match, so "Online" gives false. Putting the literal first
     * means a null serverStatus also gives false instead of throwing.
     */
    public boolean isOnline(){
        return "online".equals(this.serverStatus);
    }
}
