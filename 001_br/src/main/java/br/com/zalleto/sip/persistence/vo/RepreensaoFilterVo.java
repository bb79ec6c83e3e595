/*
 * Describes a search over Repreensao records for the filter framework, and also carries one result
 * row with code, both worker names and the date. The class annotations link QUERY to three user
 * inputs, and each input id matches a $P placeholder in the query. The constructor expression in
 * $R builds each row. Equality, hashing and toString all use codigo only.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

@FilterConfigType(
        query = RepreensaoFilterVo.QUERY,
        autoFilter = true,
        rootEntityAlias = "r"
)


@FilterConfigParameters({
    // Both name inputs use the COMECE condition, while the date input sets no condition.
    @FilterConfigParameter(id = "nomeTrabalhadorRepreendido", label = "Nome do Repreendido",
            fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 1),
    @FilterConfigParameter(id = "nomeTrabalhadorRepreensor", label = "Nome do Repreensor",
            fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 2),
    @FilterConfigParameter(id = "data", label = "Data",
            fieldClass = Date.class, inputType = FilterInputType.CALENDAR, order = 3)
})
public class RepreensaoFilterVo {

    // The aliased values in the constructor expression follow the constructor's parameter order:
    // codigo, repreendido name, repreensor name, data. Both sides must change together. Besides
    // the three annotated inputs, the WHERE clause also filters on entidadeRepreendido through its
    // own placeholder.
    public final static String QUERY = "select $R{[r.codigo], [new br.com.zalleto.sip.persistence.vo.RepreensaoFilterVo(r.codigo as codigo,r.trabalhadorRepreendido.nome as nomeTrabalhadorRepreendido,r.trabalhadorRepreensor.nome as nomeTrabalhadorRepreensor,r.data as data)]} from Repreensao r WHERE $P{[entidadeRepreendido],[r.entidadeRepreendido],[:entidadeRepreendido]} and $P{[nomeTrabalhadorRepreendido],[r.trabalhadorRepreendido.nome],[:nomeTrabalhadorRepreendido]} and $P{[nomeTrabalhadorRepreensor],[r.trabalhadorRepreensor.nome],[:nomeTrabalhadorRepreensor]} and $P{[data],[r.data],[:data]}";

    private final Integer codigo;
    private final String nomeTrabalhadorRepreendido;
    private final String nomeTrabalhadorRepreensor;
    private final Date data;

    public RepreensaoFilterVo(Integer codigo, String nomeTrabalhadorRepreendido, String nomeTrabalhadorRepreensor, Date data) {
        this.codigo = codigo;
        this.nomeTrabalhadorRepreendido = nomeTrabalhadorRepreendido;
        this.nomeTrabalhadorRepreensor = nomeTrabalhadorRepreensor;
        this.data = data;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getNomeTrabalhadorRepreendido() {
        return nomeTrabalhadorRepreendido;
    }

    public String getNomeTrabalhadorRepreensor() {
        return nomeTrabalhadorRepreensor;
    }

    public Date getData() {
        return data;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null codigo hashes to 0, giving 31; otherwise the result is 31 plus the Integer hash.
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
        RepreensaoFilterVo other = (RepreensaoFilterVo) obj;
        // Rows whose codigo is null equal each other, and a non-null codigo is compared by value.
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
        return "RepreensaoFilterVo [codigo=" + codigo + "]";
    }
}
