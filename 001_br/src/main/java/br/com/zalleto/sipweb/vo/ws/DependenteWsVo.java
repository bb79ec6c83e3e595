/*
 * Builds the XML view of one dependent, with its name, CPF, birth date, sex and kinship. The
 * convenience constructor turns the Sexo enum into its label and resolves a kinship code to its
 * description. The getters then expose every value as an XML attribute. The birth date is kept as
 * a Date and is only turned into text when it is marshalled.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Parentesco;
import br.com.zalleto.sip.persistence.entity.Sexo;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists the property names that JAXB should follow. Any rename of a getter must be
 * mirrored here.
 */
@XmlRootElement(name = "dependente")
@XmlType(propOrder = {"nome", "cpf", "dataNascimento", "sexo", "parentescoCodigo", "parentescoNome"})
public class DependenteWsVo {

    private String nome;
    private String cpf;
    private Date dataNascimento;
    private String sexo;
    private String parentescoCodigo;
    private String parentescoNome;

    public DependenteWsVo() {
    }

    // Both sexo and the Parentesco that the code resolves to are dereferenced here. A null Sexo,
    // or a code that Parentesco.of does not resolve, ends in a NullPointerException.
    public DependenteWsVo(String nome, String cpf, Date dataNascimento, Sexo sexo, String parentesco) {
        this.nome = nome;
        this.cpf = cpf;
        this.dataNascimento = dataNascimento;
        this.sexo = sexo.getLabel();
        this.parentescoCodigo = parentesco;
        // parentescoNome is derived only at construction time. A later call to setParentescoCodigo
        // leaves the old description in place.
        this.parentescoNome = Parentesco.of(parentescoCodigo).getDescricao();
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @XmlAttribute
    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    @XmlAttribute(name = "data-nascimento")
    public String getDataNascimento() {
        // The getter returns formatted text, while the setter takes a Date. For example, 5 March
        // 1990 is marshalled as "05-03-1990".
        return SIPDateUtil.toString("dd-MM-yyyy", dataNascimento);
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    @XmlAttribute
    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    @XmlAttribute(name = "parentesco-codigo")
    public String getParentescoCodigo() {
        return parentescoCodigo;
    }

    public void setParentescoCodigo(String parentescoCodigo) {
        this.parentescoCodigo = parentescoCodigo;
    }

    @XmlAttribute(name = "parentesco-nome")
    public String getParentescoNome() {
        return parentescoNome;
    }

    public void setParentescoNome(String parentescoNome) {
        this.parentescoNome = parentescoNome;
    }
}
