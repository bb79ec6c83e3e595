/*
 * Runs the portal's registration-change requests for the worker record and its related tables:
 * dependants, accounts, curriculum and previous jobs. Field settings are created from the columns
 * of each form's table the first time the settings are listed, and are then enabled per column.
 * getRegistros combines the allowed settings with TABELAS to read current values over plain JDBC,
 * one row per field. Filled rows return through solicitarAlteracaoCadastral, which checks the
 * period and value sizes, numbers the request and its children with nextId and persists it. The
 * protocol PDF reuses getSolicitacaoRegistro for its rows.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.AlteracaoCadastralConfig;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;
import br.com.zalleto.sip.persistence.entity.DadoAlteravelFormulario;
import br.com.zalleto.sip.persistence.entity.DependentePK;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastral;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastralDoc;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastralFoto;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastralRegistro;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorContaPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.SolicitacaoAlteracaoCadastralService;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;

/**
 * A field setting names a column of the form's table; the current values are read from that table
 * by the row's key. For a change to an existing dependant, account and so on, the key columns other
 * than EMPRESA and REGISTRO come as filled rows too, so the request says which record it changes.
 */
@Stateless
public class SolicitacaoAlteracaoCadastralServiceImpl implements SolicitacaoAlteracaoCadastralService {

    /**
     * Not read from the table: it is added as a setting of the worker's form only to switch the
     * photo upload on, and getRegistros never selects it.
     */
    private static final String COLUNA_FOTO = "FOTO";
    /**
     * Like the photo, this setting only switches the upload of documents; getRegistros keeps it
     * out of the query.
     */
    private static final String COLUNA_DOCUMENTOS = "DOCUMENTOS_APRESENTADOS";
    /**
     * Caps both the input size offered for a field and the length of a submitted value. A column
     * of display size 255 is shown with size 100 and one of 40 keeps 40; a value of 101 characters
     * rejects the request.
     */
    private static final int TAMANHO_VALOR = 100;

    /**
     * Table and key columns of each form; the key values are passed in this order.
     */
    private static final Map<DadoAlteravelFormulario, List<String>> TABELAS = new EnumMap<>(DadoAlteravelFormulario.class);

    static {
        // Index 0 is the table and the rest are its key columns. getRegistros binds its key
        // arguments to these columns by position, so each get*Registros method must pass its
        // values in this order, seven of them for CONTA.
        TABELAS.put(DadoAlteravelFormulario.TRABALHADOR, Arrays.asList("TRABALHADOR", "EMPRESA", "REGISTRO"));
        TABELAS.put(DadoAlteravelFormulario.DEPENDENTE, Arrays.asList("DEPENDENTES", "EMPRESA", "REGISTRO", "ITEM"));
        TABELAS.put(DadoAlteravelFormulario.ENSINO_SUPERIOR, Arrays.asList("TRABCURRICULO_ENS_SUPERIOR", "ID"));
        TABELAS.put(DadoAlteravelFormulario.CURSO_EXTRA, Arrays.asList("TRABCURRICULO_CURSO_EXTRA", "ID"));
        TABELAS.put(DadoAlteravelFormulario.IDIOMA, Arrays.asList("TRABCURRICULO_IDIOMA", "ID"));
        TABELAS.put(DadoAlteravelFormulario.CONTA, Arrays.asList("CONTASTRABALHADOR", "EMPRESA", "REGISTRO", "BANCO", "ITEMAGENCIA", "ITEMCONTA", "ITEMCONVENIO", "ITEM"));
        TABELAS.put(DadoAlteravelFormulario.EMPREGO_ANTERIOR, Arrays.asList("EMPREGO_ANTERIOR", "ID"));
    }

    /**
     * All JPA work goes through this context, and the JDBC reads use it too, through the unwrapped
     * Hibernate Session.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Source of the portal parameters that set the change period.
     */
    @EJB
    private SipwebService sipwebService;

    /**
     * Provides the entity passed as ENTIDADE to the protocol report.
     */
    @EJB
    private CadastroEntidadeService entidadeService;

