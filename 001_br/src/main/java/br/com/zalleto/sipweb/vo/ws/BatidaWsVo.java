/*
 * Holds one clock punch identified by a three-character entity code and a six-character
 * registration. Bean validation enforces those exact lengths and requires every field except the
 * collector type. The Date-taking constructors convert dataHora and dataReferencia to strings with
 * the patterns shown. Lombok's builder and all-args constructor instead take both values as
 * ready-made strings.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.enums.PontoWebColetor;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BatidaWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull
    private String dataHora;
    @NotNull
    private Double latitude;
    @NotNull
    private Double longitude;
    @NotNull
    private String ip;
    @Size(min = 3, max = 3)
    @NotNull
    private String entidadeCodigo;
    @Size(min = 6, max = 6)
    @NotNull
    private String registro;
    @NotNull
    private Integer tipoBatida;
    @NotNull
    private String dataReferencia;
    private PontoWebColetor tipoColetor;

    /**
     * dataReferencia arrives as a Date and is reduced to day-month-year with no time, while
     * dataHora keeps the hour and minute.
     */
    public BatidaWsVo(Date dataHora, Double latitude, Double longitude, String ip, String entidadeCodigo, String registro, Integer tipoBatida, Date dataReferencia) {
        this.dataHora = SIPDateUtil.toString("dd-MM-yyyy HH:mm", dataHora);
        this.latitude = latitude;
        this.longitude = longitude;
        this.ip = ip;
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.tipoBatida = tipoBatida;
        this.dataReferencia = SIPDateUtil.toString("dd-MM-yyyy", dataReferencia);
        this.tipoColetor = null;
    }

    public BatidaWsVo(Date dataHora, Double latitude, Double longitude, String ip, String entidadeCodigo, String registro, Integer tipoBatida, Date dataReferencia, PontoWebColetor tipoColetor) {
        this.dataHora = SIPDateUtil.toString("dd-MM-yyyy HH:mm", dataHora);
        this.latitude = latitude;
        this.longitude = longitude;
        this.ip = ip;
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.tipoBatida = tipoBatida;
        this.dataReferencia = SIPDateUtil.toString("dd-MM-yyyy", dataReferencia);
        this.tipoColetor = tipoColetor;
    }

    public static BatidaWsVoBuilder builder() {
        return new BatidaWsVoBuilder();
    }

}
