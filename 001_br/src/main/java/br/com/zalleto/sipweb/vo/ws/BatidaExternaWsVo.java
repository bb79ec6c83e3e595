/*
 * Carries one externally submitted clock punch, keyed by card number, as a bean that JAXB writes
 * as a batida element. Bean validation requires every field except the collector type. The
 * Date-taking constructors turn the timestamp into text up front, so dataHora only ever holds a
 * String. Lombok supplies the setters, equals and hashCode, and the builder.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.enums.PontoWebColetor;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement(name = "batida")
@XmlType(propOrder = {"numeroCartao",
    "dataHora",
    "latitude",
    "longitude",
    "ip",
    "tipoBatida",
    "dataReferencia",
    "tipoColetor"})
public class BatidaExternaWsVo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @NotNull
    private String numeroCartao;
    @NotNull
    private String dataHora;
    @NotNull
    private Double latitude;
    @NotNull
    private Double longitude;
    @NotNull
    private String ip;
    @NotNull
    private Integer tipoBatida;
    @NotNull
    private String dataReferencia;
    // Optional, unlike the other fields: it has no @NotNull, and the shorter constructor leaves it
    // null.
    private PontoWebColetor tipoColetor;

    // Builds a new SimpleDateFormat on each call because that class is not thread-safe. The
    // pattern is day-month-year then 24-hour hour and minute, in the JVM default time zone, and a
    // null dataHora throws NullPointerException. dataReferencia is stored as given.
    public BatidaExternaWsVo(String numeroCartao, Date dataHora, Double latitude, Double longitude, String ip, Integer tipoBatida, String dataReferencia) {
        this.numeroCartao = numeroCartao;
        this.dataHora = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(dataHora);
        this.latitude = latitude;
        this.longitude = longitude;
        this.ip = ip;
        this.tipoBatida = tipoBatida;
        this.dataReferencia = dataReferencia;
        this.tipoColetor = null;
    }

    public BatidaExternaWsVo(String numeroCartao, Date dataHora, Double latitude, Double longitude, String ip, Integer tipoBatida, String dataReferencia, PontoWebColetor tipoColetor) {
        this.numeroCartao = numeroCartao;
        this.dataHora = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(dataHora);
        this.latitude = latitude;
        this.longitude = longitude;
        this.ip = ip;
        this.tipoBatida = tipoBatida;
        this.dataReferencia = dataReferencia;
        this.tipoColetor = tipoColetor;
    }

    // Putting the annotation on the getters makes JAXB write each value as an attribute, and it
    // leaves out an attribute whose value is null.
    @XmlAttribute
    public String getNumeroCartao() {
        return numeroCartao;
    }

    @XmlAttribute
    public String getDataHora() {
        return dataHora;
    }

    @XmlAttribute
    public Double getLatitude() {
        return latitude;
    }

    @XmlAttribute
    public Double getLongitude() {
        return longitude;
    }

    @XmlAttribute
    public String getIp() {
        return ip;
    }

    @XmlAttribute
    public Integer getTipoBatida() {
        return tipoBatida;
    }

    @XmlAttribute
    public String getDataReferencia() {
        return dataReferencia;
    }
    
    // The builder takes dataHora as a ready-made String, so it skips the formatting that the
    // constructors do.
    public static BatidaExternaWsVoBuilder builder() {
        return new BatidaExternaWsVoBuilder();
    }

    // The leading and trailing spaces let this fragment be concatenated into a query, which must
    // define the aliases t and pw.
    public static class BatidaExternaWsVoSql {

        public static final String CAMPOS = " t.ponto.numeroCartao, pw.dataHora, pw.latitude, pw.longitude, pw.ip ";
    }
}
