package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * One payroll reference type (ReferenciaTipo) as listed by the web service: its code and label.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement(name = "tipoReferencia")
@XmlAccessorType(XmlAccessType.FIELD)
public class TipoReferenciaVo {

    private String codigo;
    private String descricao;

}
