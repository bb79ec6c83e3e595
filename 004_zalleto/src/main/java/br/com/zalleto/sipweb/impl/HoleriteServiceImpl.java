/*
 * Serves a worker's payslip data to the portal and to the web service: month and type lists, PDF
 * reports (payslip, FGTS history, financial record) and payslip objects mapped for web-service
 * callers. Most worker queries share the FROM_HOLERITE_TRABALHADOR fragment, so each one binds
 * :entidade and :registro and appends its own conditions. When a payslip PDF is asked for with a
 * QR code, a HoleriteQrCode row is persisted first and its id is embedded in the printed code,
 * which HoleriteQrcodeService later resolves. Paged financial-record export works in two calls:
 * getFichaFinanceiraPaginas gives the page count and getFichaFinanceiraWebservice fetches one
 * page, both using TRABALHADORES_POR_PAGINA.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.impl.SIPHoleriteServiceImpl;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.report.JasperReportService;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CtrlMargemConsignavel;
import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.HoleriteQrCode;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.HoleriteDetalheView;
import br.com.zalleto.sip.persistence.vo.HoleriteView;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.EventoVo;
import br.com.zalleto.sipweb.vo.FichaFinanceiraEventoVo;
import br.com.zalleto.sipweb.vo.HistoricoFgtsVo;
import br.com.zalleto.sipweb.vo.HoleriteVo;
import br.com.zalleto.sipweb.vo.MovimentoSefipVo;
import br.com.zalleto.sipweb.vo.ReferenciaMesVo;
import br.com.zalleto.sipweb.vo.ReferenciaTipoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorVo;
import br.com.zalleto.sipweb.vo.ws.BasesVoWs;
import br.com.zalleto.sipweb.vo.ws.EntidadeFichaFinanceiraWsVo;
import br.com.zalleto.sipweb.vo.ws.EventosHoleriteWsVo;
import br.com.zalleto.sipweb.vo.ws.FichaFinanceiraWebserviceVo;
import br.com.zalleto.sipweb.vo.ws.HoleriteWsVo;
import br.com.zalleto.sipweb.vo.ws.MovimentoSefipListWsVo;
import br.com.zalleto.sipweb.vo.ws.ReferenciaWsVo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Only the references flagged for the portal (Referencia.sipweb) are shown to the worker; the web
 * service reads every reference.
 */
@Stateless
public class HoleriteServiceImpl implements HoleriteService {

    /**
     * Page size shared by the page count and the page fetch; with 120 payslips there are 3 pages
     * and page 3 holds rows 100 to 119.
     */
    private static final int TRABALHADORES_POR_PAGINA = 50;
    /**
     * Width and height in pixels requested from the QR encoder.
     */
    private static final int TAMANHO_QRCODE = 150;

    /**
     * Ends with a space because callers append "AND ..." straight after it; any query built on it
     * must bind both :entidade and :registro.
     */
    private static final String FROM_HOLERITE_TRABALHADOR = "FROM HoleriteView h JOIN h.referencia r "
            + "WHERE h.entidadeCodigo = :entidade AND h.registro = :registro ";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SIPHoleriteServiceImpl sipHoleriteService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @EJB
    private CadastroLayoutWebService layoutService;

    @EJB
    private JasperReportService jasperReportService;

    @EJB
    private SipwebService sipwebService;

    @Override
    public List<ReferenciaMesVo> getMeses(TrabalhadorPK trabalhadorPK) {
        // DISTINCT collapses the several references (types) a worker can have in one month into a
        // single month entry, ordered by year and then month code.
        return em.createQuery("SELECT DISTINCT NEW " + ReferenciaMesVo.class.getName() + "(r.mesCodigo, r.ano, r.primeiroDia, r.ultimoDia) "
                + FROM_HOLERITE_TRABALHADOR + "AND r.sipweb = :sipweb ORDER BY r.ano, r.mesCodigo", ReferenciaMesVo.class)
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("sipweb", Boolean.TRUE)
                .getResultList();
    }

    @Override
    public List<ReferenciaTipoVo> getTiposReferencias(TrabalhadorPK trabalhadorPK, ReferenciaMesVo referencia) {
        // Lists every portal reference of one month for the worker, one row per reference code, so
        // a month with two payslip types yields two entries.
        return em.createQuery("SELECT NEW " + ReferenciaTipoVo.class.getName() + "(r.codigo, r.tipo) "
                + FROM_HOLERITE_TRABALHADOR + "AND r.sipweb = :sipweb AND r.ano = :ano AND r.mesCodigo = :mes ORDER BY r.tipo, r.codigo", ReferenciaTipoVo.class)
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("sipweb", Boolean.TRUE)
                .setParameter("ano", referencia.getAno())
                .setParameter("mes", referencia.getMes())
                .getResultList();
    }

