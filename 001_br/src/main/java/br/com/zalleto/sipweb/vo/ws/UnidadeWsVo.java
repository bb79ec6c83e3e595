/*
 * Carries a unidade's code and name as attributes of a unidade element. The values are set through
 * the constructor or the setters and returned unchanged.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A unidade reduced to code and name; the code is its departamento despesa.
 */
@XmlRootElement(name = "unidade")
@XmlType(propOrder = {"codigo", "nome"})
public class UnidadeWsVo {

    // The code is a String, so its leading zeros are kept. A null code leaves the attribute out of
    // the element.
    private String codigo;
    private String nome;

    public UnidadeWsVo() {
    }

    public UnidadeWsVo(String codigo, String nome) {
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
