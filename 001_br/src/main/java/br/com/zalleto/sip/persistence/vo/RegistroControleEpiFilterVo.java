/*
 * Describes a search over EPI control records for the filter framework, and also carries one
 * result row. The class annotations point the framework at QUERY and list seven user inputs, each
 * with a label, field class, input type, optional match condition and order. Each input id
 * reappears in a $P placeholder of the query, next to the entity path it targets. Rows are built
 * through the constructor expression inside $R. Equality and hashing use only codigo.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

@FilterConfigType(
        query = RegistroControleEpiFilterVo.QUERY,
        autoFilter = true,
        rootEntityAlias = "r"
)
@FilterConfigParameters({
    // Each id here is also the first element of one $P placeholder in QUERY, paired with the
    // entity path and the named parameter of the same name.
    @FilterConfigParameter(id = "registro", label = "Registro",
            fieldClass = String.class, inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(id = "matricula", label = "Matrícula",
            fieldClass = Integer.class, inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(id = "contrato", label = "Contrato",
            fieldClass = Short.class, inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(id = "nome", label = "Nome",
            fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(id = "nomeEpi", label = "Nome EPI",
            fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA, order = 5),
    @FilterConfigParameter(id = "dataEntrega", label = "Data Entrega",
            fieldClass = Date.class, inputType = FilterInputType.CALENDAR, condition = FilterCondition.IGUAL, order = 6),
    @FilterConfigParameter(id = "dataDevolucao", label = "Data Devolucao",
            fieldClass = Date.class, inputType = FilterInputType.CALENDAR, condition = FilterCondition.IGUAL, order = 7)
})
public class RegistroControleEpiFilterVo {

    // The constructor expression passes seven values in the same order as the constructor's
    // parameters, so reordering either side breaks row creation. The left joins keep records that
    // have no worker or no EPI. For those rows matricula, contrato and nome, or nomeEpi, arrive as
    // null.
    public final static String QUERY = "select $R{[r.codigo], [new br.com.zalleto.sip.persistence.vo.RegistroControleEpiFilterVo(r.codigo, t.matricula, t.contrato, t.nome, e.nome, r.dtentrega, r.dtdevolucao)]} from RegistroControleEpi r left join r.trabalhador t left join r.epi e WHERE $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nome],[t.nome],[:nome]} AND $P{[nomeEpi],[e.nome],[:nomeEpi]} AND $P{[dataEntrega],[r.dtentrega],[:dataEntrega]} AND $P{[dataDevolucao],[r.dtdevolucao],[:dataDevolucao]} ";

    private final Integer codigo;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final String nomeEpi;
    private final Date dtEntrega;
    private final Date dtDevolucao;

    public RegistroControleEpiFilterVo(Integer codigo, Integer matricula, Short contrato, String nome, String nomeEpi, Date dtEntrega, Date dtDevolucao) {
        this.codigo = codigo;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.nomeEpi = nomeEpi;
        this.dtEntrega = dtEntrega;
        this.dtDevolucao = dtDevolucao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    public String getNomeEpi() {
        return nomeEpi;
    }

    public Date getDtEntrega() {
        return dtEntrega;
    }

    public Date getDtDevolucao() {
        return dtDevolucao;
    }

    // Joins the two values with a hyphen, so matricula 123 and contrato 1 give "123-1". A null
    // value prints as "null".
    public String getMatriculaContrato() {
        return matricula + "-" + contrato;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null codigo hashes to 0, giving 31 * 1 + 0 = 31; otherwise the result is 31 plus the
        // Integer hash.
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        RegistroControleEpiFilterVo other = (RegistroControleEpiFilterVo) obj;
        // Two rows whose codigo is null count as equal. A non-null codigo is compared by value
        // through Integer.equals.
        if (codigo == null) {
            if (other.codigo != null) {
                return false;
            }
        } else if (!codigo.equals(other.codigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "RegistroControleEpiFilterVo [codigo=" + codigo + "]";
    }
}
