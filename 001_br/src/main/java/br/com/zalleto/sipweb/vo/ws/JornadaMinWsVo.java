/*
 * Carries a code and name as the two attributes of a jornada element, and is the base that
 * JornadaWsVo extends with its list of days.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "jornada")
@XmlType(propOrder = {"codigo", "nome"})
public class JornadaMinWsVo {

    // Short, so callers must pass a Short value; null leaves the attribute out.
    private Short codigo;
    private String nome;

    public JornadaMinWsVo() {
    }

    public JornadaMinWsVo(Short codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    @XmlAttribute
    public Short getCodigo() {
        return codigo;
    }

    public void setCodigo(Short codigo) {
        this.codigo = codigo;
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

}