    @Override
    public List<AlteracaoCadastralConfig> findAllAlteracaoCadastralConfig() {
        // Runs in a transaction by default, since a form with no settings gets them created and
        // persisted here.
        List<AlteracaoCadastralConfig> configs = em.createQuery(AlteracaoCadastralConfig.FIND_ALL, AlteracaoCadastralConfig.class).getResultList();
        for (DadoAlteravelFormulario form : DadoAlteravelFormulario.values()) {
            boolean configurado = false;
            for (AlteracaoCadastralConfig config : configs) {
                // A single setting marks the form as configured, so once a form has one, columns
                // added to its table later are not turned into settings by this method.
                configurado |= config.getForm() == form;
            }
            if (!configurado) {
                configs.addAll(criarConfigs(form));
            }
        }
        return configs;
    }

    /**
     * One setting per column of the form's table, keys left out, plus the photo for the worker's
     * form.
     */
    private List<AlteracaoCadastralConfig> criarConfigs(DadoAlteravelFormulario form) {
        List<String> tabela = TABELAS.get(form);
        List<String> colunas = new ArrayList<>();
        em.unwrap(Session.class).doWork(connection -> {
            // JDBC column metadata for the form's table in any catalog and schema; each name is
            // trimmed before it is compared with the key columns.
            try (ResultSet rs = connection.getMetaData().getColumns(null, null, tabela.get(0), null)) {
                while (rs.next()) {
                    String coluna = rs.getString("COLUMN_NAME").trim();
                    if (!tabela.subList(1, tabela.size()).contains(coluna)) {
                        colunas.add(coluna);
                    }
                }
            }
        });
        if (form == DadoAlteravelFormulario.TRABALHADOR) {
            colunas.add(COLUNA_FOTO);
        }
        List<AlteracaoCadastralConfig> configs = new ArrayList<>();
        for (String coluna : colunas) {
            AlteracaoCadastralConfig config = new AlteracaoCadastralConfig();
            config.setForm(form);
            config.setColuna(coluna);
            config.setLabel(coluna);
            // A new setting uses its column as label and starts as not allowed, so nothing in the
            // form can be changed until it is enabled and saved.
            config.setPermitirAlteracao(Boolean.FALSE);
            em.persist(config);
            configs.add(config);
        }
        return configs;
    }

    @Override
    public void save(List<AlteracaoCadastralConfig> configs) {
        for (AlteracaoCadastralConfig config : configs) {
            // merge updates an existing setting or inserts one that has no row; the managed copies
            // it returns are not used.
            em.merge(config);
        }
    }

    /**
     * Runs one query per form, in the order given. A setting counts only when its flag is TRUE, so
     * a null flag means not allowed.
     */
    private List<AlteracaoCadastralConfig> getConfigsPermitidas(DadoAlteravelFormulario... forms) {
        List<AlteracaoCadastralConfig> permitidas = new ArrayList<>();
        for (DadoAlteravelFormulario form : forms) {
            for (AlteracaoCadastralConfig config : em.createQuery(AlteracaoCadastralConfig.FIND_BY_FORMULARIO, AlteracaoCadastralConfig.class)
                    .setParameter("formulario", form.getId())
                    .getResultList()) {
                if (Boolean.TRUE.equals(config.getPermitirAlteracao())) {
                    permitidas.add(config);
                }
            }
        }
        return permitidas;
    }

