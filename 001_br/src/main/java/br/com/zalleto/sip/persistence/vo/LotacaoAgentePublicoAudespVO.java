/*
 * Immutable record of one public agent's placement in a post for the Audesp export, keyed by CPF,
 * post code, admission date and start-of-exercise date. The first constructor works out the form
 * of appointment and the kind of exercise from the initial and current post-type codes and the
 * post's nature. The second constructor receives both values already resolved. Both constructors
 * set the temporary flag the same way. Equality, the hash and getKey all rest on the same four
 * fields, so two records for the same person, post and dates collapse into one in sets and maps.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.util.Date;

public class LotacaoAgentePublicoAudespVO {

    private final String cpf;
    private final Date dataAdmissao;
    private final TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade;
    private final String unidade;
    private final FuncaoGoverno funcaoGoverno;
    private final FormaProvimentoCargoAudesp formaProvimento;
    private final Date dataExercicio;
    private final String codigoCargo;
    private final String nome;
    private final boolean temporario;

    public LotacaoAgentePublicoAudespVO(String nome, String codigoCargo, String cpf, Date dataExercicio,
            Date dataAdmissao, String tipoCargoInicial,
            String tipoCargoAtual, FormaProvimentoCargoAudesp formaProvimento,
            String unidade, FuncaoGoverno funcaoGoverno, CargoNatureza natureza) {

        this.nome = nome;
        this.codigoCargo = codigoCargo;
        this.cpf = cpf;
        this.dataExercicio = dataExercicio;
        this.dataAdmissao = dataAdmissao;
        // This assignment must come before tipoExercicioAtividade is computed below.
        // getTipoExercicioAtividade reads the formaProvimento field, so if the order were swapped
        // that field would still be null and ELETIVO could never be returned.
        this.formaProvimento = updateFormaProvimento(tipoCargoInicial, formaProvimento);
        this.unidade = unidade;
        this.funcaoGoverno = funcaoGoverno;
        this.tipoExercicioAtividade = getTipoExercicioAtividade(tipoCargoInicial, tipoCargoAtual, natureza);
        // True only when the initial post-type code equals the temporary-contract code. The
        // current code is not consulted, so a later change of post does not clear the flag.
        this.temporario = TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo().equals(tipoCargoInicial);
    }

    public LotacaoAgentePublicoAudespVO(String nome, String codigoCargo, String cpf, Date dataExercicio, Date dataAdmissao,
            TipoExercicioAtividadeCargoAudesp exercicioAtividade, FormaProvimentoCargoAudesp formaProvimento,
            String unidade, FuncaoGoverno funcaoGoverno, String tipoCargoInicial) {
        this.nome = nome;
        this.codigoCargo = codigoCargo;
        this.cpf = cpf;
        this.dataExercicio = dataExercicio;
        this.dataAdmissao = dataAdmissao;
        this.tipoExercicioAtividade = exercicioAtividade;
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

    public Date getDataAdmissao() {
        return dataAdmissao;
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
     * The rules are checked in a fixed order and the first match wins. A stable nature comes
     * first, and a null nature simply skips that rule. An election comes next. Last comes the pair
     * of initial and current types: an efetivo start now in commission gives EFETIVO_EM_COMISSAO,
     * commission in both gives EXCLUSIVAMENTE_EM_COMISSAO, a current type that is neither cargo
     * nor emprego efetivo gives TEMPORARIO, and anything else gives EFETIVO.
     */
    private TipoExercicioAtividadeCargoAudesp getTipoExercicioAtividade(String tipoCargoInicialCodigo, String tipoCargoAtualCodigo, CargoNatureza natureza) {
        if (natureza != null) {
            if (natureza == CargoNatureza.ESTAVEL) {
                return TipoExercicioAtividadeCargoAudesp.ESTAVEL;
            }
        }

        if (FormaProvimentoCargoAudesp.ELEICAO == formaProvimento) {
            return TipoExercicioAtividadeCargoAudesp.ELETIVO;
        }

        TrabalhadorTipoCargo tipoInicial = TrabalhadorTipoCargo.of(tipoCargoInicialCodigo);
        TrabalhadorTipoCargo tipoAtual = TrabalhadorTipoCargo.of(tipoCargoAtualCodigo);

        if ((tipoInicial.isCargoEfetivo() || tipoInicial.isEmpregoEfetivo())
                && tipoAtual.isComissaoConfianca()) {
            return TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO;
        } else if (tipoInicial.isComissaoConfianca()
                && tipoAtual.isComissaoConfianca()) {
            return TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO;
        } else if (!tipoAtual.isCargoEfetivo() && !tipoAtual.isEmpregoEfetivo()) {
            return TipoExercicioAtividadeCargoAudesp.TEMPORARIO;
        } else {
            // Every current type that is cargo or emprego efetivo ends here, whatever the initial
            // type was, unless the commission branches above already matched.
            return TipoExercicioAtividadeCargoAudesp.EFETIVO;
        }

    }

    /**
     * An election is always kept as given. Otherwise the codes "1", "2" and "4" each replace the
     * passed form with a fixed value, and any other code keeps the passed form. Calling equals on
     * the literals means a null code just falls through.
     */
    private FormaProvimentoCargoAudesp updateFormaProvimento(String tipoCargoInicial,
            FormaProvimentoCargoAudesp formaProvimento) {
        if (FormaProvimentoCargoAudesp.ELEICAO.equals(formaProvimento)) {
            return formaProvimento;
        }

        if ("1".equals(tipoCargoInicial)) {
            return FormaProvimentoCargoAudesp.CONCURSO_PUBLICO;
        }

        if ("2".equals(tipoCargoInicial)) {
            return FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO;
        }

        if ("4".equals(tipoCargoInicial)) {
            return FormaProvimentoCargoAudesp.TEMPO_DETERMINADO;
        }

        return formaProvimento;
    }

    /**
     * The key joins the parts with no separators, and the dates are rendered through
     * Date.toString, so the key text depends on the JVM default time zone. Null parts appear as
     * the text "null".
     */
    public String getKey() {
        return cpf + codigoCargo + dataAdmissao + dataExercicio;
    }

    /**
     * The hash uses the same four fields as equals, so nome, unidade and the derived enums never
     * affect hashing. A null field contributes 0 at its step.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((codigoCargo == null) ? 0 : codigoCargo.hashCode());
        result = prime * result + ((cpf == null) ? 0 : cpf.hashCode());
        result = prime * result + ((dataAdmissao == null) ? 0 : dataAdmissao.hashCode());
        result = prime * result + ((dataExercicio == null) ? 0 : dataExercicio.hashCode());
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
        LotacaoAgentePublicoAudespVO other = (LotacaoAgentePublicoAudespVO) obj;
        if (codigoCargo == null) {
            if (other.codigoCargo != null) {
                return false;
            }
        } else if (!codigoCargo.equals(other.codigoCargo)) {
            return false;
        }
        if (cpf == null) {
            if (other.cpf != null) {
                return false;
            }
        } else if (!cpf.equals(other.cpf)) {
            return false;
        }
        if (dataAdmissao == null) {
            if (other.dataAdmissao != null) {
                return false;
            }
        } else if (!dataAdmissao.equals(other.dataAdmissao)) {
            return false;
        }
        if (dataExercicio == null) {
            if (other.dataExercicio != null) {
                return false;
            }
        } else if (!dataExercicio.equals(other.dataExercicio)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "LotacaoAgentePublicoAudespVO [cpf=" + cpf + ", dataAdmissao=" + dataAdmissao
                + ", tipoExercicioAtividade=" + tipoExercicioAtividade + ", unidade=" + unidade
                + ", funcaoGoverno=" + funcaoGoverno + ", formaProvimento=" + formaProvimento
                + ", dataExercicio=" + dataExercicio + ", codigoCargo=" + codigoCargo + ", nome="
                + nome + "]";
    }

    public String getNome() {
        return nome;
    }

    public boolean isTemporario() {
        return temporario;
    }
}
