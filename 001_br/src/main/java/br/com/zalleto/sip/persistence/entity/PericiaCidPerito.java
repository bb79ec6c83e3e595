/*
 * Maps one CID recorded by the perito for a PericiaResposta in PERICIA_CID_PERITO, with ids drawn
 * from the GEN_PERICIA_CID_PERITO sequence. Both foreign keys are written through the plain
 * periciarespostaCodigo and cidCodigo fields, and the PericiaResposta and Cid associations only
 * read them back. The class is also the root type for filter queries, whose base JPQL is
 * FIND_FOR_FILTER. Equality and hash combine the id with both associations.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@FilterConfigType(rootQueryType = PericiaCidPerito.class)
@Entity
@Table(name = "PERICIA_CID_PERITO")
@SequenceGenerator(name = "GEN_PERICIA_CID_PERITO",
        sequenceName = "GEN_PERICIA_CID_PERITO",
        allocationSize = 1,
        initialValue = 1)
@Audited
public class PericiaCidPerito implements Serializable {

    /**
     * The trailing space lets a clause be appended directly to this string.
     */
    public static final String FIND_FOR_FILTER = "SELECT p FROM PericiaCidPerito p ";
    /**
     * Returns the Cid entities, not the link rows, for one :periciaRespostaCodigo, matched against
     * the raw PERICIARESPOSTA value.
     */
    public static final String FIND_CID_BY_PERICIA_RESPOSTA = "SELECT p.cid FROM PericiaCidPerito p WHERE p.periciarespostaCodigo = :periciaRespostaCodigo ";

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "IDCIDPERITO")
    @NotNull
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "GEN_PERICIA_CID_PERITO")
    private Integer id;
    @Column(name = "PERICIARESPOSTA")
    private Integer periciarespostaCodigo;
    @Column(name = "CID")
    private String cidCodigo;
    @ManyToOne
    @JoinColumn(name = "PERICIARESPOSTA",
            referencedColumnName = "IDPERICIARESPOSTA",
            insertable = false,
            updatable = false)
    private PericiaResposta periciaResposta;
    /**
     * Lazy and read-only on CID, so the code is stored only through cidCodigo; assigning a Cid
     * here does not write it.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "CID",
            referencedColumnName = "CODIGO",
            nullable = false,
            insertable = false,
            updatable = false)
    private Cid cid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public PericiaResposta getPericiaResposta() {
        return periciaResposta;
    }

    public void setPericiaResposta(PericiaResposta periciaResposta) {
        this.periciaResposta = periciaResposta;
    }

    public Cid getCid() {
        return cid;
    }

    public void setCid(Cid cid) {
        this.cid = cid;
    }

    public Integer getPericiarespostaCodigo() {
        return periciarespostaCodigo;
    }

    public void setPericiarespostaCodigo(Integer periciaresposta) {
        this.periciarespostaCodigo = periciaresposta;
    }

    public String getCidCodigo() {
        return cidCodigo;
    }

    public void setCidCodigo(String cidCodigo) {
        this.cidCodigo = cidCodigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PericiaCidPerito that = (PericiaCidPerito) o;
        // Compares the lazy cid through its own equals, so it may be loaded; id stays null until
        // persist takes it from the sequence.
        return Objects.equals(id, that.id) && Objects.equals(periciaResposta, that.periciaResposta) && Objects.equals(cid, that.cid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, periciaResposta, cid);
    }

    @Override
    public String toString() {
        return "PericiaCidPerito{" +
                "id=" + id +
                ", periciaResposta=" + periciaResposta +
                ", cid=" + cid +
                '}';
    }
}
