/*
 * JAXB root element atividade holding an integer codigo and a nome, both written as XML
 * attributes. JAXB uses the no-argument constructor to create instances, and the two-argument
 * constructor sets both values directly for code that builds responses.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "atividade")
@XmlType(propOrder = {"codigo", "nome"})
public class AtividadeWsVo {

    private Integer codigo;
    private String nome;

    public AtividadeWsVo() {
    }

    public AtividadeWsVo(Integer codigo, String nome) {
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
