/*
 * Maps a MSG_IGNORAR row that records a message for one user, with its title, text, answer code
 * and timestamp. FIND_BY_USER loads all of one user's rows by user code. The answer is kept as an
 * integer column and converted through RespostaManutencaoMensagemIgnorada in both of its
 * accessors. Equality and hashing use only item.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "MSG_IGNORAR")
@Audited
public class MsgIgnorar implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * JPQL that compares usuario.codigo to the usuario parameter, so the caller binds the user's
     * code, not a Usuario object.
     */
    public static final String FIND_BY_USER = "SELECT m FROM MsgIgnorar m where usuario.codigo = :usuario";
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private Integer item;

    @Size(max = 60)
    @Column(name = "TITULO")
    private String titulo;

    /**
     * The size bound equals Integer.MAX_VALUE, the longest length a Java String can report, so it
     * adds no practical limit to the large-object text.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "MSG")
    private String msg;

    @Column(name = "RESPOSTA")
    private Integer resposta;

    @Column(name = "DATAHORA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date datahora;

    /**
     * Every row must name a user, and the Usuario is fetched lazily on first access.
     */
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuario;

    public MsgIgnorar() {
    }

    public MsgIgnorar(Integer item) {
        this.item = item;
    }

    public Integer getItem() {
        return item;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResposta() {
        // Passes the stored integer, which may be null, to
        // RespostaManutencaoMensagemIgnorada.toEntity and returns that call's String result rather
        // than an enum.
        return RespostaManutencaoMensagemIgnorada.toEntity(resposta);
    }

    public void setResposta(RespostaManutencaoMensagemIgnorada resposta) {
        // Stores only the answer's id, and resposta must not be null because getId is called on
        // it.
        this.resposta = resposta.getId();
    }

    public Date getDatahora() {
        return datahora;
    }

    public void setDatahora(Date datahora) {
        this.datahora = datahora;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Agrees with equals, which also compares only item; a null item hashes to 0.
        hash += (item != null ? item.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MsgIgnorar)) {
            return false;
        }
        MsgIgnorar other = (MsgIgnorar) object;
        if ((this.item == null && other.item != null) || (this.item != null && !this.item.equals(other.item))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.MsgIgnorar[ item=" + item + " ]";
    }

}
