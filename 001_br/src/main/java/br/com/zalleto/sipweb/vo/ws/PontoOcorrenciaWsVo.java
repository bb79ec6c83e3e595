/*
 * Input bean for an ocorrencia element, with Lombok-generated accessors, equals, hashCode and
 * constructors. The Bean Validation constraints require every field to be non-null and
 * entidadeCodigo to be exactly three characters. They take effect only when a validator checks the
 * object; data has no format constraint.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sipweb.vo.TipoIdentificacaoTrabalhadorVO;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement(name = "ocorrencia")
public class PontoOcorrenciaWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Size(min = 3, max = 3)
    @NotNull
    private String entidadeCodigo;

    @NotNull
    private String identificacaoTrabalhador;

    @NotNull
    private TipoIdentificacaoTrabalhadorVO tipoIdentificacaoTrabalhador;

    @NotNull
    private Integer tipoOcorrencia;

    @NotNull
    private String descricao;

    @NotNull
    private String data;

}