    private boolean isColunaPermitida(DadoAlteravelFormulario form, String coluna) {
        for (AlteracaoCadastralConfig config : getConfigsPermitidas(form)) {
            // Column names match regardless of case.
            if (coluna.equalsIgnoreCase(config.getColuna())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showFormacaoProfissional() {
        // The professional-training section is shown when any of the three curriculum forms has at
        // least one allowed field.
        return !getConfigsPermitidas(DadoAlteravelFormulario.ENSINO_SUPERIOR, DadoAlteravelFormulario.CURSO_EXTRA, DadoAlteravelFormulario.IDIOMA).isEmpty();
    }

    @Override
    public boolean showTempoServicoAnterior() {
        return !getConfigsPermitidas(DadoAlteravelFormulario.EMPREGO_ANTERIOR).isEmpty();
    }

    @Override
    public boolean permitirDocumentosApresentados() {
        return isColunaPermitida(DadoAlteravelFormulario.TRABALHADOR, COLUNA_DOCUMENTOS);
    }

    @Override
    public boolean permitirFotoApresentada() {
        return isColunaPermitida(DadoAlteravelFormulario.TRABALHADOR, COLUNA_FOTO);
    }

    @Override
    public List<EnsinoSuperior> getEnsinosSuperiores(String cpf) {
        // Curriculum records are selected by the person's CPF, so the same lists come back for
        // every contract of that person.
        return em.createQuery("SELECT e FROM EnsinoSuperior e WHERE e.cpf = :cpf ORDER BY e.id", EnsinoSuperior.class)
                .setParameter("cpf", cpf)
                .getResultList();
    }

    @Override
    public List<TrabalhadorIdioma> getIdiomas(String cpf) {
        return em.createQuery(TrabalhadorIdioma.FIND_BY_CPF, TrabalhadorIdioma.class)
                .setParameter("cpf", cpf)
                .getResultList();
    }

    @Override
    public List<CursoExtraCurricular> getCursosExtraCurriculares(String cpf) {
        return em.createQuery("SELECT c FROM CursoExtraCurricular c WHERE c.cpf = :cpf ORDER BY c.id", CursoExtraCurricular.class)
                .setParameter("cpf", cpf)
                .getResultList();
    }

    @Override
    public List<EmpregoAnterior> getEmpregoAnterior(String cpf) {
        return em.createQuery(EmpregoAnterior.FIND_BY_CPF, EmpregoAnterior.class)
                .setParameter("cpf", cpf)
                .getResultList();
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getTrabalhadorRegistros(TrabalhadorPK trabalhadorPK) {
        // EMPRESA and REGISTRO are bound from the entity and registration of the key.
        return getRegistros(DadoAlteravelFormulario.TRABALHADOR, trabalhadorPK.getEntidade(), trabalhadorPK.getRegistro());
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getDependenteRegistros(DependentePK dependentePK) {
        return getRegistros(DadoAlteravelFormulario.DEPENDENTE, dependentePK.getEntidade(), dependentePK.getRegistro(), dependentePK.getItem());
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getEnsinoSuperiorRegistros(Integer id) {
        return getRegistros(DadoAlteravelFormulario.ENSINO_SUPERIOR, id);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getCursoExtraRegistros(Integer id) {
        return getRegistros(DadoAlteravelFormulario.CURSO_EXTRA, id);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getIdiomaRegistros(Integer id) {
        return getRegistros(DadoAlteravelFormulario.IDIOMA, id);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getContaRegistros(TrabalhadorContaPK contaPK) {
        // Values follow the CONTA key order of TABELAS: entity, registration, bank, agency item,
        // account item, agreement item, item.
        return getRegistros(DadoAlteravelFormulario.CONTA, contaPK.getEntidadeCodigo(), contaPK.getRegistro(), contaPK.getBancoCodigo(),
                contaPK.getAgenciaItem(), contaPK.getContaItem(), contaPK.getConvenioItem(), contaPK.getItem());
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getEmpregoAnteriorRegistros(Integer id) {
        return getRegistros(DadoAlteravelFormulario.EMPREGO_ANTERIOR, id);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getNovoDependente(TrabalhadorPK trabalhadorPK) {
        // The getNovo methods ignore their argument; with no key values, getRegistros returns only
        // the allowed fields, each without a current value.
        return getRegistros(DadoAlteravelFormulario.DEPENDENTE);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getNovoEnsinoSuperior(TrabalhadorPK trabalhadorPK) {
        return getRegistros(DadoAlteravelFormulario.ENSINO_SUPERIOR);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getNovoCursoExtracurricular(TrabalhadorPK trabalhadorPK) {
        return getRegistros(DadoAlteravelFormulario.CURSO_EXTRA);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getNovoIdioma(TrabalhadorPK trabalhadorPK) {
        return getRegistros(DadoAlteravelFormulario.IDIOMA);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getNovaConta(TrabalhadorPK trabalhadorPK) {
        return getRegistros(DadoAlteravelFormulario.CONTA);
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getNovoEmpregoAnterior(TrabalhadorPK trabalhadorPK) {
        return getRegistros(DadoAlteravelFormulario.EMPREGO_ANTERIOR);
    }

    /**
     * The changeable fields of the form with the values of the row whose key is given; without a
     * key (a new record) they come empty. Column names are taken only when they are plain
     * identifiers, since they go into the SQL text.
     */
    private List<SolicitacaoAlteracaoCadastralRegistro> getRegistros(DadoAlteravelFormulario form, Object... chave) {
        List<String> tabela = TABELAS.get(form);
        List<String> colunasChave = tabela.subList(1, tabela.size());
        Map<String, String> labels = new HashMap<>();
        List<String> colunas = new ArrayList<>();
        for (AlteracaoCadastralConfig config : getConfigsPermitidas(form)) {
            // Upper-cased so settings match the key names and each other. A second setting for the
            // same column is skipped, and a blank label falls back to the column name.
            String coluna = StringUtils.upperCase(config.getColuna());
            if (coluna != null && coluna.matches("[A-Z0-9_]+") && !colunasChave.contains(coluna)
                    && !COLUNA_FOTO.equals(coluna) && !COLUNA_DOCUMENTOS.equals(coluna) && !colunas.contains(coluna)) {
                colunas.add(coluna);
                labels.put(coluna, StringUtils.defaultIfBlank(config.getLabel(), coluna));
            }
        }
        List<SolicitacaoAlteracaoCadastralRegistro> registros = new ArrayList<>();
        boolean novo = chave.length == 0;
        if (!novo) {
            for (int i = 0; i < colunasChave.size(); i++) {
                String coluna = colunasChave.get(i);
                // EMPRESA and REGISTRO are left out and null values are skipped. Example: a
                // dependant key of entity, registration and item 3 gives one row for ITEM,
                // labelled ITEM, with current value and object value 3.
                if (!"EMPRESA".equals(coluna) && !"REGISTRO".equals(coluna) && chave[i] != null) {
                    SolicitacaoAlteracaoCadastralRegistro registro = novoRegistro(form, coluna, coluna);
                    registro.setValorAtual(chave[i].toString());
                    registro.setObjetoValor(chave[i].toString());
                    registros.add(registro);
                }
            }
        }
        // With no allowed column, only the key rows are returned and no query runs.
        if (colunas.isEmpty()) {
            return registros;
        }
        // Example for DEPENDENTE with NOME allowed: SELECT NOME FROM DEPENDENTES WHERE EMPRESA = ?
        // AND REGISTRO = ? AND ITEM = ?. For a new record the condition is 1 = 0, which returns no
        // row but still gives the column types and sizes used for the empty inputs.
        String sql = "SELECT " + StringUtils.join(colunas, ", ") + " FROM " + tabela.get(0) + " WHERE "
                + (novo ? "1 = 0" : StringUtils.join(colunasChave, " = ? AND ") + " = ?");
        em.unwrap(Session.class).doWork(connection -> {
            try (PreparedStatement ps = connection.prepareStatement(sql)) {
                // Binds one parameter per key value, in order. For an existing record the count
                // must match the key columns; a new record binds none.
                for (int i = 0; i < chave.length; i++) {
                    ps.setObject(i + 1, chave[i]);
                }
                try (ResultSet rs = ps.executeQuery()) {
                    ResultSetMetaData meta = rs.getMetaData();
                    // Only the first row is read; with no row, every field keeps a null current
                    // value.
                    boolean existe = rs.next();
                    for (int i = 1; i <= colunas.size(); i++) {
                        SolicitacaoAlteracaoCadastralRegistro registro = novoRegistro(form, colunas.get(i - 1), labels.get(colunas.get(i - 1)));
                        registro.setInputType(getInputType(meta.getColumnType(i)));
                        registro.setInputSize(Math.min(meta.getColumnDisplaySize(i), TAMANHO_VALOR));
                        Object valor = existe ? rs.getObject(i) : null;
                        // java.sql.Date and Timestamp are Date subclasses, so dates show as
                        // yyyy-MM-dd with the time dropped. Other values are trimmed, which
                        // removes the padding of fixed-width text.
                        if (valor instanceof Date) {
                            registro.setValorAtual(new SimpleDateFormat("yyyy-MM-dd").format((Date) valor));
                        } else if (valor != null) {
                            registro.setValorAtual(valor.toString().trim());
                        }
                        registros.add(registro);
                    }
                }
            }
        });
        return registros;
    }

    private static SolicitacaoAlteracaoCadastralRegistro novoRegistro(DadoAlteravelFormulario form, String coluna, String label) {
        SolicitacaoAlteracaoCadastralRegistro registro = new SolicitacaoAlteracaoCadastralRegistro();
        registro.setColuna(coluna);
        registro.setLabel(label);
        registro.setFormularioId(form.getId());
        return registro;
    }

    /**
     * Maps the JDBC column type to the input shown: dates and timestamps to a calendar, whole
     * numbers to number, the other numeric types to decimal, and everything else, such as CHAR or
     * VARCHAR, to text.
     */
    private static FilterInputType getInputType(int sqlType) {
        switch (sqlType) {
            case Types.DATE:
            case Types.TIMESTAMP:
                return FilterInputType.CALENDAR;
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
                return FilterInputType.NUMBER;
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.REAL:
                return FilterInputType.DECIMAL;
            default:
                return FilterInputType.TEXT;
        }
    }

    @Override
    public List<SolicitacaoAlteracaoCadastral> getSolicitacoes(TrabalhadorPK trabalhadorPK, DadoAlteravelFormulario formulario) {
        return em.createQuery(SolicitacaoAlteracaoCadastral.FIND_BY_TRABALHADOR_FORM, SolicitacaoAlteracaoCadastral.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("formulario", formulario.getId())
                .getResultList();
    }

    /**
     * The rows carry the label of their field setting.
     */
    @Override
    public List<SolicitacaoAlteracaoCadastralRegistro> getSolicitacaoRegistro(int solicitacaoId) {
        // The query returns the rows of a single request, so the form of the first row holds for
        // all of them.
        List<SolicitacaoAlteracaoCadastralRegistro> registros = em.createQuery(SolicitacaoAlteracaoCadastralRegistro.FIND_BY_SOLICITACAO,
                SolicitacaoAlteracaoCadastralRegistro.class)
                .setParameter("id", solicitacaoId)
                .getResultList();
        if (!registros.isEmpty()) {
            DadoAlteravelFormulario form = registros.get(0).getSolicitacao().getFormulario();
            for (AlteracaoCadastralConfig config : em.createQuery(AlteracaoCadastralConfig.FIND_BY_FORMULARIO, AlteracaoCadastralConfig.class)
                    .setParameter("formulario", form.getId())
                    .getResultList()) {
                // Labels come from the form's current settings and replace the stored ones; when
                // two settings share a column, the later one in the list wins.
                for (SolicitacaoAlteracaoCadastralRegistro registro : registros) {
                    if (StringUtils.equalsIgnoreCase(registro.getColuna(), config.getColuna())) {
                        registro.setLabel(config.getLabel());
                    }
                }
            }
            for (SolicitacaoAlteracaoCadastralRegistro registro : registros) {
                // A row whose label is still blank, because its setting had none or no setting
                // matched, shows its column name.
                registro.setLabel(StringUtils.defaultIfBlank(registro.getLabel(), registro.getColuna()));
            }
        }
        return registros;
    }

    @Override
    public List<SolicitacaoAlteracaoCadastralDoc> findDocumentosBySolicitacoaId(int solicitacaoId) {
        return em.createQuery("SELECT d FROM SolicitacaoAlteracaoCadastralDoc d WHERE d.solicitacao.id = :id", SolicitacaoAlteracaoCadastralDoc.class)
                .setParameter("id", solicitacaoId)
                .getResultList();
    }

    @Override
    public SolicitacaoAlteracaoCadastral solicitarAlteracaoCadastral(SolicitacaoAlteracaoCadastral solicitacao) throws BusinessException {
        SipwebParamsHelper params = sipwebService.getParams();
        Date hoje = new Date();
        // Either bound may be missing, which leaves that side open; the end date goes through
        // SIPDateUtil.withLastTimeOfDay before it is compared with now.
        if ((params.getDataInicioAlteracaoCadastral() != null && hoje.before(params.getDataInicioAlteracaoCadastral()))
                || (params.getDataTerminoAlteracaoCadastral() != null && hoje.after(SIPDateUtil.withLastTimeOfDay(params.getDataTerminoAlteracaoCadastral())))) {
            throw new BusinessException("Fora do período de alteração cadastral.");
        }
        // Missing lists count as empty; a request needs at least one changed field, document or
        // photo.
        List<SolicitacaoAlteracaoCadastralRegistro> registros = naoNulo(solicitacao.getRegistrosList());
        List<SolicitacaoAlteracaoCadastralDoc> documentos = naoNulo(solicitacao.getDocumentosApresentados());
        List<SolicitacaoAlteracaoCadastralFoto> fotos = naoNulo(solicitacao.getFotosApresentadas());
        if (registros.isEmpty() && documentos.isEmpty() && fotos.isEmpty()) {
            throw new BusinessException("Nenhuma alteração foi informada.");
        }
        for (SolicitacaoAlteracaoCadastralRegistro registro : registros) {
            // Every row is checked before any id is taken, so a rejected request leaves nothing
            // numbered.
            if (registro.getValor().length() > TAMANHO_VALOR) {
                throw new BusinessException("O valor de " + registro.getLabel() + " excede " + TAMANHO_VALOR + " caracteres.");
            }
        }
        // Each entity gets its ids from nextId, and children are numbered consecutively from
        // there. Example: with 41 as the highest row id, three rows get 42, 43 and 44. Each child
        // is linked to the request before em.persist, which is called on the request alone.
        solicitacao.setId(nextId("SolicitacaoAlteracaoCadastral"));
        solicitacao.setProtocolo(SolicitacaoSupport.novoProtocolo());
        solicitacao.setDataSolicitacao(hoje);
        solicitacao.setSituacao(SipwebSolicitacaoSituacao.PENDENTE);
        int registroId = nextId("SolicitacaoAlteracaoCadastralRegistro");
        for (SolicitacaoAlteracaoCadastralRegistro registro : registros) {
            registro.setId(registroId++);
            registro.setSolicitacao(solicitacao);
        }
        int documentoId = nextId("SolicitacaoAlteracaoCadastralDoc");
        for (SolicitacaoAlteracaoCadastralDoc documento : documentos) {
            documento.setId(documentoId++);
            documento.setSolicitacao(solicitacao);
        }
        int fotoId = nextId("SolicitacaoAlteracaoCadastralFoto");
        for (SolicitacaoAlteracaoCadastralFoto foto : fotos) {
            foto.setId(fotoId++);
            foto.setSolicitacao(solicitacao);
        }
        em.persist(solicitacao);
        return solicitacao;
    }

    private static <T> List<T> naoNulo(List<T> lista) {
        // The empty list returned for null is immutable; the callers here only iterate over it.
        return lista == null ? Collections.<T>emptyList() : lista;
    }

    @Override
    public File getProtocoloAleracaoCadastralPdf(TrabalhadorPK trabalhadorPK, String protocolo) throws BusinessException {
        // The protocol is looked up together with the worker key, so a protocol of another
        // contract is not found; the first match is used.
        List<SolicitacaoAlteracaoCadastral> solicitacoes = em.createQuery("SELECT s FROM SolicitacaoAlteracaoCadastral s "
                + "WHERE s.protocolo = :protocolo AND s.trabalhador.trabalhadorPK = :trabalhadorPK", SolicitacaoAlteracaoCadastral.class)
                .setParameter("protocolo", protocolo)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .getResultList();
        if (solicitacoes.isEmpty()) {
            throw new BusinessException("Solicitação " + protocolo + " não encontrada.");
        }
        SolicitacaoAlteracaoCadastral solicitacao = solicitacoes.get(0);
        // Creates the temporary directory when it is missing; the result of mkdirs is ignored.
        SIPUtil.SIP_TEMP_DIR.mkdirs();
        try {
            return new ReportBuilder("reports/sipweb/protocolo-alteracao-cadastral")
                    .beans(getSolicitacaoRegistro(solicitacao.getId()))
                    .addParameter("ENTIDADE", entidadeService.getEntidadeMinByCodigo(trabalhadorPK.getEntidade()))
                    .addParameter("TRABALHADOR", em.find(Trabalhador.class, trabalhadorPK))
                    .addParameter("SOLICITACAO", solicitacao)
                    .addParameter("DOCUMENTOS", findDocumentosBySolicitacoaId(solicitacao.getId()))
                    .build()
                    .exportToPdfFile();
        } catch (BusinessException e) {
            // A BusinessException from the chain is passed on as is, keeping its message; any
            // other exception is wrapped.
            throw e;
        } catch (Exception e) {
            throw new BusinessException("Não foi possível gerar o protocolo da solicitação.", e);
        }
    }

    private int nextId(String entidade) {
        // Highest id of the named entity plus one; COALESCE gives 1 for an empty table. The name
        // is joined into the JPQL text, so it must be an entity name.
        return em.createQuery("SELECT COALESCE(MAX(e.id), 0) + 1 FROM " + entidade + " e", Integer.class).getSingleResult();
    }
}
