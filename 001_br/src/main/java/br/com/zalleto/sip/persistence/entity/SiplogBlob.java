/*
 * Large text of one Siplog entry (SIPLOG_BLOB), such as the data an export produced. It shares the
 * log's ID through @MapsId, so it is saved by cascade from the Siplog that holds it.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPLOG_BLOB")
public class SiplogBlob implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    private Double id;

    /**
     * Lazy one-to-one. Reading the log outside an open persistence context can fail on an
     * uninitialised proxy.
     */
    @MapsId
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID")
    private Siplog log;

    @Lob
    @Column(name = "DATA")
    private String data;

    public SiplogBlob() {
    }

    public SiplogBlob(Double id) {
        this.id = id;
    }

    public Double getId() {
        return id;
    }

    public void setId(Double id) {
        this.id = id;
    }

    public Siplog getLog() {
        return log;
    }

    public void setLog(Siplog log) {
        this.log = log;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiplogBlob)) {
            return false;
        }
        // Compares the boxed Double ids by value through Double.equals. Two unsaved rows with null
        // ids compare equal.
        return Objects.equals(this.id, ((SiplogBlob) object).id);
    }

    @Override
    public String toString() {
        return "entity.SiplogBlob[ id=" + id + " ]";
    }
}
