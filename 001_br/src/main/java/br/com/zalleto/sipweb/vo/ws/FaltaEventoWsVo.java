/*
 * Carries an absence event's code and name as attributes of its root element. FaltaWsVo also
 * declares its root element as falta, so the two are told apart by their attributes, not by their
 * element name.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An absence event (falta) reduced to code and name.
 */
@XmlRootElement(name = "falta")
@XmlType(propOrder = {"codigo", "nome"})
public class FaltaEventoWsVo {

    // Both fields are plain Strings set through the constructor or the setters. A null value
    // leaves its attribute out.
    private String codigo;
    private String nome;

    public FaltaEventoWsVo() {
    }

    public FaltaEventoWsVo(String codigo, String nome) {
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
