/*
 * Computes the INSS, IRRF and ISS amounts and the net value of one self-employed payment, writing
 * every result back into the MovimentoAutonomo given to the constructor. The constructor rejects a
 * payment with no autonomo or no CPF. calcular then runs a fixed chain: percentages, social
 * security base, contributor and entity shares, income tax base and bracket, income tax, ISS,
 * clamping, net, null cleanup. Intermediate bases live in instance fields shared between the
 * steps, so each step depends on the earlier ones having run. Earlier payments of the same CPF in
 * the same year and month come from CalculoAutonomoService and are folded into the bases.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.persistence.entity.AliquotaIRRF;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.MovimentoAutonomo;
import br.com.zalleto.sip.persistence.vo.BasesPrevidenciaAutonomoCpfVo;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class CalculoAutonomo {

    private static final BigDecimal PERCENTUAL_INSS_TRANSPORTADOR = new BigDecimal("20.0");
    private static final BigDecimal PERCENTUAL_IRRF_MOTORISTA_DE_VEICULOS_DE_CARGA_EM_GERAL = new BigDecimal("40.0");
    private static final BigDecimal PERCENTUAL_IRRF_MOTORISTA_DE_ONIBUS_URBANO = new BigDecimal("60.0");
    private static final String CBO_MOTORISTA_DE_VEICULOS_DE_CARGA_EM_GERAL = "7825";
    private static final String CBO_MOTORISTA_DE_ONIBUS_URBANO = "7824";
    /**
     * The payment every step reads from and writes to.
     */
    private final MovimentoAutonomo movimento;
    /**
     * Accumulated contribution base, made up of this payment plus the earlier payments of the same
     * CPF in the month. It stays null if the service returns no earlier values, and
     * calculaPrevidenciaContribuinte then skips the contribution.
     */
    private BigDecimal baseContribuinte;
    /**
     * Income tax base after all deductions, set by defineBaseDeCalculoIrrf and read by
     * calculaIrrf.
     */
    private BigDecimal baseIrrf;
    /**
     * This payment's own base, capped at the category's entity ceiling, used only for the entity
     * shares.
     */
    private BigDecimal baseEntidade;
    /**
     * Bracket row for baseIrrf. It supplies the rate and the deduction used by calculaIrrf.
     */
    private AliquotaIRRF aliquotaIrrf;
    private CalculoAutonomoService service;

    public CalculoAutonomo(MovimentoAutonomo movimento, CalculoAutonomoService service) {
        this.movimento = movimento;
        this.service = service;
        validaPropriedadesObrigatorias();
    }

    private void validaPropriedadesObrigatorias() {
        if (movimento == null) {
            throw new IllegalArgumentException("Movimento Autônomo Indefinido");
        }
        if (movimento.getAutonomo() == null) {
            throw new IllegalArgumentException("Autônomo do Movimento Indefinido");
        }
        if (StringUtils.isEmpty(movimento.getAutonomo().getCpf())) {
            throw new IllegalArgumentException("Não é possível calcular autônomo sem CPF");
        }
    }

    /**
     * The order is required: the income tax base subtracts valorContribuinte, so the contributor
     * share must already exist, and the net subtracts the final, clamped amounts.
     */
    public final void calcular() {

        // Both base definitions read the percentages set here, so this step has to come first.
        definePercentuais();

        // previdencia
        defineBaseDeCalculoPrevidencia();
        calculaPrevidenciaContribuinte();
        calculaPrevidenciaEntidade();

        // irrf
        defineBaseDeCalculoIrrf();
        calculaIrrf();

        // iss
        defineBaseDeCalculoIss();
        calculaIss();

        // Clamping runs before the net is computed, so the net subtracts only non-negative
        // amounts.
        previneNegativos();
        calculaLiquido();
        previneValoresNulos();

    }

    /**
     * A failure inside SIPNumberUtil.nullToZero is only printed, not rethrown, so calcular still
     * completes.
     */
    private void previneValoresNulos() {
        try {
            SIPNumberUtil.nullToZero(movimento);
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Net is the service value minus the contributor INSS, IRRF and ISS, e.g. 1000 - 110 - 50 - 20
     * = 820. A negative result is stored as zero.
     */
    private void calculaLiquido() {
        BigDecimal liquido = movimento.getValorServico()
                .subtract(movimento.getValorContribuinte())
                .subtract(movimento.getValorIrrf())
                .subtract(movimento.getValorIss());
        if (liquido == null || liquido.signum() == -1) {
            liquido = BigDecimal.ZERO;
        }
        movimento.setLiquido(liquido);
    }

    /**
     * Replaces a null or negative value with zero in five fields. The liquido check here sees the
     * previous value, because calculaLiquido overwrites it right afterwards.
     */
    private void previneNegativos() {
        if (movimento.getValorContribuinte() == null || movimento.getValorContribuinte().signum() == -1) {
            movimento.setValorContribuinte(BigDecimal.ZERO);
        }
        if (movimento.getValorIrrf() == null || movimento.getValorIrrf().signum() == -1) {
            movimento.setValorIrrf(BigDecimal.ZERO);
        }
        if (movimento.getValorEntidade() == null || movimento.getValorEntidade().signum() == -1) {
            movimento.setValorEntidade(BigDecimal.ZERO);
        }
        if (movimento.getValorIss() == null || movimento.getValorIss().signum() == -1) {
            movimento.setValorIss(BigDecimal.ZERO);
        }
        if (movimento.getLiquido() == null || movimento.getLiquido().signum() == -1) {
            movimento.setLiquido(BigDecimal.ZERO);
        }

    }

    private void defineBaseDeCalculoIss() {
        movimento.setBaseIss(movimento.getValorServico());
    }

    /**
     * Skipped for MEI autonomos and for occurrences with multiple links, which leaves valorIss as
     * it was. Otherwise the tax is the base times the rate over 100, e.g. 1000 × 5/100 = 50, then
     * rounded.
     */
    private void calculaIss() {
        if (!movimento.getAutonomo().isMeiArtigo18bLc1282008() && (movimento.getAutonomo().getOcorrencia() == null || !movimento.getAutonomo().getOcorrencia().isMultiplosVinculos())) {
            BigDecimal valorIss = movimento.getBaseIss().multiply(movimento.getAliquotaServico().divide(SIPNumberUtil.NUMERO_100));
            valorIss = SIPNumberUtil.round(valorIss);
            movimento.setValorIss(valorIss);
        }
    }

    /**
     * The gross base is the service value times the IRRF percentage, plus the stored base of the
     * previous payment of this CPF in the month. For example, 1000 × 40% = 400, plus 0 gives 400.
     * The net base then subtracts this payment's INSS, alimony, other deductions, the
     * per-dependent amount times the number of dependents, and the earlier payments' INSS and
     * deductions.
     */
    private void defineBaseDeCalculoIrrf() {
        BigDecimal percentage = movimento.getBaseIrrfPercentual().divide(SIPNumberUtil.NUMERO_100);
        BigDecimal baseIrrfAnteriorCpf = service.getBaseIrrfAnteriorCpf(movimento.getAno(), movimento.getMes(), movimento.getAutonomo().getCpf(), movimento.getCodigo());
        BigDecimal baseIrrfBruta = movimento.getValorServico().multiply(percentage).add(baseIrrfAnteriorCpf);
        // This first lookup on the gross base only supplies the per-dependent amount used in the
        // subtraction below.
        aliquotaIrrf = service.getAliquotaIrrf(movimento.getAno(), movimento.getMes(), baseIrrfBruta);
        movimento.setBaseIrrf(baseIrrfBruta);
        baseIrrf = baseIrrfBruta
                .subtract(movimento.getValorContribuinte())
                .subtract(movimento.getValorPensao())
                .subtract(movimento.getValorOutras())
                .subtract(aliquotaIrrf.getDependente().multiply(new BigDecimal(movimento.getAutonomo().getDependentesIrrf().toString())))
                .subtract(movimento.getInssRpaAnterior())
                .subtract(movimento.getDeducaoRpaAnterior());
        // The bracket is looked up again on the net base. This second row replaces the first and
        // gives the rate and deduction that calculaIrrf uses.
        aliquotaIrrf = service.getAliquotaIrrf(movimento.getAno(), movimento.getMes(), baseIrrf);
    }

    /**
     * Tax is the base times the rate, minus the table deduction, minus the IRRF already withheld
     * this month. For example, 3000 × 15% = 450, minus 300, gives 150. Below 10 the tax is zeroed
     * unless the entity retains small amounts; with that flag off, 8 becomes 0, and with it on, 8
     * is kept. Any negative value is always zeroed, and the other values are truncated.
     */
    private void calculaIrrf() {
        if (movimento.getAutonomo().isMeiArtigo18bLc1282008()) {
            movimento.setValorIrrf(BigDecimal.ZERO);
        } else {
            movimento.setTaxaIrrf(aliquotaIrrf.getAliquota());
            BigDecimal irrfSemDeducao = baseIrrf.multiply(aliquotaIrrf.getAliquota().divide(SIPNumberUtil.NUMERO_100));
            movimento.setIrrfSemDeducao(irrfSemDeducao);
            movimento.setDeducaoIrrfTabela(aliquotaIrrf.getDeducao());
            BigDecimal valorIrrf = irrfSemDeducao
                    .subtract(aliquotaIrrf.getDeducao())
                    .subtract(movimento.getIrrfRpaAnterior());
            boolean isReterIRRFIgualOuInferiorA10Reais = service.isReterIRRFIgualOuInferiorA10Reais(
                    movimento.getAutonomo().getAutonomoPK().getEntidade());
            if ((SIPNumberUtil.isLeftLessThenRight(valorIrrf, BigDecimal.TEN) && !isReterIRRFIgualOuInferiorA10Reais)
                    || (SIPNumberUtil.isLeftLessThenRight(valorIrrf, BigDecimal.ZERO))) {
                movimento.setValorIrrf(BigDecimal.ZERO);
                movimento.setIrrfSemDeducao(BigDecimal.ZERO);
                movimento.setDeducaoIrrfTabela(BigDecimal.ZERO);
            } else {
                movimento.setValorIrrf(SIPNumberUtil.truncate(valorIrrf));
                movimento.setIrrfSemDeducao(SIPNumberUtil.truncate(movimento.getIrrfSemDeducao()));
            }
        }
    }

    /**
     * The two entity shares are the capped baseEntidade times each category percentage, truncated,
     * e.g. 1000 × 20% = 200.
     */
    private void calculaPrevidenciaEntidade() {
        BigDecimal percentage = movimento.getAutonomo().getCategoria().getAutonomoTaxaEntidade().divide(SIPNumberUtil.NUMERO_100);
        BigDecimal previdenciaEntidade = baseEntidade.multiply(percentage);
        movimento.setValorEntidade(SIPNumberUtil.truncate(previdenciaEntidade));
        percentage = movimento.getAutonomo().getCategoria().getAutonomoOutraEntidade().divide(SIPNumberUtil.NUMERO_100);
        BigDecimal previdenciaOutraEntidade = baseEntidade.multiply(percentage);
        movimento.setValorEntidadeOutraEntidade(SIPNumberUtil.truncate(previdenciaOutraEntidade));
    }

    /**
     * Both percentages default to 100. A transportador category sets the INSS percentage to 20,
     * and sets the IRRF percentage to 40 for a CBO starting with 7825 or to 60 for one starting
     * with 7824; any other CBO keeps 100.
     */
    private void definePercentuais() {
        CategoriaSefip categoria = movimento.getAutonomo().getCategoria();
        movimento.setBaseInssPercentual(SIPNumberUtil.NUMERO_100);
        movimento.setBaseIrrfPercentual(SIPNumberUtil.NUMERO_100);
        if (categoria != null && categoria.isTransportador()) {
            movimento.setBaseInssPercentual(PERCENTUAL_INSS_TRANSPORTADOR);
            if (!StringUtils.isEmpty(movimento.getAutonomo().getCbo())) {
                if ((movimento.getAutonomo().getCbo().startsWith(CBO_MOTORISTA_DE_VEICULOS_DE_CARGA_EM_GERAL))) {
                    movimento.setBaseIrrfPercentual(PERCENTUAL_IRRF_MOTORISTA_DE_VEICULOS_DE_CARGA_EM_GERAL);
                } else if (movimento.getAutonomo().getCbo().startsWith(CBO_MOTORISTA_DE_ONIBUS_URBANO)) {
                    movimento.setBaseIrrfPercentual(PERCENTUAL_IRRF_MOTORISTA_DE_ONIBUS_URBANO);
                }
            }
        }
    }

    /**
     * remSem13 is the service value times the INSS percentage, e.g. 1000 × 20% = 200 for a
     * transportador. baseEntidade adds the 13th-salary amounts to it.
     */
    private void defineBaseDeCalculoPrevidencia() {
        // inss
        BigDecimal valorServico = movimento.getValorServico();
        BigDecimal percentualInss = movimento.getBaseInssPercentual().divide(SIPNumberUtil.NUMERO_100);
        BigDecimal remSem13 = valorServico.multiply(percentualInss);
        movimento.setRemSem13(remSem13);
        baseEntidade = remSem13.add(movimento.getRem13()).add(movimento.getBasePrevidencia13NoMes());
        // bases acumuladas [Tn+i-1 e Sn+i-1]
        BasesPrevidenciaAutonomoCpfVo basesInssCpf
                = service.getValoresAnterioresCpf(movimento.getAno(), movimento.getMes(), movimento.getAutonomo().getCpf(), movimento.getCodigo());
        // somatória das bases acumuladas mais mês atual
        if (basesInssCpf != null) {
            // This sum uses baseEntidade before the ceiling below is applied, so the accumulated
            // base holds the full amount of this payment.
            baseContribuinte = baseEntidade
                    .add(basesInssCpf.getRemuneracaoSem13()) // Sn+i
                    .add(basesInssCpf.getRemuneracao13()) // Tn+i
                    .add(basesInssCpf.getBasePrevidencia13NoMes()); // 13ºSn+i
            // descontos anteriores
            if (!movimento.getAutonomo().isMeiArtigo18bLc1282008()) {
                movimento.setInssRpaAnterior(basesInssCpf.getValorContribuinte());
                movimento.setDeducaoRpaAnterior(basesInssCpf.getValorPensao().add(basesInssCpf.getValorOutras()));
                movimento.setIrrfRpaAnterior(basesInssCpf.getValorIrrf());
            }
        }
        // teto
        if (SIPNumberUtil.isLeftGreaterThenRight(baseEntidade, movimento.getAutonomo().getCategoria().getAutonomoTetoEntidade())) {
            baseEntidade = movimento.getAutonomo().getCategoria().getAutonomoTetoEntidade();
        }
        // base sefip
        movimento.setBasePrevSocial(baseContribuinte);
    }

    /**
     * MEI autonomos pay zero. With multiple links, an existing non-zero valorContribuinte is kept;
     * otherwise valorSegurado is used. In every other case the accumulated base is capped at the
     * category ceiling, falling back to the national ceiling, and then multiplied by the rate. The
     * INSS already paid this month is subtracted, e.g. 3000 × 11% = 330, minus 110, gives 220.
     */
    private void calculaPrevidenciaContribuinte() {
        if (!movimento.getAutonomo().isMeiArtigo18bLc1282008()) {
            if (movimento.getAutonomo().getOcorrencia() != null && movimento.getAutonomo().getOcorrencia().isMultiplosVinculos()) {
                // Inss Segurado
                if (movimento.getValorContribuinte().signum() == 0) {
                    movimento.setValorContribuinte(movimento.getValorSegurado());
                }
            } else {
                BigDecimal tetoPrevidenciario = SIPNumberUtil.bigDecimalDefault(
                        movimento.getAutonomo().getCategoria().getAutonomoTetoContribuinte(),
                        service.getTetoPrevidenciaNacional()
                );
                if (baseContribuinte != null) {
                    if (SIPNumberUtil.isLeftGreaterThenRight(baseContribuinte, tetoPrevidenciario)) {
                        baseContribuinte = tetoPrevidenciario;
                    }
                    BigDecimal percentualContribuinte = movimento.getAutonomo().getCategoria().getAutonomoTaxaContribuinte().divide(
                            SIPNumberUtil.NUMERO_100);
                    BigDecimal valorContribuinte
                            = baseContribuinte.multiply(percentualContribuinte).subtract(movimento.getInssRpaAnterior());
                    movimento.setValorContribuinte(SIPNumberUtil.truncate(valorContribuinte));
                }
            }
        } else {
            movimento.setValorContribuinte(BigDecimal.ZERO);
        }
    }
}
