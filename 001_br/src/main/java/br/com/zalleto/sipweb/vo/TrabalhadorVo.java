/*
 * Carries a worker's identifying data for XML as a trabalhador element. registro, matricula,
 * contrato and nome become attributes. holeriteVo has no annotation but is listed last in
 * propOrder, so JAXB writes it as the single child element through its getter/setter pair.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"registro", "matricula", "contrato", "nome", "holeriteVo"})
@XmlRootElement(name = "trabalhador")
public class TrabalhadorVo {

    private Integer matricula;
    private Short contrato;
    private String nome;
    private String registro;
    private HoleriteVo holeriteVo;

    public TrabalhadorVo() {
    }

    // Parameters come in the order nome, matricula, contrato, registro, unlike the field order, so
    // callers must follow this signature. holeriteVo stays null until setHoleriteVo is called.
    public TrabalhadorVo(String nome, Integer matricula, Short contrato, String registro) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.registro = registro;
    }

    @XmlAttribute
    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    @XmlAttribute
    public Integer getMatricula() {
        return matricula;
    }

    public void setMatricula(Integer matricula) {
        this.matricula = matricula;
    }

    @XmlAttribute
    public Short getContrato() {
        return contrato;
    }

    public void setContrato(Short contrato) {
        this.contrato = contrato;
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public HoleriteVo getHoleriteVo() {
        return holeriteVo;
    }

    public void setHoleriteVo(HoleriteVo holerite) {
        this.holeriteVo = holerite;
    }

}
