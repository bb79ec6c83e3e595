/*
 * Flattens a worker entity, its bank account and additional data into one trabalhador XML tree.
 * The constructor converts related entities into nested view objects once, while identity, date
 * and hour attributes are read from the wrapped entity each time they are serialized. Optional
 * relations left null make JAXB omit their element; dates go out as dd-MM-yyyy text and hour
 * figures as fixed-scale decimals.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorConta;
import br.com.zalleto.sipweb.vo.ws.AmbienteTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.AtividadeWsVo;
import br.com.zalleto.sipweb.vo.ws.CargoWsVo;
import br.com.zalleto.sipweb.vo.ws.DivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.SalarioWsVo;
import br.com.zalleto.sipweb.vo.ws.SubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.UnidadeWsVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.codec.binary.Base64;

@XmlRootElement(name = "trabalhador")
@XmlType(propOrder = { "registro", "matricula", "contrato", "nome", "nomeSocial", "dataNascimento", "dataAdmissao", "dataDemissao", "vinculo", "cargo", "atividade", "salario", "localTrabalho", "jornada", "divisao", "subdivisao", "unidade", "ambienteTrabalho", "documentosPessoais", "dadosPessoais", "situacaoFuncional", "dataNomeacaoPosseCargo", "matriculaEsocial" })
public class TrabalhadorCompletoVo {

	// Source of the attributes computed on demand; the no-argument constructor leaves it null, so
	// those getters only work on instances built by the three-argument constructor.
	private Trabalhador trabalhador;
	private TrabalhadorDocumentosPessoaisVo documentosPessoais;
	private TrabalhadorDadosPessoaisVo dadosPessoais;
	private VinculoVo vinculo;
	private CargoWsVo cargo;
	private AtividadeWsVo atividade;
	private SalarioWsVo salario;
	private LocalTrabalhoVo localTrabalho;
	private JornadaVo jornada;
	private DivisaoWsVo divisao ;
	private SubdivisaoWsVo subdivisao;
	private UnidadeWsVo unidade;
	private AmbienteTrabalhoMinWsVo ambienteTrabalho;
	private TrabalhadorContaVo conta;
	// Photo bytes as Base64 text, or null when the worker has no photo.
	private String foto;
	private String dataObito;
	private String nascimentoNumero;
	private String nascimentoLivro;
	private String nascimentoFolha;
	private String nascimentoCidade;
	private String nascimentoUf;
	private String nascimentoRegistroUnico;
	private String admissaoContratoCodigoSalario;
	private String admissaoContratoValorSalario;
	private String admissaoContratoClasse;
	private String admissaoContratoNivel;
	private String admissaoContratoLegAdmissaoTipo;
	private String admissaoContratoLegAdmissaoNumero;
	private String admissaoContratoLegAdmissaoData;
    private String situacaoFuncional;
    private String dataNomeacaoPosseCargo;
	
	public TrabalhadorCompletoVo() {
		super();
	}

	// A null worker is replaced by an empty entity, but cargo atual, vinculo and unidade are
	// dereferenced without checks, so they must be present; conta may be null, while
	// dadosAdicionais is read directly and must not be.
	public TrabalhadorCompletoVo(Trabalhador trabalhador, TrabalhadorConta conta, TrabalhadorDadosAdicionaisVo dadosAdicionais) {
		if (trabalhador == null) {
			trabalhador = new Trabalhador();
		}
		this.trabalhador = trabalhador;

		// Both wrappers are always created, even from null relations, so these two elements always
		// appear.
		this.documentosPessoais = new TrabalhadorDocumentosPessoaisVo(trabalhador.getDocumentosPessoais());
		this.dadosPessoais = new TrabalhadorDadosPessoaisVo(trabalhador.getDadosPessoais());

		
		this.cargo = new CargoWsVo(
				trabalhador.getCargoAtual().getCargoPK().getCodigo(),
				trabalhador.getCargoAtual().getNome(),
				trabalhador.getCargoAtual().getNatureza(),
				trabalhador.getCargoAtual().getSiprevAcumula(),
				trabalhador.getCargoAtual().getCbo()				
		);

		// With no current salary the element is left out; a salary without a value is sent as 0.0.
		this.salario = trabalhador.getSalarioAtual() != null ? new SalarioWsVo(
				trabalhador.getSalarioAtual().getSalarioPK().getCodigo(),
				trabalhador.getSalarioAtual().getNome(),
				trabalhador.getSalarioAtual().getValor() != null ? trabalhador.getSalarioAtual().getValor().doubleValue() : 0.0
				) : null;

		
		// Combines the worker's own vinculo code with the name and tabela previdenciaria of the
		// linked vinculo, which must be non-null.
		this.vinculo  = new VinculoVo(
				trabalhador.getVinculoCodigo(),
				trabalhador.getVinculo().getNome(),
				trabalhador.getVinculo().getTabelaPrevidenciaria()
		);

        // Jornada, divisao, subdivisao, ambiente and atividade stay null when absent, and JAXB
        // then writes no element for them.
        if (trabalhador.getJornada() != null) {
		    this.jornada = new JornadaVo(trabalhador.getJornada());
        }

		// The local relation is handed over unchecked, so a null local reaches LocalTrabalhoVo as
		// is.
		this.localTrabalho = new LocalTrabalhoVo(trabalhador.getLocalTrabalho());
		
		if(trabalhador.getDivisao() != null) {
		    this.divisao = new DivisaoWsVo(
		            trabalhador.getDivisao().getCodigo(),
		            trabalhador.getDivisao().getNome()
		    );
		}
		
		if(trabalhador.getSubdivisao() != null) {
		    this.subdivisao = new SubdivisaoWsVo(
		            trabalhador.getSubdivisao().getCodigo(),
		            trabalhador.getSubdivisao().getNome()
		    );
		}
		
		// The unit is identified by its departamento despesa value rather than by a separate code.
		this.unidade = new UnidadeWsVo(
		        trabalhador.getUnidade().getDepartamentoDespesa(),
		        trabalhador.getUnidade().getNome()
		);
		
		// TrabalhadorContaVo replaces a null account itself, so no check is needed here.
		this.conta = new TrabalhadorContaVo(conta);
		
        // Both the photo entity and its byte array are checked, so a photo row without bytes also
        // leaves foto null.
        if (trabalhador.getFoto() != null && trabalhador.getFoto().getFoto() != null) {
            this.foto = Base64.encodeBase64String(trabalhador.getFoto().getFoto());
        }

		// Every additional field, not only the salary ones, is copied only when a contract salary
		// value is present; otherwise all of them stay null.
		if (dadosAdicionais.getAdmissaoContratoValorSalario() != null) {
			// Dates stored as yyyy-MM-dd are turned into dd-MM-yyyy; null stays null because the
			// formatter cannot take null.
			this.dataObito =   (dadosAdicionais.getDataObito() != null ?	formataDataStringToString(dadosAdicionais.getDataObito()) : null);
			this.nascimentoNumero = dadosAdicionais.getNascimentoNumero();
			this.nascimentoLivro = dadosAdicionais.getNascimentoLivro();
			this.nascimentoFolha = dadosAdicionais.getNascimentoFolha();
			this.nascimentoCidade = dadosAdicionais.getNascimentoCidade();
			this.nascimentoUf = dadosAdicionais.getNascimentoUf();
			this.nascimentoRegistroUnico = dadosAdicionais.getNascimentoRegistroUnico();

			this.admissaoContratoCodigoSalario = dadosAdicionais.getAdmissaoContratoCodigoSalario();
			this.admissaoContratoValorSalario = dadosAdicionais.getAdmissaoContratoValorSalario();
			this.admissaoContratoClasse = dadosAdicionais.getAdmissaoContratoClasse();
			this.admissaoContratoNivel = dadosAdicionais.getAdmissaoContratoNivel();
			this.admissaoContratoLegAdmissaoTipo = dadosAdicionais.getAdmissaoContratoLegAdmissaoTipo();
			this.admissaoContratoLegAdmissaoNumero = dadosAdicionais.getAdmissaoContratoLegAdmissaoNumero();
			this.admissaoContratoLegAdmissaoData = (dadosAdicionais.getAdmissaoContratoLegAdmissaoData() != null ?	formataDataStringToString(dadosAdicionais.getAdmissaoContratoLegAdmissaoData()) : null);
			this.dataNomeacaoPosseCargo = (dadosAdicionais.getDataNomeacaoPosseCargo() != null ?	formataDataStringToString(dadosAdicionais.getDataNomeacaoPosseCargo()) : null);
		}
		
		// A missing functional situation becomes an empty string, so the attribute is always
		// written.
		if (trabalhador.getSituacaoFuncional() != null ) {
		    this.situacaoFuncional = trabalhador.getSituacaoFuncional().getDescricao();
		}else{
            this.situacaoFuncional = "";		                
		}

        // Built after the other relations; the setters below let callers replace ambiente or
        // atividade afterwards.
        if (trabalhador.getAmbienteTrabalho() != null) {
            this.ambienteTrabalho = new AmbienteTrabalhoMinWsVo(
                trabalhador.getAmbienteTrabalho().getPk().getCodigo(),
                trabalhador.getAmbienteTrabalho().getNome()
            );
        }
        if (trabalhador.getAtividade() != null) {
            this.atividade = new AtividadeWsVo(
                trabalhador.getAtividade().getAtividadePK().getCodigo(),
                trabalhador.getAtividade().getNome()
            );
        }				
	}
	
	// Treats any 10-character string as yyyy-MM-dd and reorders it, so "2021-03-15" becomes
	// "15-03-2021"; other lengths come back unchanged, and null throws, which is why the callers
	// test for null first.
	public String formataDataStringToString(String data) {
		if (data.length() == 10) {
			String dia = data.substring(8, 10);
			String mes = data.substring(5, 7);
			String ano = data.substring(0, 4);
			return dia + "-" + mes + "-" + ano;
		} else {
			return data;	
		}
		
	}


	@XmlAttribute
	public String getRegistro() {
		return trabalhador.getTrabalhadorPK().getRegistro();
	}



	@XmlAttribute
	public int getMatricula() {
		return trabalhador.getMatricula();
	}



	@XmlAttribute
	public short getContrato() {
		return trabalhador.getContrato();
	}

	@XmlAttribute
	public String getNome() {
		return trabalhador.getNome();
	}

	@XmlAttribute(name = "nome-social")
	public String getNomeSocial() {
		return trabalhador.getNomeSocial();
	}
	
	// A new SimpleDateFormat per call keeps calls independent, since that class holds mutable
	// state and is not thread-safe; a missing birth date becomes an empty string.
	@XmlAttribute(name = "data-nascimento")
	public String getDataNascimento() {
	    if (trabalhador.getDataNascimento() != null) {
	        return new SimpleDateFormat("dd-MM-yyyy").format(trabalhador.getDataNascimento());
	    }
		return "";
	}

	@XmlAttribute(name = "data-admissao")
	public String getDataAdmissao() {
        if (trabalhador.getDataAdmissao() != null) {
            return new SimpleDateFormat("dd-MM-yyyy").format(trabalhador.getDataAdmissao());
        }
		return "";	}

	// Empty string for a worker who was not dismissed, so the attribute is present but blank.
	@XmlAttribute(name = "data-demissao")
	public String getDataDemissao() {
        if (trabalhador.getDataDemissao() != null) {
            return new SimpleDateFormat("dd-MM-yyyy").format(trabalhador.getDataDemissao());
        }		
		return "";
	}
	
	// Missing hours count as zero; scale 2 with HALF_EVEN rounds 40.125 to 40.12 and 40.135 to
	// 40.14, and pads 44 to 44.00.
	@XmlAttribute(name = "hora-semanal")
	public BigDecimal getHoraSemanal() {
		BigDecimal horaSemanal = BigDecimal.ZERO;
		if (trabalhador.getHorasSemanal() != null) {
		    horaSemanal = trabalhador.getHorasSemanal();
		}
		return horaSemanal.setScale(2, RoundingMode.HALF_EVEN);
	}
	
	@XmlAttribute(name = "hora-mensal")
	public BigDecimal getHoraMensal() {
	    BigDecimal horaMensal = BigDecimal.ZERO;
	    if (trabalhador.getHorasMes() != null) {
	        horaMensal = trabalhador.getHorasMes();
		}
	    return horaMensal.setScale(2, RoundingMode.HALF_EVEN);
	}
	
	// Kept at four decimals rather than two, so 6.66666 comes out as 6.6667.
	@XmlAttribute(name = "horas-efetivas")
	public BigDecimal getHorasEfetivas() {
		BigDecimal horasEfetivas = BigDecimal.ZERO;
		if (trabalhador.getHorasEfetivas()!= null) {
			horasEfetivas = trabalhador.getHorasEfetivas();
		}
		return horasEfetivas.setScale(4, RoundingMode.HALF_EVEN);
	}
	
	// Same zero default and two-decimal HALF_EVEN rounding as the hour attributes.
	@XmlAttribute(name = "dias-semana")
	public BigDecimal getDiasSemana() {
		BigDecimal diasSemana = BigDecimal.ZERO;
		if (trabalhador.getDiasSemana() != null) {
			diasSemana = trabalhador.getDiasSemana();
		}
		return diasSemana.setScale(2, RoundingMode.HALF_EVEN);
	}

	@XmlElement(name = "documentos-pessoais")
	public TrabalhadorDocumentosPessoaisVo getDocumentosPessoais() {
		return documentosPessoais;
	}



	@XmlElement(name = "dados-pessoais")
	public TrabalhadorDadosPessoaisVo getDadosPessoais() {
		return dadosPessoais;
	}


	
	@XmlElement
	public VinculoVo getVinculo() {
		return vinculo;
	}

	@XmlElement
	public CargoWsVo getCargo() {
		return cargo;
	}

	@XmlElement
	public AtividadeWsVo getAtividade() {
		return atividade;
	}

	public void setAtividade(AtividadeWsVo atividade) {
	    this.atividade = atividade;
	}

	@XmlElement
	public SalarioWsVo getSalario() {
		return salario;
	}

	@XmlElement(name = "local-trabalho")
	public LocalTrabalhoVo getLocalTrabalho() {
		return localTrabalho;
	}

	@XmlElement
	public JornadaVo getJornada() {
		return jornada;
	}

	@XmlElement
	public DivisaoWsVo getDivisao() {
        return divisao;
    }

	@XmlElement
    public SubdivisaoWsVo getSubdivisao() {
        return subdivisao;
    }

	@XmlElement
    public UnidadeWsVo getUnidade() {
        return unidade;
    }
	
	// Has no JAXB annotation and no setter, so under JAXB's default access the account is not
	// written into the XML; only Java callers read it.
	public TrabalhadorContaVo getConta() {
		return conta;
	}
	
	@XmlAttribute(name = "situacao-funcional")
	public String getSituacaoFuncional() {
	    return situacaoFuncional;
	}
	
    public void setSituacaoFuncional(String situacaoFuncional) {
        this.situacaoFuncional = situacaoFuncional;
    }

    @XmlAttribute(name = "data-nomeacao-posse-cargo")
    public String getDataNomeacaoPosseCargo() {
        return dataNomeacaoPosseCargo;
    }

    public void setDataNomeacaoPosseCargo(String dataNomeacaoPosseCargo) {
        this.dataNomeacaoPosseCargo = dataNomeacaoPosseCargo;
    }
    @XmlElement
    public AmbienteTrabalhoMinWsVo getAmbienteTrabalho() {
        return ambienteTrabalho;
    }

    public void setAmbienteTrabalho(AmbienteTrabalhoMinWsVo ambienteTrabalho) {
        this.ambienteTrabalho = ambienteTrabalho;
    }

    // Prefers the stored eSocial code and falls back to one derived from the worker's composite
    // key when none is stored.
    @XmlAttribute(name = "matricula-esocial")
    public String getMatriculaEsocial() {
        return trabalhador.getCodigoEsocial() != null ? trabalhador.getCodigoEsocial() : trabalhador.getTrabalhadorPK().toMatriculaEsocial();
    }
	
	// Like the nascimento and admissao getters below, has no annotation and no setter, so JAXB's
	// default access leaves it out of the XML.
	public String getFoto() {
		return foto;
	}

	public String getDataObito() {
		return dataObito;
	}

	public String getNascimentoNumero() {
		return nascimentoNumero;
	}

	public String getNascimentoLivro() {
		return nascimentoLivro;
	}

	public String getNascimentoFolha() {
		return nascimentoFolha;
	}

	public String getNascimentoCidade() {
		return nascimentoCidade;
	}

	public String getNascimentoUf() {
		return nascimentoUf;
	}

	public String getNascimentoRegistroUnico() {
		return nascimentoRegistroUnico;
	}

	public String getAdmissaoContratoCodigoSalario() {
		return admissaoContratoCodigoSalario;
	}

	public String getAdmissaoContratoValorSalario() {
		return admissaoContratoValorSalario;
	}

	public String getAdmissaoContratoClasse() {
		return admissaoContratoClasse;
	}

	public String getAdmissaoContratoNivel() {
		return admissaoContratoNivel;
	}

	public String getAdmissaoContratoLegAdmissaoTipo() {
		return admissaoContratoLegAdmissaoTipo;
	}

	public String getAdmissaoContratoLegAdmissaoNumero() {
		return admissaoContratoLegAdmissaoNumero;
	}

	public String getAdmissaoContratoLegAdmissaoData() {
		return admissaoContratoLegAdmissaoData;
	}

	
}
