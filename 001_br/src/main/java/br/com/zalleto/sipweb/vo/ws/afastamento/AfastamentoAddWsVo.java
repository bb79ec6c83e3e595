/*
 * Request body bound to the XML root element afastamento: JAXB reads and writes the private fields
 * directly, Lombok's @Data generates getters, setters, equals, hashCode and toString, and Bean
 * Validation annotations mark required values and length limits when a validator runs.
 */
package br.com.zalleto.sipweb.vo.ws.afastamento;

import br.com.zalleto.sipweb.vo.TipoIdentificacaoTrabalhadorVO;

import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlRootElement(name = "afastamento")
@XmlAccessorType(XmlAccessType.FIELD)
public class AfastamentoAddWsVo {

    @NotNull
    @Size(min = 3, max = 3)
    private String entidade;

    @NotNull
    private TipoIdentificacaoTrabalhadorVO tipoIdentificacaoTrabalhador;

    @NotNull
    private String identificacaoTrabalhador;

    @Size(max = 16)
    private String observacoes;

    @NotNull
    private Integer codigoSefipReduzido;

    @NotNull
    @Size(max = 2)
    private String codigoCausa;
    
    @NotNull
    @Size(min = 1, max = 2)
    private String codigoSefipSaida;

    @NotNull
    private Date dataSaida;

    private Integer codigoTipoDocumentoSaida;

    @Size(max = 16)
    private String numeroDocumentoSaida;

    private Date dataDocumentoSaida;

    private Integer codigoMedico;

    @Size(max = 10)
    private String codigoCidMedico;

    private Integer codigoPerito;

    @Size(max = 10)
    private String codigoCidPerito;

    private Date dataPericia;

    @NotNull
    @Size(min = 1, max = 2)
    private String codigoSefipRetorno;

    private Date dataRetorno;
    
    private Date dataAlta;

    private Integer codigoTipoDocumentoRetorno;

    @Size(max = 16)
    private String numeroDocumentoRetorno;
    
    @Size(max = 10)
    private String numeroBefinicioRetorno;

    private Date dataDocumentoRetorno;
}
