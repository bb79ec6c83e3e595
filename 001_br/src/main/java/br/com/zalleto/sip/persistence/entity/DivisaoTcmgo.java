/*
 * JPA entity for table SIPGO_DIVISAO, holding one row per company and division through the
 * composite key DivisaoTcmgoPK. Each row carries an external code, an organ code and organ type,
 * and a legal document (date, type, number, file bytes and file name). It also links the people
 * responsible for the division: expense authoriser, accountant, internal control and lawyer. The
 * accountant and lawyer can each be a Trabalhador, an Autonomo or a TomadorObra, and these
 * alternatives share one company column per role. Every association is a read-only lazy view over
 * its columns. Equality, hashing and toString use only the two key fields plus codigoTcmgo.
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
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPGO_DIVISAO")
@IdClass(DivisaoTcmgoPK.class)
@Audited
public class DivisaoTcmgo implements Serializable {

    /**
     * Needed because the entity implements Serializable, and the key class implements it too.
     */
    private static final long serialVersionUID = 1L;

    /**
     * First half of the composite key, up to 3 characters. Column EMPRESA is also read by the
     * divisao association.
     */
    @Id
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidadeCodigo;

    /**
     * Second half of the composite key, up to 6 characters. Column DIVISAO is also read by the
     * divisao association.
     */
    @Id
    @Column(name = "DIVISAO", nullable = false, length = 6)
    private String divisaoCodigo;

    /**
     * Not part of the key, yet equals and hashCode include it. Changing it on an instance held in
     * a hash-based collection changes its hash.
     */
    @Column(name = "CODIGO_TCMGO")
    private String codigoTcmgo;

    /**
     * Limited to 2 characters, as is tipoOrgao below.
     */
    @Column(name = "CODIGO_ORGAO", length = 2)
    @Basic
    private String codigoOrgao;

    @Column(name = "TIPO_ORGAO", length = 2)
    @Basic
    private String tipoOrgao;

    @Column(name="DATADOC")
    private Date dataDocumento;

    /**
     * Stored as a plain Integer; no set of allowed values is enforced here.
     */
    @Column(name="TIPOLEGAL")
    private Integer tipoLegalDoc;
    
    /**
     * The 16-character limit is checked only when Bean Validation runs on the entity, not by the
     * column mapping.
     */
    @Column(name="NUMDOC")
    @Size(max = 16)
    private String numeroDocumento;
    
    /**
     * The document contents as a boxed Byte array. The field is nullable and is left out of
     * equals, hashCode and toString.
     */
    @Column(name = "ARQUIVO")
    private Byte[] arquivo;
    
    @Column(name = "NOMEARQ")
    @Size(max = 512)
    private String nomeArquivo;
    
    /**
     * Columns EMPRESA_ORDENADOR_DESP and REGISTRO_ORDENADOR_DESP are mapped nowhere else in this
     * class and are read-only here, so persisting this entity never writes them.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_ORDENADOR_DESP", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO_ORDENADOR_DESP", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhadorOrdenadorDespesa;

    /**
     * EMPRESA_CONTADOR is shared with autonomoContador and assessoriaContabil. The second column
     * (REGISTRO_CONTADOR, AUTONOMO_CONTADOR or TOMADOROBRA_CONTADOR) chooses which kind of
     * accountant is linked.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_CONTADOR", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO_CONTADOR", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhadorContador;

    /**
     * Reads the internal-control worker by company and registration from its own column pair, and
     * is read-only like the others.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_CTRL_INTERNO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO_CTRL_INTERNO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhadorControleInterno;

    /**
     * EMPRESA_ADVOGADO is shared with autonomoAdvogado and assessoriaJudicial, and the second
     * column of each pair decides which of the three is filled.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_ADVOGADO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO_ADVOGADO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhadorAdvogado;

    /**
     * Joins Autonomo by company and CODIGO rather than by REGISTRO, reusing EMPRESA_CONTADOR.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_CONTADOR", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "AUTONOMO_CONTADOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Autonomo autonomoContador;

    @JoinColumns({
            @JoinColumn(name = "EMPRESA_ADVOGADO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "AUTONOMO_ADVOGADO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Autonomo autonomoAdvogado;

    /**
     * The accounting firm is a TomadorObra, found by EMPRESA_CONTADOR plus TOMADOROBRA_CONTADOR.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_CONTADOR", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "TOMADOROBRA_CONTADOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private TomadorObra assessoriaContabil;

    @JoinColumns({
            @JoinColumn(name = "EMPRESA_ADVOGADO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "TOMADOROBRA_ADVOGADO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private TomadorObra assessoriaJudicial;
    
 	/**
 	 * Reuses the two key columns, so the division a row belongs to changes only through
 	 * entidadeCodigo and divisaoCodigo, never through setDivisao.
 	 */
 	@JoinColumns({ 
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Divisao divisao; 
    

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getCodigoTcmgo() {
        return codigoTcmgo;
    }

    public String getCodigoOrgao() {
        return codigoOrgao;
    }

    public String getTipoOrgao() {
        return tipoOrgao;
    }

    public Trabalhador getTrabalhadorOrdenadorDespesa() {
        return trabalhadorOrdenadorDespesa;
    }

    public Trabalhador getTrabalhadorContador() {
        return trabalhadorContador;
    }

    public Trabalhador getTrabalhadorControleInterno() {
        return trabalhadorControleInterno;
    }

    public Trabalhador getTrabalhadorAdvogado() {
        return trabalhadorAdvogado;
    }

    public Autonomo getAutonomoContador() {
        return autonomoContador;
    }

    public Autonomo getAutonomoAdvogado() {
        return autonomoAdvogado;
    }

    public TomadorObra getAssessoriaContabil() {
        return assessoriaContabil;
    }

    public TomadorObra getAssessoriaJudicial() {
        return assessoriaJudicial;
    }

	public Divisao getDivisao() {
		return divisao;
	}

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setDivisaoCodigo(String divisaoCodigo) {
        this.divisaoCodigo = divisaoCodigo;
    }

    public void setCodigoTcmgo(String codigoTcmgo) {
        this.codigoTcmgo = codigoTcmgo;
    }

    public void setCodigoOrgao(String codigoOrgao) {
        this.codigoOrgao = codigoOrgao;
    }

    public void setTipoOrgao(String tipoOrgao) {
        this.tipoOrgao = tipoOrgao;
    }

    /**
     * The association setters change only the in-memory reference; because the join columns are
     * not insertable or updatable, nothing reaches the database through them.
     */
    public void setTrabalhadorOrdenadorDespesa(Trabalhador trabalhadorOrdenadorDespesa) {
        this.trabalhadorOrdenadorDespesa = trabalhadorOrdenadorDespesa;
    }

    public void setTrabalhadorContador(Trabalhador trabalhadorContador) {
        this.trabalhadorContador = trabalhadorContador;
    }

    public void setTrabalhadorControleInterno(Trabalhador trabalhadorControleInterno) {
        this.trabalhadorControleInterno = trabalhadorControleInterno;
    }

    public void setTrabalhadorAdvogado(Trabalhador trabalhadorAdvogado) {
        this.trabalhadorAdvogado = trabalhadorAdvogado;
    }

    public void setAutonomoContador(Autonomo autonomoContador) {
        this.autonomoContador = autonomoContador;
    }

    public void setAutonomoAdvogado(Autonomo autonomoAdvogado) {
        this.autonomoAdvogado = autonomoAdvogado;
    }

    public void setAssessoriaContabil(TomadorObra assessoriaContabil) {
        this.assessoriaContabil = assessoriaContabil;
    }

    public void setAssessoriaJudicial(TomadorObra assessoriaJudicial) {
        this.assessoriaJudicial = assessoriaJudicial;
    }

	public void setDivisao(Divisao divisao) {
		this.divisao = divisao;
	}

    /**
     * JPA needs this no-argument constructor to instantiate the entity when loading rows.
     */
    public DivisaoTcmgo() {
    }

    /**
     * Assigns every field directly, key fields included. The association arguments become
     * in-memory references only and do not set any foreign-key column.
     */
    public DivisaoTcmgo(String entidadeCodigo, String divisaoCodigo, String codigoTcmgo, String codigoOrgao, String tipoOrgao, Date dataDocumento, Integer tipoLegalDoc, String numeroDocumento, Byte[] arquivo, String nomeArquivo, Trabalhador trabalhadorOrdenadorDespesa, Trabalhador trabalhadorContador, Trabalhador trabalhadorControleInterno, Trabalhador trabalhadorAdvogado, Autonomo autonomoContador, Autonomo autonomoAdvogado, TomadorObra assessoriaContabil, TomadorObra assessoriaJudicial, Divisao divisao) {
        this.entidadeCodigo = entidadeCodigo;
        this.divisaoCodigo = divisaoCodigo;
        this.codigoTcmgo = codigoTcmgo;
        this.codigoOrgao = codigoOrgao;
        this.tipoOrgao = tipoOrgao;
        this.dataDocumento = dataDocumento;
        this.tipoLegalDoc = tipoLegalDoc;
        this.numeroDocumento = numeroDocumento;
        this.arquivo = arquivo;
        this.nomeArquivo = nomeArquivo;
        this.trabalhadorOrdenadorDespesa = trabalhadorOrdenadorDespesa;
        this.trabalhadorContador = trabalhadorContador;
        this.trabalhadorControleInterno = trabalhadorControleInterno;
        this.trabalhadorAdvogado = trabalhadorAdvogado;
        this.autonomoContador = autonomoContador;
        this.autonomoAdvogado = autonomoAdvogado;
        this.assessoriaContabil = assessoriaContabil;
        this.assessoriaJudicial = assessoriaJudicial;
        this.divisao = divisao;
    }

    /**
     * Compares entidadeCodigo, divisaoCodigo and codigoTcmgo in turn, treating two nulls as equal,
     * and ignores every other field.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DivisaoTcmgo)) return false;
        final DivisaoTcmgo other = (DivisaoTcmgo) o;
        // Asking the other object's canEqual keeps the comparison symmetric when a subclass
        // overrides canEqual to reject plain DivisaoTcmgo instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$entidadeCodigo = this.getEntidadeCodigo();
        final Object other$entidadeCodigo = other.getEntidadeCodigo();
        if (this$entidadeCodigo == null ? other$entidadeCodigo != null : !this$entidadeCodigo.equals(other$entidadeCodigo))
            return false;
        final Object this$divisaoCodigo = this.getDivisaoCodigo();
        final Object other$divisaoCodigo = other.getDivisaoCodigo();
        if (this$divisaoCodigo == null ? other$divisaoCodigo != null : !this$divisaoCodigo.equals(other$divisaoCodigo))
            return false;
        final Object this$codigoTcmgo = this.getCodigoTcmgo();
        final Object other$codigoTcmgo = other.getCodigoTcmgo();
        if (this$codigoTcmgo == null ? other$codigoTcmgo != null : !this$codigoTcmgo.equals(other$codigoTcmgo))
            return false;
        return true;
    }

    /**
     * A subclass that adds its own state to equals should override this so that it does not
     * compare equal to a base instance.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DivisaoTcmgo;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, with 43 standing in for null. With all
        // three fields null: 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061, then 6061 * 59 + 43 =
        // 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $entidadeCodigo = this.getEntidadeCodigo();
        result = result * PRIME + ($entidadeCodigo == null ? 43 : $entidadeCodigo.hashCode());
        final Object $divisaoCodigo = this.getDivisaoCodigo();
        result = result * PRIME + ($divisaoCodigo == null ? 43 : $divisaoCodigo.hashCode());
        final Object $codigoTcmgo = this.getCodigoTcmgo();
        result = result * PRIME + ($codigoTcmgo == null ? 43 : $codigoTcmgo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints only the three fields used by equals, so it never touches the lazy associations
        // or the file bytes.
        return "DivisaoTcmgo(entidadeCodigo=" + this.getEntidadeCodigo() + ", divisaoCodigo=" + this.getDivisaoCodigo() + ", codigoTcmgo=" + this.getCodigoTcmgo() + ")";
    }

	public Date getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(Date dataDocumento) {
		this.dataDocumento = dataDocumento;
	}

	public Integer getTipoLegalDoc() {
		return tipoLegalDoc;
	}

	public void setTipoLegalDoc(Integer tipoLegalDoc) {
		this.tipoLegalDoc = tipoLegalDoc;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements change this
	 * entity's content.
	 */
	public Byte[] getArquivo() {
		return arquivo;
	}

	public void setArquivo(Byte[] arquivo) {
		this.arquivo = arquivo;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}
    
}
