/*
 * Maps one advance request row of SIPWEBSOLICITACAOADIANTAMENTO, identified by protocolo. It holds
 * payment month and year strings, an HR reply, an integer amount, a situation and the worker. A
 * non-persisted referencia string in "MM/AAAA" form is kept beside the two columns. setReferencia
 * splits it into month and year, and getReferencia can rebuild it from them. The query strings
 * check for pending requests of a worker and list requests by CPF. Identity is protocolo alone,
 * and clone makes a shallow copy.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "SIPWEBSOLICITACAOADIANTAMENTO")
@Audited
public class SipwebSolicitacaoAdiantamento implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * situacao is ordinal-mapped, so this counts rows whose stored value is 0, the first constant;
     * the COUNT form always returns one boolean.
     */
    public static final String IS_THERE_PENDENTE = "SELECT CASE WHEN COUNT(s) > 0 THEN true ELSE false END "
        + "FROM SipwebSolicitacaoAdiantamento s WHERE "
        + "s.trabalhador.trabalhadorPK = :trabalhadorPK "
        + "AND s.situacao = '0'";

    /**
     * join fetch loads each request's worker in the same query. The CPF can match several workers,
     * so rows from more than one registration may come back, sorted by situacao ordinal, lowest
     * first.
     */
    public static final String FIND_BY_CPF = "select s from SipwebSolicitacaoAdiantamento s join fetch s.trabalhador t where t.documentosPessoais.cpf = :cpf "
        + "order by s.situacao";

    @Id
    @Column(unique = true, nullable = false, length = 16)
    private String protocolo;

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DATA_SOLICITACAO", nullable = false)
    private Date dataSolicitacao;

    @Column(name = "PAGAMENTO_ANO", nullable = false, length = 4)
    private String pagamentoAno;

    @Column(name = "PAGAMENTO_MES", nullable = false, length = 2)
    private String pagamentoMes;

    @Column(name = "REPOSTA_RH", length = 100)
    private String respostaRh;

    @Column(name = "VALOR_ADIANTAMENTO")
    private Integer valorAdiantamento;

    @Enumerated
    private SipwebSolicitacaoSituacao situacao;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "ENTIDADE", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO")})
    private Trabalhador trabalhador;

    /**
     * Not persisted, so it is null on a loaded entity, and getReferencia then rebuilds it from
     * month and year.
     */
    @Transient
    private String referencia;

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Date getDataSolicitacao() {
        return dataSolicitacao;
    }

    public void setDataSolicitacao(Date dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public String getPagamentoAno() {
        return pagamentoAno;
    }

    public void setPagamentoAno(String pagamentoAno) {
        this.pagamentoAno = pagamentoAno;
    }

    public String getPagamentoMes() {
        return pagamentoMes;
    }

    public void setPagamentoMes(String pagamentoMes) {
        this.pagamentoMes = pagamentoMes;
    }

    public String getRespostaRh() {
        return respostaRh;
    }

    public void setRespostaRh(String respostaRh) {
        this.respostaRh = respostaRh;
    }

    public SipwebSolicitacaoSituacao getSituacao() {
        return situacao;
    }

    public void setSituacao(SipwebSolicitacaoSituacao situacao) {
        this.situacao = situacao;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Rebuilds the text only when referencia is null or empty and month or year is non-empty; an
     * empty month becomes two spaces, so mes "" and ano "2021" give "  /2021". When month or year
     * is null, referencia is returned as it is.
     */
    public String getReferencia() {
        if ((this.referencia == null || this.referencia.isEmpty()) && getPagamentoAno() != null && getPagamentoMes() != null
            && (!getPagamentoAno().isEmpty() || !getPagamentoMes().isEmpty())) {
            return (getPagamentoMes().isEmpty() ? "  " : getPagamentoMes()) + "/" + getPagamentoAno();
        } else {
            return this.referencia;
        }
    }

    /**
     * Expects "MM/AAAA": month from indexes 0 to 1, year from 3 to 6, so "03/2021" sets mes "03"
     * and ano "2021". A null argument throws NullPointerException, and anything shorter than 7
     * characters throws StringIndexOutOfBoundsException.
     */
    public void setReferencia(String referencia) {
        this.referencia = referencia;
        this.setPagamentoMes(referencia.substring(0, 2));
        this.setPagamentoAno(referencia.substring(3, 7));
    }

    /**
     * Shallow copy: the clone shares the same Date and Trabalhador instances.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 31 plus the protocolo hash, or 31 when protocolo is null.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((protocolo == null) ? 0 : protocolo.hashCode());
        return result;
    }

    /**
     * Compares protocolo only, so two instances with null protocolo are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SipwebSolicitacaoAdiantamento other = (SipwebSolicitacaoAdiantamento) obj;
        if (protocolo == null) {
            if (other.protocolo != null) {
                return false;
            }
        } else if (!protocolo.equals(other.protocolo)) {
            return false;
        }
        return true;
    }

    public Integer getValorAdiantamento() {
        return valorAdiantamento;
    }

    public void setValorAdiantamento(Integer valorAdiantamento) {
        this.valorAdiantamento = valorAdiantamento;
    }
}
