/*
 * Row type and filter configuration for searching PCMSO exam records by the worker's registro,
 * matrícula, contrato and name. The class annotations point the filter setup at QUERY and declare
 * the four user-facing parameters. Each row that QUERY's constructor expression builds becomes one
 * immutable instance, exposed through getters, with matrícula and contrato also joined for
 * display. Equality and hashing use only registro.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.Date;

@FilterConfigType(
        query = PcmsoFilterVo.QUERY,
        autoFilter = true,
        rootEntityAlias = "p"
)
@FilterConfigParameters({
    // These ids match the parameter names used in QUERY's $P blocks, and order sets their
    // sequence; only nome uses the COMECE condition.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4)
})
public class PcmsoFilterVo {

    // The NEW expression must list its seven values in the constructor's order and types. Because
    // the worker is left-joined, an exam without a worker yields null registro, matricula,
    // contrato and nome. p.id must never be null, since it fills an int.
    public static final String QUERY = "SELECT $R{[p.id], [NEW br.com.zalleto.sip.persistence.vo.PcmsoFilterVo( p.id, t.trabalhadorPK.registro as registro, t.matricula, t.contrato, t.nome, p.dataExame, p.situacaoExame)]} "
            + "FROM Pcmso p left join p.trabalhador t "
            + "WHERE $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nome],[t.nome],[:nome]} ";

    private final int id;
    private final String registro;

    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final Date dataExame;
    private final String situacaoExame;

    public PcmsoFilterVo(int id, String registro, Integer matricula, Short contrato, String nome, Date dataExame, String situacaoExame) {
        this.id = id;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.dataExame = dataExame;
        this.situacaoExame = situacaoExame;
    }

    // Joins the two with a hyphen; for example, matricula 123 and contrato 1 give "123-1", and a
    // null part prints as "null".
    public String getMatriculaContrato(){
        return matricula + "-" + contrato;
    }

    public int getId() {
        return id;
    }

    public String getRegistro() {
        return registro;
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

    public Date getDataExame() {
        return dataExame;
    }

    public String getSituacaoExame() {
        return situacaoExame;
    }

    @Override
    public String toString() {
        return "PcmsoFilterVo [registro=" + registro + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
        return result;
    }

    // Two exams with the same registro compare equal, and so do two rows whose registro is null.
    // Collecting results into a set therefore keeps one exam per registro.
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
        PcmsoFilterVo other = (PcmsoFilterVo) obj;
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        return true;
    }

}
