/*
 * Maps the HOLERITE_DETALHE_VIEW database view: one row per payslip line (a MOVIMENTO row), keyed
 * by the movement CODIGO and tied to its HoleriteView through EMPRESA, REGISTRO and REFERENCIA.
 * Read-only: the class has only getters, and equality rests on the key.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "HOLERITE_DETALHE_VIEW")
@Audited
public class HoleriteDetalheView implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * CODIGO alone is the key, so it must be unique across the view's rows, or Hibernate would
     * treat distinct lines as one instance within a session.
     */
    @Id
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "EVENTO")
    private String eventoCodigo;
    @Column(name = "NOME_EVENTO")
    private String eventoNome;
    /**
     * Kept as the raw character rather than mapped through NaturezaEventoHibernate.
     */
    @Column(name = "NATUREZA")
    private Character natureza;
    @Column(name = "QTDE")
    private Double quantidade;
    @Column(name = "VALOR")
    private Double valor;
    /**
     * The link is lazy, so reading holerite after the session has closed can fail to load it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            // With insertable and updatable false, the three columns serve only the join and are
            // never written through this mapping. A HoleriteView row matches only when all three
            // agree.
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)
    })
    private HoleriteView holerite;

    public Integer getCodigo() {
        return codigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public String getEventoNome() {
        return eventoNome;
    }

    public Character getNatureza() {
        return natureza;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public Double getValor() {
        return valor;
    }

    public HoleriteView getHolerite() {
        return holerite;
    }

    @Override
    public boolean equals(Object obj) {
        // Rows are equal when their codes match, so two instances with a null code also count as
        // equal.
        return obj instanceof HoleriteDetalheView && Objects.equals(codigo, ((HoleriteDetalheView) obj).codigo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

}
