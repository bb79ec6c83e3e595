/*
 * Flattens a Movimento entity into an XML calculo element. Trabalhador, referencia and evento
 * become child elements. Quantidade, porcentagem, referenciaHolerite and valor become attributes,
 * because their getters carry @XmlAttribute. Instances come from the JPQL constructor expression
 * in SQL_FIND_BY_CODIGO_OR_CLASSIFICACAO, which calls the one-argument constructor for each
 * matched row.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.Movimento;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "calculo")
@XmlType(propOrder = {"trabalhador", "referencia", "evento", "quantidade", "porcentagem", "referenciaHolerite",
    "valor"})
public class MovimentoWsVo {

    // JPQL that selects the movements of one entity for a given reference month, year and type,
    // keeping those whose event has the given classificacao or the given event code. A null
    // classificacao is compared as '00', so binding '00' also matches events without one. Rows are
    // sorted by event, then worker, and all six named parameters must be bound.
    public static final String SQL_FIND_BY_CODIGO_OR_CLASSIFICACAO
            = "SELECT new "
            + MovimentoWsVo.class.getName()
            + "(m) "
            + "   FROM Movimento m "
            + "WHERE m.entidadeCodigo = :entidade "
            + "   AND ((coalesce(m.evento.classificacao, '00') = :classificacao) OR (m.evento.eventoPK.codigo = :evento)) "
            + "   AND m.referencia.mesCodigo = :mes "
            + "   AND m.referencia.ano = :ano "
            + "   AND m.referencia.tipo = :tipo "
            + "   ORDER BY m.evento, m.trabalhador ";

    private TrabalhadorPK trabalhador;
    private ReferenciaMinWsVo referencia;
    private EventoWsVo evento;
    private Double quantidade;
    private Double porcentagem;
    private String referenciaHolerite;
    private Double valor;

    public MovimentoWsVo() {
    }

    // Dereferences trabalhador, referencia and evento without checks, so a Movimento missing any
    // of them throws a NullPointerException. referenciaHolerite is copied from getRefhollerit.
    public MovimentoWsVo(Movimento movimento) {
        this.trabalhador = movimento.getTrabalhador().getTrabalhadorPK();
        this.referencia = new ReferenciaMinWsVo(movimento.getReferencia());
        this.evento = new EventoWsVo(movimento.getEvento());
        this.quantidade = movimento.getQuantidade();
        this.porcentagem = movimento.getPorcentagem();
        this.referenciaHolerite = movimento.getRefhollerit();
        this.valor = movimento.getValor();
    }

    @XmlAttribute
    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    @XmlAttribute
    public String getReferenciaHolerite() {
        return referenciaHolerite;
    }

    public void setReferenciaHolerite(String referenciaHolerite) {
        this.referenciaHolerite = referenciaHolerite;
    }

    @XmlAttribute
    public Double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(Double porcentagem) {
        this.porcentagem = porcentagem;
    }

    @XmlAttribute
    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public EventoWsVo getEvento() {
        return evento;
    }

    public void setEvento(EventoWsVo evento) {
        this.evento = evento;
    }

    public ReferenciaMinWsVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinWsVo referencia) {
        this.referencia = referencia;
    }

    public TrabalhadorPK getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(TrabalhadorPK trabalhador) {
        this.trabalhador = trabalhador;
    }

}
