/*
 * A JAXB-mapped value holding an integer codigo and a nome, both written as XML attributes of a
 * root element named ambienteTrabalho. JAXB uses the empty constructor to create instances, and
 * callers use the two-argument one to set both values at once.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "ambienteTrabalho")
@XmlType(propOrder = {"codigo", "nome"})
public class AmbienteTrabalhoMinWsVo {

    private Integer codigo;
    private String nome;

    public AmbienteTrabalhoMinWsVo() {
    }

    public AmbienteTrabalhoMinWsVo(Integer codigo, String nome) {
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
