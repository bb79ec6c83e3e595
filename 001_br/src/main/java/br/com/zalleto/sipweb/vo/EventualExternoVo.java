/*
 * One external casual entry as listed in the portal, built by the constructor expressions of
 * EventuaisExterno (FIND_BY_TRABALHADOR_REF, FIND_BY_PERIODO and, with the event code and the
 * worker's matricula, FIND_BY_PERIODO_FOR_HOMOLOGACAO). Equality uses the id alone.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.SituacaoEventuaisExternos;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEventuaisExterno;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Every field is final and the class has no setters, so an entry's values are fixed by the
 * constructor call that builds it. The class is Serializable with a fixed serialVersionUID.
 */
public class EventualExternoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer id;
    private final String evento;
    private final String trabalhador;
    private final String cargo;
    /**
     * final fixes only the reference. The Date objects passed to the constructor are kept as they
     * are, and the getters return those same objects.
     */
    private final Date data;
    private final Double valor;
    private final TipoLancamentoEventuaisExterno tipoLancamento;
    private final SituacaoEventuaisExternos situacao;
    private final String observacao;
    private final Date dataAdmissao;
    private final String eventoCodigo;
    private final Integer matricula;

    /**
     * This short form passes null for eventoCodigo and matricula. Entries built through it
     * therefore return null from getEventoCodigo and getMatricula.
     */
    public EventualExternoVo(Integer id, String evento, String trabalhador, String cargo, Date data, Double valor,
            TipoLancamentoEventuaisExterno tipoLancamento, SituacaoEventuaisExternos situacao, String observacao, Date dataAdmissao) {
        this(id, evento, trabalhador, cargo, data, valor, tipoLancamento, situacao, observacao, dataAdmissao, null, null);
    }

    /**
     * A JPQL constructor expression picks the constructor by the number and types of its selected
     * values. The select list must therefore follow this parameter order exactly, with twelve
     * values, to reach this form and not the ten-value one.
     */
    public EventualExternoVo(Integer id, String evento, String trabalhador, String cargo, Date data, Double valor,
            TipoLancamentoEventuaisExterno tipoLancamento, SituacaoEventuaisExternos situacao, String observacao, Date dataAdmissao,
            String eventoCodigo, Integer matricula) {
        this.id = id;
        this.evento = evento;
        this.trabalhador = trabalhador;
        this.cargo = cargo;
        this.data = data;
        this.valor = valor;
        this.tipoLancamento = tipoLancamento;
        this.situacao = situacao;
        this.observacao = observacao;
        this.dataAdmissao = dataAdmissao;
        this.eventoCodigo = eventoCodigo;
        this.matricula = matricula;
    }

    public Integer getId() {
        return id;
    }

    public String getEvento() {
        return evento;
    }

    public String getTrabalhador() {
        return trabalhador;
    }

    public String getCargo() {
        return cargo;
    }

    public Date getData() {
        return data;
    }

    public Double getValor() {
        return valor;
    }

    public TipoLancamentoEventuaisExterno getTipoLancamento() {
        return tipoLancamento;
    }

    public SituacaoEventuaisExternos getSituacao() {
        return situacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public Integer getMatricula() {
        return matricula;
    }

    /**
     * The hash uses only the id, matching equals. Two entries with the same id collapse into one
     * in a HashSet even when their other fields differ. A null id hashes to 0, and two entries
     * with null ids count as equal.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof returns false for null, so no separate null check is needed. It also lets a
        // subclass instance compare equal to this one when the ids match.
        if (!(obj instanceof EventualExternoVo)) {
            return false;
        }
        return Objects.equals(id, ((EventualExternoVo) obj).id);
    }
}
