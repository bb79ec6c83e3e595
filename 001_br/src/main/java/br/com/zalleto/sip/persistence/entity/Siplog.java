/*
 * Maps one row of the SIPLOG log table: when it happened, which action, which user and table, a
 * free text and a key string, plus an optional blob. The Usuario and SiplogTable relations are
 * read-only views over the USERID and TABLEID columns, so the integer fields are what get written,
 * and setUser and setTable keep the two in step. Rows can be made by constructors, by setters or
 * by the nested builder. Identity rests on id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPLOG")
public class Siplog implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_SIPLOG";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Double id;

    /**
     * DATE keeps only the calendar day, and the time of day goes to hour, so a full timestamp
     * needs both fields.
     */
    @Column(name = "LOGDATE")
    @Temporal(TemporalType.DATE)
    private Date date;

    @Column(name = "LOGHOUR")
    @Temporal(TemporalType.TIME)
    private Date hour;

    /**
     * Bean Validation rejects text longer than 16384 characters when the entity is validated, not
     * when the setter is called.
     */
    @Size(max = 16384)
    @Column(name = "LOGTEXT")
    private String text;

    @Column(name = "CHAVE")
    @Size(max = 60)
    private String chave;

    /**
     * Read-only view of USERID: insertable and updatable are false, so changes made here are never
     * written, and userId is the persisted value.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USERID", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Usuario user;

    /**
     * Validation fails while this is null. The builder and the full constructor take userId as
     * given and do not derive it from user.
     */
    @Column(name = "USERID")
    @NotNull(message = "Usuário do Log é Obrigatória")
    private Integer userId;

    /**
     * Same read-only pattern as user: TABLEID is written from tableId, and this relation serves
     * only reads and query joins such as FIND_BY_CHAVE_TABLENAME.
     */
    @JoinColumn(name = "TABLEID", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private SiplogTable table;

    @Column(name = "TABLEID")
    private Integer tableId;

    @Enumerated
    @NotNull(message = "Action do Log é Obrigatória")
    @Column(name = "actionid")
    private SiplogAction action;

    /**
     * Also stored by ordinal, and null is allowed here.
     */
    @Enumerated
    @Column(name = "SISTEMA")
    private SipLogSistema sistema;

    @Column(name = "USER_IP")
    private String userIp;

    /**
     * SiplogBlob owns the link through its log field, so that field must reference this Siplog for
     * the join to be stored. Cascade ALL carries persist, merge and remove through to the blob.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "log", fetch = FetchType.LAZY)
    private SiplogBlob blob;

    /**
     * JPQL that selects logs whose chave and joined table nome match. Both :chave and :tableName
     * must be bound, and the inner join leaves out rows with no table.
     */
    public static final String FIND_BY_CHAVE_TABLENAME = "SELECT "
            + "        sl FROM "
            + "        Siplog sl INNER JOIN "
            + "        sl.table slt WHERE "
            + "        sl.chave = :chave AND "
            + "    slt.nome = :tableName ";

    public Siplog() {
    }

    /**
     * Sets only tableId and leaves table null. user, userId and action stay unset and must be
     * filled before validation passes.
     */
    public Siplog(Date date, String text, String chave, Integer tableId) {
        this.date = date;
        this.text = text;
        this.chave = chave;
        this.tableId = tableId;
    }

    public Siplog(Double id) {
        this.id = id;
    }

    public Double getId() {
        return id;
    }

    public void setId(Double id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date logdate) {
        this.date = logdate;
    }

    public Date getHour() {
        return hour;
    }

    public void setHour(Date loghour) {
        this.hour = loghour;
    }

    public String getText() {
        return text;
    }

    public void setText(String logtext) {
        this.text = logtext;
    }

    public Usuario getUser() {
        return user;
    }

    /**
     * Copies the user's codigo into userId because that column is the one written. Passing null
     * clears both.
     */
    public void setUser(Usuario user) {
        if (user != null) {
            this.userId = user.getCodigo();
        } else {
            this.userId = null;
        }

        this.user = user;
    }

    public SiplogTable getTable() {
        return table;
    }

    /**
     * Mirrors setUser: tableId follows the table's codigo, or becomes null when table is null.
     */
    public void setTable(SiplogTable table) {
        if (table != null) {
            this.tableId = table.getCodigo();
        } else {
            this.tableId = null;
        }

        this.table = table;
    }

    public final SiplogAction getAction() {
        return action;
    }

    public final void setAction(SiplogAction action) {
        this.action = action;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIP) {
        this.userIp = userIP;
    }

    public SiplogBlob getBlob() {
        return blob;
    }

    public void setBlob(SiplogBlob siplogBlob) {
        this.blob = siplogBlob;
    }

    /**
     * The hash depends only on id, so changing id while the entity sits in a hash set strands it
     * there. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances are equal when their ids match, which includes two instances whose ids are
     * both null.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Siplog)) {
            return false;
        }
        Siplog other = (Siplog) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Siplog[ id=" + id + " ]";
    }

    public Integer getTableId() {
        return tableId;
    }

    public void setTableId(Integer tableId) {
        this.tableId = tableId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Builder values go straight into the full constructor with no syncing, so set userId and
     * tableId directly, not only user and table.
     */
    public static SiplogBuilder builder() {
        return new SiplogBuilder();
    }

    public Siplog(Double id, Date date, Date hour, String text, String chave, Usuario user, Integer userId, SiplogTable table, Integer tableId, SiplogAction action, SipLogSistema sistema, String userIp, SiplogBlob blob) {
        this.id = id;
        this.date = date;
        this.hour = hour;
        this.text = text;
        this.chave = chave;
        this.user = user;
        this.userId = userId;
        this.table = table;
        this.tableId = tableId;
        this.action = action;
        this.sistema = sistema;
        this.userIp = userIp;
        this.blob = blob;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public SipLogSistema getSistema() {
        return sistema;
    }

    public void setSistema(SipLogSistema sistema) {
        this.sistema = sistema;
    }

    /**
     * Mutable accumulator. Each call to build makes a new Siplog that shares the builder's current
     * field references.
     */
    public static class SiplogBuilder {
        private Double id;
        private Date date;
        private Date hour;
        private String text;
        private String chave;
        private Usuario user;
        private Integer userId;
        private SiplogTable table;
        private Integer tableId;
        private SiplogAction action;
        private SipLogSistema sistema;
        private String userIp;
        private SiplogBlob blob;

        /**
         * Package-private, so outside code gets a builder through Siplog.builder().
         */
        SiplogBuilder() {
        }

        public SiplogBuilder id(Double id) {
            this.id = id;
            return this;
        }

        public SiplogBuilder date(Date date) {
            this.date = date;
            return this;
        }

        public SiplogBuilder hour(Date hour) {
            this.hour = hour;
            return this;
        }

        public SiplogBuilder text(String text) {
            this.text = text;
            return this;
        }

        public SiplogBuilder chave(String chave) {
            this.chave = chave;
            return this;
        }

        public SiplogBuilder user(Usuario user) {
            this.user = user;
            return this;
        }

        public SiplogBuilder userId(Integer userId) {
            this.userId = userId;
            return this;
        }

        public SiplogBuilder table(SiplogTable table) {
            this.table = table;
            return this;
        }

        public SiplogBuilder tableId(Integer tableId) {
            this.tableId = tableId;
            return this;
        }

        public SiplogBuilder action(SiplogAction action) {
            this.action = action;
            return this;
        }

        public SiplogBuilder sistema(SipLogSistema sistema) {
            this.sistema = sistema;
            return this;
        }

        public SiplogBuilder userIp(String userIp) {
            this.userIp = userIp;
            return this;
        }

        public SiplogBuilder blob(SiplogBlob blob) {
            this.blob = blob;
            return this;
        }

        public Siplog build() {
            return new Siplog(id, date, hour, text, chave, user, userId, table, tableId, action, sistema, userIp, blob);
        }

        @Override
        public String toString() {
            return "Siplog.SiplogBuilder(id=" + this.id + ", date=" + this.date + ", hour=" + this.hour + ", text=" + this.text + ", chave=" + this.chave + ", user=" + this.user + ", userId=" + this.userId + ", table=" + this.table + ", tableId=" + this.tableId + ", action=" + this.action + ", sistema=" + this.sistema + ", userIp=" + this.userIp + ", blob=" + this.blob + ")";
        }
    }

}
