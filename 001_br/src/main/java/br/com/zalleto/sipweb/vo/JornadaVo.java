/*
 * Wraps a Jornada entity for XML as a jornada element whose codigo and descricao attributes are
 * read from the entity on each call.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.Jornada;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "jornada")
@XmlType(propOrder = { "codigo", "nome" })
class JornadaVo {

    // Left null by the no-arg constructor, in which case both getters throw NullPointerException.
    private Jornada jornada;

    public JornadaVo() {

    }

    public JornadaVo(Jornada jornada) {
        this.jornada = jornada;
    }

    @XmlAttribute
    public String getCodigo() {
        return Short.toString(jornada.getJornadaPK().getCodigo());
    }

    @XmlAttribute(name = "descricao")
    public String getNome() {
        return jornada.getNome();
    }

}
