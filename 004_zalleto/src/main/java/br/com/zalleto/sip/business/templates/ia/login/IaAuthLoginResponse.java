package br.com.zalleto.sip.business.templates.ia.login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of auth/login: the token and its type (e.g. "bearer"), which together form the
 * Authorization header.
 */
public class IaAuthLoginResponse {

    @JsonProperty("access_token")
    private String acessToken;
    @JsonProperty("token_type")
    private String tokenType;

    public String getAcessToken() {
        return acessToken;
    }

    public void setAcessToken(String acessToken) {
        this.acessToken = acessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
