package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * A time-clock occurrence type (TipoOcorrencia) that can be sent to the ocorrencias resource: the
 * code to post as tipoOcorrencia and its name.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement(name = "tipoOcorrencia")
@XmlAccessorType(XmlAccessType.FIELD)
public class PontoTipoOcorrenciaWsVo {

    private Integer codigo;
    private String nome;

}
