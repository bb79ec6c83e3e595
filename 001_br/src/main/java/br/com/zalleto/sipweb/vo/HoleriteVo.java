/*
 * Holds the data of one pay slip and maps it to XML through JAXB. The annotated getters decide
 * what gets written: most scalar values become attributes of the holerite root, the events and
 * SEFIP movements become wrapped lists, and bases becomes a child element. Getters marked
 * XmlTransient keep the entity references, reference dates, vacation data, the brasao bytes and
 * the split salary-reference parts out of the XML. Instances come either from the no-arg
 * constructor plus setters or from the nested Builder, which fills only a subset of the fields.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

/**
 * propOrder fixes the output order of the mapped properties. Any property added to or removed from
 * the mapping must also change this list, or JAXB rejects the class when the context is created.
 */
@XmlRootElement(name = "holerite")
@XmlType(propOrder = {"refsalarial",  "cbo", "divisao", "subdivisao", "unidade", "cargo", "vinculo", "localTrabalho", "bases", "mensagem", "eventos", "movimentosSefip", "regimeJuridico"})
public class HoleriteVo {

	private String refsalarial;
	private String cbo;
	private String divisao;
	private String subdivisao;
	private String unidade;
	private String cargo;
	private String regimeJuridico;
	private String vinculo;
	private String localTrabalho;
	private String mensagem;
	private String mes;
	private String referenciaTipo;
	private BasesVo bases;
	private Entidade entidade;
	private Trabalhador trabalhador;
	private List<EventoVo> eventos;
	private List<MovimentoSefipVo> movimentosSefip;
	// Only the combined refsalarial value reaches the XML. These four split parts and nomeCargo
	// are transient and are filled only through their setters.
	private String refSalarialCodigo;
	private String refSalarialNome;
	private String refSalarialClasse;
	private String refSalarialNivel;
	private String nomeCargo;
	private String mensagemFerias;
	private Date primeiroDiaReferencia;
	private Date ultimoDiaReferencia;
	private List<MovimentoVo> movimentos;
	private Date aquisitivoInicio;
	private Date aquisitivoFim;
	private Date gozoInicio;
	private Date gozoFim;
	private Short diasPagto;
	private Short diasAbono;
	private byte[] brasao;

	// JAXB needs a no-arg constructor to create instances when unmarshalling. Every field starts
	// null here.
	public HoleriteVo() {

	}

	// Copies all fourteen values the Builder carries, and the lists are shared by reference, not
	// copied. movimentosSefip, entidade, trabalhador, the date fields, the day counts and brasao
	// stay null until their setters run.
	private HoleriteVo(Builder builder) {
		refsalarial = builder.refsalarial;
		cbo = builder.cbo;
		divisao = builder.divisao;
		subdivisao = builder.subdivisao;
		unidade = builder.unidade;
		cargo = builder.cargo;
		regimeJuridico = builder.regimeJuridico;
		vinculo = builder.vinculo;
		localTrabalho = builder.localTrabalho;
		mensagem = builder.mensagem;
		this.mes = builder.mes;
		this.referenciaTipo = builder.referenciaTipo;
		eventos = builder.eventoList;
		bases = builder.bases;
	}

	// The name argument writes this property as referencia-salarial instead of the Java property
	// name.
	@XmlAttribute(name = "referencia-salarial")
	public String getRefsalarial() {
		return refsalarial;
	}

	public void setRefsalarial(String refsalarial) {
		this.refsalarial = refsalarial;
	}

	@XmlTransient
	public String getRefSalarialCodigo() {
		return refSalarialCodigo;
	}

	public void setRefSalarialCodigo(String refSalarialCodigo) {
		this.refSalarialCodigo = refSalarialCodigo;
	}

	@XmlTransient
	public String getRefSalarialNome() {
		return refSalarialNome;
	}

	public void setRefSalarialNome(String refSalarialNome) {
		this.refSalarialNome = refSalarialNome;
	}

	@XmlTransient
	public String getRefSalarialClasse() {
		return refSalarialClasse;
	}

	public void setRefSalarialClasse(String refSalarialClasse) {
		this.refSalarialClasse = refSalarialClasse;
	}

	@XmlTransient
	public String getRefSalarialNivel() {
		return refSalarialNivel;
	}

	public void setRefSalarialNivel(String refSalarialNivel) {
		this.refSalarialNivel = refSalarialNivel;
	}

	@XmlTransient
	public String getNomeCargo() {
		return nomeCargo;
	}

	public void setNomeCargo(String nomeCargo) {
		this.nomeCargo = nomeCargo;
	}

	@XmlAttribute
	public String getCbo() {
		return cbo;
	}

	public void setCbo(String cbo) {
		this.cbo = cbo;
	}

	@XmlAttribute
	public String getDivisao() {
		return divisao;
	}

	public void setDivisao(String divisao) {
		this.divisao = divisao;
	}

	@XmlAttribute
	public String getSubdivisao() {
		return subdivisao;
	}

	public void setSubdivisao(String subdivisao) {
		this.subdivisao = subdivisao;
	}

