/*
 * One pending loan of an inactive worker (a CONTROLE_EMPRESTIMO_INATIVO row), written as an
 * "emprestimo" element of EmprestimosInativoVo. The event is kept as its code and name.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The JAXB annotations sit on the getters, so each annotated property becomes an XML attribute
 * rather than a child element.
 */
public class EmprestimoInativoVo {

    private Integer codigo;
    private String eventoCodigo;
    private String eventoNome;
    private Date dataLancamento;
    private String numeroContrato;
    private Double valor;
    private Double quantidade;

    /**
     * Lets JAXB create instances when reading; every field stays null until the setters are
     * called.
     */
    public EmprestimoInativoVo() {
    }

    /**
     * Copies the event's code and name instead of keeping the Evento, so only plain values reach
     * the XML; a null evento leaves both eventoCodigo and eventoNome null.
     */
    public EmprestimoInativoVo(Integer codigo, Evento evento, Date dataLancamento, String numeroContrato, Double valor, Double quantidade) {
        this.codigo = codigo;
        if (evento != null) {
            this.eventoCodigo = evento.getEventoPK().getCodigo();
            this.eventoNome = evento.getNome();
        }
        this.dataLancamento = dataLancamento;
        this.numeroContrato = numeroContrato;
        this.valor = valor;
        this.quantidade = quantidade;
    }

    @XmlAttribute
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Carries only the event code under the name "evento"; the event's name is written separately
     * as "descricao", so a reader needs both attributes to rebuild the pair.
     */
    @XmlAttribute(name = "evento")
    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    @XmlAttribute(name = "descricao")
    public String getEventoNome() {
        return eventoNome;
    }

    public void setEventoNome(String eventoNome) {
        this.eventoNome = eventoNome;
    }

    /**
     * DateJaxbAdapter converts the date to and from the attribute text, so the date format written
     * depends on that adapter.
     */
    @XmlAttribute(name = "data-lancamento")
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    @XmlAttribute(name = "contrato")
    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    /**
     * valor and quantidade keep their property names as attribute names; JAXB writes no attribute
     * for a null value, so a missing amount simply drops out of the element.
     */
    @XmlAttribute
    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    @XmlAttribute
    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }
}
