/*
 * Audited JPA entity for DIARIA_CLASSIFICACAO that holds a description and a percentage under a
 * composite key. The two query constants look records up by description pattern or by id. An
 * entidadeId of '000' makes the entity condition true for every row, so all entities match.
 * Equality and hashing depend only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "DIARIA_CLASSIFICACAO")
@Audited
public class DiariaClassificacao implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * :nome goes to LIKE unchanged, so the caller supplies any wildcards, as in 'Via%'.
	 */
	public static final String FIND_BY_ENTIDADE_NOME = "SELECT DISTINCT d FROM DiariaClassificacao d WHERE (d.diariaClassificacaoPK.entidade = :entidadeId OR :entidadeId = '000') AND d.descricao LIKE :nome ORDER BY d.descricao";
	/**
	 * Looks up by the key's id, with the same '000' rule for entidade.
	 */
	public static final String FIND_BY_ENTIDADE_CODIGO = "SELECT DISTINCT d FROM DiariaClassificacao d WHERE (d.diariaClassificacaoPK.entidade = :entidadeId OR :entidadeId = '000') AND d.diariaClassificacaoPK.id = :codigo ORDER BY d.diariaClassificacaoPK.id";

	/**
	 * Created up front so a new instance never has a null key.
	 */
	@EmbeddedId
	private DiariaClassificacaoPK diariaClassificacaoPK = new DiariaClassificacaoPK();

	/**
	 * Filtered with the COMECE condition on the description.
	 */
	@FilterConfig(label = "Descrição", condition = FilterCondition.COMECE)
	@Column(length = 150)
	private String descricao;

	private double porcentagem;

	public DiariaClassificacao() {
	}

	public DiariaClassificacaoPK getDiariaClassificacaoPK() {
		return diariaClassificacaoPK;
	}

	public void setDiariaClassificacaoPK(DiariaClassificacaoPK id) {
		this.diariaClassificacaoPK = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public double getPorcentagem() {
		return porcentagem;
	}

	public void setPorcentagem(double porcentagem) {
		this.porcentagem = porcentagem;
	}

	/**
	 * Delegates to the key; a null key contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((diariaClassificacaoPK == null) ? 0 : diariaClassificacaoPK.hashCode());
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
		// Exact class match, so instances of a subclass never compare equal.
		if (getClass() != obj.getClass()) {
			return false;
		}

		DiariaClassificacao other = (DiariaClassificacao) obj;
		if (diariaClassificacaoPK == null) {
			if (other.diariaClassificacaoPK != null) {
				return false;
			}
		} else if (!diariaClassificacaoPK.equals(other.diariaClassificacaoPK)) {
			return false;
		}
		return true;
	}
}
