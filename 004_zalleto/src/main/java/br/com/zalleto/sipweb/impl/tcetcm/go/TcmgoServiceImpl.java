/*
 * Each call to gerar gets a fresh Geracao, which holds that run's query parameters, formatter,
 * helper and error list. Each generator method runs JPQL projections through listar, maps the
 * Object[] columns by index into value objects and hands them to one Arquivo builder. A
 * BusinessExceptionList thrown by a builder is collected in erros, so later files are still
 * produced and checked, while an IOException ends the run. identificacao must succeed first,
 * because its type reaches several files. The helper's accumulated inconsistencies are added after
 * the last file, and any error at all replaces the zip with one BusinessException.
 */
package br.com.zalleto.sipweb.impl.tcetcm.go;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoFormatter;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoHelper;
import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoAdmissoesDePessoal;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoAfastamentosReingressosServidores;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoAlteracaoDasChavesDoCadastro;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoCadastroDePessoal;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoDesligamentoDosServidores;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoIdentificacaoDeVinculoPrevidenciario;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoIdentificacaoDoMunicipio;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoInformacoesDoSistemaDeInformatica;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoOrgao;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoQuadroPessoal;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoUnidadesOrcamentarias;
import br.com.zalleto.sip.business.impl.go.tcm.arquivos.ArquivoVerbasDosServidores;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.Zips;
import br.com.zalleto.sip.persistence.entity.AcumuloCargoTcmgo;
import br.com.zalleto.sip.persistence.entity.DiferencaDevolucaoTcmgo;
import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;
import br.com.zalleto.sip.persistence.entity.NaturezaTipoEventoTcmgo;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoCadastroPessoalTcmgo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;
import br.com.zalleto.sip.persistence.vo.DocumentoVo;
import br.com.zalleto.sip.persistence.vo.go.tcm.AdmissaoPessoalAtivoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.AdmissaoPessoalInativoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.AdmissaoPessoalPensionistaVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.AfastamentoReingressoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.AliquotaVigenteRPPSVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.AlteracaoDeChavesDoCadastroVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.ArquivoIdentificacaoDoMunicipioVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.CadastroPessoaInativoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.CadastroPessoaPensionistaVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.CadastroPessoalAtivoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.DetalhamentoDeMultiploVinculoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.DetalhamentoPrevidenciarioDeServidorCedidoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.GestorOrdenadorDespesaVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoGestorResponsavelVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoTcmgo;
import br.com.zalleto.sip.persistence.vo.go.tcm.QuadroPessoalClasseNivelVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.QuadroPessoalVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.ResponsavelContabilidadeVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.ResponsavelControleInternoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.ResponsavelSetorJuridicoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.ServidorDesligadoVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.UnidadeOrcamentariaVO;
import br.com.zalleto.sip.persistence.vo.go.tcm.VerbaDoServidorVO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.Parameter;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Builds the monthly TCM-GO files of one organ (IDE, ORGAO, ISI, UOC, ADP, CAD, ALT, EXO, AFA,
 * REM, DES, IVP, QDR and the attached laws) from the payroll data and returns them zipped. The
 * organ is an entity (FIND_ALL of OrgaoTcmgo) or, when the organ carries a division, the workers
 * of that division (FIND_ALL_NEW). Every inconsistency found in the data is reported together in
 * one BusinessException whose cause is the BusinessExceptionList; then no file is returned.
 * Admissions (ADP) are those of the month; the personnel register (CAD) holds the month's
 * admissions and, in January or on the initial load, everybody.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TcmgoServiceImpl {

    /**
     * Division filters, appended only when porDivisao is true. DIV is for queries that alias the
     * worker as t, and SDIV for those that join the subdivision as s. Only in those queries does
     * :divisao appear, so listar binds it only then.
     */
    private static final String DIV = " AND t.divisaoCodigo = :divisao";
    private static final String SDIV = " AND s.divisaoCodigo = :divisao";

    /**
     * Columns 0 to 25 shared by the worker queries below.
     */
    private static final String PESSOA = "SELECT t.trabalhadorPK.entidade, t.trabalhadorPK.registro, t.subdivisaoCodigo, "
            + "t.documentosPessoais.cpf, t.nome, t.dadosPessoais.caracteristicasFisicas.sexo, t.dataNascimento, "
            + "t.documentosPessoais.rg.nomeMae, t.documentosPessoais.rg.nomePai, t.documentosPessoais.rg.numero, "
            + "t.documentosPessoais.tituloEleitoral.numero, t.documentosPessoais.habilitacao.numero, t.documentosPessoais.habilitacao.categoria, "
            + "t.documentosPessoais.documentoProfissional.tipo, t.documentosPessoais.documentoProfissional.numero, "
            + "t.documentosPessoais.documentoProfissional.uf, t.documentosPessoais.pis, t.documentosPessoais.ctps.numero, ins.rais, "
            + "t.docadmNumero, t.cargoAtualCodigo, sa.classe, sa.nivel, tg.tipoAdmissao, v.tabelaPrevidenciaria, t.dataAdmissao, ";

    /**
     * The left joins keep workers who lack a TCM-GO record, current salary, bond or schooling,
     * leaving those columns null instead of dropping the worker.
     */
    private static final String PESSOA_FROM = " FROM Trabalhador t LEFT JOIN t.tcmgo tg LEFT JOIN t.salarioAtual sa "
            + "LEFT JOIN t.vinculo v LEFT JOIN t.dadosPessoais.instrucao ins ";

    /**
     * Keeps bonds that overlap the period: admitted by its end and not dismissed before its start.
     * A worker dismissed during the month is still listed.
     */
    private static final String PESSOA_WHERE = " WHERE t.trabalhadorPK.entidade = :entidade AND t.dataAdmissao <= :fim "
            + "AND (t.dataDemissao IS NULL OR t.dataDemissao >= :inicio) ";

    /**
     * Person, documents and address columns 0 to 14 of a responsible worker p of a subdivision.
     */
    private static final String RESPONSAVEL = "SELECT st.subdivisaoCodigo, p.documentosPessoais.cpf, p.nome, p.cargoAtualCodigo, p.tipoCargoAtual, "
            + "p.documentosPessoais.documentoProfissional.numero, p.documentosPessoais.documentoProfissional.uf, "
            + "p.dadosPessoais.endereco.logradouro, p.dadosPessoais.endereco.numero, p.dadosPessoais.endereco.bairro, "
            + "p.dadosPessoais.endereco.cidade, p.dadosPessoais.endereco.uf, p.dadosPessoais.endereco.cep, "
            + "p.dadosPessoais.telefone.numeroOriginal, p.dadosPessoais.email, pi.rais "
            + "FROM SubdivisaoTcmgo st JOIN st.subdivisao s JOIN st.%s p LEFT JOIN p.dadosPessoais.instrucao pi "
            + "WHERE st.entidadeCodigo = :entidade";

    /**
     * Same role lookup for a self-employed professional a. Its columns 0 to 13 are subdivision,
     * CPF, name, professional register and UF, address, phone, e-mail and schooling. %s is the
     * SubdivisaoTcmgo association filled in by String.format.
     */
    private static final String AUTONOMO = "SELECT st.subdivisaoCodigo, a.cpf, a.nome, a.documentoProfissional.numero, a.documentoProfissional.uf, "
            + "a.endereco.logradouro, a.endereco.numero, a.endereco.bairro, a.endereco.cidade, a.endereco.uf, a.endereco.cep, "
            + "a.telefone.numeroOriginal, a.email, ai.rais "
            + "FROM SubdivisaoTcmgo st JOIN st.subdivisao s JOIN st.%s a LEFT JOIN a.instrucao ai WHERE st.entidadeCodigo = :entidade";

    /**
     * Role lookup for a firm o, columns 0 to 10: the firm's responsible CPF and name, its
     * identifier and name, and its address, with no phone or e-mail.
     */
    private static final String ASSESSORIA = "SELECT st.subdivisaoCodigo, o.responsavel.cpf, o.responsavel.nome, o.identificador, o.nome, "
            + "o.endereco.logradouro, o.endereco.numero, o.endereco.bairro, o.endereco.cidade, o.endereco.uf, o.endereco.cep "
            + "FROM SubdivisaoTcmgo st JOIN st.subdivisao s JOIN st.%s o WHERE st.entidadeCodigo = :entidade";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Keeping the per-run state in a new Geracao leaves the stateless bean itself without fields
     * that change between calls.
     */
    public File gerar(OrgaoTcmgo orgaoTcmgo, TcmgoReferencia referencia) throws IOException, BusinessException, JRException {
        return new Geracao(orgaoTcmgo, referencia).gerar();
    }

    /**
     * The state of one generation: the organ, the period and the query parameters.
     */
    private class Geracao {

        /**
         * The organ code names the working subfolder and the zip, and is the first field of most
         * value objects.
         */
        private final String orgao;
        /**
         * True when the organ carries a division. This switches on the DIV and SDIV filters and
         * the division's own type, name and identifier.
         */
        private final boolean porDivisao;
        private final TcmgoReferencia referencia;
        /**
         * Named parameters for every query, matched by name. leisAdmissoes adds registro and
         * gerarVerbas adds natureza later, and those keys stay in the map for the rest of the run.
         */
        private final Map<String, Object> params = new HashMap<>();
        private final TcmgoFormatter formatter = new TcmgoFormatter();
        /**
         * The helper is shared by the file builders. It gathers inconsistencies that are read only
         * at the end of gerar, and it maps subdivision codes and professional registers.
         */
        private final TcmgoHelper helper = new TcmgoHelper();
        /**
         * Errors from every builder, reported together at the end.
         */
        private final List<BusinessException> erros = new ArrayList<>();

        /**
         * divisao is stored even when null; it is only bound when a division filter puts :divisao
         * into the query.
         */
        Geracao(OrgaoTcmgo orgaoTcmgo, TcmgoReferencia referencia) {
            this.orgao = orgaoTcmgo.getCodigo();
            this.porDivisao = orgaoTcmgo.getCodigoDivisao() != null;
            this.referencia = referencia;
            params.put("entidade", orgaoTcmgo.getCodigoEntidade());
            params.put("divisao", orgaoTcmgo.getCodigoDivisao());
            params.put("inicio", referencia.getDataInicio());
            params.put("fim", referencia.getDataFim());
            params.put("ano", referencia.getAno());
            params.put("mes", referencia.getMes());
            params.put("sim", Boolean.TRUE);
            params.put("rpps", VinculoTabelaPrevidencia.TABELA_RPPS);
        }

        File gerar() throws IOException, BusinessException {
            // The ISI file is written at the top of this temporary folder and the other files into
            // the organ subfolder; the whole tree is what gets zipped.
            Path diretorio = SIPUtil.createTempDir("TCMGO-");
            Path orgaoDirectory = Files.createDirectories(diretorio.resolve(orgao));
            try {
                // identificacao runs before anything is written. Its BusinessException leaves
                // gerar at once, and the finally block still removes the folder.
                String[] identificacao = identificacao();
                gerarArquivos(diretorio, orgaoDirectory, identificacao);
                // The helper inconsistencies are added only after every file has been built, so a
                // single exception lists all problems of the run.
                erros.addAll(helper.getInconsistencias());
                if (!erros.isEmpty()) {
                    throw new BusinessException("Inconsistências nos dados do TCM-GO.", new BusinessExceptionList(erros));
                }
                // The name is joined from the organ, the month directly followed by the year, and
                // a timestamp: organ X, mes M and ano A give TCMGO-X-MA-timestamp.zip.
                return Zips.compress(String.format("TCMGO-%s-%s%s-%s.zip", orgao, referencia.getMes(), referencia.getAno(),
                        SIPDateUtil.toStringDecrescentWithTimeAndWithoutPattern()), diretorio);
            } finally {
                // Runs on success and on every exception, so no working folder stays behind.
                FileUtils.deleteQuietly(diretorio.toFile());
            }
        }

        /**
         * Municipality code and organ type; a missing type stops the generation, since every
         * file needs it.
         */
        private String[] identificacao() throws BusinessException {
            // Without an EntidadeTcmGo row, primeiro returns null, leaving both the municipality
            // and the type null.
            Object[] entidade = primeiro("SELECT g.codigoMunicipio, g.tipoOrgao FROM EntidadeTcmGo g WHERE g.entidadeCodigo = :entidade");
            String municipio = entidade == null ? null : (String) entidade[0];
            String tipo = entidade == null ? null : (String) entidade[1];
            // For a division, the type comes only from DivisaoTcmgo. A missing division row
            // therefore yields a null type and MSG_01 even when the entity has one, while the
            // municipality still comes from the entity.
            if (porDivisao) {
                Object[] divisao = primeiro("SELECT dg.tipoOrgao, dg.codigoTcmgo FROM DivisaoTcmgo dg "
                        + "WHERE dg.entidadeCodigo = :entidade AND dg.divisaoCodigo = :divisao");
                tipo = divisao == null ? null : (String) divisao[0];
            }
            if (StringUtils.isBlank(tipo)) {
                throw new BusinessException(TcmgoHelper.MSG_01);
            }
            return new String[]{municipio, tipo};
        }

        private void gerarArquivos(Path diretorio, Path orgaoDirectory, String[] identificacao) throws IOException {
            try {
                // IDE errors are collected instead of thrown, so the remaining files are still
                // generated and checked.
                new ArquivoIdentificacaoDoMunicipio(formatter).referencia(referencia)
                        .identificacao(new ArquivoIdentificacaoDoMunicipioVO(identificacao[0], orgao, identificacao[1]))
                        .gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
            gerarOrgao(orgaoDirectory, identificacao[1]);
            // ISI is the only file built from the reference alone, and it is written to the
            // top-level folder.
            new ArquivoInformacoesDoSistemaDeInformatica(formatter).referencia(referencia).gerarArquivo(diretorio);
            gerarUnidadesOrcamentarias(orgaoDirectory, identificacao[1]);
            gerarPessoal(orgaoDirectory);
            gerarAlteracoes(orgaoDirectory);
            gerarDesligamentos(orgaoDirectory);
            gerarAfastamentos(orgaoDirectory);
            // REM and DES run the same movement query with the nature swapped.
            gerarVerbas(orgaoDirectory, NaturezaTipoEventoTcmgo.REMUNERACAO);
            gerarVerbas(orgaoDirectory, NaturezaTipoEventoTcmgo.DESCONTO);
            gerarVinculosPrevidenciarios(orgaoDirectory);
            gerarQuadroPessoal(orgaoDirectory);
        }

        private void gerarOrgao(Path orgaoDirectory, String tipoOrgao) throws IOException {
            // Entity columns 0 to 8: name, identifier, the six address parts and the phone.
            Object[] e = primeiro("SELECT e.nome, e.identificador, e.endereco.logradouro, e.endereco.numero, e.endereco.bairro, "
                    + "e.endereco.cidade, e.endereco.uf, e.endereco.cep, e.telefone FROM Entidade e WHERE e.codigo = :entidade");
            // For a division, only name and identifier are replaced, and only when the division
            // row exists; the address and phone stay the entity's.
            if (porDivisao) {
                Object[] d = primeiro("SELECT d.nome, d.identificador FROM Divisao d WHERE d.divisaoPK.entidade = :entidade AND d.divisaoPK.codigo = :divisao");
                if (d != null) {
                    e[0] = d[0];
                    e[1] = d[1];
                }
            }
            // Picks the responsible person whose term overlaps the period, latest start first.
            // With none, orgaoVO stays null and the builder receives no manager.
            Object[] r = primeiro("SELECT r.cpf, r.nome, r.email FROM Responsavel r WHERE r.entidadeCodigo = :entidade "
                    + "AND (r.dataInicio IS NULL OR r.dataInicio <= :fim) AND (r.dataTermino IS NULL OR r.dataTermino >= :inicio) "
                    + "ORDER BY r.dataInicio DESC");
            // The arguments interleave the entity row e and the responsible row r: organ, name,
            // type, identifier, responsible CPF and name, a null, then address, phone and
            // responsible e-mail.
            OrgaoGestorResponsavelVO orgaoVO = r == null ? null : new OrgaoGestorResponsavelVO(orgao, v(e, 0), tipoOrgao, v(e, 1), v(r, 0), v(r, 1), null,
                    v(e, 2), v(e, 3), v(e, 4), v(e, 5), v(e, 6), v(e, 7), v(e, 8), v(r, 2));

            // One rate row per RPPS bond of the entity. Column 4 is the highest municipal pension
            // rate of the reference month, so every row carries the same value.
            List<AliquotaVigenteRPPSVO> aliquotas = new ArrayList<>();
            for (Object[] a : listar("SELECT v.vinculoPK.codigo, v.aliquotaVigente.data, v.aliquotaVigente.numeroDocumento, v.taxaEntidade, "
                    + "(SELECT MAX(am.previdencia) FROM AliquotaPrevidenciaMunicipal am WHERE am.entidade = v.vinculoPK.entidade "
                    + "AND am.ano = :ano AND am.mes = :mes) FROM Vinculo v WHERE v.vinculoPK.entidade = :entidade AND v.tabelaPrevidenciaria = :rpps")) {
                aliquotas.add(new AliquotaVigenteRPPSVO(v(a, 0), v(a, 1), v(a, 2), v(a, 3), v(a, 4)));
            }
            // The aliquot law attachment, present only when the entity has a stored file.
            Object[] lei = primeiro("SELECT g.nomeArquivo, g.arquivo, g.numeroDocumento FROM EntidadeTcmGo g WHERE g.entidadeCodigo = :entidade AND g.arquivo IS NOT NULL");
            ArquivoOrgao arquivo = new ArquivoOrgao(formatter).referencia(referencia).orgao(orgaoVO).aliquotas(aliquotas)
                    .hasAliquotas(!aliquotas.isEmpty()).leiAliquotas(lei == null ? null : new DocumentoVo(v(lei, 0), null, v(lei, 1), v(lei, 2)));
            // The ORGAO file and the law attachment share one try, so an error in the first skips
            // the attachment.
            try {
                arquivo.gerarArquivo(orgaoDirectory);
                arquivo.gerarArquivoLeiAliquotas(orgaoDirectory);
            } catch (BusinessExceptionList ex) {
                erros.addAll(ex.getExceptions());
            }
        }

        private void gerarUnidadesOrcamentarias(Path orgaoDirectory, String tipoOrgao) throws IOException {
            // CNAE and accident rate recorded for the reference month of the entity.
            Object[] mes = primeiro("SELECT m.cnaePreponderante, m.taxaInssAcidente FROM Mes m "
                    + "WHERE m.mesPK.entidade = :entidade AND m.mesPK.ano = :ano AND m.mesPK.mes = :mes");
            // FAP comes from the entity's eSocial data and may stay null. valor is used because
            // the query selects a single column.
            Double fap = (Double) valor("SELECT e.esocial.aliquotaFap FROM Entidade e WHERE e.codigo = :entidade");
            String cnae = mes == null ? null : (String) mes[0];
            // A missing month row or rate gives RAT 0.0, while a missing CNAE stays null.
            Double rat = mes == null || mes[1] == null ? 0d : (Double) mes[1];
            String filtro = porDivisao ? SDIV : "";

            List<UnidadeOrcamentariaVO> unidades = new ArrayList<>();
            // Subdivisions not extinct before the period starts, in code order. Each becomes a
            // budget unit carrying the same CNAE, RAT and FAP.
            for (Object[] u : listar("SELECT s.codigo, s.nome FROM SubdivisaoTcmgo st JOIN st.subdivisao s WHERE st.entidadeCodigo = :entidade"
                    + filtro + " AND (s.dataExtincao IS NULL OR s.dataExtincao >= :inicio) ORDER BY s.codigo")) {
                unidades.add(new UnidadeOrcamentariaVO(orgao, tipoOrgao, v(u, 0), v(u, 1), cnae, rat, fap));
            }
            List<GestorOrdenadorDespesaVO> gestores = new ArrayList<>();
            // Each role reuses RESPONSAVEL with a different association name. Managers take cargo
            // column 3 and skip columns 4 to 6.
            for (Object[] p : listar(String.format(RESPONSAVEL, "trabalhadorOrdenadorDespesa") + filtro)) {
                gestores.add(new GestorOrdenadorDespesaVO(orgao, v(p, 0), v(p, 1), v(p, 2), v(p, 3), v(p, 7), v(p, 8), v(p, 9), v(p, 10), v(p, 11), v(p, 12), v(p, 13), v(p, 14), v(p, 15)));
            }
            List<ResponsavelControleInternoVO> controles = new ArrayList<>();
            // Internal control takes neither cargo nor professional register: columns 0 to 2, then
            // 7 to 15.
            for (Object[] p : listar(String.format(RESPONSAVEL, "trabalhadorControleInterno") + filtro)) {
                controles.add(new ResponsavelControleInternoVO(orgao, v(p, 0), v(p, 1), v(p, 2), v(p, 7), v(p, 8), v(p, 9), v(p, 10), v(p, 11), v(p, 12), v(p, 13), v(p, 14), v(p, 15)));
            }
            List<ResponsavelContabilidadeVO> contadores = new ArrayList<>();
            // Accounting receives employees first, then self-employed accountants, then accounting
            // firms, all in one list. Employees pass the register (5, 6) before the cargo type
            // (4).
            for (Object[] p : listar(String.format(RESPONSAVEL, "trabalhadorContador") + filtro)) {
                contadores.add(new ResponsavelContabilidadeVO(orgao, v(p, 0), v(p, 1), v(p, 2), v(p, 5), v(p, 6), v(p, 4), v(p, 7), v(p, 8), v(p, 9), v(p, 10), v(p, 11), v(p, 12), v(p, 13), v(p, 14), v(p, 15)));
            }
            // Self-employed rows have no cargo type, so those positions receive null and the
            // address starts at column 5.
            for (Object[] a : listar(String.format(AUTONOMO, "autonomoContador") + filtro)) {
                contadores.add(new ResponsavelContabilidadeVO(orgao, v(a, 0), v(a, 1), v(a, 2), v(a, 3), v(a, 4), null, null, v(a, 5), v(a, 6), v(a, 7), v(a, 8), v(a, 9), v(a, 10), v(a, 11), v(a, 12), v(a, 13)));
            }
            for (Object[] o : listar(String.format(ASSESSORIA, "assessoriaContabil") + filtro)) {
                // Firms contribute their identifier and name instead of a register, and null for
                // phone, e-mail and schooling.
                contadores.add(new ResponsavelContabilidadeVO(orgao, v(o, 0), v(o, 1), v(o, 2), null, null, v(o, 3), v(o, 4), v(o, 5), v(o, 6), v(o, 7), v(o, 8), v(o, 9), v(o, 10), null, null, null));
            }
            List<ResponsavelSetorJuridicoVO> advogados = new ArrayList<>();
            for (Object[] p : listar(String.format(RESPONSAVEL, "trabalhadorAdvogado") + filtro)) {
                // Legal staff are built from the same three sources in the same order; employees
                // pass cargo type 4 before the name.
                advogados.add(new ResponsavelSetorJuridicoVO(orgao, v(p, 0), v(p, 1), v(p, 4), v(p, 2), v(p, 5), v(p, 6), v(p, 7), v(p, 8), v(p, 9), v(p, 10), v(p, 11), v(p, 12), v(p, 13), v(p, 14)));
            }
            for (Object[] a : listar(String.format(AUTONOMO, "autonomoAdvogado") + filtro)) {
                advogados.add(new ResponsavelSetorJuridicoVO(orgao, v(a, 0), v(a, 1), v(a, 2), v(a, 3), v(a, 4), null, null, v(a, 5), v(a, 6), v(a, 7), v(a, 8), v(a, 9), v(a, 10), v(a, 11), v(a, 12)));
            }
            for (Object[] o : listar(String.format(ASSESSORIA, "assessoriaJudicial") + filtro)) {
                advogados.add(new ResponsavelSetorJuridicoVO(orgao, v(o, 0), v(o, 1), v(o, 2), null, null, v(o, 3), v(o, 4), v(o, 5), v(o, 6), v(o, 7), v(o, 8), v(o, 9), v(o, 10), null, null));
            }
            // All five lists go to one builder and one file, so a failure there drops the whole
            // UOC file.
            try {
                new ArquivoUnidadesOrcamentarias(formatter).referencia(referencia).unidadesOrcamentarias(unidades)
                        .gestoresOrdenadoresDespesas(gestores).responsaveisControlesInternos(controles)
                        .responsaveisContabilidade(contadores).responsaveisSetoresJuridicos(advogados)
                        .gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
        }

        /**
         * ADP and CAD: active workers, retired workers and pensioners with a bond in the month.
         */
        private void gerarPessoal(Path orgaoDirectory) throws IOException {
            // The three worker queries split workers so that each lands in exactly one list.
            // Active excludes retired and pensioners, retired takes aposentado, and pensioners
            // exclude the retired. A null isCargaInicial counts as false.
            String filtro = porDivisao ? DIV : "";
            boolean todos = referencia.isReferenciaDeJaneiro() || Boolean.TRUE.equals(referencia.isCargaInicial());

            List<AdmissaoPessoalAtivoVO> admissoesAtivos = new ArrayList<>();
            List<CadastroPessoalAtivoVO> cadastroAtivos = new ArrayList<>();
            // Columns 26 onward extend PESSOA. Nomination and possession fall back to the
            // admission date, and the classification is the best MAX from the worker's contest
            // under the same CPF.
            for (Object[] t : listar(PESSOA + "COALESCE(t.dataNomeacao, t.dataAdmissao), COALESCE(t.dataPosse, t.dataAdmissao), t.dataExercicio, "
                    + "t.dataTermino, t.dadosPessoais.caracteristicasFisicas.deficienciaRais, lt.nome, co.numeroConcurso, "
                    + "(SELECT MAX(ci.classificacao) FROM ConcursoInscrito ci WHERE ci.cpf = t.documentosPessoais.cpf "
                    + "AND ci.cargoConcurso.concursoCodigo = t.concursoCodigo), t.edital, tg.acumuloCargo, tg.especificacaoAcumuloCargo, "
                    + "tg.compatibilidadeHorario, u.fonteRecursoCodigo, tg.numeroProcessoEdital, tg.numeroDocumento, t.situacaoFuncional, "
                    + "t.dataAdmissaoUltimoCargo, tg.codigoOrgaoCedente, t.numRegistroTce"
                    + PESSOA_FROM + "LEFT JOIN t.localTrabalho lt LEFT JOIN t.unidade u LEFT JOIN t.concurso co"
                    + PESSOA_WHERE + filtro + " AND (t.aposentado IS NULL OR t.aposentado <> :sim) "
                    + "AND (t.pensionista IS NULL OR t.pensionista <> :sim) ORDER BY t.nome")) {
                // t[25] is the admission date; noMes also treats a null as not admitted.
                boolean admitido = noMes((Date) t[25]);
                // A null accumulation status becomes the first enum constant, and a null
                // compatibility becomes false.
                AcumuloCargoTcmgo acumulo = t[35] == null ? AcumuloCargoTcmgo.values()[0] : (AcumuloCargoTcmgo) t[35];
                Boolean compatibilidade = Boolean.TRUE.equals(t[37]);
                // The funding source is stored as an ordinal, so 2 selects the third
                // FonteRecursoUnidade constant.
                FonteRecursoUnidade fonte = t[38] == null ? null : FonteRecursoUnidade.values()[(Integer) t[38]];
                if (admitido) {
                    admissoesAtivos.add(new AdmissaoPessoalAtivoVO(orgao, v(t, 2), v(t, 0), v(t, 1), v(t, 3), v(t, 4), v(t, 5), v(t, 6), v(t, 9), v(t, 10),
                            v(t, 11), v(t, 12), v(t, 13), v(t, 14), v(t, 15), v(t, 16), v(t, 17), v(t, 19), v(t, 20), v(t, 26), v(t, 27), v(t, 28),
                            v(t, 29), v(t, 30), v(t, 31), v(t, 32), v(t, 33), v(t, 34), v(t, 23), acumulo, v(t, 36), compatibilidade, fonte, v(t, 24),
                            v(t, 22), v(t, 21), v(t, 39), v(t, 40)));
                }
                if (admitido || todos) {
                    String tipoLancamento = String.valueOf((admitido ? TipoLancamentoCadastroPessoalTcmgo.ADMITIDO_NESTE_ORGAO
                            : TipoLancamentoCadastroPessoalTcmgo.ADMISSAO_ANTERIOR_ANO_EXERCICIO).getCodigo());
                    // A blank cedente organ (t[43]) defaults to this organ's code.
                    cadastroAtivos.add(new CadastroPessoalAtivoVO(orgao, v(t, 2), v(t, 3), tipoLancamento, v(t, 4), v(t, 5), v(t, 6), v(t, 7), v(t, 8),
                            v(t, 9), v(t, 10), v(t, 11), v(t, 12), registroProfissional(t), v(t, 16), v(t, 17), v(t, 18), v(t, 19), v(t, 20),
                            v(t, 41), v(t, 26), v(t, 27), v(t, 28), v(t, 42), StringUtils.defaultIfBlank((String) t[43], orgao), null, v(t, 29),
                            v(t, 31), v(t, 44), v(t, 33), v(t, 34), v(t, 23), acumulo, v(t, 36), compatibilidade, fonte, v(t, 24), v(t, 22), v(t, 21),
                            v(t, 0), v(t, 1), v(t, 20), v(t, 40)));
                }
            }

            List<AdmissaoPessoalInativoVO> admissoesInativos = new ArrayList<>();
            List<CadastroPessoaInativoVO> cadastroInativos = new ArrayList<>();
            for (Object[] t : listar(PESSOA + "t.numeroConcessaoAposentadoria, ap.regraCodigo, COALESCE(t.dataConcessaoAposentadoria, t.dataAdmissao), "
                    + "tg.codigoOrgaoCedente, t.numRegistroTce" + PESSOA_FROM + "LEFT JOIN t.aposentadoInativo ap"
                    + PESSOA_WHERE + filtro + " AND t.aposentado = :sim ORDER BY t.nome")) {
                // For the retired, the grant date takes the place of the admission date: t[28] is
                // the grant, or the admission when no grant date exists.
                boolean concedida = noMes((Date) t[28]);
                if (concedida) {
                    admissoesInativos.add(new AdmissaoPessoalInativoVO(orgao, v(t, 2), v(t, 3), v(t, 4), v(t, 5), v(t, 6), v(t, 9), v(t, 10), v(t, 11),
                            v(t, 12), v(t, 13), v(t, 14), v(t, 15), v(t, 16), v(t, 17), v(t, 26), v(t, 20), v(t, 27), v(t, 19), v(t, 23), v(t, 24),
                            v(t, 28), v(t, 22), v(t, 21)));
                }
                // Same rule as for active workers: a grant in the month, or a full load, puts the
                // worker in CAD. The cedente organ is t[29] here.
                if (concedida || todos) {
                    cadastroInativos.add(new CadastroPessoaInativoVO(orgao, v(t, 2), v(t, 3), v(t, 4), v(t, 5), v(t, 6), v(t, 7), v(t, 8), v(t, 9),
                            v(t, 10), v(t, 11), v(t, 12), registroProfissional(t), v(t, 16), v(t, 17), v(t, 18), v(t, 26), v(t, 20), v(t, 19),
                            v(t, 28), StringUtils.defaultIfBlank((String) t[29], orgao), v(t, 30), v(t, 23), v(t, 24), v(t, 22), v(t, 21)));
                }
            }

            List<AdmissaoPessoalPensionistaVO> admissoesPensionistas = new ArrayList<>();
            List<CadastroPessoaPensionistaVO> cadastroPensionistas = new ArrayList<>();
            for (Object[] t : listar(PESSOA + "t.docadmNumero, tg.regraPensionistaCodigo, mo.documentosPessoais.cpf, mo.dataDemissao, "
                    + "mo.docadmNumero, mo.cargoAtualCodigo, COALESCE(t.dataConcessaoPensao, t.dataAdmissao), msa.nivel, msa.classe, "
                    + "tg.codigoOrgaoCedente, t.numRegistroTce" + PESSOA_FROM
                    + "LEFT JOIN t.pensao pe LEFT JOIN pe.trabalhadorRegistroMorto mo LEFT JOIN mo.salarioAtual msa"
                    + PESSOA_WHERE + filtro + " AND t.pensionista = :sim AND (t.aposentado IS NULL OR t.aposentado <> :sim) ORDER BY t.nome")) {
                // For pensioners, t[32] is the pension concession or else the admission; the
                // cedente organ is t[35].
                boolean concedida = noMes((Date) t[32]);
                if (concedida) {
                    admissoesPensionistas.add(new AdmissaoPessoalPensionistaVO(orgao, v(t, 2), v(t, 3), v(t, 4), v(t, 5), v(t, 6), v(t, 9), v(t, 10),
                            v(t, 11), v(t, 12), v(t, 13), v(t, 14), v(t, 15), v(t, 16), v(t, 17), v(t, 26), v(t, 27), v(t, 28), v(t, 29), v(t, 30),
                            v(t, 31), v(t, 32), v(t, 23), v(t, 24), v(t, 33), v(t, 34)));
                }
                if (concedida || todos) {
                    cadastroPensionistas.add(new CadastroPessoaPensionistaVO(orgao, v(t, 2), v(t, 3), v(t, 4), v(t, 5), v(t, 6), v(t, 7), v(t, 8),
                            v(t, 9), v(t, 10), v(t, 11), v(t, 12), registroProfissional(t), v(t, 16), v(t, 17), v(t, 18), v(t, 26), v(t, 27),
                            v(t, 28), v(t, 29), v(t, 30), v(t, 31), v(t, 32), StringUtils.defaultIfBlank((String) t[35], orgao), v(t, 36),
                            v(t, 23), v(t, 24), v(t, 33), v(t, 34)));
                }
            }

            // The builder derives the month's temporary admissions from the lists it was given,
            // and those drive which authorising laws are loaded.
            ArquivoAdmissoesDePessoal admissoes = new ArquivoAdmissoesDePessoal(formatter, helper).referencia(referencia)
                    .ativos(admissoesAtivos).inativos(admissoesInativos).pensionistas(admissoesPensionistas);
            try {
                // A failure in the ADP file skips the law attachments, while CAD is still
                // attempted in its own block.
                admissoes.leisAdmissoes(leisAdmissoes(admissoes.gerarPkListAdmissaoTempoDerteminado())).gerarArquivo(orgaoDirectory);
                admissoes.gerarArquivosLeiAdmissao(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
            try {
                new ArquivoCadastroDePessoal(formatter, helper).referencia(referencia).ativos(cadastroAtivos)
                        .inativos(cadastroInativos).pensionistas(cadastroPensionistas).gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
        }

        /**
         * The authorising laws attached to the temporary admissions of the month.
         */
        private List<DocumentoVo> leisAdmissoes(List<TrabalhadorPK> temporarios) {
            List<DocumentoVo> leis = new ArrayList<>();
            for (TrabalhadorPK pk : temporarios) {
                // The registro key is overwritten on each pass and left in params afterwards; only
                // queries declaring :registro bind it.
                params.put("registro", pk.getRegistro());
                Object[] lei = primeiro("SELECT tg.nomeArquivo, tg.arquivo, tg.numeroDocumento FROM TrabalhadorTcmgo tg "
                        + "WHERE tg.entidadeCodigo = :entidade AND tg.registro = :registro AND tg.arquivo IS NOT NULL");
                // Temporary admissions without a stored law file are skipped without any error.
                if (lei != null) {
                    leis.add(new DocumentoVo(v(lei, 0), null, v(lei, 1), v(lei, 2)));
                }
            }
            return leis;
        }

        /**
         * ALT: changes of cargo that took effect in the month.
         */
        private void gerarAlteracoes(Path orgaoDirectory) throws IOException {
            List<AlteracaoDeChavesDoCadastroVO> alteracoes = new ArrayList<>();
            // Cargo changes that have a previous cargo and whose possession date, or failing that
            // document date, falls within the period.
            for (Object[] h : listar("SELECT t.subdivisaoCodigo, t.documentosPessoais.cpf, t.docadmNumero, h.cargoAnteriorCodigo, "
                    + "t.cargoInicialCodigo, h.cargoCodigo, h.numeroDocumento, COALESCE(h.dataPosse, h.dataDocumento) "
                    + "FROM HistoricoTrabalhadorCargo h JOIN h.trabalhador t WHERE h.entidadeCodigo = :entidade" + (porDivisao ? DIV : "")
                    + " AND h.cargoAnteriorCodigo IS NOT NULL AND COALESCE(h.dataPosse, h.dataDocumento) BETWEEN :inicio AND :fim")) {
                // The unit code is translated by the helper. The admission document number fills
                // both the old-key and new-key fields, and "20" is sent unchanged.
                alteracoes.add(new AlteracaoDeChavesDoCadastroVO(orgao, helper.getCodUnidadeOrcamentaria((String) h[0]), v(h, 1), "20",
                        v(h, 2), v(h, 2), null, v(h, 3), v(h, 4), v(h, 5), v(h, 6), v(h, 7)));
            }
            try {
                new ArquivoAlteracaoDasChavesDoCadastro(formatter).referencia(referencia).alteracoes(alteracoes).gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
        }

        /**
         * EXO: workers dismissed in the month, with the leave movement that records the dismissal.
         */
        private void gerarDesligamentos(Path orgaoDirectory) throws IOException {
            List<ServidorDesligadoVO> desligados = new ArrayList<>();
            // The SEFIP movement is matched by entity, registration and a start date equal to the
            // dismissal date. The left join keeps dismissals without one, and the document falls
            // back to the dismissal process number.
            for (Object[] d : listar("SELECT t.subdivisaoCodigo, t.documentosPessoais.cpf, t.nome, t.docadmNumero, t.cargoAtualCodigo, "
                    + "t.dataDemissao, COALESCE(ms.documentoSaida.numeroDocumento, t.numProcessoDemissao), ms.codigoAfastamentoId, sit.id "
                    + "FROM Trabalhador t LEFT JOIN MovimentoSefip ms ON ms.entidadeCodigo = t.trabalhadorPK.entidade "
                    + "AND ms.registro = t.trabalhadorPK.registro AND ms.dataInicio = t.dataDemissao "
                    + "LEFT JOIN ms.codigoAfastamento ca LEFT JOIN ca.situacaoTcmgo sit "
                    + "WHERE t.trabalhadorPK.entidade = :entidade" + (porDivisao ? DIV : "") + " AND t.dataDemissao BETWEEN :inicio AND :fim")) {
                desligados.add(new ServidorDesligadoVO(orgao, v(d, 0), v(d, 1), v(d, 2), v(d, 3), v(d, 4), v(d, 5), v(d, 6), v(d, 7), v(d, 8)));
            }
            try {
                new ArquivoDesligamentoDosServidores(formatter, helper).referencia(referencia).servidoresDesligados(desligados).gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
        }

        /**
         * AFA: leaves that overlap the month; the file writes the start and the return that fall in
         * it (and, in January, the leaves still running).
         */
        private void gerarAfastamentos(Path orgaoDirectory) throws IOException {
            List<AfastamentoReingressoVO> afastamentos = new ArrayList<>();
            // Only movements with situacao '3' count. A leave starting on or before the end and
            // not ended before the start overlaps, so an open leave appears every month until it
            // gets an end date.
            for (Object[] a : listar("SELECT t.subdivisaoCodigo, t.documentosPessoais.cpf, t.docadmNumero, t.cargoAtualCodigo, ms.dataInicio, "
                    + "ms.dataFim, sit.id FROM MovimentoSefip ms JOIN ms.trabalhador t LEFT JOIN ms.codigoAfastamento ca "
                    + "LEFT JOIN ca.situacaoTcmgo sit WHERE ms.entidadeCodigo = :entidade" + (porDivisao ? DIV : "")
                    + " AND ms.situacao = '3' AND ms.dataInicio <= :fim AND (ms.dataFim IS NULL OR ms.dataFim >= :inicio)")) {
                afastamentos.add(new AfastamentoReingressoVO(orgao, v(a, 0), v(a, 1), v(a, 2), v(a, 3), v(a, 4), v(a, 5), v(a, 6)));
            }
            try {
                new ArquivoAfastamentosReingressosServidores(formatter, helper).referencia(referencia)
                        .afastamentosReingressos(afastamentos).gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
        }

        /**
         * REM or DES: the month's movements of the events marked to be sent, of the given nature.
         */
        private void gerarVerbas(Path orgaoDirectory, NaturezaTipoEventoTcmgo natureza) throws IOException {
            // natureza stays in params, and the second call simply replaces the first value.
            params.put("natureza", natureza);
            List<VerbaDoServidorVO> verbas = new ArrayList<>();
            for (Object[] m : listar("SELECT t.subdivisaoCodigo, t.documentosPessoais.cpf, t.trabalhadorPK.registro, t.docadmNumero, "
                    + "t.cargoAtualCodigo, m.eventoCodigo, et.diferencaDevolucao, te.codigoTcmgo, ev.nome, m.inss, m.prevfundo, ct.codigoTcmgo, "
                    + "ev.criacao.numeroDocumento, m.valor FROM Movimento m JOIN m.trabalhador t JOIN m.referencia r JOIN m.evento ev "
                    + "JOIN ev.tcmgo et JOIN et.tipoEvento te LEFT JOIN et.contabilizacao ct "
                    + "WHERE r.entidadeCodigo = :entidade AND r.ano = :ano AND r.mesCodigo = :mes" + (porDivisao ? DIV : "")
                    + " AND et.enviar = :sim AND te.natureza = :natureza ORDER BY t.nome, m.eventoCodigo")) {
                // A null difference or return flag is treated as NORMAL.
                DiferencaDevolucaoTcmgo diferenca = m[6] == null ? DiferencaDevolucaoTcmgo.NORMAL : (DiferencaDevolucaoTcmgo) m[6];
                // A movement counts as incident when either its INSS flag or its prevfundo flag is
                // true.
                boolean incide = Boolean.TRUE.equals(m[9]) || Boolean.TRUE.equals(m[10]);
                verbas.add(new VerbaDoServidorVO(orgao, v(m, 0), v(m, 1), v(m, 2), v(m, 3), v(m, 4), v(m, 5), diferenca, v(m, 7), v(m, 8),
                        incide, v(m, 11), v(m, 12), v(m, 13)));
            }
            ArquivoVerbasDosServidores arquivo = new ArquivoVerbasDosServidores(formatter, helper).referencia(referencia).verbas(verbas);
            // The nature picks the REM or DES layout before the file is written.
            try {
                (natureza == NaturezaTipoEventoTcmgo.REMUNERACAO ? arquivo.verbasAsRemuneracao() : arquivo.verbasAsDesconto()).gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
        }

        /**
         * IVP: RPPS contributions of the monthly payroll; workers lent by another body go as
         * cedidos, the others tell whether the same CPF holds another active contract.
         */
        private void gerarVinculosPrevidenciarios(Path orgaoDirectory) throws IOException {
            List<DetalhamentoDeMultiploVinculoVO> multiplos = new ArrayList<>();
            List<DetalhamentoPrevidenciarioDeServidorCedidoVO> cedidos = new ArrayList<>();
            // Only RPPS bonds on the ordinary payroll (tipo '1') of the reference month are read.
            // The contribution is month plus 13th with nulls as zero, so 300.0 and null give
            // 300.0.
            for (Object[] b : listar("SELECT t.subdivisaoCodigo, t.documentosPessoais.cpf, t.cargoAtualCodigo, ba.basePrevidenciaMes, "
                    + "ba.basePrevidencia13, COALESCE(ba.valorPrevidenciaMes, 0.0) + COALESCE(ba.valorPrevidencia13, 0.0), ce.identificador, ce.nome, "
                    + "(SELECT COUNT(o) FROM Trabalhador o WHERE o.documentosPessoais.cpf = t.documentosPessoais.cpf "
                    + "AND o.trabalhadorPK.registro <> t.trabalhadorPK.registro AND o.situacao = '1') "
                    + "FROM Bases ba JOIN ba.trabalhador t JOIN t.vinculo v LEFT JOIN t.cedente ce "
                    + "WHERE ba.basesPK.entidade = :entidade" + (porDivisao ? DIV : "") + " AND v.tabelaPrevidenciaria = :rpps "
                    + "AND ba.basesPK.referencia IN (SELECT r.codigo FROM Referencia r WHERE r.entidadeCodigo = :entidade "
                    + "AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo = '1')")) {
                // A cedente with an identifier or a name makes the worker cedido. Column 7, the
                // cedente's name, fills two fields.
                if (b[6] != null || b[7] != null) {
                    cedidos.add(new DetalhamentoPrevidenciarioDeServidorCedidoVO(orgao, v(b, 0), v(b, 1), v(b, 2), v(b, 3), v(b, 4), v(b, 5),
                            v(b, 6), v(b, 7), v(b, 7), null, null));
                } else {
                    // COUNT arrives as a Long. Any other registration with the same CPF in
                    // situacao '1' marks a multiple bond, while the count itself is not sent.
                    multiplos.add(new DetalhamentoDeMultiploVinculoVO(orgao, v(b, 0), v(b, 1), v(b, 2), v(b, 3), v(b, 4), ((Long) b[8]) > 0, v(b, 5)));
                }
            }
            try {
                new ArquivoIdentificacaoDeVinculoPrevidenciario(formatter, helper).referencia(referencia)
                        .detalhamentoMultiploVinculo(multiplos).detalhamentoPrevidenciarioDeServidorCedido(cedidos).gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
        }

        /**
         * QDR: the entity's cargos in force and the class and level salaries of its career plans.
         */
        private void gerarQuadroPessoal(Path orgaoDirectory) throws IOException {
            List<QuadroPessoalVO> quadros = new ArrayList<>();
            // Cargos that have a nature and are not extinct before the period starts, in code
            // order.
            for (Object[] c : listar("SELECT c.cargoPK.codigo, c.nome, c.natureza, c.classificacaoAgentePolitico, c.vagaCargo, c.horasSemanal, "
                    + "ie.rais, c.dedicacaoExclusiva, c.cbo, c.criacao.numeroDocumento, c.criacao.data, c.extincao.numeroDocumento, c.extincao.data "
                    + "FROM Cargo c LEFT JOIN c.instrucaoExigida ie WHERE c.cargoPK.entidade = :entidade AND c.natureza IS NOT NULL "
                    + "AND (c.extincao.data IS NULL OR c.extincao.data >= :inicio) ORDER BY c.cargoPK.codigo")) {
                // A null exclusive-dedication flag becomes false, and the null fills a field this
                // query does not read.
                quadros.add(new QuadroPessoalVO(v(c, 0), v(c, 1), v(c, 2), v(c, 3), v(c, 4), v(c, 5), v(c, 6), Boolean.TRUE.equals(c[7]),
                        v(c, 8), v(c, 9), v(c, 10), null, v(c, 11), v(c, 12)));
            }
            List<QuadroPessoalClasseNivelVO> classesNiveis = new ArrayList<>();
            // Every class and level salary of the entity's career plans, taken without any period
            // or division filter.
            for (Object[] s : listar("SELECT pcc.cargoCodigo, pcc.classe, cs.nivel, sal.valor FROM CargoSalario cs "
                    + "JOIN cs.planoCargosCargo pcc JOIN cs.salario sal WHERE cs.entidadeCodigo = :entidade")) {
                classesNiveis.add(new QuadroPessoalClasseNivelVO(orgao, v(s, 0), v(s, 1), v(s, 2), v(s, 3)));
            }
            try {
                new ArquivoQuadroPessoal(formatter, helper).referencia(referencia).orgao(orgao).quadrosPessoais(quadros)
                        .classesNiveis(classesNiveis).gerarArquivo(orgaoDirectory);
            } catch (BusinessExceptionList e) {
                erros.addAll(e.getExceptions());
            }
        }

        /**
         * A null date never counts, and inclusive bounds follow SIPDateUtil.isBetween over the
         * reference period.
         */
        private boolean noMes(Date data) {
            return data != null && SIPDateUtil.isBetween(data, referencia.getDataInicio(), referencia.getDataFim());
        }

        private String registroProfissional(Object[] t) {
            // PESSOA columns 13 to 15 (document type, number, UF), passed to the helper in the
            // order type, UF, number.
            return helper.getRegistroProfissional((String) t[13], (UF) t[15], (String) t[14]);
        }

        @SuppressWarnings("unchecked")
        private List<Object[]> listar(String jpql) {
            // Every parameter the parsed query declares is bound from params by name. A declared
            // name missing from the map is bound as null, and extra map keys are ignored.
            Query query = em.createQuery(jpql);
            for (Parameter<?> parameter : query.getParameters()) {
                query.setParameter(parameter.getName(), params.get(parameter.getName()));
            }
            return query.getResultList();
        }

        private Object[] primeiro(String jpql) {
            // Returns the first row or null; when several match, the query's ORDER BY decides
            // which one.
            List<Object[]> linhas = listar(jpql);
            return linhas.isEmpty() ? null : linhas.get(0);
        }

        /**
         * For single-column selects, whose rows are plain values rather than Object[].
         */
        private Object valor(String jpql) {
            List<?> linhas = listar(jpql);
            return linhas.isEmpty() ? null : linhas.get(0);
        }
    }

    /**
     * Column i of a result row, typed as the constructor argument it fills.
     */
    @SuppressWarnings("unchecked")
    private static <T> T v(Object[] linha, int i) {
        return (T) linha[i];
    }
}
