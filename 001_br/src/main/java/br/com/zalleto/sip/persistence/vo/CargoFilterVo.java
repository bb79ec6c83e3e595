/*
 * Row type for a Cargo search screen driven by the filter library. The class annotations give a
 * query template and seven parameters, and the query's constructor expression creates one instance
 * per result row. Identity rests on the CargoPK alone, so equals, hashCode and toString ignore the
 * other six values. The QUERY constant holds the same text as the annotation.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.CargoPK;

@FilterConfigType(query = "SELECT $R{[c.cargoPK.codigo], [new br.com.zalleto.sip.persistence.vo.CargoFilterVo(c.cargoPK as pk, c.nome as nome,c.cbo as cbo,c.vagaCargo as vagaCargo, c.vagaFuncao as vagaFuncao, c.vagaEmprego as vagaEmprego, c.vagaContrato as vagaContrato)]} FROM Cargo c WHERE $P{[codigo],[c.cargoPK.codigo],[:codigo]} AND $P{[nome],[c.nome],[:nome]} AND $P{[cbo],[c.cbo],[:cbo]} "
        + "AND $P{[vagaCargo],[c.vagaCargo],[:vagaCargo]} AND $P{[vagaFuncao],[c.vagaFuncao],[:vagaFuncao]} AND $P{[vagaEmprego],[c.vagaEmprego],[:vagaEmprego]}"
        + "AND $P{[vagaContrato],[c.vagaContrato],[:vagaContrato]}",
        autoFilter = true,
        rootEntityAlias = "c")
@FilterConfigParameters({
    // The order values run from 1 to 7. Each id here must stay equal to the first entry of the
    // matching $P block in the query.
    @FilterConfigParameter(fieldClass = String.class, id = "codigo", label = "Código", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 1),
    @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 2),
    @FilterConfigParameter(fieldClass = String.class, id = "cbo", label = "C.B.O", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 3),
    @FilterConfigParameter(fieldClass = Short.class, id = "vagaCargo", label = "Vaga Cargos", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = Short.class, id = "vagaFuncao", label = "Vaga Funções", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 5),
    @FilterConfigParameter(fieldClass = Short.class, id = "vagaEmprego", label = "Vaga Emprego", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 6),
    @FilterConfigParameter(fieldClass = Short.class, id = "vagaContrato", label = "Vaga Contratos", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 7)

})
public class CargoFilterVo {

    // Same text as the @FilterConfigType query; editing one without the other leaves them out of
    // step.
    public static final String QUERY = "SELECT $R{[c.cargoPK.codigo], [new br.com.zalleto.sip.persistence.vo.CargoFilterVo(c.cargoPK as pk, c.nome as nome,c.cbo as cbo,c.vagaCargo as vagaCargo, c.vagaFuncao as vagaFuncao, c.vagaEmprego as vagaEmprego, c.vagaContrato as vagaContrato)]} FROM Cargo c WHERE $P{[codigo],[c.cargoPK.codigo],[:codigo]} AND $P{[nome],[c.nome],[:nome]} AND $P{[cbo],[c.cbo],[:cbo]} "
            + "AND $P{[vagaCargo],[c.vagaCargo],[:vagaCargo]} AND $P{[vagaFuncao],[c.vagaFuncao],[:vagaFuncao]} AND $P{[vagaEmprego],[c.vagaEmprego],[:vagaEmprego]}"
            + "AND $P{[vagaContrato],[c.vagaContrato],[:vagaContrato]}";
    
    private final CargoPK pk;
    private final String nome;
    private final String cbo;
    private final Short vagaCargo;
    private final Short vagaFuncao;
    private final Short vagaEmprego;
    private final Short vagaContrato;

    public CargoFilterVo(CargoPK pk, String nome, String cbo, Short vagaCargo, Short vagaFuncao, Short vagaEmprego, Short vagaContrato) {
        this.pk = pk;
        this.nome = nome;
        this.cbo = cbo;
        this.vagaCargo = vagaCargo;
        this.vagaFuncao = vagaFuncao;
        this.vagaEmprego = vagaEmprego;
        this.vagaContrato = vagaContrato;
    }

    public String getNome() {
        return nome;
    }

    public String getCbo() {
        return cbo;
    }

    public Short getVagaCargo() {
        return vagaCargo;
    }

    public Short getVagaFuncao() {
        return vagaFuncao;
    }

    public Short getVagaEmprego() {
        return vagaEmprego;
    }

    public Short getVagaContrato() {
        return vagaContrato;
    }

    // Hash is 31 * 1 + pk.hashCode(), or 31 when pk is null. This matches equals, which also
    // compares only pk.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((pk == null) ? 0 : pk.hashCode());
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
        CargoFilterVo other = (CargoFilterVo) obj;
        // Two null keys count as equal. Two rows with an equal CargoPK but a different nome or
        // vaga value are also equal, so a Set keeps only one of them.
        if (pk == null) {
            if (other.pk != null) {
                return false;
            }
        } else if (!pk.equals(other.pk)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, e.g. "CargoFilterVo [pk=" followed by the pk's own toString.
        return "CargoFilterVo [pk=" + pk + "]";
    }

    public CargoPK getPk() {
        return pk;
    }

   
}
