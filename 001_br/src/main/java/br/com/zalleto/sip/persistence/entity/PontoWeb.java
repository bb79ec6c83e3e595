/*
 * Maps one web clock punch to the PONTO_WEB table, with its timestamp, coordinates, IP, worker
 * key, type code and reference date. The worker and work-place associations reuse the EMPRESA and
 * REGISTRO columns as read-only joins, so the writable values live in entidadeCodigo and registro,
 * and setTrabalhador copies them from the worker's key. setDataReferencia keeps the replaced
 * reference date in dataReferenciaAnterior, and UPDATE_REVERT_DATA_REFERENCIA later restores those
 * saved dates in bulk. The named JPQL strings look up punches by worker key, registration or card
 * number within date windows. The builder feeds the all-arguments constructor, which skips every
 * setter side effect.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.PontoWebColetor;
import br.com.zalleto.sip.persistence.enums.PontoWebTipo;
import br.com.zalleto.sipweb.vo.ws.BatidaExternaWsVo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.ToString;

@Entity
@Table(name = "PONTO_WEB")
@Audited
public class PontoWeb implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Returns whole entities for one worker key whose dataHora falls in the inclusive BETWEEN
     * window, in chronological order.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT pw FROM PontoWeb pw"
            + " WHERE pw.trabalhador.trabalhadorPK = :trabalhadorPK"
            + " AND pw.dataHora BETWEEN :periodoInicio AND :periodoFim ORDER BY pw.dataHora";    
    /**
     * Projects only nsr and dataHora into a value object. It filters on the raw EMPRESA and
     * REGISTRO fields, so no join to the worker is needed.
     */
    public static final String FIND_BY_REGISTRO_AND_PERIODO = "SELECT NEW br.com.zalleto.sipweb.vo.PontoOfTrabalhadorVo(pw.nsr, pw.dataHora)"
            + " FROM PontoWeb pw"
            + " WHERE pw.entidadeCodigo = :entidadeCodigo"
            + " AND pw.registro = :registro"
            + " AND pw.dataHora BETWEEN :periodoInicio AND :periodoFim ORDER BY pw.dataHora ";
    
    /**
     * getCanonicalName ties the constructor expression to the value object's current class name.
     * The LEFT JOIN is filtered in WHERE on t.ponto.numeroCartao, so punches without a matching
     * worker card are still left out.
     */
    public static final String FIND_BY_CARTAO_PERIODO = 
            new StringBuilder("SELECT NEW ").append(BatidaExternaWsVo.class.getCanonicalName()).append("(")
                .append(" t.ponto.numeroCartao, pw.dataHora, pw.latitude, pw.longitude, pw.ip ").append(") ")
                .append("FROM PontoWeb pw ").append("LEFT JOIN pw.trabalhador t ").append("WHERE t.ponto.numeroCartao = :numeroCartao ")
                .append("AND pw.dataHora BETWEEN :dataInicial AND :dataFinal ").append("ORDER BY pw.dataHora ").toString();
    
    /**
     * Matches the date-only reference date rather than the timestamp, and breaks ties on equal
     * dataHora by tipo. The tab characters are only whitespace to the JPQL parser.
     */
    public static final String FIND_BY_TRABALHADOR_AND_DATA_REFERENCIA = "SELECT pw FROM PontoWeb pw"
            + " WHERE pw.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "\tAND pw.dataReferencia = :data ORDER BY pw.dataHora, pw.tipo ";    
    /**
     * Takes two reference-date ranges and returns punches that fall in either one. There is no
     * ORDER BY, so the order of results is up to the database.
     */
    public static final String FIND_BY_TRABALHADOR_AND_PERIOD_REFERENCIA = "SELECT pw FROM PontoWeb pw"
            + " WHERE pw.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "\tAND ((pw.dataReferencia BETWEEN :dataInicial AND :dataFinal) "
            + "\t\tOR (pw.dataReferencia BETWEEN :dataInicialFreq AND :dataFinalFreq)) ";    
    /**
     * Filters on the timestamp with its own parameter names and applies no ordering, unlike
     * FIND_BY_TRABALHADOR.
     */
    public static final String FIND_BY_TRABALHADOR_AND_PERIOD_BATIDA = "SELECT pw FROM PontoWeb pw"
            + " WHERE pw.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "\tAND pw.dataHora BETWEEN :dataHoraInicial AND :dataHoraFinal ";
    
    /**
     * Bulk update that moves dataReferenciaAnterior back into dataReferencia and clears the saved
     * value. It touches only punches whose Ponto matches the given empresa, registro and
     * referência, is not frozen, and whose PontoMes is not flagged for payroll incorporation.
     * Punches with no saved previous date are skipped. As a JPQL bulk update it bypasses
     * setDataReferencia, and entities already loaded in the persistence context keep their old
     * values.
     */
    public static final String UPDATE_REVERT_DATA_REFERENCIA = "UPDATE PontoWeb w SET "
            + "w.dataReferencia = w.dataReferenciaAnterior, "
            + "w.dataReferenciaAnterior = null "
            + "WHERE w.pontoCodigo in (" 
            + "   select p.codigo from Ponto p where p.entidadeCodigo = :entidadeCodigo "
            + "   AND p.registro = :registro "
            + "   AND p.referenciaCodigo = :referenciaCodigo "
            + "   AND not exists( "
            + "\t    select 1 from PontoMes pm "
            + "\t    where pm = p.pontoMes "
            + "\t    and coalesce(pm.incorporarCalculoFolha, 'N') = true "
            + "   ) "
            + "   AND coalesce(p.congelar, 'N') = false"
            + ") "
            + "AND w.dataReferenciaAnterior is not null ";
    
    /**
     * Generator name kept as a constant. The nsr key below has no generation annotation, so it
     * must be set before persisting.
     */
    public static final String GENERATOR = "GEN_PONTOWEB";

    /**
     * nsr is the primary key and the only input to equals and hashCode.
     */
    @Id
    @Column(unique = true, nullable = false)
    private Integer nsr;
    
    @Column(name = "DATAHORA", nullable = false)
    private Date dataHora;

    @Column(nullable = false)
    private Double latitude;

    @Column(nullable = false)
    private Double longitude;

    @Column(nullable = false)
    private String ip;

    /**
     * Writable owner of the EMPRESA column, which the trabalhador and localTrabalho joins read but
     * never write.
     */
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * Writable owner of the REGISTRO column shared with the read-only trabalhador join.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Raw code that getTipoEnum turns into PontoWebTipo.
     */
    @Column(name = "TIPO")
    private Integer tipo;

    /**
     * Stored date-only, so the queries compare whole days here, not times.
     */
    @Column(name = "DATA_REFERENCIA")
    @Temporal(TemporalType.DATE)
    private Date dataReferencia;
    
    /**
     * Both join columns are read-only. Assigning this field alone writes nothing to the row, which
     * is why setTrabalhador also copies the key parts.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;
    
    /**
     * Owns the CODPONTO column. The ponto association maps the same column read-only, and setPonto
     * keeps the two in step.
     */
    @Column(name = "CODPONTO")
    private Integer pontoCodigo;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CODPONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Ponto ponto;
    
    /**
     * Previous reference date, saved by setDataReferencia and restored by
     * UPDATE_REVERT_DATA_REFERENCIA.
     */
    @Column(name = "DATA_REFERENCIA_ANTERIOR")
    @Temporal(TemporalType.DATE)
    private Date dataReferenciaAnterior;
    
    /**
     * Loaded eagerly with every punch through EMPRESA and LOCAL_TRABALHO, both read-only. No field
     * in this class writes LOCAL_TRABALHO.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "LOCAL_TRABALHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private LocalTrabalho localTrabalho;
    
    /**
     * Never inserted or updated by this entity, so the persisted value comes only from the
     * database. The setter changes just the in-memory copy that isBatidaForaLimite reads.
     */
    @Column(name = "DISTANCIA_BATIDA_METROS", insertable = false, updatable = false)
    private Double distanciaBatidaMetros;
	
    /**
     * Raw value that getTipoColetorEnum passes to PontoWebColetor.
     */
    @Column(name = "TIPO_COLETOR")
    private String tipoColetor;
    
    public PontoWeb() {
    }

    public Integer getNsr() {
        return nsr;
    }

    public void setNsr(Integer nsr) {
        this.nsr = nsr;
    }

    public Date getDataHora() {
        return dataHora;
    }

    public void setDataHora(Date datahora) {
        this.dataHora = datahora;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies the worker's empresa and registro into the column-owning fields, because the
     * association itself cannot write them. A null worker clears both fields.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador != null) {
            this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            this.entidadeCodigo = null;
            this.registro = null;
        }
        this.trabalhador = trabalhador;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }    
    
    public Date getDataReferencia() {
        return dataReferencia;
    }

	/**
	 * When a non-null date differs in value from the current one, the old value is saved
	 * first. Example: current D1, set D2, then anterior is D1 and current is D2. The first
	 * assignment, when current is null, stores null into anterior. Setting null leaves anterior
	 * alone.
	 */
	public void setDataReferencia(Date dataReferencia) {
		if(dataReferencia != null && !dataReferencia.equals(this.dataReferencia)) {
			this.dataReferenciaAnterior = this.dataReferencia;
		}
		
        this.dataReferencia = dataReferencia;
    }

    public Integer getPontoCodigo() {
		return pontoCodigo;
	}

	public void setPontoCodigo(Integer pontoCodigo) {
		this.pontoCodigo = pontoCodigo;
	}

	public Ponto getPonto() {
		return ponto;
	}

	/**
	 * pontoCodigo follows only a non-null ponto. Passing null clears the association but keeps the
	 * old code, so CODPONTO stays unchanged.
	 */
	public void setPonto(Ponto ponto) {
		this.ponto = ponto;
		if(ponto != null) {
			this.pontoCodigo = ponto.getCodigo();
		}
	}

    public Date getDataReferenciaAnterior() {
		return dataReferenciaAnterior;
	}
    
    /**
     * A null tipo yields null instead of being passed to getBy.
     */
    public PontoWebTipo getTipoEnum() {
        if (tipo != null) {
            return PontoWebTipo.getBy(tipo);
        }
        return null;
    }

    public LocalTrabalho getLocalTrabalho() {
        return localTrabalho;
    }

    public void setLocalTrabalho(LocalTrabalho localTrabalho) {
        this.localTrabalho = localTrabalho;
    }

    public Double getDistanciaBatidaMetros() {
        return distanciaBatidaMetros;
    }

    public void setDistanciaBatidaMetros(Double distanciaBatidaMetros) {
        this.distanciaBatidaMetros = distanciaBatidaMetros;
    }

	public void setDataReferenciaAnterior(Date dataReferenciaAnterior) {
		this.dataReferenciaAnterior = dataReferenciaAnterior;
	}

    public String getTipoColetor() {
        return tipoColetor;
    }

    public void setTipoColetor(String tipoColetor) {
        this.tipoColetor = tipoColetor;
    }
    
    /**
     * Passes tipoColetor to PontoWebColetor.of unchanged, null included.
     */
    public PontoWebColetor getTipoColetorEnum() {
        return PontoWebColetor.of(tipoColetor);
    }

    /**
     * Returns true only when the work place has a tolerance above zero and the punch distance
     * exceeds it. A missing place or a null or zero tolerance means no limit. Example: tolerance
     * 100.0 with distance 150.0 gives true, and distance 100.0 gives false. A null distance gives
     * false.
     */
    @SuppressWarnings("PMD.SimplifyBooleanReturns")
    public boolean isBatidaForaLimite() {
        if (localTrabalho != null) {
            if (localTrabalho.getToleranciaBatidaMetros() != null && localTrabalho.getToleranciaBatidaMetros() > 0.0) {
                return (this.distanciaBatidaMetros != null && this.distanciaBatidaMetros > localTrabalho.getToleranciaBatidaMetros());
            }
        }
        return false;
    }
    
	/**
	 * Objects of exactly the same class are equal when their nsr values are equal. Two unsaved
	 * punches with null nsr therefore compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PontoWeb pontoWeb = (PontoWeb) o;
		return Objects.equals(nsr, pontoWeb.nsr);
	}

	/**
	 * Hashes nsr alone so it stays consistent with equals.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(nsr);
	}

	public static PontoWebBuilder builder() {
	  return new PontoWebBuilder();
	}

	/**
	 * Assigns every field as given and derives nothing. entidadeCodigo and registro are not copied
	 * from trabalhador, pontoCodigo is not taken from ponto, and dataReferenciaAnterior is not
	 * computed.
	 */
	public PontoWeb(Integer nsr, Date dataHora, Double latitude, Double longitude, String ip, String entidadeCodigo,
			String registro, Integer tipo, Date dataReferencia, Trabalhador trabalhador, Integer pontoCodigo,
			Ponto ponto, Date dataReferenciaAnterior, LocalTrabalho localTrabalho, Double distanciaBatidaMetros,
			String tipoColetor) {
		this.nsr = nsr;
		this.dataHora = dataHora;
		this.latitude = latitude;
		this.longitude = longitude;
		this.ip = ip;
		this.entidadeCodigo = entidadeCodigo;
		this.registro = registro;
		this.tipo = tipo;
		this.dataReferencia = dataReferencia;
		this.trabalhador = trabalhador;
		this.pontoCodigo = pontoCodigo;
		this.ponto = ponto;
		this.dataReferenciaAnterior = dataReferenciaAnterior;
		this.localTrabalho = localTrabalho;
		this.distanciaBatidaMetros = distanciaBatidaMetros;
		this.tipoColetor = tipoColetor;
	}
	
	/**
	 * Mutable collector whose Lombok-generated toString lists its fields. Its constructor is
	 * package-private, so code outside the package reaches it through PontoWeb.builder().
	 */
	@ToString
	@SuppressWarnings("PMD")
	public static class PontoWebBuilder{
		private Integer nsr;
		private Date dataHora;
	    private Double latitude;
		private Double longitude;
	    private String ip;
	    private String entidadeCodigo;
	    private String registro;
		private Integer tipo;
	    private Date dataReferencia;
	    private Trabalhador trabalhador;
		private Integer pontoCodigo;
		private Ponto ponto;
	    private Date dataReferenciaAnterior;
	    private LocalTrabalho localTrabalho;
	    private Double distanciaBatidaMetros;
	    private String tipoColetor;

		PontoWebBuilder() {
		}
	    
		public PontoWebBuilder nsr(Integer nsr) {
			this.nsr = nsr;
			return this;
		}
		
		public PontoWebBuilder dataHora(Date dataHora) {
			this.dataHora = dataHora;
			return this;
		}
		
		public PontoWebBuilder latitude(Double latitude) {
			this.latitude = latitude;
			return this;
		}
		
		public PontoWebBuilder longitude(Double longitude) {
			this.longitude = longitude;
			return this;
		}
		
		public PontoWebBuilder ip(String ip) {
			this.ip = ip;
			return this;
		}
		
		public PontoWebBuilder entidadeCodigo(String entidadeCodigo) {
			this.entidadeCodigo = entidadeCodigo;
			return this;
		}
		
		public PontoWebBuilder registro(String registro) {
			this.registro = registro;
			return this;
		}
		
		public PontoWebBuilder tipo(Integer tipo) {
			this.tipo = tipo;
			return this;
		}
		
		public PontoWebBuilder dataReferencia(Date dataReferencia) {
			this.dataReferencia = dataReferencia;
			return this;
		}
		
		public PontoWebBuilder trabalhador(Trabalhador trabalhador) {
			this.trabalhador = trabalhador;
			return this;
		}
		
		public PontoWebBuilder pontoCodigo(Integer pontoCodigo) {
			this.pontoCodigo = pontoCodigo;
			return this;
		}
		
		public PontoWebBuilder ponto(Ponto ponto) {
			this.ponto = ponto;
			return this;
		}
		
		public PontoWebBuilder dataReferenciaAnterior(Date dataReferenciaAnterior) {
			this.dataReferenciaAnterior = dataReferenciaAnterior;
			return this;
		}
		
		public PontoWebBuilder localTrabalho(LocalTrabalho localTrabalho) {
			this.localTrabalho = localTrabalho;
			return this;
		}
		
		public PontoWebBuilder distanciaBatidaMetros(Double distanciaBatidaMetros) {
			this.distanciaBatidaMetros = distanciaBatidaMetros;
			return this;
		}
		
		public PontoWebBuilder tipoColetor(String tipoColetor) {
			this.tipoColetor = tipoColetor;
			return this;
		}
		
		/**
		 * Passes all collected values to the all-arguments constructor. Any value never set
		 * arrives as null.
		 */
		public PontoWeb build() {
			return new PontoWeb(nsr, dataHora, latitude, longitude, ip, 
					entidadeCodigo, registro, tipo, dataReferencia, 
					trabalhador, pontoCodigo, ponto, dataReferenciaAnterior, localTrabalho, distanciaBatidaMetros, tipoColetor);
		}
		
	}

	/**
	 * Includes trabalhador, ponto and localTrabalho through their getters, so calling it touches
	 * the lazy associations.
	 */
	@Override
	public String toString() {
		return "PontoWeb(nsr=" + this.getNsr() + ", dataHora=" + this.getDataHora() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", ip=" + this.getIp() + ", entidadeCodigo=" + this.getEntidadeCodigo() + ", registro=" + this.getRegistro() + ", tipo=" + this.getTipo() + ", dataReferencia=" + this.getDataReferencia() + ", trabalhador=" + this.getTrabalhador() + ", pontoCodigo=" + this.getPontoCodigo() + ", ponto=" + this.getPonto() + ", dataReferenciaAnterior=" + this.getDataReferenciaAnterior() + ", localTrabalho=" + this.getLocalTrabalho() + ", distanciaBatidaMetros=" + this.getDistanciaBatidaMetros() + ", tipoColetor=" + this.getTipoColetor() + ")";
	}
}
