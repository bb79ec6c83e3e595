/*
 * Records an electronic time-clock punch from the web. The page binds the card number and type,
 * and the browser may post its position to onGeolocation. onRegistrarPonto sends the current
 * server time, card, coordinates and client IP to PontoEletronicoService, then writes a
 * PONTO_ELETRONICO audit entry. Because the bean is view scoped, the coordinates and the
 * showErrorEnvio flag persist across requests from the same view. renderMap is a show/hide toggle
 * that defineRenderMap flips.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sipweb.api.PontoEletronicoService;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.apache.commons.lang3.math.NumberUtils;

@ManagedBean
@ViewScoped
public class RegistroPontoEletronicoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String numeroCartao;
    private String msgErro;
    private boolean showErrorEnvio;
    /**
     * Null until onGeolocation receives a parsable pair or onRegistrarPonto substitutes -1.
     */
    private Double latitude;
    private Double longitude;
    private boolean renderMap;
    private Integer tipo;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @EJB
    private PontoEletronicoService pontoService;

    public void onRegistrarPonto() {
        // Cleared first so the flag from an earlier failure does not carry over to a successful
        // retry.
        showErrorEnvio = false;
        try {
            // With no position, both coordinates become -1, so Double.toString below never unboxes
            // null. The substitution is stored, so later punches in the same view also send -1
            // unless onGeolocation replaces it.
            if (latitude == null || longitude == null) {
                latitude = -1D;
                longitude = -1D;
            }

            // The timestamp is taken on the server at the moment of the call, not supplied by the
            // browser.
            pontoService.registrarPontoWeb(new Date(), numeroCartao, latitude, longitude, UtilMB.getInstance().getIP(), tipo);

            sipwebLog.create(SipwebLogRecurso.PONTO_ELETRONICO)
                    .add("Registro de Ponto Eletrônico")
                    .add("Número do Cartão", numeroCartao)
                    .add("Latitude", Double.toString(latitude))
                    .add("Longitude", Double.toString(longitude))
                    .log();

            // Reached only when both the service call and the log write succeed.
            UtilMB.getInstance().addMessageInfo(null, "Registro salvo com sucesso", "Sucesso");
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(null, e.getMessage(), "Erro");
            // Stays true until the next call to onRegistrarPonto resets it.
            showErrorEnvio = true;
        }
    }

    /**
     * Called from the browser with latitude and longitude request parameters; a missing or
     * non-numeric pair leaves the position as it was (unknown until the browser sends one).
     */
    public void onGeolocation() {
        Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
        // isParsable checks each value before parsing, so a missing parameter or non-numeric text
        // skips the update instead of throwing. Either both coordinates are set or neither is.
        if (NumberUtils.isParsable(params.get("latitude")) && NumberUtils.isParsable(params.get("longitude"))) {
            setLatitude(Double.parseDouble(params.get("latitude")));
            setLongitude(Double.parseDouble(params.get("longitude")));
        }
    }

    public String getNumeroCartao() {
        return numeroCartao;
    }

    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }

    public void setMsgErro(String erro) {
        this.msgErro = erro;
    }

    public String getMsgErro() {
        return "sucesso";
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public boolean isRenderMap() {
        return renderMap;
    }

    public void setRenderMap(boolean renderMap) {
        this.renderMap = renderMap;
    }

    public void defineRenderMap() {
        // Each call inverts the flag: false becomes true and true becomes false.
        setRenderMap(!isRenderMap());
    }

    public boolean isShowErrorEnvio() {
        return showErrorEnvio;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
