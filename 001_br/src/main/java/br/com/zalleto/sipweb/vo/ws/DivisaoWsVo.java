/*
 * Carries a divisao's code and name as attributes of a divisao element. The values are set through
 * the constructor or the setters and returned unchanged.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A divisao reduced to code and name.
 */
@XmlRootElement(name = "divisao")
@XmlType(propOrder = {"codigo", "nome"})
public class DivisaoWsVo {

    // The code is kept as a String, so leading zeros survive. A null code leaves the attribute
    // out.
    private String codigo;
    private String nome;

    public DivisaoWsVo() {
    }

    public DivisaoWsVo(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    @XmlAttribute
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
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
