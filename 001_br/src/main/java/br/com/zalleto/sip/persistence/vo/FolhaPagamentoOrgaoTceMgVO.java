/*
 * Carries one worker's payroll data: identity, admission, cargo, pension and monetary totals. It
 * is filled once by one of five constructors, where each longer form sets more fields and the
 * shorter ones leave the rest null. On the way in, the constructors convert weekly hours from
 * BigDecimal to Double and parse the current cargo type from its code. The three longest forms
 * also look up the pension dependency type through Parentesco and turn a missing classroom flag
 * into 2. After construction, only the two totals, the payment description and registroTce change,
 * through sum and the setters, and isComissionado reads the cargo fields in a fixed order to
 * classify the worker.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.enums.ponto.Parentesco;
import br.com.zalleto.sip.persistence.enums.tce.mg.TipoDependenciaPensionista;
import br.gov.mg.tce.persistence.entity.RequisitoCargoTceMg;

import java.math.BigDecimal;
import java.util.Date;

public class FolhaPagamentoOrgaoTceMgVO {

    private final String registro;
    private final String cpf;
    private final String tipoAdmissao;
    private final ReferenciaTipo tipoReferencia;
    private final String causaAposentado;
    /**
     * Primitive, so every constructor unboxes its Boolean argument here, and a null pensionista
     * argument throws NullPointerException.
     */
    private final boolean pensionista;
    private final Date dataConcessaoAposentadoria;
    private final Date dataConcessaoPensao;
    private final Date dataAdmissao;
    private final String nomeCargo;
    private final CargoNatureza naturezaCargo;
    private final RequisitoCargoTceMg requisitoCargo;
    private final String nomeDivisao;
    /**
     * Held as Double, converted from the BigDecimal constructor argument with doubleValue, and
     * stays null when no hours are given.
     */
    private final Double cargaHorariaSemanal;
    private final Date dataAdmissaoUltimoCargo;
    private final Date dataDesligamento;
    private final String situacao;
    /**
     * Not final because sum adds other rows into it and setTotalProventos replaces it; it must be
     * non-null before sum runs, since += unboxes it.
     */
    private Double totalProventos;
    private Double deducoesObrigatorias;
    /**
     * Parsed from a code string by TrabalhadorTipoCargo.of, unlike tipoCargoInicial and
     * tipoCargoFolha, which keep the raw code.
     */
    private final TrabalhadorTipoCargo tipoCargoAtual;
    private final ClassificacaoCargoAgentePolitico classificacaoAgentePolitico;
    private final String cbo;
    private final String cargoDaFolha;
    private final String cargoInicial;
    private final String cargoAtual;
    private final String tipoCargoInicial;
    private final String detalheRequisito;
    /**
     * Starts as the description of tipoReferencia in the four longest constructors and grows
     * through sum into a comma-separated list of the merged rows' descriptions.
     */
    private String descricaoTipoPagamento;
    private String registroTce;
    /**
     * The three longest constructors replace a null argument with 2, while the 28-argument form
     * leaves whatever value it never sets, which is null.
     */
    private Integer exerceAtividadeSalaAula;
    private String cpfInstituidorPensao;
    private Date obitoInstituidorPensao;
    private TipoDependenciaPensionista tipoDependenciaPensionista;
    private String registroInstituidorPensao;
    private SituacaoFuncional situacaoFuncional;
    /**
     * When non-empty it decides isComissionado on its own, ahead of the cargo names and the other
     * types; only the three longest constructors set it.
     */
    private String tipoCargoFolha;
    private Date dtFim;
    private String descricaoParentesco;

    /**
     * Fullest form and the only one that sets dtFim. It requires a non-null pensionista, which is
     * unboxed, and a non-null tipoReferencia, whose description seeds descricaoTipoPagamento.
     */
    public FolhaPagamentoOrgaoTceMgVO(String registro, String cpf, String tipoAdmissao, ReferenciaTipo tipoReferencia, String causaAposentado, Boolean pensionista, Date dataConcessaoAposentadoria, Date dataConcessaoPensao, Date dataAdmissao, String nomeCargo, CargoNatureza naturezaCargo, RequisitoCargoTceMg requisitoCargo, String nomeDivisao, BigDecimal cargaHorariaSemanal, Date dataAdmissaoUltimoCargo, Date dataDesligamento, String situacao, Double totalProventos, Double deducoesObrigatorias, String tipoCargoAtual, ClassificacaoCargoAgentePolitico classificacaoAgentePolitico, String cbo, String cargoDaFolha, String tipoCargoInicial, String detalheRequisitoCargo, String cargoInicial, String cargoAtual, String registroTce, Integer exerceAtividadeSalaAula, String cpfInstituidorPensao, String tipoDependenciaPensionista, String registroInstituidorPensao, SituacaoFuncional situacaoFuncional, String tipoCargoFolha, Date dtFim, String descricaoParentesco) {
        this.registro = registro;
        this.cpf = cpf;
        this.tipoAdmissao = tipoAdmissao;
        this.tipoReferencia = tipoReferencia;
        this.causaAposentado = causaAposentado;
        // Auto-unboxing of the Boolean parameter; a null value fails here before any later field
        // is assigned.
        this.pensionista = pensionista;
        this.dataConcessaoAposentadoria = dataConcessaoAposentadoria;
        this.dataConcessaoPensao = dataConcessaoPensao;
        this.dataAdmissao = dataAdmissao;
        this.situacao = situacao;
        this.nomeCargo = nomeCargo;
        this.naturezaCargo = naturezaCargo;
        this.requisitoCargo = requisitoCargo;
        this.nomeDivisao = nomeDivisao;
        this.classificacaoAgentePolitico = classificacaoAgentePolitico;
        this.tipoCargoInicial = tipoCargoInicial;
        this.detalheRequisito = detalheRequisitoCargo;
        // BigDecimal to Double keeps null as null; any other value goes through doubleValue, so
        // 40.00 becomes 40.0.
        this.cargaHorariaSemanal = cargaHorariaSemanal == null ? null : cargaHorariaSemanal.doubleValue();
        this.dataAdmissaoUltimoCargo = dataAdmissaoUltimoCargo;
        this.dataDesligamento = dataDesligamento;
        this.totalProventos = totalProventos;
        this.deducoesObrigatorias = deducoesObrigatorias;
        this.tipoCargoAtual = TrabalhadorTipoCargo.of(tipoCargoAtual);
        this.cbo = cbo;
        this.cargoDaFolha = cargoDaFolha;
        this.cargoInicial = cargoInicial;
        this.cargoAtual = cargoAtual;
        // Derived rather than passed in, so a null tipoReferencia throws here; sum later appends
        // to this value.
        this.descricaoTipoPagamento = tipoReferencia.getDescricao();
        this.registroTce = registroTce;
        // A null argument becomes 2, so getExerceAtividadeSalaAula never returns null for rows
        // built by this constructor.
        this.exerceAtividadeSalaAula = exerceAtividadeSalaAula == null ? 2: exerceAtividadeSalaAula;
        this.cpfInstituidorPensao = cpfInstituidorPensao;
        // Two lookups in sequence: the string goes first to Parentesco.getBy, and that result to
        // TipoDependenciaPensionista.getBy; only a null string skips both and keeps the field
        // null.
        this.tipoDependenciaPensionista = tipoDependenciaPensionista == null ? null : TipoDependenciaPensionista.getBy(Parentesco.getBy(tipoDependenciaPensionista));
        this.registroInstituidorPensao = registroInstituidorPensao;
        this.situacaoFuncional = situacaoFuncional;
        this.tipoCargoFolha = tipoCargoFolha;
        this.dtFim = dtFim;
        this.descricaoParentesco = descricaoParentesco;
    }

    /**
     * Same as the fullest form without dtFim, which therefore stays null; it has the same non-null
     * needs for pensionista and tipoReferencia.
     */
    public FolhaPagamentoOrgaoTceMgVO(String registro, String cpf, String tipoAdmissao, ReferenciaTipo tipoReferencia, String causaAposentado, Boolean pensionista, Date dataConcessaoAposentadoria, Date dataConcessaoPensao, Date dataAdmissao, String nomeCargo, CargoNatureza naturezaCargo, RequisitoCargoTceMg requisitoCargo, String nomeDivisao, BigDecimal cargaHorariaSemanal, Date dataAdmissaoUltimoCargo, Date dataDesligamento, String situacao, Double totalProventos, Double deducoesObrigatorias, String tipoCargoAtual, ClassificacaoCargoAgentePolitico classificacaoAgentePolitico, String cbo, String cargoDaFolha, String tipoCargoInicial, String detalheRequisitoCargo, String cargoInicial, String cargoAtual, String registroTce, Integer exerceAtividadeSalaAula, String cpfInstituidorPensao, String tipoDependenciaPensionista, String registroInstituidorPensao, SituacaoFuncional situacaoFuncional, String tipoCargoFolha, String descricaoParentesco) {
        this.registro = registro;
        this.cpf = cpf;
        this.tipoAdmissao = tipoAdmissao;
        this.tipoReferencia = tipoReferencia;
        this.causaAposentado = causaAposentado;
        this.pensionista = pensionista;
        this.dataConcessaoAposentadoria = dataConcessaoAposentadoria;
        this.dataConcessaoPensao = dataConcessaoPensao;
        this.dataAdmissao = dataAdmissao;
        this.situacao = situacao;
        this.nomeCargo = nomeCargo;
        this.naturezaCargo = naturezaCargo;
        this.requisitoCargo = requisitoCargo;
        this.nomeDivisao = nomeDivisao;
        this.classificacaoAgentePolitico = classificacaoAgentePolitico;
        this.tipoCargoInicial = tipoCargoInicial;
        this.detalheRequisito = detalheRequisitoCargo;
        this.cargaHorariaSemanal = cargaHorariaSemanal == null ? null : cargaHorariaSemanal.doubleValue();
        this.dataAdmissaoUltimoCargo = dataAdmissaoUltimoCargo;
        this.dataDesligamento = dataDesligamento;
        this.totalProventos = totalProventos;
        this.deducoesObrigatorias = deducoesObrigatorias;
        this.tipoCargoAtual = TrabalhadorTipoCargo.of(tipoCargoAtual);
        this.cbo = cbo;
        this.cargoDaFolha = cargoDaFolha;
        this.cargoInicial = cargoInicial;
        this.cargoAtual = cargoAtual;
        this.descricaoTipoPagamento = tipoReferencia.getDescricao();
        this.registroTce = registroTce;
        this.exerceAtividadeSalaAula = exerceAtividadeSalaAula == null ? 2: exerceAtividadeSalaAula;
        this.cpfInstituidorPensao = cpfInstituidorPensao;
        this.tipoDependenciaPensionista = tipoDependenciaPensionista == null ? null : TipoDependenciaPensionista.getBy(Parentesco.getBy(tipoDependenciaPensionista));
        this.registroInstituidorPensao = registroInstituidorPensao;
        this.situacaoFuncional = situacaoFuncional;
        this.tipoCargoFolha = tipoCargoFolha;
        this.descricaoParentesco = descricaoParentesco;
    }

    /**
     * Drops both dtFim and descricaoParentesco, which stay null; everything else, including the
     * default of 2 and the pension lookup, matches the longer forms.
     */
    public FolhaPagamentoOrgaoTceMgVO(String registro, String cpf, String tipoAdmissao, ReferenciaTipo tipoReferencia, String causaAposentado, Boolean pensionista, Date dataConcessaoAposentadoria, Date dataConcessaoPensao, Date dataAdmissao, String nomeCargo, CargoNatureza naturezaCargo, RequisitoCargoTceMg requisitoCargo, String nomeDivisao, BigDecimal cargaHorariaSemanal, Date dataAdmissaoUltimoCargo, Date dataDesligamento, String situacao, Double totalProventos, Double deducoesObrigatorias, String tipoCargoAtual, ClassificacaoCargoAgentePolitico classificacaoAgentePolitico, String cbo, String cargoDaFolha, String tipoCargoInicial, String detalheRequisitoCargo, String cargoInicial, String cargoAtual, String registroTce, Integer exerceAtividadeSalaAula, String cpfInstituidorPensao, String tipoDependenciaPensionista, String registroInstituidorPensao, SituacaoFuncional situacaoFuncional, String tipoCargoFolha) {
        this.registro = registro;
        this.cpf = cpf;
        this.tipoAdmissao = tipoAdmissao;
        this.tipoReferencia = tipoReferencia;
        this.causaAposentado = causaAposentado;
        this.pensionista = pensionista;
        this.dataConcessaoAposentadoria = dataConcessaoAposentadoria;
        this.dataConcessaoPensao = dataConcessaoPensao;
        this.dataAdmissao = dataAdmissao;
        this.situacao = situacao;
        this.nomeCargo = nomeCargo;
        this.naturezaCargo = naturezaCargo;
        this.requisitoCargo = requisitoCargo;
        this.nomeDivisao = nomeDivisao;
        this.classificacaoAgentePolitico = classificacaoAgentePolitico;
        this.tipoCargoInicial = tipoCargoInicial;
        this.detalheRequisito = detalheRequisitoCargo;
        this.cargaHorariaSemanal = cargaHorariaSemanal == null ? null : cargaHorariaSemanal.doubleValue();
        this.dataAdmissaoUltimoCargo = dataAdmissaoUltimoCargo;
        this.dataDesligamento = dataDesligamento;
        this.totalProventos = totalProventos;
        this.deducoesObrigatorias = deducoesObrigatorias;
        this.tipoCargoAtual = TrabalhadorTipoCargo.of(tipoCargoAtual);
        this.cbo = cbo;
        this.cargoDaFolha = cargoDaFolha;
        this.cargoInicial = cargoInicial;
        this.cargoAtual = cargoAtual;
        this.descricaoTipoPagamento = tipoReferencia.getDescricao();
        this.registroTce = registroTce;
        this.exerceAtividadeSalaAula = exerceAtividadeSalaAula == null ? 2: exerceAtividadeSalaAula;
        this.cpfInstituidorPensao = cpfInstituidorPensao;
        this.tipoDependenciaPensionista = tipoDependenciaPensionista == null ? null : TipoDependenciaPensionista.getBy(Parentesco.getBy(tipoDependenciaPensionista));
        this.registroInstituidorPensao = registroInstituidorPensao;
        this.situacaoFuncional = situacaoFuncional;
        this.tipoCargoFolha = tipoCargoFolha;
    }

    /**
     * Stops at registroTce, so the classroom flag, pension fields, situacaoFuncional and
     * tipoCargoFolha stay null. Because tipoCargoFolha is null, isComissionado skips its
     * payroll-type step and falls through to the cargo comparisons.
     */
    public FolhaPagamentoOrgaoTceMgVO(String registro, String cpf, String tipoAdmissao, ReferenciaTipo tipoReferencia, String causaAposentado, Boolean pensionista, Date dataConcessaoAposentadoria, Date dataConcessaoPensao, Date dataAdmissao, String nomeCargo, CargoNatureza naturezaCargo, RequisitoCargoTceMg requisitoCargo, String nomeDivisao, BigDecimal cargaHorariaSemanal, Date dataAdmissaoUltimoCargo, Date dataDesligamento, String situacao, Double totalProventos, Double deducoesObrigatorias, String tipoCargoAtual, ClassificacaoCargoAgentePolitico classificacaoAgentePolitico, String cbo, String cargoDaFolha, String tipoCargoInicial, String detalheRequisitoCargo, String cargoInicial, String cargoAtual, String registroTce) {
        this.registro = registro;
        this.cpf = cpf;
        this.tipoAdmissao = tipoAdmissao;
        this.tipoReferencia = tipoReferencia;
        this.causaAposentado = causaAposentado;
        this.pensionista = pensionista;
        this.dataConcessaoAposentadoria = dataConcessaoAposentadoria;
        this.dataConcessaoPensao = dataConcessaoPensao;
        this.dataAdmissao = dataAdmissao;
        this.situacao = situacao;
        this.nomeCargo = nomeCargo;
        this.naturezaCargo = naturezaCargo;
        this.requisitoCargo = requisitoCargo;
        this.nomeDivisao = nomeDivisao;
        this.classificacaoAgentePolitico = classificacaoAgentePolitico;
        this.tipoCargoInicial = tipoCargoInicial;
        this.detalheRequisito = detalheRequisitoCargo;
        this.cargaHorariaSemanal = cargaHorariaSemanal == null ? null : cargaHorariaSemanal.doubleValue();
        this.dataAdmissaoUltimoCargo = dataAdmissaoUltimoCargo;
        this.dataDesligamento = dataDesligamento;
        this.totalProventos = totalProventos;
        this.deducoesObrigatorias = deducoesObrigatorias;
        this.tipoCargoAtual = TrabalhadorTipoCargo.of(tipoCargoAtual);
        this.cbo = cbo;
        this.cargoDaFolha = cargoDaFolha;
        this.cargoInicial = cargoInicial;
        this.cargoAtual = cargoAtual;
        this.descricaoTipoPagamento = tipoReferencia.getDescricao();
        this.registroTce = registroTce;
    }

    /**
     * Shortest form: it takes no situacao argument and sets situacao, tipoCargoInicial,
     * detalheRequisito, cbo and all three cargo names to null. It never reads tipoReferencia's
     * description, so descricaoTipoPagamento and registroTce are also left null. With cargoDaFolha
     * null, isComissionado can return false only through the agent, payroll-type, temporary or
     * NENHUM checks.
     */
    public FolhaPagamentoOrgaoTceMgVO(String registro, String cpf, String tipoAdmissao, ReferenciaTipo tipoReferencia, String causaAposentado, Boolean pensionista, Date dataConcessaoAposentadoria, Date dataConcessaoPensao, Date dataAdmissao, String nomeCargo, CargoNatureza naturezaCargo, RequisitoCargoTceMg requisitoCargo, String nomeDivisao, BigDecimal cargaHorariaSemanal, Date dataAdmissaoUltimoCargo, Date dataDesligamento, Double totalProventos, Double deducoesObrigatorias, String tipoCargoAtual, ClassificacaoCargoAgentePolitico classificacaoAgentePolitico) {
        this.registro = registro;
        this.cpf = cpf;
        this.tipoAdmissao = tipoAdmissao;
        this.tipoReferencia = tipoReferencia;
        this.causaAposentado = causaAposentado;
        this.pensionista = pensionista;
        this.dataConcessaoAposentadoria = dataConcessaoAposentadoria;
        this.dataConcessaoPensao = dataConcessaoPensao;
        this.dataAdmissao = dataAdmissao;
        this.situacao = null;
        this.nomeCargo = nomeCargo;
        this.naturezaCargo = naturezaCargo;
        this.requisitoCargo = requisitoCargo;
        this.nomeDivisao = nomeDivisao;
        this.classificacaoAgentePolitico = classificacaoAgentePolitico;
        this.tipoCargoInicial = null;
        this.detalheRequisito = null;
        if (cargaHorariaSemanal == null) {
            this.cargaHorariaSemanal = null;
        } else {
            this.cargaHorariaSemanal = cargaHorariaSemanal.doubleValue();
        }
        this.dataAdmissaoUltimoCargo = dataAdmissaoUltimoCargo;
        this.dataDesligamento = dataDesligamento;
        this.totalProventos = totalProventos;
        this.deducoesObrigatorias = deducoesObrigatorias;
        this.tipoCargoAtual = TrabalhadorTipoCargo.of(tipoCargoAtual);
        this.cbo = null;
        this.cargoDaFolha = null;
        this.cargoInicial = null;
        this.cargoAtual = null;
    }

    public final String getCpf() {
        return this.cpf;
    }

    public final String getTipoAdmissao() {
        return this.tipoAdmissao;
    }

    public final ReferenciaTipo getTipoReferencia() {
        return this.tipoReferencia;
    }

    public final String getCausaAposentado() {
        return this.causaAposentado;
    }

    /**
     * Returns the primitive field boxed, so the result is never null even though the type is
     * Boolean.
     */
    public final Boolean isPensionista() {
        return pensionista;
    }

    public final Date getDataConcessaoAposentadoria() {
        return this.dataConcessaoAposentadoria;
    }

    public final Date getDataConcessaoPensao() {
        return this.dataConcessaoPensao;
    }

    public final Date getDataAdmissao() {
        return this.dataAdmissao;
    }

    public final String getNomeCargo() {
        return this.nomeCargo;
    }

    public final CargoNatureza getNaturezaCargo() {
        return this.naturezaCargo;
    }

    public final RequisitoCargoTceMg getRequisitoCargo() {
        return this.requisitoCargo;
    }

    public final String getNomeDivisao() {
        return this.nomeDivisao;
    }

    public final Double getCargaHorariaSemanal() {
        return this.cargaHorariaSemanal;
    }

    public final Date getDataAdmissaoUltimoCargo() {
        return this.dataAdmissaoUltimoCargo;
    }

    public final Date getDataDesligamento() {
        return this.dataDesligamento;
    }

    public Date getDtFim() {
        return dtFim;
    }

    public final Double getTotalProventos() {
        return totalProventos;
    }

    public final Double getDeducoesObrigatorias() {
        return deducoesObrigatorias;
    }

    public String getRegistro() {
        return registro;
    }

    /**
     * Merges another row into this one: the two totals are added and the payment descriptions are
     * joined with a comma. For example, proventos 100.0 plus 50.0 gives 150.0, and descriptions
     * "A" and "B" give "A, B". Both rows' totals must be non-null, because += unboxes them. The
     * other row is left unchanged, and all other fields of this row keep their own values.
     */
    public void sum(FolhaPagamentoOrgaoTceMgVO folha) {
        this.totalProventos += folha.getTotalProventos();
        this.deducoesObrigatorias += folha.getDeducoesObrigatorias();
        this.descricaoTipoPagamento = descricaoTipoPagamento + ", " + folha.getDescricaoTipoPagamento();

    }

    public TrabalhadorTipoCargo getTipoCargoAtual() {
        return tipoCargoAtual;
    }

    public ClassificacaoCargoAgentePolitico getClassificacaoAgentePolitico() {
        return classificacaoAgentePolitico;
    }

    public String getCbo() {
        return cbo;
    }

    /**
     * Accepts null, but a null total makes a later sum on this row, or with this row as the
     * argument, throw NullPointerException.
     */
    public void setTotalProventos(Double totalProventos) {
        this.totalProventos = totalProventos;
    }

    public void setDeducoesObrigatorias(Double deducoesObrigatorias) {
        this.deducoesObrigatorias = deducoesObrigatorias;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getCargoDaFolha() {
        return cargoDaFolha;
    }

    public String getTipoCargoInicial() {
        return tipoCargoInicial;
    }

    public String getDetalheRequisitoCargo() {
        return detalheRequisito;
    }

    public String getCargoInicial() {
        return cargoInicial;
    }

    /**
     * Tenta definir se o trabalhador é comissionado com base no tipo e nos cargos inicial, atual e da folha.
     */
    public boolean isComissionado() {

        // A political agent classification wins over every cargo field, so such a worker is never
        // reported as commissioned.
        if (classificacaoAgentePolitico != null && classificacaoAgentePolitico.isAgentePolitico()) {
            return false;
        }

        // An empty string counts as absent here. Any non-empty payroll type ends the method: it
        // returns true only when it equals the COMISSAO_CONFIANCA code, so a different code gives
        // false even if the cargo names would point to commission.
        if (tipoCargoFolha != null && !tipoCargoFolha.isEmpty()) {
            return TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo().equals(tipoCargoFolha);
        }

        // Reached only without a usable payroll type. A commissioned initial type, or
        // COMISSAO_CONFIANCA as the parsed current type, is enough for true before any cargo names
        // are compared.
        if (TrabalhadorTipoCargo.isComissionado(getTipoCargoInicial()) || TrabalhadorTipoCargo.COMISSAO_CONFIANCA == getTipoCargoAtual()) {
            return true;
        }

        // A null cargoDaFolha (the shortest constructor, or a payroll without cargo) matches no
        // cargo below. cargoAtual is dereferenced only after equals has shown it equal to
        // cargoDaFolha, and cargoInicial may be null. Example: folha X, atual X, inicial Y with an
        // efetivo initial type gives false.
        if (cargoDaFolha != null && cargoDaFolha.equals(cargoAtual) && TrabalhadorTipoCargo.getCodigoTiposDeEfetivos().contains(tipoCargoInicial)
                && !cargoAtual.equals(cargoInicial)) {
            // caso o cargo da folha for igual ao atual e
            // o inicial ser diferente, nesse caso estou assumindo uma promoção
            // isso significa não comissionado
            return false;
        }
        // By this point neither type has signalled commission. The payroll cargo matching the
        // initial cargo, or an initial type of temporary contract or NENHUM, gives false; codes
        // are compared with equals against the enum codes, so a null tipoCargoInicial matches
        // neither.
        if ((cargoDaFolha != null && cargoDaFolha.equals(cargoInicial))
                || TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo().equals(tipoCargoInicial)
                || TrabalhadorTipoCargo.NENHUM.getCodigo().equals(tipoCargoInicial)) {
            // caso contrário, se o cargo da folha for igual ao inicial ou se for
            // contrato temporário ou (Nenhum significa que não tem efetivo), significa
            // que não foi nada
            return false;
        }
        // Fallback for a payroll cargo that differs from the initial cargo and did not match the
        // promotion case. For example, folha Z, atual X, inicial Y with an efetivo initial type
        // returns true. A null cargoDaFolha with an initial type other than temporary or NENHUM
        // also ends here.
        return true;
    }

    public String getCargoAtual() {
        return cargoAtual;
    }

    public String getDescricaoTipoPagamento() {
        return descricaoTipoPagamento;
    }

    public String getRegistroTce() {
        return registroTce;
    }

    /**
     * The only setter for a non-total field; the shortest constructor leaves registroTce null, so
     * this is the way to fill it for such rows.
     */
    public void setRegistroTce(String registroTce) {
        this.registroTce = registroTce;
    }

    public Integer getExerceAtividadeSalaAula() {
        return exerceAtividadeSalaAula;
    }

    public String getCpfInstituidorPensao() {
        return cpfInstituidorPensao;
    }

    public Date getObitoInstituidorPensao() {
        return obitoInstituidorPensao;
    }

    public TipoDependenciaPensionista getTipoDependenciaPensionista() {
        return tipoDependenciaPensionista;
    }

    public String getRegistroInstituidorPensao() {
        return registroInstituidorPensao;
    }

    public SituacaoFuncional getSituacaoFuncional() {
        return situacaoFuncional;
    }

    public String getTipoCargoFolha() {
        return tipoCargoFolha;
    }

    public String getDescricaoParentesco() {
        return descricaoParentesco;
    }
}
