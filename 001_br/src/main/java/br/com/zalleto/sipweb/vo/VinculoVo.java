/*
 * A vinculo (employment bond) reduced to code, name and pension regime, the regime being the
 * description of its tabela previdenciaria. Written as attributes of a vinculo element.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "vinculo")
@XmlType(propOrder = {"codigo", "nome", "regime"})
public class VinculoVo {

    private String codigo;
    private String nome;
    private String regime;

    public VinculoVo() {
    }

    public VinculoVo(String codigo, String nome, VinculoTabelaPrevidencia tabelaPrevidenciaria) {
        this.codigo = codigo;
        this.nome = nome;
        this.regime = tabelaPrevidenciaria != null ? tabelaPrevidenciaria.getDescricao() : null;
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
    public String getRegime() {
        return regime;
    }

    public void setRegime(String regime) {
        this.regime = regime;
    }
}
