/*
 * Holds one public agent's assignment to a position for an audit export. Its three constructors
 * differ in where the exercise type and the provision form come from. The first derives both from
 * position-type codes and the position's nature, and it normalizes the provision form before
 * deriving the exercise type from it. The other two take these values ready-made. Identity rests
 * on CPF, position code, assignment date and exercise date, which equals, hashCode and getKey all
 * share, so the other fields never split or merge entries.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.util.Date;

public class LotacaoAgentePublicoAudespVO {

    private final String                    cpf;
    private final Date                      dataLotacao;
    private final TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade;
    private final String                    unidade;
    private final FuncaoGoverno                funcaoGoverno;
    private final FormaProvimentoCargoAudesp    formaProvimento;
    private final Date                      dataExercicio;
    private final String                    codigoCargo;
    private final String                    nome;
    /**
     * True only when the initial position-type code equals the temporary-contract code; a null
     * code gives false.
     */
    private final boolean                   temporario;

    /**
     * Derives the provision form and the exercise type from the raw codes and nature instead of
     * taking them from the caller.
     */
    public LotacaoAgentePublicoAudespVO(final String nome, final String codigoCargo, final String cpf, final Date dataExercicio, final Date dataLotacao, final String tipoCargoInicial,
            final String tipoCargoAtual, final FormaProvimentoCargoAudesp formaProvimento,
            final String unidade, final FuncaoGoverno funcaoGoverno, final CargoNatureza natureza) {
        this.nome = nome;
        this.codigoCargo = codigoCargo;
        this.cpf = cpf;
        this.dataExercicio = dataExercicio;
        this.dataLotacao = dataLotacao;
        // Must come before the exercise-type derivation below, which reads this.formaProvimento to
        // detect an election; with the order swapped it would see null and never return ELETIVO.
        this.formaProvimento = updateFormaProvimento(tipoCargoInicial, formaProvimento);
        this.unidade = unidade;
        this.funcaoGoverno = funcaoGoverno;
        this.tipoExercicioAtividade = getTipoExercicioAtividade(tipoCargoInicial, tipoCargoAtual, natureza);
        this.temporario = TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo().equals(tipoCargoInicial);
    }

    /**
     * Takes the exercise type and the provision form exactly as given; only the temporary flag is
     * still derived from the initial code.
     */
    public LotacaoAgentePublicoAudespVO(final String nome, final String codigoCargo, final String cpf, final Date dataExercicio, final Date dataLotacao,
            final TipoExercicioAtividadeCargoAudesp exercicioAtividade, final FormaProvimentoCargoAudesp formaProvimento,
            final String unidade, final FuncaoGoverno funcaoGoverno, final String tipoCargoInicial) {
        this.nome = nome;
        this.codigoCargo = codigoCargo;
        this.cpf = cpf;
        this.dataExercicio = dataExercicio;
        this.dataLotacao = dataLotacao;
        this.tipoExercicioAtividade = exercicioAtividade;
        this.formaProvimento = formaProvimento;
        this.unidade = unidade;
        this.funcaoGoverno = funcaoGoverno;
        this.temporario = TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo().equals(tipoCargoInicial);
    }

    public LotacaoAgentePublicoAudespVO(final String nome, final String codigoCargo, final String cpf, final Date dataExercicio, final Date dataLotacao,
            final TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade,
            final Integer codigoExercicioAtividade,
            final FormaProvimentoCargoAudesp formaProvimento,
            final String unidade, final FuncaoGoverno funcaoGoverno, final String tipoCargoInicial) {
        this.nome = nome;
        this.codigoCargo = codigoCargo;
        this.cpf = cpf;
        this.dataExercicio = dataExercicio;
        this.dataLotacao = dataLotacao;
        // An explicit type wins; otherwise it is looked up from the numeric code, so callers must
        // pass a non-null code whenever the type is null, or shortValue throws
        // NullPointerException.
        this.tipoExercicioAtividade = tipoExercicioAtividade != null ? tipoExercicioAtividade : TipoExercicioAtividadeCargoAudesp.of(codigoExercicioAtividade.shortValue());
        this.formaProvimento = formaProvimento;
        this.unidade = unidade;
        this.funcaoGoverno = funcaoGoverno;
        this.temporario = TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo().equals(tipoCargoInicial);
    }

    public String getCodigoCargo() {
        return codigoCargo;
    }
    
    public String getCpf() {
        return cpf;
    }

    public Date getDataExercicio() {
        return dataExercicio;
    }

    public Date getDataLotacao() {
        return dataLotacao;
    }

    public FormaProvimentoCargoAudesp getFormaProvimento() {
        return formaProvimento;
    }

    public FuncaoGoverno getFuncaoGoverno() {
        return funcaoGoverno;
    }

    public String getUnidade() {
        return unidade;
    }

    public TipoExercicioAtividadeCargoAudesp getTipoExercicioAtividade() {
        return tipoExercicioAtividade;
    }

    /**
     * Picks the exercise type in a fixed priority: a stable nature wins outright, then an election
     * provision form, then the pairing of initial and current position types. Once the first two
     * checks fail, both lookups are dereferenced, so both codes must resolve to a type.
     */
    private TipoExercicioAtividadeCargoAudesp getTipoExercicioAtividade(final String tipoCargoInicialCodigo, final String tipoCargoAtualCodigo, final CargoNatureza natureza) {
        if (natureza != null && natureza == CargoNatureza.ESTAVEL) {
            return TipoExercicioAtividadeCargoAudesp.ESTAVEL;
        } else if (FormaProvimentoCargoAudesp.ELEICAO == this.formaProvimento) {
            return TipoExercicioAtividadeCargoAudesp.ELETIVO;
        } else {
            final TrabalhadorTipoCargo tipoInicial = TrabalhadorTipoCargo.of(tipoCargoInicialCodigo);
            final TrabalhadorTipoCargo tipoAtual = TrabalhadorTipoCargo.of(tipoCargoAtualCodigo);
            // A start in a permanent position counts whether it was a permanent cargo or a
            // permanent emprego.
            final boolean iniciouEmCargo = tipoInicial.isCargoEfetivo() || tipoInicial.isEmpregoEfetivo();
            // Example: an initial permanent cargo with a current commission post gives
            // EFETIVO_EM_COMISSAO, while commission in both gives EXCLUSIVAMENTE_EM_COMISSAO.
            if(iniciouEmCargo && tipoAtual.isComissaoConfianca()) {
                return TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO;
            } else if(tipoInicial.isComissaoConfianca() && tipoAtual.isComissaoConfianca()) {
                return TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO;
            } else if(!tipoAtual.isCargoEfetivo() && !tipoAtual.isEmpregoEfetivo()) {
                return TipoExercicioAtividadeCargoAudesp.TEMPORARIO;
            } else {
                return TipoExercicioAtividadeCargoAudesp.EFETIVO;
            }
        }
    }

    /**
     * Election always keeps its provision form. Otherwise, initial codes "1", "2" and "4" replace
     * the given form, and any other code, including null, passes it through unchanged.
     * ELEICAO.equals tolerates a null form.
     */
    private FormaProvimentoCargoAudesp updateFormaProvimento(final String tipoCargoInicial, final FormaProvimentoCargoAudesp formaProvimento) {
        if (FormaProvimentoCargoAudesp.ELEICAO.equals(formaProvimento)) {
            return formaProvimento;
        } else if ("1".equals(tipoCargoInicial)) {
            return FormaProvimentoCargoAudesp.CONCURSO_PUBLICO;
        } else if ("2".equals(tipoCargoInicial)) {
            return FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO;
        } else if ("4".equals(tipoCargoInicial)) {
            return FormaProvimentoCargoAudesp.TEMPO_DETERMINADO;
        } else {
            return formaProvimento;
        }
    }

    /**
     * Concatenates the same four fields that equals compares, with no separator and dates in their
     * toString form; a null field contributes the text "null".
     */
    public String getKey() {
        return this.cpf + this.codigoCargo + this.dataLotacao + this.dataExercicio;
    }

    /**
     * Combines the four identity fields with the multiply-by-31 scheme, counting null as 0, so
     * objects that are equal always hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.codigoCargo == null) ? 0 : this.codigoCargo.hashCode());
        result = prime * result + ((this.cpf == null) ? 0 : this.cpf.hashCode());
        result = prime * result + ((this.dataLotacao == null) ? 0 : this.dataLotacao.hashCode());
        result = prime * result + ((this.dataExercicio == null) ? 0 : this.dataExercicio.hashCode());
        return result;
    }

    /**
     * Compares only position code, CPF and both dates; name, unit, government function, provision
     * form, exercise type and the temporary flag play no part.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LotacaoAgentePublicoAudespVO other = (LotacaoAgentePublicoAudespVO)obj;
        if (this.codigoCargo == null) {
            if (other.codigoCargo != null) {
                return false;
            }
        } else if (!this.codigoCargo.equals(other.codigoCargo)) {
            return false;
        }
        if (this.cpf == null) {
            if (other.cpf != null) {
                return false;
            }
        } else if (!this.cpf.equals(other.cpf)) {
            return false;
        }
        if (this.dataLotacao == null) {
            if (other.dataLotacao != null) {
                return false;
            }
        } else if (!this.dataLotacao.equals(other.dataLotacao)) {
            return false;
        }
        if (this.dataExercicio == null) {
            if (other.dataExercicio != null) {
                return false;
            }
        } else if (!this.dataExercicio.equals(other.dataExercicio)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "LotacaoAgentePublicoAudespVO [cpf=" + cpf + ", dataLotacao=" + dataLotacao +
            ", tipoExercicioAtividade=" + tipoExercicioAtividade + ", unidade=" + unidade +
            ", funcaoGoverno=" + funcaoGoverno + ", formaProvimento=" + formaProvimento +
            ", dataExercicio=" + dataExercicio + ", codigoCargo=" + codigoCargo + ", nome=" + nome + "]";
    }

    public String getNome() {
        return nome;
    }

    public boolean isTemporario() {
        return temporario;
    }

}
