/*
 * Reads payroll rows for one entity, year, month and payroll type, sends them one by one to the
 * FIPLAN web service, records each send's outcome in a history table, and writes a fixed-width
 * text report. Two kinds of rows share these methods: employee net pay and alimony beneficiary
 * amounts. The beneficiary rows are FolhaServidorBenefPensaoAlimenticiaVO objects, a subtype, so
 * both kinds travel in one List<FolhaServidorVO>. The history tables feed back into the queries:
 * each row's lowest status code and latest send time come from them, and rows already sent with
 * success can be filtered out. A FiplanUserOptions carries every query filter.
 */
package br.com.zalleto.sip.business.impl.mt.fiplan;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws.FolhaOBFWSClient;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.HistoricoFiplanFolha;
import br.com.zalleto.sip.persistence.entity.HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.AmbienteFiplan;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.CredenciaisFiplan;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.FolhaServidorBenefPensaoAlimenticiaVO;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.FolhaServidorVO;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.SituacaoEnvioFiplan;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

/**
 * NOT_SUPPORTED is the default here, so the queries and the report run without a container
 * transaction; only enviarFolhas overrides it.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class FiplanService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Supplies ids for new history rows; both history tables draw from the same
     * "GEN_HISTFIPLANFOLHA" generator.
     */
    @EJB
    private GenIdService genIdService;

    /**
     * Employee rows come first and beneficiary rows are appended after them, each part keeping its
     * own name ordering. The list returned by getFolhaServidor must accept addAll.
     */
    public List<FolhaServidorVO> getFolhasDosServidores(FiplanUserOptions userOptions) {
        List<FolhaServidorVO> result = getFolhaServidor(userOptions);
        result.addAll(getFolhaBeneficiarioPensaoAlimenticia(userOptions));
        return result;
    }

    /**
     * One row per base with a positive net amount. The status and date subqueries look only at
     * history in the chosen environment, so sends to another environment do not count. When the
     * ignore flag is false, the first disjunct is true and nothing is filtered. When it is true,
     * any base that has a success record in that environment is dropped.
     */
    private List<FolhaServidorVO> getFolhaServidor(FiplanUserOptions userOptions) {
        String className = FolhaServidorVO.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(r.entidadeCodigo,")
                .append("r.codigo, ")
                .append("r.ano,")
                .append("r.mesCodigo, ")
                .append("r.tipoReferencia, ")
                .append("u.departamentoDespesa, ")
                .append("b.liquido, ")
                .append("b.bancoCodigo, ")
                .append("b.agencia, ")
                .append("b.dvagencia, ")
                .append("b.conta, ")
                .append("b.dvconta,")
                .append("t.trabalhadorPK.registro, ")
                .append("t.documentosPessoais.cpf, ")
                .append("t.nome, ")
                .append("t.dadosPessoais.endereco.logradouro, ")
                .append("t.dadosPessoais.endereco.numero, ")
                .append("t.dadosPessoais.endereco.bairro,  ")
                .append("t.dadosPessoais.endereco.cidade, ")
                .append("t.dadosPessoais.endereco.cep, ")
                .append("t.dadosPessoais.endereco.uf, ")
                .append("(select min(h.situacao) from HistoricoFiplanFolha h where h.bases = b and h.ambienteFiplan = :ambienteFiplan), ")
                .append("(select max(h.dataHoraEnvio) from HistoricoFiplanFolha h where h.bases = b and h.ambienteFiplan = :ambienteFiplan))")
                .append("from Referencia r ")
                .append("left join r.basesList b ")
                .append("left join b.trabalhador t ")
                .append("left join b.unidade u ")
                .append("where r.entidadeCodigo = :entidadeCodigo ")
                .append("and b.liquido > 0.00 ")
                .append("and r.ano = :ano and r.mesCodigo = :mes and r.tipoReferencia = :tipoReferencia and r.situacao = 0 ")
                .append("and (false = :ignorarEnviadosComSucesso or not exists (")
                .append("\tselect 'S' from HistoricoFiplanFolha h ")
                .append("\twhere h.bases = b and h.ambienteFiplan = :ambienteFiplan and h.situacao = :enviadoComSucesso")
                .append(")) ")
                .append("order by t.nome ").toString();

        // enviadoComSucesso is bound to the enum's code, not the enum itself, because history rows
        // store situacao as that code (see createHistoricoServidor).
        return em.createQuery(ql, FolhaServidorVO.class)
                .setParameter("entidadeCodigo", userOptions.getEntidadeCodigo())
                .setParameter("ano", userOptions.getAno())
                .setParameter("mes", userOptions.getMes())
                .setParameter("ignorarEnviadosComSucesso", userOptions.getIgnorarEnviadosComSucesso())
                .setParameter("enviadoComSucesso", SituacaoEnvioFiplan.ENVIADO_COM_SUCESSO.getCodigo())
                .setParameter("ambienteFiplan", userOptions.getAmbienteFiplan())
                .setParameter("tipoReferencia", userOptions.getTipoReferencia())
                .getResultList();
    }

    /**
     * Yields one row per beneficiary of the worker whose evento matches a movement line of the
     * same base. The amount is m.valor, and the bank and address data come from the beneficiary.
     * The history subqueries and the ignore filter are also keyed by the beneficiary item, so two
     * beneficiaries of one base keep separate statuses. The item is the last constructor argument
     * and later becomes the history key.
     */
    private List<FolhaServidorVO> getFolhaBeneficiarioPensaoAlimenticia(FiplanUserOptions userOptions) {
        String className = FolhaServidorBenefPensaoAlimenticiaVO.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(r.entidadeCodigo,")
                .append("r.codigo, ")
                .append("r.ano,")
                .append("r.mesCodigo, ")
                .append("r.tipoReferencia, ")
                .append("u.departamentoDespesa, ")
                .append("m.valor, ")
                .append("a.bancoCodigo, ")
                .append("a.agencia, ")
                .append("a.dvagencia, ")
                .append("a.conta, ")
                .append("a.dvconta, ")
                .append("t.trabalhadorPK.registro, ")
                .append("a.cpf, ")
                .append("a.nome, ")
                .append("a.endereco.logradouro, ")
                .append("a.endereco.numero, ")
                .append("a.endereco.bairro, ")
                .append("a.endereco.cidade, ")
                .append("a.endereco.cep, ")
                .append("a.endereco.uf, ")
                .append("(select min(h.situacao) from HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia h where h.bases = b and h.ambienteFiplan = :ambienteFiplan")
                .append(" and h.beneficiarioPensaoAlimenticiaCodigo = a.beneficiarioPensaoAlimenticiaPK.item), ")
                .append("(select max(h.dataHoraEnvio) from HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia h where h.bases = b and h.ambienteFiplan = :ambienteFiplan")
                .append(" and h.beneficiarioPensaoAlimenticiaCodigo = a.beneficiarioPensaoAlimenticiaPK.item), ")
                .append("a.beneficiarioPensaoAlimenticiaPK.item) ")
                .append("from Referencia r ")
                .append("left join r.basesList b ")
                .append("left join b.movimentoList m ")
                .append("left join b.trabalhador t ")
                .append("left join t.beneficiariosPensaoList a ")
                .append("left join b.unidade u ")
                .append("where r.entidadeCodigo = :entidadeCodigo ")
                .append("and r.ano = :ano and r.mesCodigo = :mes and r.tipoReferencia = :tipoReferencia and r.situacao = 0 ")
                .append("and (false = :ignorarEnviadosComSucesso or not exists (")
                .append("\tselect 'S' from HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia h ")
                .append("\twhere h.bases = b and h.ambienteFiplan = :ambienteFiplan and h.situacao = :enviadoComSucesso")
                .append(" and h.beneficiarioPensaoAlimenticiaCodigo = a.beneficiarioPensaoAlimenticiaPK.item")
                .append(")) ")
                .append("and a.evento = m.evento ")
                .append("order by a.nome").toString();

        List<FolhaServidorBenefPensaoAlimenticiaVO> items = em.createQuery(ql, FolhaServidorBenefPensaoAlimenticiaVO.class)
                .setParameter("entidadeCodigo", userOptions.getEntidadeCodigo())
                .setParameter("ano", userOptions.getAno())
                .setParameter("mes", userOptions.getMes())
                .setParameter("ignorarEnviadosComSucesso", userOptions.getIgnorarEnviadosComSucesso())
                .setParameter("enviadoComSucesso", SituacaoEnvioFiplan.ENVIADO_COM_SUCESSO.getCodigo())
                .setParameter("ambienteFiplan", userOptions.getAmbienteFiplan())
                .setParameter("tipoReferencia", userOptions.getTipoReferencia())
                .getResultList();

        // Copied element by element because a List<FolhaServidorBenefPensaoAlimenticiaVO> is not
        // assignable to List<FolhaServidorVO> in Java generics.
        List<FolhaServidorVO> result = new ArrayList<>(items.size());
        for (FolhaServidorBenefPensaoAlimenticiaVO item : items) {
            result.add(item);
        }

        return result;
    }

    /**
     * REQUIRED makes every history write in the loop join one transaction, since the private
     * helpers run inside this call. Under EJB rules, a runtime exception partway through rolls
     * back the history rows written by earlier iterations.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void enviarFolhas(AmbienteFiplan ambienteFiplan, CredenciaisFiplan credencial, List<FolhaServidorVO> folhas,
            boolean debug) throws JAXBException {

        // One client is built per call and reused for every folha in the list.
        FolhaOBFWSClient clientWS = new FolhaOBFWSClient(ambienteFiplan, debug);

        for (FolhaServidorVO folha : folhas) {
            // The VO is updated before the history step because the history row copies its status
            // and send date. The caller's list objects also end up holding the new outcome.
            SituacaoEnvioFiplan situacaoDoEnvio = clientWS.send(credencial, folha);
            folha.setSituacao(situacaoDoEnvio);
            folha.setDataDoUltimoEnvio(new Date());
            createOrUpdateHistorico(ambienteFiplan, folha);
        }
    }

    /**
     * The subtype is tested first because every beneficiary VO is also a FolhaServidorVO and would
     * otherwise go to the employee branch.
     */
    private void createOrUpdateHistorico(AmbienteFiplan ambienteFiplan, FolhaServidorVO folha) {
        if (folha instanceof FolhaServidorBenefPensaoAlimenticiaVO) {
            createOrUpdateHistoricoBenefPensaoAlimenticia(ambienteFiplan, (FolhaServidorBenefPensaoAlimenticiaVO) folha);
        } else {
            createOrUpdateHistoricoServidor(ambienteFiplan, folha);
        }
    }

    /**
     * The lookup returns either a stored row (id set) or a new unsaved one (id null); the null id
     * decides between persist and merge. For an existing row, only the send date and status are
     * overwritten.
     */
    private void createOrUpdateHistoricoBenefPensaoAlimenticia(AmbienteFiplan ambienteFiplan, FolhaServidorBenefPensaoAlimenticiaVO folha) {
        HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia historico = getHistoricoBenefPensaoAlimenticia(ambienteFiplan, folha);

        if (historico.getId() == null) {
            int newId = genIdService.getNext("GEN_HISTFIPLANFOLHA").intValue();
            historico.setId(newId);
            historico.setSituacao(folha.getSituacao().getCodigo());
            em.persist(historico);
        } else {
            historico.setDataHoraEnvio(folha.getDataDoUltimoEnvio());
            historico.setSituacao(folha.getSituacao().getCodigo());
            em.merge(historico);
        }
    }

    /**
     * The key includes the beneficiary code, so each beneficiary of a worker in a reference and
     * environment has its own row. With setMaxResults(1), getSingleResult returns one unordered
     * match even when duplicates exist, instead of failing as non-unique.
     */
    private HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia getHistoricoBenefPensaoAlimenticia(AmbienteFiplan ambienteFiplan, FolhaServidorBenefPensaoAlimenticiaVO folha) {
        String ql
                = "select h from HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia h where h.entidadeCodigo = :entidadeCodigo and h.registro = :registro and h.referenciaCodigo = :referenciaCodigo and h.beneficiarioPensaoAlimenticiaCodigo = :beneficiarioPensaoAlimenticiaCodigo and h.ambienteFiplan = :ambienteFiplan ";
        try {
            return em.createQuery(ql, HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia.class)
                    .setMaxResults(1)
                    .setParameter("entidadeCodigo", folha.getEntidadeCodigo())
                    .setParameter("registro", folha.getRegistro())
                    .setParameter("referenciaCodigo", folha.getReferenciaCodigo())
                    .setParameter("beneficiarioPensaoAlimenticiaCodigo", folha.getBenefPensaoAlimenticiaCodigo())
                    .setParameter("ambienteFiplan", ambienteFiplan)
                    .getSingleResult();
        } catch (NoResultException e) {
            // When no row matches, a new entity is built without an id; the caller reads that null
            // id as the signal to assign an id and persist.
            return createHistoricoBenefPensaoAlimenticia(ambienteFiplan, folha);

        }
    }

    /**
     * Copies the key fields plus the VO's current status and send date, so enviarFolhas must have
     * set both first. The id is left unset on purpose for the caller's check.
     */
    private HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia createHistoricoBenefPensaoAlimenticia(AmbienteFiplan ambienteFiplan, FolhaServidorBenefPensaoAlimenticiaVO folha) {
        HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia historico = new HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia();
        historico.setEntidadeCodigo(folha.getEntidadeCodigo());
        historico.setRegistro(folha.getRegistro());
        historico.setReferenciaCodigo(folha.getReferenciaCodigo());
        historico.setSituacao(folha.getSituacao().getCodigo());
        historico.setDataHoraEnvio(folha.getDataDoUltimoEnvio());
        historico.setAmbienteFiplan(ambienteFiplan);
        historico.setBeneficiarioPensaoAlimenticiaCodigo(folha.getBenefPensaoAlimenticiaCodigo());
        return historico;
    }

    /**
     * Same pattern as the beneficiary path. A new row already carries status and date from
     * createHistoricoServidor, so only the id is added before persist.
     */
    private void createOrUpdateHistoricoServidor(AmbienteFiplan ambienteFiplan, FolhaServidorVO folha) {
        HistoricoFiplanFolha historico = getHistoricoServidor(ambienteFiplan, folha);

        if (historico.getId() == null) {
            int newId = genIdService.getNext("GEN_HISTFIPLANFOLHA").intValue();
            historico.setId(newId);
            em.persist(historico);
        } else {
            historico.setDataHoraEnvio(folha.getDataDoUltimoEnvio());
            historico.setSituacao(folha.getSituacao().getCodigo());
            em.merge(historico);
        }
    }

    private HistoricoFiplanFolha createHistoricoServidor(AmbienteFiplan ambienteFiplan, FolhaServidorVO folha) {
        HistoricoFiplanFolha historico = new HistoricoFiplanFolha();
        historico.setEntidadeCodigo(folha.getEntidadeCodigo());
        historico.setRegistro(folha.getRegistro());
        historico.setReferenciaCodigo(folha.getReferenciaCodigo());
        historico.setSituacao(folha.getSituacao().getCodigo());
        historico.setDataHoraEnvio(folha.getDataDoUltimoEnvio());
        historico.setAmbienteFiplan(ambienteFiplan);
        return historico;
    }

    /**
     * Keyed by entity, registro, reference and environment. The same single-row and fallback rules
     * apply as in getHistoricoBenefPensaoAlimenticia.
     */
    private HistoricoFiplanFolha getHistoricoServidor(AmbienteFiplan ambienteFiplan, FolhaServidorVO folha) {
        String ql = "select h from HistoricoFiplanFolha h where h.entidadeCodigo = :entidadeCodigo and h.registro = :registro and h.referenciaCodigo = :referenciaCodigo and h.ambienteFiplan = :ambienteFiplan ";
        try {
            return em.createQuery(ql, HistoricoFiplanFolha.class)
                    .setMaxResults(1)
                    .setParameter("entidadeCodigo", folha.getEntidadeCodigo())
                    .setParameter("registro", folha.getRegistro())
                    .setParameter("referenciaCodigo", folha.getReferenciaCodigo())
                    .setParameter("ambienteFiplan", ambienteFiplan)
                    .getSingleResult();
        } catch (NoResultException e) {
            return createHistoricoServidor(ambienteFiplan, folha);

        }
    }

    /**
     * Runs the same two queries used for sending, so with the ignore flag set, rows already sent
     * with success are left out of the report. The employee section is written first, then the
     * beneficiaries, each with its own total line. try-with-resources closes the writer even if
     * writing fails, and the file is returned only after it is closed.
     */
    public File gerarRelatorioDeEnvio(FiplanUserOptions userOptions) throws IOException {
        File relatorioDeEnvio = SIPUtil.createTempFile("fiplan-envios", ".txt");
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(relatorioDeEnvio))) {
            writeFolha(writer, getFolhaServidor(userOptions), false);
            writeFolha(writer, getFolhaBeneficiarioPensaoAlimenticia(userOptions), true);
        }
        return relatorioDeEnvio;
    }

    /**
     * Each row becomes one line of fixed-width fields, followed by a single summary line. The
     * total adds getLiquido of every row, so an empty list writes only a summary with a zero
     * total.
     */
    private void writeFolha(BufferedWriter writer, List<FolhaServidorVO> folhaServidor, boolean beneficiariosDePensaoAlimenticia) throws IOException {
        double totalDeSalarios = 0;
        for (FolhaServidorVO folha : folhaServidor) {
            writer.write(getRegistroNome(folha));
            writer.write(getCpf(folha));
            writer.write(getSituacao(folha));
            writer.write(getSalario(folha));
            writer.write(getBanco(folha));
            writer.write(getReferencia(folha));
            writer.write(getEndereco(folha));
            writer.newLine();
            totalDeSalarios += folha.getLiquido();
        }
        writer.write(getSumario(totalDeSalarios, beneficiariosDePensaoAlimenticia));
        writer.newLine();
        writer.flush();
    }

    private String getRegistroNome(FolhaServidorVO folha) {
        // rightPad fills to 66 characters but never cuts longer text, so a long name pushes the
        // later columns to the right.
        return StringUtils.rightPad("Funcionário: " + folha.getRegistro() + "-" + folha.getNome(), 66);
    }

    private String getCpf(FolhaServidorVO folha) {
        // Pads with spaces on the left to 11 characters, which right-aligns shorter values in the
        // column.
        return "  CPF: " + StringUtils.leftPad(folha.getCpf(), 11);
    }

    private String getSituacao(FolhaServidorVO folha) {
        return "  Situação: " + StringUtils.rightPad(folha.getSituacao().getDescricao(), 44);
    }

    private String getSalario(FolhaServidorVO folha) {
        return "  Salário: " + StringUtils.rightPad(SIPNumberUtil.getCurrencyWithoutSymbol(folha.getLiquido()), 16);
    }

    /**
     * defaultString turns null into "", so missing bank fields print as blanks. The account is
     * zero-filled to 10 digits, for example "12345" becomes "0000012345".
     */
    private String getBanco(FolhaServidorVO folha) {
        return "  Banco: " + StringUtils.rightPad(StringUtils.defaultString(folha.getBanco()), 3)
                + "  Agência: " + StringUtils.rightPad(StringUtils.defaultString(folha.getAgencia()), 4)
                + "  DV Agência: " + StringUtils.defaultString(folha.getDvagencia())
                + "  Tipo Conta:" + folha.getTipoDeConta().getCodigo()
                + "  Conta: " + StringUtils.leftPad(StringUtils.defaultString(folha.getConta()), 10, "0")
                + "  DV Conta:" + StringUtils.rightPad(StringUtils.defaultString(folha.getDvconta()), 3);
    }

    private String getReferencia(FolhaServidorVO folha) {
        return "  Mês Folha: " + folha.getMes()
                + "  Ano Folha: " + folha.getAno()
                + "  Tipo Folha: " + StringUtils.rightPad(getDescricaoReferencia(folha), 10);
    }

    /**
     * Each short label is at most 10 characters, so it fits the padded column. Types not listed
     * fall back to the enum's own description, which rightPad does not shorten.
     */
    private String getDescricaoReferencia(FolhaServidorVO folha) {
        switch (folha.getTipoReferencia()) {
            case FOLHA_MENSAL:
                return "F. Mensal";
            case ADIAMENTO_SALARIO:
                return "Adt. Sal.";
            case FOLHA_COMPLEMENTAR:
                return "F. Compl.";
            case ADIAMENTO_13:
                return "Adt. 13";
            case FECHAMENTO_13:
                return "Fec. 13";
            case FERIAS:
                return "Férias";
            case DESLIGAMENTO:
                return "Deslig.";
            case COMPLEMENTAR_DESLIGAMENTO:
                return "Ds. Compl.";
            case FOLHA_COMPLEMENTAR_ENCARGOS:
                return "F. Encar.";
        }
        return folha.getTipoReferencia().getDescricao();
    }

    /**
     * The city is padded and then cut to exactly 25 characters, so this column keeps its width
     * either way. The CEP is zero-filled on the left to 8, for example "1234567" becomes
     * "01234567".
     */
    private String getEndereco(FolhaServidorVO folha) {
        return "  Endereço: " + StringUtils.rightPad(StringUtils.defaultString(folha.getLogradouro()) + " "
                + StringUtils.defaultString(folha.getNumero()), 58)
                + "  Município: " + StringUtils.substring(StringUtils.rightPad(StringUtils.defaultString(folha.getCidade()), 25), 0, 25)
                + "  CEP: " + StringUtils.leftPad(StringUtils.defaultString(folha.getCep()), 8, '0')
                + "  UF: " + getUf(folha);
    }

    private String getUf(FolhaServidorVO folha) {
        if (folha.getUf() == null) {
            // Two spaces stand in for a missing UF, keeping the line the same length as lines that
            // have one.
            return StringUtils.leftPad("", 2);
        }
        return folha.getUf().getName();
    }

    private String getSumario(double totalDeSalarios, boolean beneficiariosDePensaoAlimenticia) {
        String msg;
        if (beneficiariosDePensaoAlimenticia) {
            msg = " Total Pensão Alimentícia: ";
        } else {
            msg = " Total Folha Mensal/Rescisão Comissionado: ";
        }
        // A bar of 95 '#' characters separates the rows from the label and the total, which
        // SIPNumberUtil formats without a currency symbol.
        return StringUtils.repeat('#', 95) + msg + SIPNumberUtil.getCurrencyWithoutSymbol(totalDeSalarios);
    }

}
