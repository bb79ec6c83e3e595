/*
 * Holds two enum columns of HISTTRAB_CARGO that are embedded in HistoricoTrabalhadorCargo, which
 * reaches them through getAudesp.
 */
package br.com.zalleto.sip.persistence.entity;

import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Enumerated;

/**
 * Has no identity of its own. When both columns are null it loads as null, and the owner's getter
 * replaces it with a new instance.
 */
@Embeddable
public class HistoricoTrabalhadorCargoAudesp {

	private static final long serialVersionUID = 1L;

	/**
	 * Both enums use ordinal mapping, so the stored numbers depend on the order of constants in
	 * their enum types. Reordering those constants changes what existing rows mean.
	 */
	@Enumerated
	@Column(name = "tipo_exercicio_atividade")
	private TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade;

	@Enumerated
	@Column(name = "forma_provimento")
	private FormaProvimentoCargoAudesp formaProvimento;

	public FormaProvimentoCargoAudesp getFormaProvimento() {
		return formaProvimento;
	}

	public void setFormaProvimento(FormaProvimentoCargoAudesp formaProvimento) {
		this.formaProvimento = formaProvimento;
	}

	public TipoExercicioAtividadeCargoAudesp getTipoExercicioAtividade() {
		return tipoExercicioAtividade;
	}

	public void setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade) {
		this.tipoExercicioAtividade = tipoExercicioAtividade;
	}

	@Override
	public String toString() {
		return "HistoricoTrabalhadorCargoAudesp [tipoExercicioAtividade=" + tipoExercicioAtividade
				+ ", formaProvimento=" + formaProvimento + "]";
	}

}
