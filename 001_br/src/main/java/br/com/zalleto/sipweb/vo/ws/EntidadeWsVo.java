/*
 * Gives the XML view of an entity, with its code, identifier, name, CNAE, legal nature, phone and
 * an optional nested address. Identity rests only on codigo: toString, hashCode and equals all
 * look at that field alone. An Endereco passed to the full constructor is copied into an
 * EnderecoWsVo.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.Endereco;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "entidade")
@XmlType(propOrder = {"codigo", "identificador", "nome", "cnae", "naturezaJuridica", "telefone", "endereco"})
public class EntidadeWsVo {

    private String codigo;
    private String identificador;
    private String nome;
    private String cnae;
    private String naturezaJuridica;
    private String telefone;
    private EnderecoWsVo endereco;

    public EntidadeWsVo() {
    }

    // This short form leaves cnae, naturezaJuridica, telefone and endereco null. The subclass
    // relies on it.
    public EntidadeWsVo(String codigo, String identificador, String nome) {
        this.codigo = codigo;
        this.identificador = identificador;
        this.nome = nome;
    }

    public EntidadeWsVo(String codigo, String identificador, String nome, String cnae, String naturezaJuridica, String telefone, Endereco endereco) {
        this.codigo = codigo;
        this.identificador = identificador;
        this.nome = nome;
        this.cnae = cnae;
        this.naturezaJuridica = naturezaJuridica;
        this.telefone = telefone;
        // Without an address, endereco stays null and no endereco element is written.
        if (endereco != null) {
            this.endereco = new EnderecoWsVo(endereco);
        } else {
            this.endereco = null;
        }
    }

    @XmlAttribute
    public String getCodigo() {
        return codigo;
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    @XmlAttribute
    public String getIdentificador() {
        return identificador;
    }

    @XmlAttribute
    public String getCnae() {
        return cnae;
    }

    @XmlAttribute(name = "natureza-juridica")
    public String getNaturezaJuridica() {
        return naturezaJuridica;
    }

    @XmlAttribute
    public String getTelefone() {
        return telefone;
    }

    @XmlElement
    public EnderecoWsVo getEndereco() {
        return endereco;
    }

    // Returns the code alone. A null code gives null.
    @Override
    public String toString() {
        return codigo;
    }

    // This matches equals by hashing only codigo. For a null code the result is 31 * 1 + 0 = 31.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((codigo == null) ? 0 : codigo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class check means an EntidadeFichaFinanceiraWsVo never equals a plain
        // EntidadeWsVo, even when both have the same codigo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntidadeWsVo other = (EntidadeWsVo) obj;
        if (codigo == null) {
            if (other.codigo != null) {
                return false;
            }
        } else if (!codigo.equals(other.codigo)) {
            return false;
        }
        return true;
    }

}
