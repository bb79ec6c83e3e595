/*
 * Holds one entry of a worker's placement history, built through many constructor overloads that
 * differ in which dates and status inputs they receive. Several overloads keep the later of the
 * main and subdivision placement dates. When the subdivision date wins, they also take the
 * subdivision exercise date, unless the position type is commission or trust. The status is either
 * passed as an enum, parsed from an enum name, fixed to ATIVO or ENCERRAMENTO_DE_LOTACAO, or
 * derived from the admission type or position type. getKey, equals and hashCode all work on the
 * dates as stored after that selection, so two rows built from different raw dates can compare
 * equal.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.TipoAdmissao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;

import java.util.Date;

public class HistoricoLotacaoAgentePublicoAudespVO
{
    private final int id;
    private final EntidadeAudesp entidadeAudesp;
    private final String cpf;
    private final String nome;
    private final String codigoCargo;
    /**
     * Effective placement date: after the constructors' selection it may hold the subdivision date
     * rather than the main one.
     */
    private final Date dataLotacao;
    private Date dataLotacaoSubdivisao;
    private final Date dataExercicio;
    private final Date dataLancamento;
    private final Date dataRetornoAfastamento;
    /**
     * Status of the placement; every constructor assigns it, either directly, by enum name, or
     * from the admission or position type.
     */
    private final SituacaoLotacaoAudesp situacaoAudesp;
    /**
     * Overloads without an absence argument store 0 here rather than null.
     */
    private final Integer codigoAfastamentoId;
    private final String codigoCausaAposentadoria;
    private final String tipoCargo;

    /**
     * Copies every argument as given, with no date selection and no status derivation.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            int id, String cpf, String nome, String codigoCausa, EntidadeAudesp entidadeAudesp,
            Date dataLotacao, Date dataExercicio, Date dataLancamento,
            String codigoCargo,
            SituacaoLotacaoAudesp situacaoAudesp,
            Integer codigoAfastamentoId,
            String tipoCargoAtual,
            Date dataRetornoAfastamento) {

        this.id = id;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = codigoCausa;
        this.entidadeAudesp = entidadeAudesp;
        this.dataLotacao = dataLotacao;
        this.dataExercicio = dataExercicio;
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.situacaoAudesp = situacaoAudesp;
        this.codigoAfastamentoId = codigoAfastamentoId;
        this.tipoCargo = tipoCargoAtual;
        this.dataRetornoAfastamento = dataRetornoAfastamento;
    }

    /**
     * Receives both main and subdivision dates and stores only one placement date and one exercise
     * date, chosen by the rule below.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            int id, String cpf, String nome, String codigoCausa, EntidadeAudesp entidadeAudesp,
            Date dataLotacao, Date dataLotacaoSubdivisao, Date dataExercicio, Date dataExercicioSubdivisao, Date dataLancamento,
            String codigoCargo,
            SituacaoLotacaoAudesp situacaoAudesp,
            Integer codigoAfastamentoId,
            String tipoCargoAtual,
            Date dataRetornoAfastamento) {

        this.id = id;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = codigoCausa;
        this.entidadeAudesp = entidadeAudesp;
        
        // The subdivision date wins only when strictly later, and dataLotacao must be non-null
        // whenever a subdivision date is given, since it is the compareTo argument. Example: main
        // 01/02/2020 and subdivision 15/03/2020 store 15/03/2020; equal dates keep the main date.
        if ((dataLotacaoSubdivisao != null) && (dataLotacaoSubdivisao.compareTo(dataLotacao) > 0)) {
            this.dataLotacao = dataLotacaoSubdivisao;
            TrabalhadorTipoCargo tipoCargoEnum = TrabalhadorTipoCargo.of(tipoCargoAtual);
            // Commission or trust positions keep the main exercise date even though the placement
            // date moved to the subdivision date; other types take the subdivision exercise date,
            // which may be null.
            if (tipoCargoEnum.isComissaoConfianca()) {
                this.dataExercicio = dataExercicio;
            } else {
                this.dataExercicio = dataExercicioSubdivisao;
            }
        } else {
            this.dataLotacao = dataLotacao;        
            this.dataExercicio = dataExercicio;
        }
        
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.situacaoAudesp = situacaoAudesp;
        this.codigoAfastamentoId = codigoAfastamentoId;
        this.tipoCargo = tipoCargoAtual;
        this.dataRetornoAfastamento = dataRetornoAfastamento;
    }

    /**
     * Applies the later-date rule only to the placement date; the exercise date is always stored
     * as passed.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            int id, String cpf, String nome, String codigoCausa, EntidadeAudesp entidadeAudesp,
            Date dataLotacao, Date dataLotacaoSubdivisao, Date dataExercicio, Date dataLancamento,
            String codigoCargo,
            SituacaoLotacaoAudesp situacaoAudesp,
            Integer codigoAfastamentoId,
            String tipoCargoAtual,
            Date dataRetornoAfastamento) {

        this.id = id;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = codigoCausa;
        this.entidadeAudesp = entidadeAudesp;
        
        if ((dataLotacaoSubdivisao != null) && (dataLotacaoSubdivisao.compareTo(dataLotacao) > 0)) {
            this.dataLotacao = dataLotacaoSubdivisao;
        } else {
            this.dataLotacao = dataLotacao;
        }
        
        this.dataExercicio = dataExercicio;
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.situacaoAudesp = situacaoAudesp;
        this.codigoAfastamentoId = codigoAfastamentoId;
        this.tipoCargo = tipoCargoAtual;
        this.dataRetornoAfastamento = dataRetornoAfastamento;
    }

    /**
     * No status argument: the row is recorded as ATIVO with no return-from-absence date.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            int id, String cpf, String nome, String codigoCausa, EntidadeAudesp entidadeAudesp,
            Date dataLotacao, Date dataExercicio, Date dataLancamento,
            String codigoCargo,
            Integer codigoAfastamentoId,
            String tipoCargoAtual) {

        this.id = id;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = codigoCausa;
        this.entidadeAudesp = entidadeAudesp;
        this.dataLotacao = dataLotacao;
        this.dataExercicio = dataExercicio;
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.situacaoAudesp = SituacaoLotacaoAudesp.ATIVO;
        this.codigoAfastamentoId = codigoAfastamentoId;
        this.tipoCargo = tipoCargoAtual;
        this.dataRetornoAfastamento = null;
    }

    /**
     * Same date selection as the overload with both subdivision dates, but with status fixed to
     * ATIVO.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            int id, String cpf, String nome, String codigoCausa, EntidadeAudesp entidadeAudesp,
            Date dataLotacao, Date dataLotacaoSubdivisao, Date dataExercicio, Date dataExercicioSubdivisao, Date dataLancamento,
            String codigoCargo,
            Integer codigoAfastamentoId,
            String tipoCargoAtual) {

        this.id = id;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = codigoCausa;
        this.entidadeAudesp = entidadeAudesp;
        
        if ((dataLotacaoSubdivisao != null) && (dataLotacaoSubdivisao.compareTo(dataLotacao) > 0)) {
            this.dataLotacao = dataLotacaoSubdivisao;
            TrabalhadorTipoCargo tipoCargoEnum = TrabalhadorTipoCargo.of(tipoCargoAtual);
            if (tipoCargoEnum.isComissaoConfianca()) {
                this.dataExercicio = dataExercicio;
            } else {
                this.dataExercicio = dataExercicioSubdivisao;
            }
        } else {
            this.dataLotacao = dataLotacao;        
            this.dataExercicio = dataExercicio;
        }
        
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.situacaoAudesp = SituacaoLotacaoAudesp.ATIVO;
        this.codigoAfastamentoId = codigoAfastamentoId;
        this.tipoCargo = tipoCargoAtual;
        this.dataRetornoAfastamento = null;
    }

    /**
     * Builds a row with id 0, an empty retirement cause and absence code 0. The status is
     * CEDIDO_DE when the admission type maps to CEDIDO, otherwise ATIVO.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            String cpf, String nome, EntidadeAudesp entidadeAudesp,
            Date dataLotacao, Date dataExercicio, Date dataLancamento,
            String codigoCargo,
            String tipoAdmissao,
            String tipoCargoAtual
    ) {
        this.id = 0;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = "";
        this.entidadeAudesp = entidadeAudesp;
        this.dataLotacao = dataLotacao;
        this.dataExercicio = dataExercicio;
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        TipoAdmissao tipoAdmissaoTrabalhador = TipoAdmissao.of(tipoAdmissao);
        // The constant is on the left of equals, so a null result from TipoAdmissao.of falls
        // through to ATIVO instead of throwing.
        if (TipoAdmissao.CEDIDO.equals(tipoAdmissaoTrabalhador)) {
            this.situacaoAudesp = SituacaoLotacaoAudesp.CEDIDO_DE;
        } else {
            this.situacaoAudesp = SituacaoLotacaoAudesp.ATIVO;
        }
        this.codigoAfastamentoId = 0;
        this.tipoCargo = tipoCargoAtual;
        this.dataRetornoAfastamento = null;

    }

    /**
     * Builds a closing row with no entity. The status comes from the position type, and a null
     * type skips TrabalhadorTipoCargo.of entirely.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            int id, String cpf, String nome,
            Date dataLotacao, Date dataExercicio, Date dataLancamento,
            String codigoCargo,
            String tipoCargo
    ) {
        this.id = id;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = "";
        this.entidadeAudesp = null;
        this.dataLotacao = dataLotacao;
        this.dataExercicio = dataExercicio;
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.codigoAfastamentoId = 0;
        this.tipoCargo = tipoCargo;
        // Effective position, effective employment and commission or trust types give EXONERADO.
        // Any other non-null type gives DEMITIDO, and a null type gives ENCERRAMENTO_DE_LOTACAO.
        if (tipoCargo != null) {
            TrabalhadorTipoCargo tipoCargoEnum = TrabalhadorTipoCargo.of(tipoCargo);
            if (tipoCargoEnum.isCargoEfetivo()) {
                this.situacaoAudesp = SituacaoLotacaoAudesp.EXONERADO;
            } else if (tipoCargoEnum.isEmpregoEfetivo()) {
                this.situacaoAudesp = SituacaoLotacaoAudesp.EXONERADO;
            } else if (tipoCargoEnum.isComissaoConfianca()) {
                this.situacaoAudesp = SituacaoLotacaoAudesp.EXONERADO;
            } else {
                this.situacaoAudesp = SituacaoLotacaoAudesp.DEMITIDO;
            }
        } else {
            this.situacaoAudesp = SituacaoLotacaoAudesp.ENCERRAMENTO_DE_LOTACAO;
        }
        this.dataRetornoAfastamento = null;
    }

    /**
     * Closing row whose status is always ENCERRAMENTO_DE_LOTACAO. Here the position type is read
     * only to choose the exercise date when the subdivision placement date wins.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            int id, String cpf, String nome,
            Date dataLotacao, Date dataLotacaoSubdivisao, Date dataExercicio, Date dataExercicioSubdivisao, Date dataLancamento,
            String codigoCargo,
            String tipoCargo
    ) {
        this.id = id;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = "";
        this.entidadeAudesp = null;
        if ((dataLotacaoSubdivisao != null) && (dataLotacaoSubdivisao.compareTo(dataLotacao) > 0)) {
            this.dataLotacao = dataLotacaoSubdivisao;
            TrabalhadorTipoCargo tipoCargoEnum = TrabalhadorTipoCargo.of(tipoCargo);
            if (tipoCargoEnum.isComissaoConfianca()) {
                this.dataExercicio = dataExercicio;
            } else {
                this.dataExercicio = dataExercicioSubdivisao;
            }
        } else {
            this.dataLotacao = dataLotacao;        
            this.dataExercicio = dataExercicio;
        }
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.codigoAfastamentoId = 0;
        this.tipoCargo = tipoCargo;
        this.situacaoAudesp = SituacaoLotacaoAudesp.ENCERRAMENTO_DE_LOTACAO;
        this.dataRetornoAfastamento = null;
    }

    /**
     * The status arrives as text and is converted with Enum.valueOf. That call throws
     * IllegalArgumentException when the text does not match a constant name exactly, including
     * case, and NullPointerException when the text is null.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            String cpf, String nome,
            Date dataLotacao, Date dataExercicio, Date dataLancamento,
            String codigoCargo,
            String tipoCargo,
            String situacao
    ) {
        this.id = 0;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = "";
        this.entidadeAudesp = null;
        this.dataLotacao = dataLotacao;
        this.dataExercicio = dataExercicio;
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.codigoAfastamentoId = 0;
        this.tipoCargo = tipoCargo;
        this.situacaoAudesp = SituacaoLotacaoAudesp.valueOf(situacao);
        this.dataRetornoAfastamento = null;
    }

    /**
     * Combines the text status with the full date selection, which switches the exercise date too
     * unless the type is commission or trust.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            String cpf, String nome,
            Date dataLotacao, Date dataLotacaoSubdivisao, Date dataExercicio, Date dataExercicioSubdivisao, Date dataLancamento,
            String codigoCargo,
            String tipoCargo,
            String situacao
    ) {
        this.id = 0;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = "";
        this.entidadeAudesp = null;
        if ((dataLotacaoSubdivisao != null) && (dataLotacaoSubdivisao.compareTo(dataLotacao) > 0)) {
            this.dataLotacao = dataLotacaoSubdivisao;
            TrabalhadorTipoCargo tipoCargoEnum = TrabalhadorTipoCargo.of(tipoCargo);
            if (tipoCargoEnum.isComissaoConfianca()) {
                this.dataExercicio = dataExercicio;
            } else {
                this.dataExercicio = dataExercicioSubdivisao;
            }
        } else {
            this.dataLotacao = dataLotacao;        
            this.dataExercicio = dataExercicio;
        }
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.codigoAfastamentoId = 0;
        this.tipoCargo = tipoCargo;
        this.situacaoAudesp = SituacaoLotacaoAudesp.valueOf(situacao);
        this.dataRetornoAfastamento = null;
    }

    /**
     * The later-date rule touches only the placement date here; the exercise date is always the
     * one passed.
     */
    public HistoricoLotacaoAgentePublicoAudespVO(
            String cpf, String nome,
            Date dataLotacao, Date dataLotacaoSubdivisao, Date dataExercicio, Date dataLancamento,
            String codigoCargo,
            String tipoCargo,
            String situacao
    ) {
        this.id = 0;
        this.cpf = cpf;
        this.nome = nome;
        this.codigoCausaAposentadoria = "";
        this.entidadeAudesp = null;
        this.dataLotacao = (dataLotacaoSubdivisao != null) && (dataLotacaoSubdivisao.compareTo(dataLotacao) > 0)
                ? dataLotacaoSubdivisao
                : dataLotacao;
        this.dataExercicio = dataExercicio;
        this.dataLancamento = dataLancamento;
        this.codigoCargo = codigoCargo;
        this.codigoAfastamentoId = 0;
        this.tipoCargo = tipoCargo;
        this.situacaoAudesp = SituacaoLotacaoAudesp.valueOf(situacao);
        this.dataRetornoAfastamento = null;
    }

    public int getId() {
        return id;
    }

    public final String getCpf() {
        return cpf;
    }

    public final String getCodigoCausaAposentadoria() {
        return codigoCausaAposentadoria;
    }

    public final EntidadeAudesp getEntidadeAudesp() {
        return entidadeAudesp;
    }

    public Date getDataLotacao() {
        return dataLotacao;
    }

    public Date getDataExercicio() {
        return dataExercicio;
    }

    public final Date getDataLancamento() {
        return dataLancamento;
    }

    public final String getCodigoCargo() {
        return codigoCargo;
    }

    public final SituacaoLotacaoAudesp getSituacaoAudesp() {
        return situacaoAudesp;
    }

    public Integer getCodigoAfastamentoId() {
        return codigoAfastamentoId;
    }

    public String getTipoCargo() {
        return tipoCargo;
    }

    /**
     * Gets the key of the model
     *
     * @return Model key
     */
    public String getKey() {
        // Builds the key by concatenating the CPF, the placement and exercise dates, the position
        // code, the status name and the launch date, each date in ddMMyy form. Example: CPF "123",
        // placement 05/03/2021, exercise 06/03/2021, code "10", ATIVO, launch 01/04/2021 give
        // "12305032106032110ATIVO010421". A null CPF, code or status appears as the text "null".
        final String p = "ddMMyy";
        final String key = cpf
                + SIPDateUtil.toString(p, dataLotacao)
                + SIPDateUtil.toString(p, dataExercicio)
                + codigoCargo
                + situacaoAudesp
                + SIPDateUtil.toString(p, dataLancamento);

        return key;
    }

    public String getNome()
    {
        return nome;
    }

    /**
     * Compares the CPF, entity, the three stored dates, the position code and the status. The id,
     * name, absence code, retirement cause, position type and return date are ignored, so rows
     * differing only in those are equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        HistoricoLotacaoAgentePublicoAudespVO that = (HistoricoLotacaoAgentePublicoAudespVO) o;

        if (cpf != null ? !cpf.equals(that.cpf) : that.cpf != null) {
            return false;
        }
        
        if (entidadeAudesp != null ? !entidadeAudesp.equals(that.entidadeAudesp) : that.entidadeAudesp != null) {
            return false;
        }

        if (dataLotacao != null ? !dataLotacao.equals(that.dataLotacao) : that.dataLotacao != null) {
            return false;
        }

        if (dataExercicio != null ? !dataExercicio.equals(that.dataExercicio) : that.dataExercicio != null) {
            return false;
        }

        if (dataLancamento != null ? !dataLancamento.equals(that.dataLancamento) : that.dataLancamento != null) {
            return false;
        }

        if (codigoCargo != null ? !codigoCargo.equals(that.codigoCargo) : that.codigoCargo != null) {
            return false;
        }

        // The status is an enum, so reference comparison matches equals and also treats two nulls
        // as equal.
        return situacaoAudesp == that.situacaoAudesp;
    }

    /**
     * Combines exactly the fields equals compares, with 31 as multiplier and 0 for null, keeping
     * equal objects on equal hashes.
     */
    @Override
    public int hashCode() {
        int result = cpf != null ? cpf.hashCode() : 0;
        result = 31 * result + (entidadeAudesp != null ? entidadeAudesp.hashCode() : 0);
        result = 31 * result + (dataLotacao != null ? dataLotacao.hashCode() : 0);
        result = 31 * result + (dataExercicio != null ? dataExercicio.hashCode() : 0);
        result = 31 * result + (dataLancamento != null ? dataLancamento.hashCode() : 0);
        result = 31 * result + (codigoCargo != null ? codigoCargo.hashCode() : 0);
        result = 31 * result + (situacaoAudesp != null ? situacaoAudesp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field except the name and the return-from-absence date.
        return "HistoricoLotacaoAgentePublicoAudespVO{"
                + "id=" + id
                + ", entidadeAudesp=" + entidadeAudesp
                + ", cpf='" + cpf + '\''
                + ", codigoCargo='" + codigoCargo + '\''
                + ", dataLotacao=" + dataLotacao
                + ", dataExercicio=" + dataExercicio
                + ", dataLancamento=" + dataLancamento
                + ", situacaoAudesp=" + situacaoAudesp
                + ", codigoAfastamentoId=" + codigoAfastamentoId
                + ", codigoCausaAposentadoria='" + codigoCausaAposentadoria + '\''
                + ", tipoCargo='" + tipoCargo + '\''
                + '}';
    }

    public Date getDataRetornoAfastamento() {
        return dataRetornoAfastamento;
    }

}
