/*
 * Offers the constants of fifteen enum types as arrays for views to bind to, one getter per enum,
 * with EntidadeTipoControlePonto served under two property names. The class holds no state, so any
 * instance behaves the same. Each getter returns values(), which builds a new array in declaration
 * order on every call; a caller may reorder or overwrite its array without touching the enum or
 * what the next call returns.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.Entidade13SalarioTipoMedia;
import br.com.zalleto.sip.persistence.entity.EntidadeComplemento13SalarioTipo;
import br.com.zalleto.sip.persistence.entity.EntidadeComplemento13SalarioTipoDemonstracao;
import br.com.zalleto.sip.persistence.entity.EntidadeDataControleTempoServico;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.EntidadeTipoControlePonto;
import br.com.zalleto.sip.persistence.entity.FeriasInteracaoEntidade;
import br.com.zalleto.sip.persistence.entity.FeriasTipoPagamento;
import br.com.zalleto.sip.persistence.entity.FolhaComplementarSalario;
import br.com.zalleto.sip.persistence.entity.FolhaComplementarTipo;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.SipMailSecurityType;
import br.com.zalleto.sip.persistence.entity.SiprevRegime;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoPlano;
import br.com.zalleto.sip.persistence.entity.TipoMediaFeriasEntidade;

public class SelectItemsEntidade {
	
	/**
	 * Because a new array is made on each read, a view that evaluates this property several times
	 * during one render builds several arrays.
	 */
	public EntidadeTipo[] getTipo() {
		return EntidadeTipo.values();
	}
	
	public EntidadeTipoControlePonto[] getTipoControlePontoRAIS(){
		return EntidadeTipoControlePonto.values();
	}
	
	public EntidadeDataControleTempoServico[] getDataControleTempoServicoEntidade() {
		return EntidadeDataControleTempoServico.values();
	}
	
	public FeriasInteracaoEntidade[] getFeriasInteracaoEntidade(){
		return FeriasInteracaoEntidade.values();
	}
	
	public SiprevRegime[] getRegimeSiprev() {
		return SiprevRegime.values();
	}
	
	public FolhaComplementarSalario[] getSalarioFolhaComplementar() {
		return FolhaComplementarSalario.values();
	}
	
	public SipMailSecurityType[] getSipMailSecurityType() {
		return SipMailSecurityType.values();
	}
	
	public SiprevSituacaoPlano[] getSituacaoPlanoSiprev() {
		return SiprevSituacaoPlano.values();
	}
	
	public EntidadeComplemento13SalarioTipo[] getTipoComplemento13Salario() {
		return EntidadeComplemento13SalarioTipo.values();
	}
	
	/**
	 * Gives the same EntidadeTipoControlePonto constants as getTipoControlePontoRAIS, so both
	 * property names show identical options and a change to that enum affects both.
	 */
	public EntidadeTipoControlePonto[] getTipoControlePontoEntidadeRAIS() {
		return EntidadeTipoControlePonto.values();
	}
	
	public EntidadeComplemento13SalarioTipoDemonstracao[] getTipoDemonstracaoComplemento13Salario(){
		return EntidadeComplemento13SalarioTipoDemonstracao.values();
	}
	
	public FolhaComplementarTipo[] getTipoFolhaComplementar(){
		return FolhaComplementarTipo.values();
	}
	
	public IdentificadorTipo[] getTipoIdentificador() {
		return IdentificadorTipo.values();
	}
	
	public Entidade13SalarioTipoMedia[] getTipoMedia13SalarioEntidade() {
		return Entidade13SalarioTipoMedia.values();
	}
	
	public TipoMediaFeriasEntidade[] getTipoMediaFeriasEntidade(){
		return TipoMediaFeriasEntidade.values();
	}
	
	public FeriasTipoPagamento[] getTipoPagamentoFerias() {
		return FeriasTipoPagamento.values();
	}
	
}
