/*
 * Carries a subdivisao's code and name as attributes of a subdivisao element. The values are set
 * through the constructor or the setters and returned unchanged.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A subdivisao reduced to code and name.
 */
@XmlRootElement(name = "subdivisao")
@XmlType(propOrder = {"codigo", "nome"})
public class SubdivisaoWsVo {

    // The code is kept as a String, so leading zeros survive. A null code leaves the attribute
    // out.
    private String codigo;
    private String nome;

    public SubdivisaoWsVo() {
    }

    public SubdivisaoWsVo(String codigo, String nome) {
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
