/*
 * Maps the MEDICOS table of doctors. Each doctor has a numeric code, a name, a CRM and a flag
 * marking them as an expert examiner (perito). The class-level and field-level filter annotations
 * expose code, name, CRM and the perito flag as automatic filter inputs. Audited marks the entity
 * for the auditing layer. MovimentoSefip rows reference a doctor in two separate roles, as perito
 * or as medico, and each role is mapped as its own lazy list. The JPQL constants here and in
 * MedicoSql are the queries callers use to look doctors up by name or by code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@FilterConfigType(rootQueryType = Medico.class, autoFilter = true)
@Entity
@Table(name = "MEDICOS")
@Audited
public class Medico implements Serializable, GenericEntity {

	private static final long serialVersionUID = 1L;
	public static final String GENERATOR = "GEN_MEDICOS";

	/**
	 * Matches any name that contains :nome as a substring and keeps only rows whose perito column
	 * holds the literal 'S'. Results are sorted by name.
	 */
	public static final String FIND_PERITOS_BY_NOME = "SELECT m FROM Medico m WHERE m.perito = 'S' AND m.nome LIKE '%'||:nome||'%' ORDER BY m.nome";
	/**
	 * Same substring search as FIND_PERITOS_BY_NOME, but without the perito restriction, and the
	 * bind parameter is named :param.
	 */
	public static final String FIND_BY_NOME = "SELECT m FROM Medico m WHERE m.nome LIKE '%' || :param || '%' ORDER BY m.nome";

	@FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
	@Id
	@Basic(optional = false)
	@Column(name = "CODIGO")
	private Integer codigo;

	@FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
	@Size(max = 60)
	@Column(name = "NOME")
	private String nome;

	@FilterConfig(label = "CRM", condition = FilterCondition.COMECE)
	@Column(name = "CRM")
	@Size(max = 10)
	private String crm;

	/**
	 * The column is converted through the custom BooleanTypeSip type. The JPQL queries in this
	 * class compare the raw value with 'S' instead of using the Boolean.
	 */
	@FilterConfig(label = "Perito", inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN)
	@Column(name = "PERITO")
	@Type(type = "BooleanTypeSip")
	private Boolean perito;

	/**
	 * Inverse side of MovimentoSefip.perito; this list holds the movements in which this doctor
	 * acted as expert examiner.
	 */
	@OneToMany(mappedBy = "perito", fetch = FetchType.LAZY)
	private List<MovimentoSefip> movimentoSefipPeritoList;

	/**
	 * Inverse side of MovimentoSefip.medico; this list is kept separate from the perito list,
	 * although the same doctor may appear in both.
	 */
	@OneToMany(mappedBy = "medico", fetch = FetchType.LAZY)
	private List<MovimentoSefip> movimentoSefipMedicoList;

	public Medico() {
	}

	/**
	 * Builds a reference that carries only the key, for example to point a relation at an existing
	 * doctor.
	 */
	public Medico(Integer codigo) {
		this.codigo = codigo;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCrm() {
		return crm;
	}

	public void setCrm(String crm) {
		this.crm = crm;
	}

	public List<MovimentoSefip> getMovimentoSefipPeritoList() {
		return movimentoSefipPeritoList;
	}

	public void setMovimentoSefipPeritoList(List<MovimentoSefip> movimentoSefipPeritoList) {
		this.movimentoSefipPeritoList = movimentoSefipPeritoList;
	}

	public List<MovimentoSefip> getMovimentoSefipMedicoList() {
		return movimentoSefipMedicoList;
	}

	public void setMovimentoSefipMedicoList(List<MovimentoSefip> movimentoSefipMedicoList) {
		this.movimentoSefipMedicoList = movimentoSefipMedicoList;
	}

	public Boolean getPerito() {
		return perito;
	}

	public void setPerito(Boolean perito) {
		this.perito = perito;
	}

	@Override
	public String toString() {
		return "Medico [codigo=" + codigo + "]";
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier hash over codigo alone. For example, codigo 7 gives 31 * 1 + 7 =
		// 38.
		final int prime = 31;
		int result = 1;
		result = prime * result + Objects.hashCode(codigo);
		return result;
	}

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
		Medico other = (Medico) obj;
		// Identity is decided by codigo only; name, CRM and the flag are ignored.
		if (!Objects.equals(codigo, other.codigo)) {
			return false;
		}
		return true;
	}

	@Override
	public String getHashId() {
		// String.valueOf on the boxed code gives "null" when codigo is unset.
		return String.valueOf(codigo);
	}

	public static class MedicoSql {

		/**
		 * Returns a count and not a boolean. Callers treat a result greater than zero as a match,
		 * and they bind :isPerito in the form the perito column stores.
		 */
		public static final String DOES_EXIST_BY_CODIGO_AND_ISPERITO = " SELECT count(m.codigo) "
				+ " FROM Medico m "
				+ " WHERE m.codigo = :codigo "
				+ " AND m.perito = :isPerito ";

		/**
		 * Loads the doctor with the given code only if it is flagged as perito; otherwise the
		 * query returns no row.
		 */
		public static final String FIND_PERITO_BY = " SELECT m "
				+ " FROM Medico m "
				+ " WHERE m.codigo = :codigo "
				+ " AND m.perito = 'S' ";
	}
}