	@XmlAttribute
	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	@XmlAttribute
	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	@XmlAttribute
	public String getRegimeJuridico() {
		return regimeJuridico;
	}

	public void setRegimeJuridico(String regimeJuridico) {
		this.regimeJuridico = regimeJuridico;
	}

	@XmlAttribute
	public String getVinculo() {
		return vinculo;
	}

	public void setVinculo(String vinculo) {
		this.vinculo = vinculo;
	}

	@XmlAttribute(name = "local-trabalho")
	public String getLocalTrabalho() {
		return localTrabalho;
	}

	public void setLocalTrabalho(String localTrabalho) {
		this.localTrabalho = localTrabalho;
	}

	// Each list item is written as an evento element inside a single eventos element. A null list
	// writes no wrapper, while an empty list writes an empty wrapper.
	@XmlElementWrapper(name = "eventos")
	@XmlElement(name = "evento")
	public List<EventoVo> getEventos() {
		return eventos;
	}

	public void setEventos(List<EventoVo> eventos) {
		this.eventos = eventos;
	}

	// With no annotation, JAXB maps bases by default as a child element named bases.
	public BasesVo getBases() {
		return bases;
	}

	public void setBases(BasesVo bases) {
		this.bases = bases;
	}

	@XmlAttribute
	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	// Sets mensagem, then appends a part for each count that is non-null and above zero, in the
	// order Dias Acidente, Dias Doença, Dias Maternidade, joined by "/". A null mensagem skips all
	// appending, so the counts are not recorded. Example: "Férias", 3, null, 5 gives "Férias/Dias
	// Acidente: 3/Dias Maternidade: 5", and "", 0, 2, 0 gives "Dias Doença: 2".
	public void setMensagem(String mensagem, Short diasAcidente, Short diasDoenca, Short diasMaternidade) {
		this.mensagem = mensagem;

		if (mensagem != null) {
			if (diasAcidente != null && diasAcidente > 0) {
				// The emptiness test is repeated before every part because an earlier part may
				// have turned an empty message into a non-empty one, which then needs the
				// separator.
				if (!StringUtils.isEmpty(this.mensagem)) {
					this.mensagem += "/";
				}

				this.mensagem += "Dias Acidente: " + diasAcidente;
			}

			if (diasDoenca != null && diasDoenca > 0) {
				if (!StringUtils.isEmpty(this.mensagem)) {
					this.mensagem += "/";
				}

				this.mensagem += "Dias Doença: " + diasDoenca;
			}

			if (diasMaternidade != null && diasMaternidade > 0) {
				if (!StringUtils.isEmpty(this.mensagem)) {
					this.mensagem += "/";
				}

				this.mensagem += "Dias Maternidade: " + diasMaternidade;
			}
		}
	}

	// Holds a plain description string, for example the one the Builder takes from a
	// ReferenciaTipo. It is not written to XML.
	@XmlTransient
	public String getReferenciaTipo() {
		return referenciaTipo;
	}

	public void setReferenciaTipo(final String tipoReferencia) {
		referenciaTipo = tipoReferencia;
	}

	// SEFIP movements are written as movimento-sefip elements inside one movimentos-sefip wrapper,
	// in list order.
	@XmlElementWrapper(name = "movimentos-sefip")
	@XmlElement(name = "movimento-sefip")
	public List<MovimentoSefipVo> getMovimentosSefip() {
		return movimentosSefip;
	}

	public void setMovimentosSefip(List<MovimentoSefipVo> movimentosSefip) {
		this.movimentosSefip = movimentosSefip;
	}

	/**
	 * Retorna o último elemento lançado no sefip.
	 */
	@XmlTransient
	public MovimentoSefipVo getLastMovimentoSefip() {
		if (movimentosSefip != null && !movimentosSefip.isEmpty()) {
			return movimentosSefip.get(movimentosSefip.size() - 1);
		}

		return null;
	}

	@XmlTransient
	public Entidade getEntidade() {
		return entidade;
	}

	public void setEntidade(final Entidade entidade) {
		this.entidade = entidade;
	}

	@XmlTransient
	public String getMes() {
		return mes;
	}

	public void setMes(final String mes) {
		this.mes = mes;
	}

