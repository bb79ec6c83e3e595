/*
 * Wraps a PontoColunaExtra, built from the constructor's ponto id, entidade, evento code and
 * quantity, together with display data for one column: label, tipo, order, date, referencia,
 * registro, vigencia and percentage. Ponto id, entidade, evento code and quantity are read through
 * to the wrapped object, and so is quantity when it is written. The other values live only here.
 * toColunaExtra hands out that same wrapped instance, so the two share quantity and configuracao.
 * Only isNew, selected and quantity can change after construction.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.PontoColunaExtra;
import br.com.zalleto.sip.persistence.entity.PontoManutecaoParamColumnLabelTipo;
import br.com.zalleto.sip.persistence.entity.PontoManutencaoParam;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PontoColunaExtraDecorator {
	private boolean isNew;
	private String columnLabel;
	private PontoColunaExtra parent;
	private PontoManutecaoParamColumnLabelTipo tipo;
	private Integer orderm;
	private Date data;
	private int referencia;
	private String registro;
	private Integer vigenciaId;
	private Double porcentagem;
	/**
	 * Not set by the constructor, so every instance starts unselected (false).
	 */
	private boolean selected;

	/**
	 * referencia is unboxed into an int field, so passing null throws NullPointerException. A
	 * configuracao is attached to the wrapped object only when evento is non-null, and getEvento
	 * reads it back from there.
	 */
	public PontoColunaExtraDecorator(Integer pontoId, String entidadeCodigo, String eventoCodigo, String columnLabel, PontoManutecaoParamColumnLabelTipo tipo, Integer orderm,
			Date data, Integer referencia, String registro, Integer vigenciaId, Double porcentagem, boolean isNew, String quantidade, Evento evento) {
		this.tipo = tipo;
		this.orderm = orderm;
		this.data = data;
		this.referencia = referencia;
		this.registro = registro;
		this.vigenciaId = vigenciaId;
		this.porcentagem = porcentagem;
		parent = new PontoColunaExtra(pontoId, entidadeCodigo, eventoCodigo, quantidade);

		if (evento != null) {
			parent.setConfiguracao(new PontoManutencaoParam(entidadeCodigo, evento));
		}

		this.columnLabel = columnLabel;
		this.isNew = isNew;
	}

	public Integer getPontoId() {
		return parent.getPontoId();
	}

	public String getEntidadeCodigo() {
		return parent.getEntidadeCodigo();
	}

	public String getEventoCodigo() {
		return parent.getEventoCodigo();
	}

	public String getQuantidade() {
		return parent.getQuantidade();
	}

	public void setQuantidade(String quantidade) {
		parent.setQuantidade(quantidade);
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getColumnLabel() {
		return columnLabel;
	}

	/**
	 * Returns the wrapped instance itself, not a copy, so later setQuantidade calls here still
	 * change what the caller holds.
	 */
	public PontoColunaExtra toColunaExtra() {
		return parent;
	}

	public PontoManutecaoParamColumnLabelTipo getTipo() {
		return tipo;
	}

	public Date getData() {
		return data;
	}

	public int getReferencia() {
		return referencia;
	}

	public String getRegistro() {
		return registro;
	}

	public Integer getVigenciaId() {
		return vigenciaId;
	}

	public Double getPorcentagem() {
		return porcentagem;
	}

	public Integer getOrderm() {
		return orderm;
	}

	/**
	 * Null whenever the wrapped object has no configuracao, as happens when the constructor
	 * received a null evento.
	 */
	public Evento getEvento() {
		return this.parent.getConfiguracao() != null ? this.parent.getConfiguracao().getEvento() : null;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "PontoColunaExtraDecorator [isNew=" + isNew + ", columnLabel=" + columnLabel + ", parent=" + parent + "]";
	}

	public boolean isVingenciaNotNull() {
		return vigenciaId != null;
	}

	/**
	 * A null quantity is treated as "00:00", so both null and "00:00" give true. Only that exact
	 * text matches, so "01:30" and "0:00" both give false.
	 */
	public boolean isQuantidadeZerada() {
		return StringUtils.defaultString(parent.getQuantidade(), "00:00").equals("00:00");
	}
}
