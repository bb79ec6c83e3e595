/*
 * Maps one request row of SIPWEBSOLICITACAO13SALARIO, identified by its protocolo string. Each row
 * records the payment year and month as strings, a percentage from 0 to 100, a reply text, the
 * worker and a situation. The query strings work on these rows: one lists a worker's requests for
 * a year, newest first. Two sum percentages for a year, one from accepted-situation requests and
 * one from movements of event '912'. The last checks whether a non-excluded request exists for a
 * year and month. equals and hashCode use protocolo only, and clone makes a shallow copy.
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
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Pattern;

@Entity
@Table(name = "SIPWEBSOLICITACAO13SALARIO")
@Audited
public class SipwebSolicitacao13Salario implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * pagamentoAno is a String column, so :pagamentoAno must be bound as a four-digit string, not
     * a number.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT s FROM SipwebSolicitacao13Salario s"
        + " WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK AND s.pagamentoAno = :pagamentoAno ORDER BY s.dataSolicitacao DESC";

    /**
     * situacao is stored as an ordinal, so = 1 selects the second SipwebSolicitacaoSituacao
     * constant; COALESCE turns an empty set into 0 instead of null.
     */
    public static final String TOTAL_ADIANTAMENTO_SOLICITADO_P1 = "SELECT COALESCE(SUM(s.porcentagem), 0) FROM SipwebSolicitacao13Salario s "
        + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK AND s.pagamentoAno = :anoAtual and s.situacao = 1";

    /**
     * Sums movement percentages, not request percentages, for references whose month falls in
     * :anoAtual; with no matching movement COALESCE yields 0.
     */
    public static final String TOTAL_ADIANTAMENTO_SOLICITADO_P2 = "SELECT COALESCE(SUM(m.porcentagem), 0) "
        + "FROM Referencia r JOIN r.movimentoList m "
        + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK AND m.evento.eventoPK.codigo = '912' AND r.mes.mesPK.ano = :anoAtual";

    /**
     * A COUNT always yields one row, so this returns exactly one boolean. Rows whose situacao
     * ordinal is 2 are ignored.
     */
    public static final String IS_THERE_SOLICITACAO
        = "SELECT CASE WHEN COUNT(s) > 0 THEN true ELSE false END FROM SipwebSolicitacao13Salario s WHERE "
        + "s.trabalhador.trabalhadorPK = :trabalhadorPK "
        + "AND s.pagamentoAno = :pagamentoAno "
        + "AND s.pagamentoMes = :pagamentoMes "
        + "AND s.situacao <> 2";

    /**
     * Assigned by the application (no generator), at most 16 characters; it is the only input to
     * equals and hashCode.
     */
    @Id
    @Column(unique = true, nullable = false, length = 16)
    private String protocolo;

    @Column(name = "DATA_SOLICITACAO", nullable = false)
    private Date dataSolicitacao;

    /**
     * Exactly four digits; "123" and "12345" are rejected.
     */
    @Pattern(regexp = "^\\d{4}$")
    @Column(name = "PAGAMENTO_ANO", nullable = false, length = 4)
    private String pagamentoAno;

    /**
     * Accepts 1 to 9 with an optional leading zero, plus 10, 11 and 12. "7" and "07" pass; "0",
     * "00" and "13" fail.
     */
    @Pattern(regexp = "^(0?[1-9]|1[012])$")
    @Column(name = "PAGAMENTO_MES", nullable = false, length = 2)
    private String pagamentoMes;

    /**
     * Primitive, so it is 0.0 until set and can never be null; the bounds 0 and 100 are inclusive.
     */
    @Max(value = 100)
    @Min(value = 0)
    private double porcentagem;

    @Column(name = "RESPOSTA_RH", length = 100)
    private String respostaRh;

    /**
     * Unlike a read-only mapping, these join columns are writable, so assigning a worker sets
     * ENTIDADE and REGISTRO in the row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "ENTIDADE", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO")})
    private Trabalhador trabalhador;

    /**
     * Stored as an ordinal, which the queries above compare with 1 and 2.
     */
    @Enumerated
    private SipwebSolicitacaoSituacao situacao;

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

    public double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(double porcentagem) {
        this.porcentagem = porcentagem;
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
     * Yields 31 plus the protocolo hash, or 31 when protocolo is null, which stays consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((protocolo == null) ? 0 : protocolo.hashCode());
        return result;
    }

    /**
     * Two instances with null protocolo are equal.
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
        SipwebSolicitacao13Salario other = (SipwebSolicitacao13Salario) obj;
        if (protocolo == null) {
            if (other.protocolo != null) {
                return false;
            }
        } else if (!protocolo.equals(other.protocolo)) {
            return false;
        }
        return true;
    }

    /**
     * Concatenating trabalhador calls its toString.
     */
    @Override
    public String toString() {
        return "SipwebSolicitacao13Salario [protocolo=" + protocolo + ", trabalhador=" + trabalhador + "]";
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same Date and Trabalhador
     * objects; changing the date through one changes it in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
