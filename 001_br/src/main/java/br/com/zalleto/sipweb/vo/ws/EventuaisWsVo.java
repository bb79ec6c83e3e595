/*
 * Carries one eventual launch for an event and a worker, and also serves as the result type of the
 * JPQL queries in EventoWsVoSql. Bean Validation annotations mark the fields a launch must have,
 * and require the entity and event codes to be exactly three characters long. The query
 * constructor fills only the entity, code, name and a derived tipoLancamento. It uses the same
 * formula-flag rule as EventoWsVo but parses the classificacao from a string. Worker, value and
 * date must therefore be set afterwards before the object can pass validation.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEvento;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEventuaisExterno;
import br.com.zalleto.sipweb.vo.TipoIdentificacaoTrabalhadorVO;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * Lombok generates only the methods not written by hand here, such as equals, hashCode and
 * toString over all fields; the explicit getters and setters below take precedence.
 */
@XmlRootElement(name = "evento")
@Data
public class EventuaisWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class EventoWsVoSql {

        /**
         * Selects every event of an entity, ordered by code; the six columns must match the
         * six-argument constructor's parameters in order.
         */
        public static final String GET_LIST_BY_ENTIDADE = " SELECT new " + EventuaisWsVo.class.getName() + " (e.eventoPK.entidade, e.eventoPK.codigo, e.nome, e.tipoLancamento, e.classificacao, e.utilizarFormula) "
                + "  FROM Evento e "
                + " WHERE e.eventoPK.entidade = :entidade "
                + " ORDER BY e.eventoPK.codigo ";

        /* SQL de pesquisa por chave primária */
        public static final String GET_BY_PK = " SELECT new " + EventuaisWsVo.class.getName() + " (e.eventoPK.entidade, e.eventoPK.codigo, e.nome, e.tipoLancamento, e.classificacao, e.utilizarFormula) "
                + "  FROM Evento e "
                + " WHERE e.eventoPK.entidade = :entidade "
                + " AND e.eventoPK.codigo = :codigo ";

    }

    /**
     * Exactly three characters, so a code like "001" passes and "1" fails.
     */
    @Size(min = 3, max = 3)
    @NotNull
    private String codigoEntidade;

    @Size(min = 3, max = 3)
    @NotNull
    private String codigoEvento;

    @NotNull
    private String identificacaoTrabalhador;

    @NotNull
    private TipoLancamentoEventuaisExterno tipoLancamento;

    @NotNull
    private TipoIdentificacaoTrabalhadorVO tipoIdentificacaoTrabalhador;

    @NotNull
    private Double valor;

    @NotNull
    private Date data;

    /**
     * Name and the reference month and year carry no constraints and may stay null.
     */
    private String nome;

    private Integer mesReferencia;

    private Integer anoReferencia;

    public EventuaisWsVo() {
    }

    /**
     * Used by both queries; classificacao arrives as a string and is converted with
     * EventoClassificacao.parse before the falta test.
     */
    public EventuaisWsVo(String entidade, String codigo, String nome, Short tipoLancamento, String classificacao, String utilizaFormula) {
        this.codigoEntidade = entidade;
        this.codigoEvento = codigo;
        this.nome = nome;
        final TipoLancamentoEvento tipoLancamentoEvento = TipoLancamentoEvento.toEntity(tipoLancamento);
        final EventoClassificacao classificacaoEvento = EventoClassificacao.parse(classificacao);

        final boolean isUtilizaFormula = utilizaFormula != null && "S".equals(utilizaFormula);

        if (!isUtilizaFormula) {
            this.tipoLancamento = TipoLancamentoEventuaisExterno.VALOR;
        } else if ((tipoLancamentoEvento.isIndefinido() || tipoLancamentoEvento.isFormula()) && isUtilizaFormula) {

            if (classificacaoEvento.isFalta()) {
                this.tipoLancamento = TipoLancamentoEventuaisExterno.HORA;
            } else {
                this.tipoLancamento = TipoLancamentoEventuaisExterno.TODOS;
            }
        } else {
            // With the formula flag set and a type other than indefinido or formula, the type is
            // mapped to its external counterpart.
            this.tipoLancamento = TipoLancamentoEventuaisExterno.getTipoLancamentoEventoCorrespondente(tipoLancamentoEvento);
        }
    }

    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public String getCodigoEvento() {
        return codigoEvento;
    }

    public String getIdentificacaoTrabalhador() {
        return identificacaoTrabalhador;
    }

    public TipoLancamentoEventuaisExterno getTipoLancamento() {
        return tipoLancamento;
    }

    public TipoIdentificacaoTrabalhadorVO getTipoIdentificacaoTrabalhador() {
        return tipoIdentificacaoTrabalhador;
    }

    public Double getValor() {
        return valor;
    }

    public Date getData() {
        return data;
    }

    public String getNome() {
        return nome;
    }

    public Integer getMesReferencia() {
        return mesReferencia;
    }

    public Integer getAnoReferencia() {
        return anoReferencia;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }

    public void setCodigoEvento(String codigoEvento) {
        this.codigoEvento = codigoEvento;
    }

    public void setIdentificacaoTrabalhador(String identificacaoTrabalhador) {
        this.identificacaoTrabalhador = identificacaoTrabalhador;
    }

    public void setTipoLancamento(TipoLancamentoEventuaisExterno tipoLancamento) {
        this.tipoLancamento = tipoLancamento;
    }

    public void setTipoIdentificacaoTrabalhador(TipoIdentificacaoTrabalhadorVO tipoIdentificacaoTrabalhador) {
        this.tipoIdentificacaoTrabalhador = tipoIdentificacaoTrabalhador;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setMesReferencia(Integer mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public void setAnoReferencia(Integer anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

}
