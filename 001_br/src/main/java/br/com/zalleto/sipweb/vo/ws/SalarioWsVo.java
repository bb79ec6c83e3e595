/*
 * Carries a salary reference's code, name and value as attributes of a salario element. The values
 * are set through the constructor or the setters and returned unchanged.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A salary reference: code, name and value.
 */
@XmlRootElement(name = "salario")
@XmlType(propOrder = {"codigo", "nome", "valor"})
public class SalarioWsVo {

    private String codigo;
    private String nome;
    // valor is a boxed Double, so it can be null. JAXB then writes no valor attribute.
    private Double valor;

    public SalarioWsVo() {
    }

    public SalarioWsVo(String codigo, String nome, Double valor) {
        this.codigo = codigo;
        this.nome = nome;
        this.valor = valor;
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

    @XmlAttribute
    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
