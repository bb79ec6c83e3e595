/*
 * Carries one person's admission record together with its position data. The personal fields are
 * exposed through AdmissaoPessoal and the rest through plain getters. Most values are fixed by the
 * large constructor. withHistorico can later replace cargo, nivel, classe, the admission document
 * number and its three dates in one step, and entidade, registro, numeroProcessoEditalTcm and
 * leiAutorizativa have setters. isConcursado derives a flag from tipoAdmissao. Because this state
 * can change, what the getters return depends on whether withHistorico or a setter has already
 * run.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.AcumuloCargoTcmgo;
import br.com.zalleto.sip.persistence.entity.DeficienciaRais;
import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;
import br.com.zalleto.sip.persistence.enums.tce.go.TipoAdmissao;

import java.util.Date;

public class AdmissaoPessoalAtivoVO implements AdmissaoPessoal {

    private final String orgao;
    private final String subdivisao;
    private final String cpf;
    private final String nome;
    private final Sexo sexo;
    private final Date dataNascimento;
    private final String rg;
    private final String tituloEleitor;
    private final String numeroCnh;
    private final String categoriaCnh;
    private final String tipoDocumentoProfissional;
    private final String numeroDocumentoProfissional;
    private final UF ufDocumentoProfissional;
    private final String pis;
    private final String ctps;
    /**
     * These five fields are not final because withHistorico overwrites them. Until then they hold
     * the constructor values.
     */
    private String numeroDocumentoAdmissao;
    private String cargo;
    private Date dataNomeacao;
    private Date dataPosse;
    private Date dataExercicio;
    /**
     * Keeps its constructor value, because withHistorico replaces the other three dates but never
     * this one.
     */
    private final Date dataTermino;
    private final DeficienciaRais deficiencia;
    private final String localTrabalho;
    private final String numeroConcurso;
    private final Short classificacao;
    private final String numeroEdital;
    private final Integer tipoAdmissao;
    private final AcumuloCargoTcmgo acumuloCargo;
    private final String especificacaoAcumuloCargo;
    private final Boolean compatibilidadeHorario;
    private final FonteRecursoUnidade fonteRecurso;
    private final VinculoTabelaPrevidencia tabelaPrevidencia;
    /**
     * nivel and classe are replaced only by withHistorico. entidade, registro,
     * numeroProcessoEditalTcm and leiAutorizativa change only through their setters.
     */
    private String nivel;
    private String classe;
    private String entidade;
    private String registro;
    private Integer numeroProcessoEditalTcm;
    private String leiAutorizativa;

    /**
     * Arguments are positional, and their order differs from the field order: entidade and
     * registro come third and fourth, right after subdivisao. Nothing is checked, so null is
     * accepted for every argument. Each Date is kept by reference, so later changes to a caller's
     * Date show through the getters.
     */
    public AdmissaoPessoalAtivoVO(String orgao, String subdivisao, String entidade, String registro, String cpf, String nome, Sexo sexo, Date dataNascimento, String rg, String tituloEleitor, String numeroCnh, String categoriaCnh, String tipoDocumentoProfissional, String numeroDocumentoProfissional, UF ufDocumentoProfissional, String pis, String ctps, String numeroDocumentoAdmissao, String cargo, Date dataNomeacao, Date dataPosse, Date dataExercicio, Date dataTermino, DeficienciaRais deficiencia, String localTrabalho, String numeroConcurso, Short classificacao, String numeroEdital, Integer tipoAdmissao, AcumuloCargoTcmgo acumuloCargo, String especificacaoAcumuloCargo, Boolean compatibilidadeHorario, FonteRecursoUnidade fonteRecurso, VinculoTabelaPrevidencia tabelaPrevidencia, String nivel, String classe, Integer numeroProcessoEditalTcm, String leiAutorizativa) {
        this.orgao = orgao;
        this.subdivisao = subdivisao;
        this.entidade = entidade;
        this.registro = registro;
        this.cpf = cpf;
        this.nome = nome;
        this.sexo = sexo;
        this.dataNascimento = dataNascimento;
        this.rg = rg;
        this.tituloEleitor = tituloEleitor;
        this.numeroCnh = numeroCnh;
        this.categoriaCnh = categoriaCnh;
        this.tipoDocumentoProfissional = tipoDocumentoProfissional;
        this.numeroDocumentoProfissional = numeroDocumentoProfissional;
        this.ufDocumentoProfissional = ufDocumentoProfissional;
        this.pis = pis;
        this.ctps = ctps;
        this.numeroDocumentoAdmissao = numeroDocumentoAdmissao;
        this.cargo = cargo;
        this.dataNomeacao = dataNomeacao;
        this.dataPosse = dataPosse;
        this.dataExercicio = dataExercicio;
        this.dataTermino = dataTermino;
        this.deficiencia = deficiencia;
        this.localTrabalho = localTrabalho;
        this.numeroConcurso = numeroConcurso;
        this.classificacao = classificacao;
        this.numeroEdital = numeroEdital;
        this.tipoAdmissao = tipoAdmissao;
        this.acumuloCargo = acumuloCargo;
        this.especificacaoAcumuloCargo = especificacaoAcumuloCargo;
        this.compatibilidadeHorario = compatibilidadeHorario;
        this.fonteRecurso = fonteRecurso;
        this.tabelaPrevidencia = tabelaPrevidencia;
        this.nivel = nivel;
        this.classe = classe;
        this.numeroProcessoEditalTcm = numeroProcessoEditalTcm;
        this.leiAutorizativa = leiAutorizativa;
    }

    @Override
    public String getOrgao() {
        return orgao;
    }

    @Override
    public String getSubdivisao() {
        return subdivisao;
    }

    @Override
    public String getCpf() {
        return cpf;
    }

    @Override
    public String getNome() {
        return nome;
    }

    @Override
    public Sexo getSexo() {
        return sexo;
    }

    @Override
    public Date getDataNascimento() {
        return dataNascimento;
    }

    @Override
    public String getRg() {
        return rg;
    }

    @Override
    public String getTituloEleitor() {
        return tituloEleitor;
    }

    @Override
    public String getPis() {
        return pis;
    }

    @Override
    public String getNumeroCnh() {
        return numeroCnh;
    }

    @Override
    public String getCategoriaCnh() {
        return categoriaCnh;
    }

    @Override
    public String getTipoDocumentoProfissional() {
        return tipoDocumentoProfissional;
    }

    @Override
    public UF getUfDocumentoProfissional() {
        return ufDocumentoProfissional;
    }

    @Override
    public String getNumeroDocumentoProfissional() {
        return numeroDocumentoProfissional;
    }

    @Override
    public String getCtps() {
        return ctps;
    }

    /**
     * Returns the constructor value until withHistorico runs, and after that the history's
     * document number for the cargo.
     */
    public String getNumeroDocumentoAdmissao() {
        return numeroDocumentoAdmissao;
    }

    public String getCargo() {
        return cargo;
    }

    /**
     * Once withHistorico has run, this getter, getDataPosse and getDataExercicio all return the
     * same Date object.
     */
    public Date getDataNomeacao() {
        return dataNomeacao;
    }

    public Date getDataPosse() {
        return dataPosse;
    }

    public Date getDataExercicio() {
        return dataExercicio;
    }

    public Date getDataTermino() {
        return dataTermino;
    }

    public DeficienciaRais getDeficiencia() {
        return deficiencia;
    }

    public String getNumeroConcurso() {
        return numeroConcurso;
    }

    public Short getClassificacao() {
        return classificacao;
    }

    public String getNumeroEdital() {
        return numeroEdital;
    }

    public FonteRecursoUnidade getFonteRecurso() {
        return fonteRecurso;
    }

    public VinculoTabelaPrevidencia getTabelaPrevidencia() {
        return tabelaPrevidencia;
    }

    public String getLocalTrabalho() {
        return localTrabalho;
    }

    public AcumuloCargoTcmgo getAcumuloCargo() {
        return acumuloCargo;
    }

    public String getEspecificacaoAcumuloCargo() {
        return especificacaoAcumuloCargo;
    }

    public Boolean getCompatibilidadeHorario() {
        return compatibilidadeHorario;
    }

    public Integer getTipoAdmissao() {
        return tipoAdmissao;
    }

    public String getNivel() {
        return nivel;
    }

    public String getClasse() {
        return classe;
    }

    /**
     * Returns true when tipoAdmissao matches the id of TipoAdmissao.CONCURSADO, TEMPO_DETERMINADO
     * or PROCESSO_SELETIVO, and false for any other code. The checks run left to right and stop at
     * the first match.
     */
    public Boolean isConcursado() {
        return tipoAdmissao == TipoAdmissao.CONCURSADO.getId() || tipoAdmissao == TipoAdmissao.TEMPO_DETERMINADO.getId() || tipoAdmissao == TipoAdmissao.PROCESSO_SELETIVO.getId();
    }

    public String getEntidade() {
        return entidade;
    }

    /**
     * Stores the value as given, with no check. Together with setRegistro, this is the only way to
     * change these fields after construction.
     */
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    /**
     * Replaces the position data with the history's values: cargo, nivel, classe and the cargo
     * document number. It also sets dataPosse, dataNomeacao and dataExercicio to that document's
     * date, so a history dated D makes all three getters return D. The earlier values are lost. A
     * null history throws NullPointerException. dataTermino and every other field stay unchanged.
     */
    public void withHistorico(HistoricoDoTrabalhadorVO historico) {
        this.cargo = historico.getCargo();
        this.nivel = historico.getNivel();
        this.classe = historico.getClasse();
        this.numeroDocumentoAdmissao = historico.getNumeroDocumentoDoCargo();
        // Read once and shared by all three date fields, so those fields cannot disagree after
        // this call.
        Date dataDocumentoDoCargo = historico.getDataDocumentoDoCargo();
        this.dataPosse = dataDocumentoDoCargo;
        this.dataNomeacao = dataDocumentoDoCargo;
        this.dataExercicio = dataDocumentoDoCargo;
    }

    public Integer getNumeroProcessoEditalTcm() {
        return numeroProcessoEditalTcm;
    }

    /**
     * Stored as given, and null clears the value.
     */
    public void setNumeroProcessoEditalTcm(Integer numeroProcessoEditalTcm) {
        this.numeroProcessoEditalTcm = numeroProcessoEditalTcm;
    }

    public String getLeiAutorizativa() {
        return leiAutorizativa;
    }

    public void setLeiAutorizativa(String leiAutorizativa) {
        this.leiAutorizativa = leiAutorizativa;
    }

}
