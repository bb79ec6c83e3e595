/*
 * Carries a cargo's code, name, natureza, accumulation flag and CBO as attributes of a cargo
 * element. Values are set through the constructor or the setters and read back unchanged by the
 * getters.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A cargo reduced to code, name, natureza, whether it may be held alongside another (SIPREV
 * acumula) and CBO.
 */
@XmlRootElement(name = "cargo")
@XmlType(propOrder = {"codigo", "nome", "natureza", "acumulavel", "cbo"})
public class CargoWsVo {

    // propOrder names all five properties. JAXB rejects the class if a new mapped property is not
    // added to that list.
    private String codigo;
    private String nome;
    private CargoNatureza natureza;
    // acumulavel is a boxed Boolean, so it has three states. When it is null, JAXB leaves the
    // attribute out. Otherwise it is written as true or false.
    private Boolean acumulavel;
    private String cbo;

    public CargoWsVo() {
    }

    public CargoWsVo(String codigo, String nome, CargoNatureza natureza, Boolean acumulavel, String cbo) {
        this.codigo = codigo;
        this.nome = nome;
        this.natureza = natureza;
        this.acumulavel = acumulavel;
        this.cbo = cbo;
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
    public CargoNatureza getNatureza() {
        return natureza;
    }

    public void setNatureza(CargoNatureza natureza) {
        this.natureza = natureza;
    }

    @XmlAttribute
    public Boolean getAcumulavel() {
        return acumulavel;
    }

    public void setAcumulavel(Boolean acumulavel) {
        this.acumulavel = acumulavel;
    }

    @XmlAttribute
    public String getCbo() {
        return cbo;
    }

    public void setCbo(String cbo) {
        this.cbo = cbo;
    }
}
