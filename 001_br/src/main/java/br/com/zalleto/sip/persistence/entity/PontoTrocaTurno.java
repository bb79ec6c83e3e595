/*
 * Maps one row of PONTO_TROCA_TURNO, a turn-swap record for a worker identified by company code
 * (EMPRESA) and registro on a given date, and also configures how these records are searched. The
 * class annotations declare the filter inputs, several with their own lookup queries, and point at
 * QUERY, whose $P placeholders name those inputs by id and apply them to the joined trabalhador.
 * The worker key columns are written through plain String fields while the Trabalhador relation
 * only reads them, and setTrabalhador keeps the two in step.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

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

/**
 * In the jornada lookup, an input of up to three characters must equal the jornada code as text,
 * so "12" finds only code 12. A longer input matches anywhere in code followed by name, or,
 * written as "#" plus the start of an apelido such as "#abc", matches apelidos beginning with
 * "abc". Cargo, divisão, subdivisão and local de trabalho match a case-insensitive substring of
 * code plus name, and unidade matches on name only for units whose ano is the current year. Every
 * lookup is limited to :entidadeCodigo.
 */
@Entity
@Table(name = "PONTO_TROCA_TURNO")
@FilterConfigType(
		autoFilter = true,
		rootEntityAlias = "pn",
		query = PontoTrocaTurno.QUERY
)
@FilterConfigParameters(value = {
		@FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
		@FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
		@FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
		@FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, order = 3),		
		@FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE,
				query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo 	and (("
						+ "		((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
						+ "		or ((length(cast(:param as text)) > 3) and "
						+ "		   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
						+ "		   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
						+ "		))"),
		@FilterConfigParameter(fieldClass = Cargo.class, id = "cargo", label = "Cargo", inputType = FilterInputType.AUTO_COMPLETE,
				query = "SELECT c FROM Cargo c "
						+ "WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') "
						+ "AND c.cargoPK.entidade = :entidadeCodigo "
						+ "ORDER BY c.nome"),
		@FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, 
				query = "SELECT d FROM Divisao d "
						+ "WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') "
						+ "AND d.divisaoPK.entidade = :entidadeCodigo"),
		@FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, 
				query = "SELECT s FROM Subdivisao s "
						+ "WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') "
						+ "AND s.subdivisaoPK.entidade = :entidadeCodigo"),
		@FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, order = 5, 
	query = "SELECT l FROM LocalTrabalho l "
			+ "where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') "
			+ "AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
		@FilterConfigParameter(fieldClass = Unidade.class, id = "unidade", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, order = 4,
	query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') "
			+ "AND u.responsavelEntidade = :entidadeCodigo "
			+ "AND YEAR(CURRENT_DATE) = u.ano")
		
})
@Audited
public class PontoTrocaTurno implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final String GENERATOR = "GEN_PONTO_TROCA_TURNO";

	// Each $P clause names an input id from @FilterConfigParameters, the path on the fetched
	// trabalhador (alias tr) that it filters, and the bound parameter. "where 1=1" gives every
	// clause an AND to start with, and the join fetch loads the lazy trabalhador together with the
	// results.
	public static final String QUERY = "select $R{[pn.registro], [pn]} from PontoTrocaTurno pn left join fetch pn.trabalhador tr "
			+ "where 1=1 "
			+ "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
			+ "AND $P{[matricula],[tr.matricula],[:matricula]} "
			+ "AND $P{[contrato],[tr.contrato],[:contrato]} "
			+ "AND $P{[nome],[tr.nome],[:nome]} "
			+ "AND $P{[cargo],[tr.cargoAtual],[:cargo]} "
			+ "AND $P{[jornada],[tr.jornada],[:jornada]} "
			+ "AND $P{[divisao],[tr.divisao],[:divisao]}"
			+ "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
			+ "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
			+ "AND $P{[unidade],[tr.unidade],[:unidade]} ";

	@Id
	@Column(name = "ID")
	private Integer id;

	// Holds EMPRESA, half of the key that joins to Trabalhador; this field, not the relation, is
	// what is written.
	@Column(name = "EMPRESA")
	private String entidadeCodigo;
	
	@Column(name = "REGISTRO")
	private String registro;
	
	@Temporal(value = TemporalType.DATE)
	@Column(name = "DATA_TROCA")
	private Date dataDaTroca;
	
	// A plain column kept outside equals and hashCode.
	@Column(name = "ID_OUTRA_TROCA")
	private Integer idOutraTroca;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns(value = {
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
	})
	private Trabalhador trabalhador;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Date getDataDaTroca() {
		return dataDaTroca;
	}

	public void setDataDaTroca(Date dataDaTroca) {
		this.dataDaTroca = dataDaTroca;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		// A null worker clears both key fields, so the row is written without EMPRESA and
		// REGISTRO.
		if(trabalhador == null){
			this.registro = null;
			this.entidadeCodigo = null;
		} else {
			// Both key parts come from the worker's TrabalhadorPK, so the written columns always
			// match the worker just set.
			this.registro = trabalhador.getTrabalhadorPK().getRegistro();
			this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
		}
		this.trabalhador = trabalhador;
	}

	@Override
	public int hashCode() {
		// Combines the same four fields that equals compares, each null counting as 0, so equal
		// objects hash alike; changing any of them while the object sits in a hash set or map
		// moves its hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dataDaTroca == null) ? 0 : dataDaTroca.hashCode());
		result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((registro == null) ? 0 : registro.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		PontoTrocaTurno other = (PontoTrocaTurno) obj;
		// Two nulls count as equal for each field; idOutraTroca and the trabalhador relation take
		// no part.
		if (dataDaTroca == null) {
			if (other.dataDaTroca != null) return false;
		} else if (!dataDaTroca.equals(other.dataDaTroca)) return false;
		if (entidadeCodigo == null) {
			if (other.entidadeCodigo != null) return false;
		} else if (!entidadeCodigo.equals(other.entidadeCodigo)) return false;
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals(other.id)) return false;
		if (registro == null) {
			if (other.registro != null) return false;
		} else if (!registro.equals(other.registro)) return false;
		return true;
	}

	@Override
	public String toString() {
		// Leaves out trabalhador, so printing never touches the lazy relation.
		return "PontoTrocaTurno [id=" + id + ", entidadeCodigo=" + entidadeCodigo + ", registro=" + registro + ", dataDaTroca=" + dataDaTroca + "]";
	}

	public Integer getIdOutraTroca() {
		return idOutraTroca;
	}

	public void setIdOutraTroca(Integer idOutraTroca) {
		this.idOutraTroca = idOutraTroca;
	}

}