    @Override
    public ReferenciaMinVo getReferencia(String entidade, String mes, String ano, String referenciaTipoCodigo) {
        // The service takes the year before the month, the reverse of this method's own parameter
        // order; the type code is turned into a ReferenciaTipo first.
        return referenciaService.getReferenciaMin(entidade, ano, mes, ReferenciaTipo.get(referenciaTipoCodigo));
    }

    @Override
    public OutputStream getRelatorioHolerite(TrabalhadorPK trabalhadorPK, int referenciaCodigo, boolean exibirMargemConsignavel, boolean imprimirQrCode)
            throws BusinessException, WriterException {
        // em.find yields null for an unknown code; that case is rejected together with the count
        // below.
        Referencia referencia = em.find(Referencia.class, referenciaCodigo);
        // Counts the worker's payslips in this reference, so an existing reference code alone is
        // not enough to produce a PDF for a worker who has no payslip in it.
        Long holerites = em.createQuery("SELECT COUNT(h) " + FROM_HOLERITE_TRABALHADOR + "AND r.codigo = :referencia", Long.class)
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("referencia", referenciaCodigo)
                .getSingleResult();
        // COUNT always returns a value, so holerites is never null and unboxing it is fine.
        if (referencia == null || holerites == 0) {
            // The cause carries entity, registro and reference code so the missing payslip can be
            // identified from the exception.
            throw new BusinessException("Holerite não encontrado.", new NoResultException(String.format("Entidade %s, registro %s, referência %d.",
                    trabalhadorPK.getEntidade(), trabalhadorPK.getRegistro(), referenciaCodigo)));
        }
        HoleriteVo holerite = sipHoleriteService.getHoleriteCompleto(trabalhadorPK, referencia);
        Map<String, Object> parametros = new HashMap<>();
        // Passed in both cases so the report layout can decide whether to show the margin section.
        parametros.put("EXIBIR_MARGEM_CONSIGNAVEL", exibirMargemConsignavel);
        if (exibirMargemConsignavel) {
            // getReference supplies the worker without loading it; only the first row the named
            // query returns is kept.
            List<CtrlMargemConsignavel> margens = em.createQuery(CtrlMargemConsignavel.FIND_BY_TRABALHADOR_REFERENCIA, CtrlMargemConsignavel.class)
                    .setParameter("trabalhador", em.getReference(Trabalhador.class, trabalhadorPK))
                    .setParameter("referenciaCodigo", referenciaCodigo)
                    .setMaxResults(1)
                    .getResultList();
            // The report receives null when the worker has no margin record for this reference.
            parametros.put("MARGEM_CONSIGNAVEL", margens.isEmpty() ? null : margens.get(0));
        }
        // HoleriteQrcodeService reprints with this flag false, so validating a code never creates
        // another record.
        if (imprimirQrCode) {
            HoleriteQrCode qrCode = new HoleriteQrCode();
            qrCode.setEntidadeCodigo(trabalhadorPK.getEntidade());
            qrCode.setRegistro(trabalhadorPK.getRegistro());
            qrCode.setReferenciaCodigo(referenciaCodigo);
            qrCode.setImprimirMargemConsignavel(exibirMargemConsignavel);
            qrCode.setTimestampGeracao(new Date());
            // The id is the 32-character hex MD5 of getTextHash(), taken after the fields above
            // are set; it is also the key HoleriteQrcodeService looks up.
            qrCode.setId(DigestUtils.md5Hex(qrCode.getTextHash()));
            // Persisted in the current transaction, so every QR-code print adds a row.
            em.persist(qrCode);
            parametros.put("QRCODE_ID", qrCode.getId());
            // The image encodes the validation page URL built from the configured web server
            // address plus the id.
            parametros.put("QRCODE", criarQrCode(sipwebService.getParams().getEnderecoServidorWeb() + "/valida-holerite.xhtml?id=" + qrCode.getId()));
        }
        // Layout comes from LayoutWebFiles for the HOLERITE type with a fallback path; the report
        // gets a one-element bean list holding the full payslip.
        return toStream(new ReportBuilder(LayoutWebFiles.getReport(layoutService, CadastroLayoutWebService.TipoLayout.HOLERITE, "reports/sipweb/holerite"))
                .addParameters(parametros)
                .beans(Arrays.asList(holerite))
                .build()
                .exportToPdf());
    }

