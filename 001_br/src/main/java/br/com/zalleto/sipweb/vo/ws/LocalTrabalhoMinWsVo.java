/*
 * Carries a code and name as the two attributes of a localTrabalho element; LocalTrabalhoWsVo
 * extends it.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "localTrabalho")
@XmlType(propOrder = {"codigo", "nome"})
public class LocalTrabalhoMinWsVo {

    // Held as a String, unlike the Short code of JornadaMinWsVo, so codes pass through as text
    // without numeric checks.
    private String codigo;
    private String nome;

    public LocalTrabalhoMinWsVo() {
    }

    public LocalTrabalhoMinWsVo(String codigo, String nome) {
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
