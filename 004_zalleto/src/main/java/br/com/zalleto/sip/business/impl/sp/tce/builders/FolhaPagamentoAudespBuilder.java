/*
 * Assembles the monthly ordinary-payroll payment document for one entity as a
 * PagamentoFolhaOrdinariaAgentePublico tree, then writes it as XML plus two PDF reports. Payment
 * records arrive in batches, either from a lazy query or through addPagamentos, and are added only
 * when the validator reports no inconsistency. Each record becomes an agent or pensioner entry
 * carrying a payment form, bank data when paid into an account, and its value split between
 * account and other forms. build() must follow all additions: it throws collected inconsistencies,
 * then sets the descriptor and the payment year and month. write() comes last.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespVersao;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.PagamentoAudespValidator;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.LazyQueryGeneric;
import br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries.PagamentoAudespLazyQueryGeneric;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.BancosEnum;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;
import br.gov.sp.tce.api.DescritorMensal;
import br.gov.sp.tce.api.IdentificacaoAgentePublicoOrT;
import br.gov.sp.tce.api.IdentificacaoPensionistaOrT;
import br.gov.sp.tce.api.PagamentoFolhaOrdinariaAgentePublico;
import br.gov.sp.tce.api.TipoDocumento;
import br.gov.sp.tce.api.Valores;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.StringUtils;

public class FolhaPagamentoAudespBuilder {

    /**
     * The document being assembled; both add paths append to its lists, and write() serializes it
     * and reports from those lists.
     */
    private final PagamentoFolhaOrdinariaAgentePublico root;
    private final PagamentoAudespValidator validator;
    private final EntidadeAudesp entidadeAudesp;
    private final int anoExercicio;
    private final int mesExercicio;
    /**
     * Supplies the payment year and month set in build(). The descriptor uses the exercise year
     * and month instead, so the two pairs can differ.
     */
    private final Date dataPagamento;
    private final AudespVersao versao;

    public FolhaPagamentoAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio, Date dataPagamento, AudespVersao versao) {
        this.entidadeAudesp = entidadeAudesp;
        this.anoExercicio = exercicio.getAno();
        this.mesExercicio = exercicio.getMes();
        this.dataPagamento = dataPagamento;
        this.root = new PagamentoFolhaOrdinariaAgentePublico();
        this.validator = new PagamentoAudespValidator();
        this.versao = versao;
    }

    /**
     * Throws every inconsistency recorded by earlier validate calls before setting anything, so
     * the descriptor and payment period are set only on a document that passed validation.
     */
    public FolhaPagamentoAudespBuilder build() throws BusinessExceptionList {
        this.validator.throwIfExistsInconsitencias();
        this.root.setDescritor(createDescritor());
        this.root.setAnoPagamento(SIPDateUtil.getYear(dataPagamento));
        this.root.setMesPagamento(SIPDateUtil.getMonth(dataPagamento));
        return this;
    }

    /**
     * Generates the XML for the exercise year, then renders one PDF per list. A report failure is
     * printed and the XML file is returned anyway.
     */
    public File write(Path pastaTemporaria, EntidadeMinVo entidadeMinVo) {
        File xml = SIPUtil.createFile(pastaTemporaria, "PagamentoFolhaOrdinaria.xml");
        AudespXmlUtil.gerar(root, xml, anoExercicio);

        try {
            // Both reports print the hash of the same XML, which is not touched in between.
            final String hashFile = SIPUtil.md2Hex(xml);
            // Month 3 is sent as "03". Each report takes the root's agent or pensioner list as its
            // beans.
            new ReportBuilder("reports/audesp/PagamentoFolhaOrdinariaAgentePublico.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", hashFile)
                    .beans(root.getIdentificacaoAgentePublico())
                    .build().exportToPdfFile(SIPUtil.createFile(pastaTemporaria, "PagamentoFolhaOrdinariaAgentePublico.pdf"));
            new ReportBuilder("reports/audesp/PagamentoFolhaOrdinariaPensionista.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", hashFile)
                    .beans(root.getIdentificacaoPensionista())
                    .build().exportToPdfFile(SIPUtil.createFile(pastaTemporaria, "PagamentoFolhaOrdinariaPensionista.pdf"));
        } catch (IOException | JRException | BusinessException e) {
            e.printStackTrace();
        }
        return xml;
    }

    private DescritorMensal createDescritor() {
        return AudespXmlUtil.createDescritorMensal(TipoDocumento.PAGAMENTO_DE_FOLHA_ORDINARIA, entidadeAudesp, anoExercicio, mesExercicio);
    }

    /**
     * Drains the query batch by batch through addPagamentos, so each batch is validated before any
     * of it is appended.
     */
    public FolhaPagamentoAudespBuilder withAudespData(AudespData audespData) {
        LazyQueryGeneric<PagamentoFolhaOrdinariaAudespVO> lazyQuery = new PagamentoAudespLazyQueryGeneric(this.entidadeAudesp, audespData);
        while (lazyQuery.hasNext()) {
            addPagamentos(lazyQuery.nexts());
        }
        return this;
    }

    /**
     * Validates the whole batch up front; if the validator then reports an inconsistency, no
     * record from this batch is added, and the error surfaces only at build().
     */
    public FolhaPagamentoAudespBuilder addPagamentos(List<PagamentoFolhaOrdinariaAudespVO> nexts) {
        this.validator.validate(nexts);
        if (!this.validator.isExisteInconsistencia()) {
            for (PagamentoFolhaOrdinariaAudespVO vo : nexts) {
                add(vo);
            }
        }
        return this;
    }

    private void add(PagamentoFolhaOrdinariaAudespVO pg) {
        // The flag on the payment record itself decides which list the entry joins.
        if (pg.isPensionista()) {
            addPagamentoPensionista(pg);
        } else {
            addPagamentoAgentePublico(pg);
        }
    }

    /**
     * Fills cargo, função and other-occupation data, which the pensioner path does not set.
     * Lotação comes from the worker's own entity.
     */
    private void addPagamentoAgentePublico(PagamentoFolhaOrdinariaAudespVO pg) {
        IdentificacaoAgentePublicoOrT p = new IdentificacaoAgentePublicoOrT();
        p.setCPF(AudespXmlUtil.createCPF(pg.getIdentificacaoTrabalhador().getCpf()));
        p.setMunicipioLotacao(pg.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoMunicipio());
        p.setEntidadeLotacao(pg.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoEntidade());
        p.setCodigoCargo(AudespUtil.getCodigoCargo(pg.getIdentificacaoTrabalhador()));
        p.setCodigoFuncao(AudespUtil.getCodigoFuncao(pg.getIdentificacaoTrabalhador()));
        p.setOutraOcupacao(AudespUtil.getOutraOcupacao(pg.getIdentificacaoTrabalhador()));
        p.setFormaPagamento(getFormaDePagamento(pg.isPagamentoNaContaCorrente()));
        // Bank, branch and account are set only for account payments and stay unset otherwise. In
        // that case getBanco must be non-null, because it is compared with equals below.
        if (pg.isPagamentoNaContaCorrente()) {
            p.setNumeroBanco(pg.getBanco());
            p.setAgencia(pg.getAgencia());
            // For the CAIXA_FEDERAL bank code with a known account type, the type is prefixed to
            // the account: type "001" and account "12345" give "00112345". Other banks, or a null
            // type, get the account number alone.
            if (pg.getBanco().equals(BancosEnum.CAIXA_FEDERAL.getCodigo()) && (pg.getTipoConta() != null)) {
                p.setContaCorrente(pg.getTipoConta().concat(pg.getContaCorrente()));
            } else {
                p.setContaCorrente(pg.getContaCorrente());
            }

        }
        p.setValores(createValoresAgentePublico(pg.getValor(), pg.isPagamentoNaContaCorrente()));
        root.getIdentificacaoAgentePublico().add(p);
    }

    /**
     * Same flow as for agents, but without occupation fields and without the account-type prefix.
     */
    private void addPagamentoPensionista(PagamentoFolhaOrdinariaAudespVO pg) {
        IdentificacaoPensionistaOrT p = new IdentificacaoPensionistaOrT();
        p.setCpf(AudespXmlUtil.createCPF(pg.getIdentificacaoTrabalhador().getCpf()));
        p.setMunicipioLotacaoAgentePublico(pg.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoMunicipio());
        p.setEntidadeLotacaoAgentePublico(pg.getIdentificacaoTrabalhador().getEntidadeAudesp().getCodigoEntidade());
        p.setFormaPagamento(getFormaDePagamento(pg.isPagamentoNaContaCorrente()));
        if (pg.isPagamentoNaContaCorrente()) {
            p.setNumeroBanco(pg.getBanco());
            p.setAgencia(pg.getAgencia());
            p.setContaCorrente(pg.getContaCorrente());
        }
        p.setValores(createValoresPensionista(pg.getValor(), pg.isPagamentoNaContaCorrente()));
        root.getIdentificacaoPensionista().add(p);
    }

    /**
     * The whole value goes to exactly one of the two fields and the other is zero. The pensioner
     * variant below computes the same split.
     */
    private Valores createValoresAgentePublico(Double valor, boolean pagamentoNaContaCorrente) {
        Valores valores = new Valores();
        valores.setValorPagoContaCorrente(getValorPagoNaContaCorrente(valor, pagamentoNaContaCorrente));
        valores.setValorPagoOutrasFormas(getValorPagoDeOutraForma(valor, pagamentoNaContaCorrente));
        return valores;
    }

    private Valores createValoresPensionista(Double valor, boolean pagamentoNaContaCorrente) {
        Valores valores = new Valores();
        valores.setValorPagoContaCorrente(getValorPagoNaContaCorrente(valor, pagamentoNaContaCorrente));
        valores.setValorPagoOutrasFormas(getValorPagoDeOutraForma(valor, pagamentoNaContaCorrente));
        return valores;
    }

    /**
     * Payment form 1 marks an account payment and 2 any other form.
     */
    private short getFormaDePagamento(boolean pagamentoNaContaCorrente) {
        return (short) (pagamentoNaContaCorrente ? 1 : 2);
    }

    /**
     * Paid into an account, 1500.0 yields 1500.0 here and zero from the method below; otherwise
     * the two results swap. The Boolean is unboxed, so it must not be null.
     */
    private BigDecimal getValorPagoNaContaCorrente(Double valor, Boolean pagamentoNaContaCorrente) {
        return pagamentoNaContaCorrente ? SIPUtil.getBigDecimal(valor) : BigDecimal.valueOf(0.0d);
    }

    private BigDecimal getValorPagoDeOutraForma(Double valor, Boolean pagamentoNaContaCorrente) {
        return pagamentoNaContaCorrente ? BigDecimal.valueOf(0.0d) : SIPUtil.getBigDecimal(valor);
    }
}
