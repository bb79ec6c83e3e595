/*
 * Value object for one log entry in web-service XML. With field access, JAXB marshals the six
 * private fields directly, in the propOrder data, hora, log, chave, usuario, acao. Lombok adds
 * getters and a builder, and the no-argument constructor lets JAXB create instances when
 * unmarshalling.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.SiplogAction;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@NoArgsConstructor
@XmlRootElement(name = "LogWsVo")
@XmlType(propOrder = {"data", "hora", "log", "chave", "usuario", "acao"})
@XmlAccessorType(XmlAccessType.FIELD)
public class LogWsVo {

    private Date data;
    private Date hora;
    private String log;
    private String chave;
    private String usuario;
    private SiplogAction acao;

    public LogWsVo(Date data, Date hora, String log, String chave, String usuario, SiplogAction acao) {
        this.data = data;
        this.hora = hora;
        this.log = log;
        this.chave = chave;
        this.usuario = usuario;
        this.acao = acao;
    }

}
