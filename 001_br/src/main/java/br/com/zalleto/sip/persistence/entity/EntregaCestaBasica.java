/*
 * One food basket handed to a worker for a month (ENTREGA_CESTA_BASICA); a worker gets at most one
 * per year and month, which the unique key enforces.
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
 * The unique key rejects a second row for the same entity, worker, year and month at flush time.
 * Callers can run COUNT_BY_TRABALHADOR_MES_ANO first to avoid that failure.
 */
@Entity
@Table(name = "ENTREGA_CESTA_BASICA", uniqueConstraints = @UniqueConstraint(name = "UNQ_ENTREGA_CESTA_BASICA",
        columnNames = {"EMPRESA", "REGISTRO", "ANO", "MES"}))
@SequenceGenerator(name = "GEN_ENTREGA_CESTA_BASICA", sequenceName = "GEN_ENTREGA_CESTA_BASICA", allocationSize = 1)
@Audited
public class EntregaCestaBasica implements Serializable {

    private static final long serialVersionUID = 1L;

    // Counts the deliveries to one worker in one year and month; because of the unique key, the
    // answer is 0 or 1.
    public static final String COUNT_BY_TRABALHADOR_MES_ANO = "SELECT COUNT(e) FROM EntregaCestaBasica e "
            + "WHERE e.entidade = :entidade AND e.registro = :registro AND e.ano = :ano AND e.mes = :mes";

    // Counts deliveries across all entities for the year and month, since no entity filter is
    // applied.
    public static final String COUNT_BY_MES_ANO = "SELECT COUNT(e) FROM EntregaCestaBasica e WHERE e.ano = :ano AND e.mes = :mes";

    // Assigned from the sequence on persist; with an allocation size of 1, the sequence is asked
    // once for each row.
    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_ENTREGA_CESTA_BASICA", strategy = GenerationType.SEQUENCE)
    private Integer id;

    @Column(name = "EMPRESA", length = 3, nullable = false)
    private String entidade;

    @Column(name = "REGISTRO", length = 6, nullable = false)
    private String registro;

    // Year and month are compared as text, so the values bound in the queries must match the
    // stored format, for example the month as the enum's code.
    @Column(name = "ANO", length = 4, nullable = false)
    private String ano;

    @Column(name = "MES", length = 2, nullable = false)
    private String mes;

    @Column(name = "DATA_ENTREGA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEntrega;

    @Column(name = "OBS", length = 200)
    private String obs;

    public EntregaCestaBasica() {
    }

    // Takes the entity and registration from the worker key and stamps the delivery with the
    // current time. A null pk or mes throws NullPointerException. The class has no setters, so
    // code outside JPA cannot change these values afterwards.
    public EntregaCestaBasica(TrabalhadorPK pk, String ano, MesNomeEnum mes, String obs) {
        this.entidade = pk.getEntidade();
        this.registro = pk.getRegistro();
        this.ano = ano;
        this.mes = mes.getCodigo();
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

    public String getAno() {
        return ano;
    }

    public String getMes() {
        return mes;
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

    // Compares ids only and has no same-instance shortcut; before persist both ids are null, so
    // any two unsaved deliveries are equal.
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EntregaCestaBasica)) {
            return false;
        }
        return Objects.equals(id, ((EntregaCestaBasica) obj).id);
    }
}