    @Override
    public OutputStream getRelatorioHistoricoFgts(TrabalhadorPK trabalhadorPK, Date periodoInicio, Date periodoFim) throws BusinessException {
        // One row per year and month, summing FGTS base and value over all portal references whose
        // first day falls in the period (BETWEEN includes both ends); the label is built as
        // "mes/ano".
        List<HistoricoFgtsVo> historico = em.createQuery("SELECT NEW " + HistoricoFgtsVo.class.getName() + "(CONCAT(CONCAT(h.mes, '/'), h.ano), SUM(h.baseFgts), SUM(h.valorFgts)) "
                + FROM_HOLERITE_TRABALHADOR + "AND r.sipweb = :sipweb AND r.primeiroDia BETWEEN :inicio AND :fim GROUP BY h.ano, h.mes ORDER BY h.ano, h.mes", HistoricoFgtsVo.class)
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("sipweb", Boolean.TRUE)
                .setParameter("inicio", periodoInicio)
                .setParameter("fim", periodoFim)
                .getResultList();
        Map<String, Object> parametros = new HashMap<>();
        // Whatever em.find returns, null included, goes to the report unchanged.
        parametros.put("TRABALHADOR", em.find(Trabalhador.class, trabalhadorPK));
        parametros.put("PERIODO_INICIO", periodoInicio);
        parametros.put("PERIODO_FIM", periodoFim);
        return toStream(jasperReportService.getByteRelatorio("reports/sipweb/historico-fgts", parametros, historico));
    }

    @Override
    public OutputStream getRelatorioFichaFinanceira(TrabalhadorPK trabalhadorPK, Date periodoInicio, Date periodoFim, boolean exibirQtdHoraExtra) throws BusinessException {
        // Column order is fixed by the casts in the loop: 0 event code, 1 year, 2 month, 3 nature,
        // 4 event name, 5 value, 6 quantity; nature descending puts 'P' rows before 'D' rows
        // within a month.
        List<Object[]> linhas = em.createQuery("SELECT d.eventoCodigo, h.ano, h.mes, d.natureza, d.eventoNome, d.valor, d.quantidade "
                + "FROM HoleriteDetalheView d JOIN d.holerite h JOIN h.referencia r "
                + "WHERE h.entidadeCodigo = :entidade AND h.registro = :registro AND r.sipweb = :sipweb AND r.primeiroDia BETWEEN :inicio AND :fim "
                + "ORDER BY h.ano, h.mes, d.natureza DESC, d.eventoCodigo", Object[].class)
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("sipweb", Boolean.TRUE)
                .setParameter("inicio", periodoInicio)
                .setParameter("fim", periodoFim)
                .getResultList();
        // Codes of the entity's overtime events, normal and night, used to mark matching rows.
        List<String> horasExtras = em.createQuery("SELECT e.eventoPK.codigo FROM Evento e WHERE e.eventoPK.entidade = :entidade AND e.classificacao IN (:classificacoes)", String.class)
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("classificacoes", Arrays.asList(EventoClassificacao.HORA_EXTRA.getId(), EventoClassificacao.HORA_EXTRA_NOTURNA.getId()))
                .getResultList();
        List<FichaFinanceiraEventoVo> eventos = new ArrayList<>(linhas.size());
        for (Object[] l : linhas) {
            // A month code the enum does not know leaves the month name null instead of failing.
            MesNomeEnum mes = MesNomeEnum.of((String) l[2]);
            // String.valueOf turns the nature value into text for the report.
            FichaFinanceiraEventoVo evento = new FichaFinanceiraEventoVo((String) l[0], (String) l[1], (String) l[2], String.valueOf(l[3]),
                    mes != null ? mes.getNome() : null, (String) l[4], (Double) l[5], (Double) l[6]);
            // Lookup is a linear scan of the overtime list for each row.
            evento.setHoraExtra(horasExtras.contains(l[0]));
            eventos.add(evento);
        }
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("TRABALHADOR", em.find(Trabalhador.class, trabalhadorPK));
        parametros.put("PERIODO_INICIO", periodoInicio);
        parametros.put("PERIODO_FIM", periodoFim);
        parametros.put("EXIBIR_QTD_HORA_EXTRA", exibirQtdHoraExtra);
        return toStream(jasperReportService.getByteRelatorio("reports/sipweb/ficha-financeira", parametros, eventos));
    }

