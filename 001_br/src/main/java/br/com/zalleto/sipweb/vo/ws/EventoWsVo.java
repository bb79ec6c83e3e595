/*
 * Builds the XML view of an event for the web service. It adds a nested natureza element, a nested
 * classificacao element and a tipoLancamento attribute to the code and name passed to
 * EventoMinWsVo. Instances come either from the JPQL constructor expression in SQL_BY_PK, whose
 * six selected columns feed the six-argument constructor in order, or directly from an Evento
 * entity. Both paths wrap natureza and classificacao only when they are present. Both then derive
 * tipoLancamento through the same private rule from the stored launch type, the formula flag and
 * whether the classificacao is a falta.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEvento;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEventuaisExterno;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "evento")
@XmlType(propOrder = {"tipoLancamento", "natureza", "classificacao"})
public class EventoWsVo extends EventoMinWsVo {

    /* SQL de pesquisa por chave primária */
    public static final String SQL_BY_PK =
            " SELECT new " + EventoWsVo.class.getName() + " (e.eventoPK.codigo, e.nome, e.naturezaEvento, e.classificacaoEvento, e.tipoLancamento, e.utilizarFormula) "
            + " FROM Evento e "
            + " WHERE e.eventoPK.entidade = :entidade "
            + " AND e.eventoPK.codigo = :codigo ";

    // Derived once in a constructor and exposed with no setter; the no-argument constructor leaves
    // it null, as it does natureza and classificacao.
    private TipoLancamentoEventuaisExterno tipoLancamento;
    private NaturezaEventoWsVo natureza;
    private ClassificacaoEventoWsVo classificacao;

    public EventoWsVo() {
    }

    public EventoWsVo(String codigo, String nome, EventoNatureza natureza, EventoClassificacao classificacao,
            Short tipoLancamento, String utilizaFormula) {
        super(codigo, nome);

        if (natureza != null) {
            this.natureza = new NaturezaEventoWsVo(natureza.getCodigo(), natureza.getDescricao());
        }

        if (classificacao != null) {
            this.classificacao = new ClassificacaoEventoWsVo(classificacao.getId(), classificacao.getLabelWithoutId());
        }

        this.tipoLancamento = getTipoLancamento(tipoLancamento, utilizaFormula, classificacao);
    }

    // Reads the same six values from the entity instead of from query columns, so both
    // constructors produce the same fields for the same event.
    public EventoWsVo(Evento evento) {
        super(evento.getEventoPK().getCodigo(), evento.getNome());

        if (evento.getNaturezaEvento() != null) {
            this.natureza = new NaturezaEventoWsVo(evento.getNaturezaEvento().getCodigo(), evento.getNaturezaEvento().getDescricao());
        }

        if (evento.getClassificacaoEvento() != null) {
            this.classificacao = new ClassificacaoEventoWsVo(evento.getClassificacaoEvento().getId(), evento.getClassificacaoEvento().getLabelWithoutId());
        }

        this.tipoLancamento = getTipoLancamento(evento.getTipoLancamento().getId(), evento.getUtilizarFormula(), evento.getClassificacaoEvento());
    }

    private TipoLancamentoEventuaisExterno getTipoLancamento(Short tipoLancamento, String utilizaFormula, EventoClassificacao classificacaoEvento) {
        final TipoLancamentoEvento tipoLancamentoEvento = TipoLancamentoEvento.toEntity(tipoLancamento);
        final boolean isUtilizaFormula = "S".equals(utilizaFormula);
        
        if (!isUtilizaFormula) {
            return TipoLancamentoEventuaisExterno.VALOR;
        }

        if ((tipoLancamentoEvento.isIndefinido() || tipoLancamentoEvento.isFormula()) && isUtilizaFormula) {

            // Reached only with formula use; an event without classificacao is not treated as falta.
            if (classificacaoEvento != null && classificacaoEvento.isFalta()) {
                return TipoLancamentoEventuaisExterno.HORA;
            } else {
                return TipoLancamentoEventuaisExterno.TODOS;
            }
        }

        // Reached only with the flag set and a launch type that is neither indefinido nor formula.
        return TipoLancamentoEventuaisExterno.getTipoLancamentoEventoCorrespondente(tipoLancamentoEvento);
    }

    // Marshalled as an attribute of the evento element, while natureza and classificacao become
    // child elements.
    @XmlAttribute
    public TipoLancamentoEventuaisExterno getTipoLancamento() {
        return tipoLancamento;
    }

    public NaturezaEventoWsVo getNatureza() {
        return natureza;
    }

    public void setNatureza(NaturezaEventoWsVo natureza) {
        this.natureza = natureza;
    }

    public ClassificacaoEventoWsVo getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(ClassificacaoEventoWsVo classificacao) {
        this.classificacao = classificacao;
    }

    // Both values come from the entity's codigo and descricao and are written as attributes of the
    // natureza element.
    @XmlRootElement(name = "natureza")
    @XmlType(propOrder = {"codigo", "descricao"})
    public static class NaturezaEventoWsVo {

        private String codigo;
        private String descricao;

        public NaturezaEventoWsVo() {
        }

        public NaturezaEventoWsVo(String codigo, String descricao) {
            this.codigo = codigo;
            this.descricao = descricao;
        }

        @XmlAttribute
        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        @XmlAttribute
        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }
    }

    // Same shape as the natureza element, but codigo is filled from the classificacao id and
    // descricao from its label without the id.
    @XmlRootElement(name = "classificacao")
    @XmlType(propOrder = {"codigo", "descricao"})
    public static class ClassificacaoEventoWsVo {

        private String codigo;
        private String descricao;

        public ClassificacaoEventoWsVo() {
        }

        public ClassificacaoEventoWsVo(String codigo, String descricao) {
            this.codigo = codigo;
            this.descricao = descricao;
        }

        @XmlAttribute
        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        @XmlAttribute
        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }
    }

}