	@XmlTransient
	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(final Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	@XmlTransient
	public String getMensagemFerias() {
		return this.mensagemFerias;
	}

	@XmlTransient
	public Date getPrimeiroDiaReferencia() {
		return this.primeiroDiaReferencia;
	}

	@XmlTransient
	public Date getUltimoDiaReferencia() {
		return this.ultimoDiaReferencia;
	}

	// Lists the XML-mapped values except mensagem, one per line. The entity references and
	// transient fields are left out.
	@Override
	public String toString() {
		return "HoleriteVo [getRefsalarial()=" + getRefsalarial() + "\ngetCbo()=" + getCbo() + "\ngetDivisao()=" + getDivisao() + "\ngetSubdivisao()="
				+ getSubdivisao() + "\ngetUnidade()=" + getUnidade() + "\ngetCargo()=" + getCargo() + "\ngetVinculo()=" + getVinculo()
				+ "\ngetLocalTrabalho()=" + getLocalTrabalho() + "\ngetEventos()=" + getEventos() + "\ngetBases()=" + getBases()
				+ "\ngetMovimentosSefip()=" + getMovimentosSefip() + "\ngetRegimeJuridico()=" + getRegimeJuridico() + "]";
	}

	@XmlTransient
	public List<MovimentoVo> getMovimentos() {
		return this.movimentos;
	}

	public void setMovimentos(final List<MovimentoVo> movimentos) {
		this.movimentos = movimentos;
	}

	@XmlTransient
	public Date getAquisitivoInicio() {
		return this.aquisitivoInicio;
	}

	@XmlTransient
	public Date getAquisitivoFim() {
		return this.aquisitivoFim;
	}

	@XmlTransient
	public Date getGozoInicio() {
		return this.gozoInicio;
	}

	@XmlTransient
	public Date getGozoFim() {
		return this.gozoFim;
	}

	@XmlTransient
	public Short getDiasPagto() {
		return this.diasPagto;
	}

	@XmlTransient
	public Short getDiasAbono() {
		return this.diasAbono;
	}

	// Returns the stored array itself, so a caller that changes its bytes changes this object's
	// data.
	@XmlTransient
	public byte[] getBrasao() {
		return brasao;
	}

	public void setBrasao(byte[] brasao) {
		this.brasao = brasao;
	}

	public void setMensagemFerias(final String mensagemFerias) {
		this.mensagemFerias = mensagemFerias;
	}

	public void setPrimeiroDiaReferencia(final Date primeiroDiaReferencia) {
		this.primeiroDiaReferencia = primeiroDiaReferencia;
	}

	public void setUltimoDiaReferencia(final Date ultimoDiaReferencia) {
		this.ultimoDiaReferencia = ultimoDiaReferencia;
	}

	public void setAquisitivoInicio(final Date aquisitivoInicio) {
		this.aquisitivoInicio = aquisitivoInicio;
	}

	public void setAquisitivoFim(final Date aquisitivoFim) {
		this.aquisitivoFim = aquisitivoFim;
	}

	public void setGozoInicio(final Date gozoInicio) {
		this.gozoInicio = gozoInicio;
	}

	public void setGozoFim(final Date gozoFim) {
		this.gozoFim = gozoFim;
	}

	public void setDiasPagto(final Short diasPagto) {
		this.diasPagto = diasPagto;
	}

	public void setDiasAbono(final Short diasAbono) {
		this.diasAbono = diasAbono;
	}

	// Fluent builder for the XML-facing fields plus mes and referenciaTipo. Each method stores its
	// argument and returns the same builder, so calls chain, and a later call for the same field
	// overwrites the earlier value. build can be called more than once; each result then shares
	// the same eventos list and bases object.
	public static class Builder {
		private String refsalarial;
		private String cbo;
		private String divisao;
		private String subdivisao;
		private String unidade;
		private String cargo;
		private String regimeJuridico;
		private String vinculo;
		private String localTrabalho;
		private String mensagem;
		private String mes;
		private String referenciaTipo;
		private BasesVo bases;
		private List<EventoVo> eventoList;

		public Builder() {
		}

		public HoleriteVo build() {
			return new HoleriteVo(this);
		}

		public Builder refsalarial(String refsalarial) {
			this.refsalarial = refsalarial;
			return this;
		}

		public Builder cbo(String cbo) {
			this.cbo = cbo;
			return this;
		}

		public Builder divisao(String divisao) {
			this.divisao = divisao;
			return this;
		}

		public Builder subdivisao(String subdivisao) {
			this.subdivisao = subdivisao;
			return this;
		}

		public Builder unidade(String unidade) {
			this.unidade = unidade;
			return this;
		}

		public Builder cargo(String cargo) {
			this.cargo = cargo;
			return this;
		}

		public Builder regimeJuridico(String regimeJuridico) {
			this.regimeJuridico = regimeJuridico;
			return this;
		}

		public Builder vinculo(String vinculo) {
			this.vinculo = vinculo;
			return this;
		}

		public Builder localTrabalho(String localTrabalho) {
			this.localTrabalho = localTrabalho;
			return this;
		}

		public Builder mensagem(String mensagem) {
			this.mensagem = mensagem;
			return this;
		}

		public Builder mes(String mes) {
			this.mes = mes;
			return this;
		}

		public Builder referenciaTipo(String referenciaTipo) {
			this.referenciaTipo = referenciaTipo;
			return this;
		}

		/**
		 * Stores only the description of the given ReferenciaTipo. The argument must not be null,
		 * because getDescricao is called on it directly.
		 */
		public Builder referenciaTipo(ReferenciaTipo referenciaTipo) {
			this.referenciaTipo = referenciaTipo.getDescricao();
			return this;
		}

		public Builder bases(BasesVo bases) {
			this.bases = bases;
			return this;
		}

		public Builder eventos(List<EventoVo> eventoList) {
			this.eventoList = eventoList;
			return this;
		}

	}
}
