/*
 * Transport vouchers handed to a worker for a payroll reference (ENTREGA_VALE_TRANSPORTE); a worker
 * gets them at most once per reference, which the unique key enforces.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * The unique key rejects a second row for the same entity, worker and reference at flush time.
 * Callers can run COUNT_BY_TRABALHADOR_REFERENCIA first to avoid that failure.
 */
@Entity
@Table(name = "ENTREGA_VALE_TRANSPORTE", uniqueConstraints = @UniqueConstraint(name = "UNQ_ENTREGA_VALE_TRANSPORTE",
        columnNames = {"EMPRESA", "REGISTRO", "REFERENCIA"}))
@SequenceGenerator(name = "GEN_ENTREGA_VALE_TRANSPORTE", sequenceName = "GEN_ENTREGA_VALE_TRANSPORTE", allocationSize = 1)
@Audited
public class EntregaValeTransporte implements Serializable {

    private static final long serialVersionUID = 1L;

    // Binds the reference code to :referencia; because of the unique key, the count is 0 or 1.
    public static final String COUNT_BY_TRABALHADOR_REFERENCIA = "SELECT COUNT(e) FROM EntregaValeTransporte e "
            + "WHERE e.entidade = :entidade AND e.registro = :registro AND e.referenciaCodigo = :referencia";

    // Counts across every entity and worker, since no other filter is applied.
    public static final String COUNT_BY_REFERENCIA = "SELECT COUNT(e) FROM EntregaValeTransporte e WHERE e.referenciaCodigo = :referencia";

    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_ENTREGA_VALE_TRANSPORTE", strategy = GenerationType.SEQUENCE)
    private Integer id;

    @Column(name = "EMPRESA", length = 3, nullable = false)
    private String entidade;

    @Column(name = "REGISTRO", length = 6, nullable = false)
    private String registro;

    // Holds the reference's code rather than an association, so no related object is loaded and
    // nothing here checks that the code exists.
    @Column(name = "REFERENCIA", nullable = false)
    private Integer referenciaCodigo;

    @Column(name = "DATA_ENTREGA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEntrega;

    @Column(name = "OBS", length = 200)
    private String obs;

    public EntregaValeTransporte() {
    }

    // Copies the entity and registration out of the worker key and stamps the current time; a null
    // pk throws NullPointerException. With no setters, the values stay as built.
    public EntregaValeTransporte(TrabalhadorPK pk, Integer referenciaCodigo, String obs) {
        this.entidade = pk.getEntidade();
        this.registro = pk.getRegistro();
        this.referenciaCodigo = referenciaCodigo;
        this.obs = obs;
        this.dataEntrega = new Date();
    }

    public Integer getId() {
        return id;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public Date getDataEntrega() {
        return dataEntrega;
    }

    public String getObs() {
        return obs;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    // Equality uses the id only, with no same-instance shortcut. Two unsaved deliveries with null
    // ids are therefore equal, and hashCode gives 0 for both.
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EntregaValeTransporte)) {
            return false;
        }
        return Objects.equals(id, ((EntregaValeTransporte) obj).id);
    }
}
