/*
 * Represents one worker's payroll record for Audesp: identification bundled in an
 * IdentificacaoTrabalhadorAudespVO, gross, net and discount totals, birth date, kinship, unit and
 * bank data. The public constructor takes raw values. It builds the EntidadeAudesp from the two
 * codes, maps the cargo type through TrabalhadorTipoCargo.of, fixes the lotação as ATIVO,
 * normalizes agency and account, and derives the net value. The private constructor takes finished
 * values as they are; plusValores uses it to return a new record that adds up the totals of two
 * records. The detalhes list starts empty and callers fill it through getDetalhes.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FolhaAudespVO {

    private final String entidade;
    private final String registro;

    private final IdentificacaoTrabalhadorAudespVO identificacaoTrabalhador;

    private final Double valorBruto;
    private final Double valorLiquido;
    private final Double valorDescontado;

    private final String unidade;
    private final Date dataNascimento;
    private final String parentesco;
    private final String banco;
    private final String agencia;
    private final String contaCorrente;
    /**
     * Filled only through the live list returned by getDetalhes. plusValores does not carry it
     * over, so a summed record starts with an empty list.
     */
    private final List<FolhaDetalhesAudespVO> detalhes = new LinkedList<>();
    private final boolean pagamentoNaContaCorrente;

    public FolhaAudespVO(Integer codigoEntidadeAudesp,
            String codigoMunicipioAudesp,
            String entidade,
            String registro,
            String cpf,
            String nome,
            String cargo,
            String cbo,
            String tipoCargoAtual,
            ClassificacaoCargoAgentePolitico classificacao,
            FuncaoGoverno funcaoGoverno,
            String unidade,
            CargoNatureza natureza,
            RegimeJuridico regimeJuridico,
            Date dataNascimento,
            String parentesco,
            Boolean pensionista,
            Boolean aposentado,
            String banco,
            String agencia,
            String agenciaDigito,
            String contaCorrente,
            String contaCorrenteDigito,
            Double valorBruto,
            Double valorLiquido,
            Double valorDescontado) {

        this.entidade = entidade;
        this.registro = registro;
        // Records built here always carry SituacaoLotacaoAudesp.ATIVO; other situations reach the
        // object only through the private constructor.
        this.identificacaoTrabalhador = new IdentificacaoTrabalhadorAudespVO(
                cpf,
                nome,
                new EntidadeAudesp(codigoEntidadeAudesp, codigoMunicipioAudesp),
                cargo,
                cbo,
                TrabalhadorTipoCargo.of(tipoCargoAtual),
                classificacao,
                funcaoGoverno,
                natureza,
                regimeJuridico,
                SituacaoLotacaoAudesp.ATIVO,
                aposentado,
                pensionista
        );
        this.banco = banco;
        // The agency goes through SIPUtil.removeZerosAtLeftIn and then gets its check digit
        // appended. For example, if that call returns "123" and agenciaDigito is "4", agencia
        // becomes "1234". A null, empty or whitespace-only digit adds nothing. The account number
        // follows the same steps below.
        String agenciaTmp = SIPUtil.removeZerosAtLeftIn(agencia);
        if (!StringUtils.isEmpty(agenciaDigito) && !StringUtils.isBlank(agenciaDigito)) {
            agenciaTmp += agenciaDigito;
        }
        this.agencia = agenciaTmp;
        String contaCorrenteTmp = SIPUtil.removeZerosAtLeftIn(contaCorrente);
        if (!StringUtils.isEmpty(contaCorrenteDigito) && !StringUtils.isBlank(contaCorrenteDigito)) {
            contaCorrenteTmp += contaCorrenteDigito;
        }
        this.contaCorrente = contaCorrenteTmp;

        this.valorBruto = valorBruto;
        // The valorLiquido argument is not used; net is always gross minus discounts. Example:
        // 5000.0 gross and 1200.0 discounted give 3800.0. A null gross or discount throws
        // NullPointerException on unboxing.
        this.valorLiquido = valorBruto - valorDescontado;
        this.valorDescontado = valorDescontado;
        this.dataNascimento = dataNascimento;
        this.parentesco = parentesco;
        this.unidade = unidade;

        // Checks the raw banco, agencia and contaCorrente parameters, not the normalized fields.
        // Payment counts as going to a current account only when all three are non-blank.
        this.pagamentoNaContaCorrente = StringUtils.isNotBlank(banco) && StringUtils.isNotBlank(agencia) && StringUtils.isNotBlank(contaCorrente);
    }

    /**
     * Copies every value as given, with no zero stripping, digit joining or net recalculation;
     * plusValores relies on it to keep already-normalized data unchanged.
     */
    private FolhaAudespVO(EntidadeAudesp entidadeAudesp,
            String entidade,
            String registro,
            String cpf,
            String nome,
            String cargo,
            String cbo,
            Double valorBruto,
            Double valorLiquido,
            Double valorDescontado,
            TrabalhadorTipoCargo tipoCargo,
            ClassificacaoCargoAgentePolitico classificacao,
            String unidade,
            FuncaoGoverno funcaoGoverno,
            CargoNatureza natureza,
            RegimeJuridico regimeJuridico,
            Date dataNascimento,
            String parentesco,
            Boolean pensionista,
            Boolean aposentado,
            String banco,
            String agencia,
            String contaCorrente,
            SituacaoLotacaoAudesp lotacaoAudesp,
            boolean pagamentoNaContaCorrente) {

        this.entidade = entidade;
        this.registro = registro;
        this.identificacaoTrabalhador = new IdentificacaoTrabalhadorAudespVO(cpf, nome, entidadeAudesp, cargo, cbo, tipoCargo, classificacao, funcaoGoverno, natureza, regimeJuridico, lotacaoAudesp, aposentado, pensionista);
        this.valorBruto = valorBruto;
        this.valorLiquido = valorLiquido;
        this.valorDescontado = valorDescontado;
        this.unidade = unidade;
        this.dataNascimento = dataNascimento;
        this.parentesco = parentesco;
        this.banco = banco;
        this.agencia = agencia;
        this.contaCorrente = contaCorrente;
        this.pagamentoNaContaCorrente = pagamentoNaContaCorrente;

    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getParentesco() {
        return parentesco;
    }

    public IdentificacaoTrabalhadorAudespVO getIdentificacaoTrabalhador() {
        return identificacaoTrabalhador;
    }

    public Double getValorBruto() {
        return valorBruto;
    }

    public Double getValorLiquido() {
        return valorLiquido;
    }

    public Double getValorDescontado() {
        return valorDescontado;
    }

    public List<FolhaDetalhesAudespVO> getDetalhes() {
        return detalhes;
    }

    public boolean isPagamentoNaContaCorrente() {
        return pagamentoNaContaCorrente;
    }

    public String getBanco() {
        return banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getContaCorrente() {
        return contaCorrente;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistro() {
        return registro;
    }

    /**
     * Only the three totals are added; identification, unit, bank data and the account flag all
     * come from this record, and nothing else is read from vo. Example: gross 3000.0 and 2000.0
     * give 5000.0. Nets are summed directly, which matches gross minus discounts when both records
     * came from the public constructor. Null totals on either side throw on unboxing.
     */
    public FolhaAudespVO plusValores(FolhaAudespVO vo) {
        Double valorBruto = this.valorBruto + vo.valorBruto;
        Double valorDescontado = this.valorDescontado + vo.valorDescontado;
        Double valorLiquido = this.valorLiquido + vo.valorLiquido;
        return new FolhaAudespVO(this.identificacaoTrabalhador.getEntidadeAudesp(), entidade, registro, identificacaoTrabalhador.getCpf(), identificacaoTrabalhador.getNome(),
                identificacaoTrabalhador.getCargo(), identificacaoTrabalhador.getCbo(),
                valorBruto, valorLiquido, valorDescontado, identificacaoTrabalhador.getTipoCargo(), identificacaoTrabalhador.getClassificacao(), unidade,
                identificacaoTrabalhador.getFuncaoGoverno(), identificacaoTrabalhador.getNatureza(), identificacaoTrabalhador.getRegimeJuridico(), dataNascimento, parentesco,
                identificacaoTrabalhador.isPensionista(), identificacaoTrabalhador.isAposentado(), banco, agencia, contaCorrente,
                identificacaoTrabalhador.getSituacaoLotacao(), this.pagamentoNaContaCorrente);
    }

}