    @Override
    public List<HoleriteWsVo> geHoleriteWsVo(String entidade, String mes, String ano, String referenciaTipoCodigo, Integer matricula, Short contrato) throws BusinessException {
        // Resolves matricula and contract to the internal registro within the entity.
        List<String> registros = em.createQuery("SELECT t.trabalhadorPK.registro FROM Trabalhador t "
                + "WHERE t.trabalhadorPK.entidade = :entidade AND t.matricula = :matricula AND t.contrato = :contrato", String.class)
                .setParameter("entidade", entidade)
                .setParameter("matricula", matricula)
                .setParameter("contrato", contrato)
                .getResultList();
        // When several workers match, only the first registro returned is used below.
        if (registros.isEmpty()) {
            // Integer and Short both format with %d; a null value prints as "null".
            throw new BusinessException("Trabalhador não encontrado.", new NoResultException(String.format("Entidade %s, matrícula %d-%d.", entidade, matricula, contrato)));
        }
        return geHoleriteWsVo(entidade, mes, ano, referenciaTipoCodigo, registros.get(0));
    }

    @Override
    public List<HoleriteWsVo> geHoleriteWsVo(String entidade, String mes, String ano, String referenciaTipoCodigo, String registro) throws BusinessException {
        // No portal flag here, so every reference of that month and type is returned, ordered by
        // reference code, one web-service object per payslip.
        List<HoleriteView> holerites = em.createQuery("SELECT h " + FROM_HOLERITE_TRABALHADOR
                + "AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo = :tipo ORDER BY r.codigo", HoleriteView.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .setParameter("ano", ano)
                .setParameter("mes", mes)
                .setParameter("tipo", referenciaTipoCodigo)
                .getResultList();
        // An empty result is reported as an error rather than an empty list.
        if (holerites.isEmpty()) {
            throw new BusinessException("Holerite não encontrado.", new NoResultException(String.format("Entidade %s, registro %s, %s/%s, tipo %s.",
                    entidade, registro, mes, ano, referenciaTipoCodigo)));
        }
        List<HoleriteWsVo> result = new ArrayList<>(holerites.size());
        for (HoleriteView holerite : holerites) {
            result.add(toHoleriteWsVo(holerite));
        }
        return result;
    }

    @Override
    public int getFichaFinanceiraPaginas(String entidade, String ano, String mes, ReferenciaTipo referenciaTipo) {
        // A null type yields zero pages without querying.
        if (referenciaTipo == null) {
            return 0;
        }
        // Counts with the same entity, year, month and type filter the page fetch uses.
        Long total = em.createQuery("SELECT COUNT(h) FROM HoleriteView h JOIN h.referencia r "
                + "WHERE r.entidadeCodigo = :entidade AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo = :tipo", Long.class)
                .setParameter("entidade", entidade)
                .setParameter("ano", ano)
                .setParameter("mes", mes)
                .setParameter("tipo", referenciaTipo.getCodigo())
                .getSingleResult();
        // Ceiling division: 0 payslips give 0 pages, 50 give 1, 51 give 2.
        return (int) ((total + TRABALHADORES_POR_PAGINA - 1) / TRABALHADORES_POR_PAGINA);
    }

    @Override
    public FichaFinanceiraWebserviceVo getFichaFinanceiraWebservice(String entidade, String ano, String mes, ReferenciaTipo referenciaTipo, int pagina) {
        // Returned as it is, with no entity set, for the rejected inputs below.
        FichaFinanceiraWebserviceVo ficha = new FichaFinanceiraWebserviceVo();
        Entidade entidadeEntity = em.find(Entidade.class, entidade);
        // Unknown entity, null type or a page below 1 all produce the empty object.
        if (entidadeEntity == null || referenciaTipo == null || pagina < 1) {
            return ficha;
        }
        // Ordering by reference code and worker name keeps pages stable between calls; page 2
        // starts at row 50.
        List<HoleriteView> holerites = em.createQuery("SELECT h FROM HoleriteView h JOIN h.referencia r JOIN h.trabalhador t "
                + "WHERE r.entidadeCodigo = :entidade AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo = :tipo ORDER BY r.codigo, t.nome", HoleriteView.class)
                .setParameter("entidade", entidade)
                .setParameter("ano", ano)
                .setParameter("mes", mes)
                .setParameter("tipo", referenciaTipo.getCodigo())
                .setFirstResult((pagina - 1) * TRABALHADORES_POR_PAGINA)
                .setMaxResults(TRABALHADORES_POR_PAGINA)
                .getResultList();
        // LinkedHashMap keeps references in the order first met, which follows r.codigo from the
        // query.
        Map<Integer, ReferenciaWsVo> referencias = new LinkedHashMap<>();
        for (HoleriteView holerite : holerites) {
            Referencia referencia = holerite.getReferencia();
            // The first payslip of each reference creates its object with an empty worker list;
            // later payslips reuse it.
            ReferenciaWsVo referenciaWsVo = referencias.computeIfAbsent(referencia.getCodigo(), codigo -> {
                ReferenciaWsVo vo = new ReferenciaWsVo(codigo, referencia.getAno(), referencia.getMesCodigo(), referencia.getTipo(), referencia.getDataPagamento());
                vo.setTrabalhadoresList(new ArrayList<>());
                return vo;
            });
            Trabalhador trabalhador = holerite.getTrabalhador();
            TrabalhadorVo trabalhadorVo = new TrabalhadorVo(trabalhador.getNome(), trabalhador.getMatricula(), trabalhador.getContrato(), holerite.getRegistro());
            // One getHolerite call per worker on the page, so a full page makes up to 50 such
            // calls.
            trabalhadorVo.setHoleriteVo(sipHoleriteService.getHolerite(trabalhador.getTrabalhadorPK(), referencia));
            referenciaWsVo.getTrabalhadoresList().add(trabalhadorVo);
        }
        EntidadeFichaFinanceiraWsVo entidadeWsVo = new EntidadeFichaFinanceiraWsVo(entidadeEntity.getCodigo(), entidadeEntity.getIdentificador(), entidadeEntity.getNome());
        // Copies the grouped references into the entity object in insertion order.
        entidadeWsVo.setReferencias(new ArrayList<>(referencias.values()));
        ficha.setEntidade(entidadeWsVo);
        return ficha;
    }

    /**
     * Flattens one payslip view into the web-service shape: totals and bases, proventos and
     * descontos, the SEFIP movements of the reference period and the entity and worker data.
     */
    private HoleriteWsVo toHoleriteWsVo(HoleriteView holerite) {
        Entidade entidade = holerite.getEntidade();
        Endereco endereco = entidade.getEndereco();
        Cargo cargo = holerite.getCargo();
        Referencia referencia = holerite.getReferencia();

        BasesVoWs bases = new BasesVoWs();
        bases.setTotalProventos(holerite.getTotalProventos());
        bases.setTotalDescontos(holerite.getTotalDescontos());
        bases.setLiquido(holerite.getLiquido());
        bases.setValorsalario(holerite.getValorSalario());
        bases.setBaseinss(holerite.getBaseInss());
        bases.setBasefgts(holerite.getBaseFgts());
        bases.setValorfgts(holerite.getValorFgts());
        bases.setBaseirrf(holerite.getBaseIrrf());
        bases.setBanco(holerite.getBanco());
        // The dependent count is narrowed to Short, keeping null when absent.
        bases.setQtddeptsirrf(holerite.getQuantidadeDependenteIRRF() != null ? holerite.getQuantidadeDependenteIRRF().shortValue() : null);
        bases.setValorDependentesIrrf(holerite.getValorDeducaoDependentesIRRF());
        bases.setCargoAtual(holerite.getCargoCodigo());
        // Cargo, division, subdivision and unit are optional; each missing one leaves its name
        // fields null.
        bases.setCargoAtualNome(cargo != null ? cargo.getNome() : null);
        bases.setDivisao(holerite.getDivisaoCodigo());
        bases.setDivisaoNome(holerite.getDivisao() != null ? holerite.getDivisao().getNome() : null);
        bases.setSubdivisao(holerite.getSubdivisaoCodigo());
        bases.setSubdivisaoNome(holerite.getSubdivisao() != null ? holerite.getSubdivisao().getNome() : null);
        bases.setUnidade(holerite.getUnidade() != null ? holerite.getUnidade().getDepartamentoDespesa() : null);
        bases.setUnidadeNome(holerite.getUnidade() != null ? holerite.getUnidade().getNome() : null);
        bases.setLocalTrabalho(holerite.getLocalTrabalho());

        // Proventos ('P') and descontos ('D'); the other natures are only informative.
        List<EventoVo> eventos = new ArrayList<>();
        // Goes through every detail row of the payslip, keeping only the two natures checked next.
        for (HoleriteDetalheView detalhe : holerite.getDetalheList()) {
            Character natureza = detalhe.getNatureza();
            // The null check comes before the comparisons because they unbox the Character.
            if (natureza != null && (natureza == 'P' || natureza == 'D')) {
                // Quantity is shown with two decimals using the default locale's separator; the
                // value goes to the provento slot for 'P' and the desconto slot for 'D', the other
                // slot staying null.
                eventos.add(new EventoVo(detalhe.getEventoCodigo(), detalhe.getEventoNome(),
                        detalhe.getQuantidade() != null ? String.format("%.2f", detalhe.getQuantidade()) : null,
                        natureza == 'P' ? detalhe.getValor() : null, natureza == 'D' ? detalhe.getValor() : null));
            }
        }

        // Movements of the same worker between the reference's first and last day, in the
        // fragment's period order.
        List<MovimentoSefipVo> movimentos = em.createQuery(MovimentoSefipVo.JPQL_CONSTRUCTOR + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK AND "
                + MovimentoSefip.MovimentoSefipSql.WHERE_FIND_PERIODO + MovimentoSefip.MovimentoSefipSql.ORDER_BY_PERIODO, MovimentoSefipVo.class)
                .setParameter("trabalhadorPK", new TrabalhadorPK(holerite.getEntidadeCodigo(), holerite.getRegistro()))
                .setParameter("periodoInicio", referencia.getPrimeiroDia())
                .setParameter("periodoFim", referencia.getUltimoDia())
                .getResultList();

        // The entity address is "logradouro, numero", or null when the entity has no address.
        return HoleriteWsVo.builder()
                .nomeEntidade(entidade.getNome())
                .enderecoEntidade(endereco != null ? endereco.getLogradouro() + ", " + endereco.getNumero() : null)
                .cidadeEntidade(endereco != null ? endereco.getCidade() : null)
                .ufEntidade(endereco != null && endereco.getUf() != null ? endereco.getUf().getName() : null)
                .cnpjEntidade(entidade.getIdentificador())
                .referenciaSalarial(holerite.getReferenciaSalarial())
                .cbo(holerite.getCbo())
                .horasSemanal(cargo != null ? decimal(cargo.getHorasSemanal()) : null)
                .horasMes(decimal(holerite.getHorasMes()))
                .horasEfetivas(cargo != null ? decimal(cargo.getHorasEfetivas()) : null)
                .diasSemana(cargo != null ? decimal(cargo.getDiasSemana()) : null)
                .dataPagto(holerite.getDataPagamento())
                .referenciaEncerrada(referencia.getEncerrado())
                .trabalhadorWebserviceMiniVo(trabalhadorService.getTrabalhadorReduzidoByRegistro(holerite.getEntidadeCodigo(), holerite.getRegistro()))
                .bases(bases)
                .movimentosSefip(new MovimentoSefipListWsVo(movimentos))
                .eventos(new EventosHoleriteWsVo(eventos))
                .build();
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 44.0 becomes 44.0 rather than the exact
     * binary expansion.
     */
    private static BigDecimal decimal(Double valor) {
        return valor != null ? BigDecimal.valueOf(valor) : null;
    }

    /**
     * Sized to the PDF so the buffer never grows; callers get a stream already holding the whole
     * document.
     */
    private static ByteArrayOutputStream toStream(byte[] pdf) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(pdf.length);
        outputStream.write(pdf, 0, pdf.length);
        return outputStream;
    }

    /**
     * Encodes the text into a bit matrix of TAMANHO_QRCODE pixels per side and paints it into an
     * RGB image.
     */
    private static BufferedImage criarQrCode(String texto) throws WriterException {
        BitMatrix matriz = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, TAMANHO_QRCODE, TAMANHO_QRCODE);
        BufferedImage imagem = new BufferedImage(matriz.getWidth(), matriz.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matriz.getWidth(); x++) {
            for (int y = 0; y < matriz.getHeight(); y++) {
                // Set bits are painted black and the rest white, giving a dark-on-light code.
                imagem.setRGB(x, y, matriz.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return imagem;
    }
}
