/*
 * Carries a categoria funcional's code and name as attributes of a categoria-funcional element.
 * Both values are set through the constructor or the setters and returned unchanged.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A categoria funcional reduced to code and name.
 */
@XmlRootElement(name = "categoria-funcional")
@XmlType(propOrder = {"codigo", "nome"})
public class CategoriaFuncionalWsVo {

    // Unlike the String codes of divisao, unidade and the other small value objects, this code is
    // an Integer. A null value leaves the attribute out.
    private Integer codigo;
    private String nome;

    public CategoriaFuncionalWsVo() {
    }

    public CategoriaFuncionalWsVo(Integer codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    @XmlAttribute
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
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
