/*
 * Stores one curriculum per CPF in SIPCURRICULO: personal data, contacts, an embedded address,
 * classification codes, and six child lists of schooling, experience, languages and extra courses.
 * Several classifications are kept in the row as Integer codes. Each is exposed as a type through
 * that type's static get(codigo) lookup, and its setter stores getCodigo() back. The child lists
 * are owned by the child entities through their curriculo field, cascaded, orphan-removed and
 * loaded lazily. Identity rests on cpf alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPCURRICULO")
@Audited
public class Curriculo implements Serializable {

    private final static long serialVersionUID = 1L;
    /**
     * Primary key of 1 to 11 characters, also given the filter label CPF. equals and hashCode use
     * only this field, so changing it while the instance sits in a hash-based collection makes it
     * unfindable there.
     */
    @FilterConfig(label = "CPF")
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 11)
    @Column(name = "CPF")
    private String cpf;
    @FilterConfig(label = "Nome")
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    /**
     * Single-character code with no lookup type in this class; the setter stores whatever
     * Character it is given.
     */
    @Column(name = "ESTADOCIVIL")
    private Character estadoCivil;
    /**
     * Filter field offered as a calendar with an interval condition. TemporalType.DATE keeps only
     * the date part, so any time of day in the Date is dropped when stored.
     */
    @FilterConfig(label = "Data Nascimento", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO)
    @Column(name = "DTNASC")
    @Temporal(TemporalType.DATE)
    private Date dataNascimento;
    @Column(name = "QTDE_PESSOAS_CASA")
    private Integer qtdePessoasCasa;
    /**
     * Integer code behind getPosicaoFamiliar. The getter converts it through
     * CurriculoPosicaoFamiliar.get on every call, and the setter stores getCodigo().
     */
    @Column(name = "POSICAO_FAMILIAR")
    private Integer posicaoFamiliar;
    /**
     * The Boolean columns here go through the custom Hibernate type BooleanTypeSip instead of the
     * default Boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "TRABALHOU_CONTAPROPRIA")
    private Boolean trabalhouContaPropria;
    @Size(max = 60)
    @Column(name = "RAMO_TRABALHO_OUTROS")
    private String ramoTrabalhoOutros;
    @Size(max = 60)
    @Column(name = "NOMEMAE")
    private String nomeMae;
    @Size(max = 60)
    @Column(name = "NOMEPAI")
    private String nomePai;
    @Size(max = 11)
    @Column(name = "TELEFONE")
    private String telefone;
    @Size(max = 11)
    @Column(name = "CELULAR")
    private String celular;
    @Size(max = 11)
    @Column(name = "RECADO")
    private String recado;
    @Size(max = 60)
    @Column(name = "EMAIL")
    private String email;
    /**
     * Integer code behind CurriculoContatoTipo; a null argument to the setter is stored as NULL.
     */
    @Column(name = "CONTATO_POR")
    private Integer contatoPor;
    /**
     * Endereco's mapped columns live in this same SIPCURRICULO row, not in a separate table.
     */
    @Embedded
    private Endereco endereco;
    @Size(max = 15)
    @Column(name = "RG")
    private String rg;
    @Size(max = 6)
    @Column(name = "ORGAOESPUF")
    private String orgaoespuf;
    @Column(name = "PERFIL")
    private Integer perfil;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEFICIENTE")
    private Boolean deficiente;
    @Enumerated
    @Column(name = "TIPODEFICIENCIA")
    private DeficienciaRais tipoDeficiencia;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DISPONIVEL_VIAJAR")
    private Boolean disponivelViajar;
    @Size(max = 1024)
    @Column(name = "QUALIF_PROFISSIONAL")
    private String qualificacaoProfissional;
    /**
     * segmento, mercadoTrabalhoSituacao and ramoTrabalho are Integer codes converted through
     * CurriculoSegmento, CurriculoMercadoTrabalhoSituacao and CurriculoMercadoTrababalhoArea;
     * their setters map null to null.
     */
    @Column(name = "SEGMENTO")
    private Integer segmento;
    @Column(name = "SITUACAO_MERCADOTRAB")
    private Integer mercadoTrabalhoSituacao;
    @Column(name = "RAMO_TRABALHO")
    private Integer ramoTrabalho;
    /**
     * EnumType.STRING stores the constant name. Renaming a Sexo constant breaks existing rows,
     * while reordering constants is harmless.
     */
    @Column(name = "SEXO")
    @Enumerated(EnumType.STRING)
    private Sexo sexo;
    /**
     * mappedBy curriculo makes each child's curriculo field the owner of the foreign key, so a
     * child added here is linked only if that field also points back to this Curriculo.
     * CascadeType.ALL persists, merges and removes children with the parent. orphanRemoval deletes
     * a child once it is taken out of the list and the change is flushed. LAZY loading needs an
     * open persistence context on first access. The lists below share these settings.
     */
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "curriculo", fetch = FetchType.LAZY)
    private List<CurriculoEnsinoBasico> ensinoBasicoList;
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "curriculo", fetch = FetchType.LAZY)
    private List<CurriculoExperienciaProfissional> experienciaProfissionalList;
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "curriculo", fetch = FetchType.LAZY)
    private List<CurriculoEnsinoSuperior> ensinoSuperiorList;
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "curriculo", fetch = FetchType.LAZY)
    private List<CurriculoEnsinoProfissionalizante> ensinoProfissionalizanteList;
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "curriculo", fetch = FetchType.LAZY)
    private List<CurriculoIdioma> idiomaList;
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "curriculo", fetch = FetchType.LAZY)
    private List<CurriculoCursoExtra> cursoExtraList;

    public Curriculo() {
    }

    /**
     * Sets only the key, leaving every other field and all child lists null.
     */
    public Curriculo(String cpf) {
        this.cpf = cpf;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Character getEstadoCivil() {
        return estadoCivil;
    }

    public void setEstadoCivil(Character estadocivil) {
        this.estadoCivil = estadocivil;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dtnasc) {
        this.dataNascimento = dtnasc;
    }

    public Integer getQtdePessoasCasa() {
        return qtdePessoasCasa;
    }

    public void setQtdePessoasCasa(Integer qtdePessoasCasa) {
        this.qtdePessoasCasa = qtdePessoasCasa;
    }

    public CurriculoPosicaoFamiliar getPosicaoFamiliar() {
        return CurriculoPosicaoFamiliar.get(posicaoFamiliar);
    }

    public void setPosicaoFamiliar(CurriculoPosicaoFamiliar posicaoFamiliar) {
        // Keeps only the code from getCodigo(), not the object passed; null clears it.
        this.posicaoFamiliar = posicaoFamiliar != null ? posicaoFamiliar.getCodigo() : null;
    }

    public String getRamoTrabalhoOutros() {
        return ramoTrabalhoOutros;
    }

    public void setRamoTrabalhoOutros(String ramoTrabalhoOutros) {
        this.ramoTrabalhoOutros = ramoTrabalhoOutros;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomemae) {
        this.nomeMae = nomemae;
    }

    public String getNomePai() {
        return nomePai;
    }

    public void setNomePai(String nomepai) {
        this.nomePai = nomepai;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getRecado() {
        return recado;
    }

    public void setRecado(String recado) {
        this.recado = recado;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public CurriculoContatoTipo getContatoPor() {
        return CurriculoContatoTipo.get(contatoPor);
    }

    public void setContatoPor(CurriculoContatoTipo contatoPor) {
        // A null argument clears the stored code so the column is written as NULL.
        if (contatoPor != null) {
            this.contatoPor = contatoPor.getCodigo();
        } else {
            this.contatoPor = null;
        }
    }

    public Endereco getEndereco() {
        if (endereco == null) {
            endereco = new Endereco();
        }
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getOrgaoespuf() {
        return orgaoespuf;
    }

    public void setOrgaoespuf(String orgaoespuf) {
        this.orgaoespuf = orgaoespuf;
    }

    /**
     * Like posicaoFamiliar, perfil is kept only as its code and rebuilt through
     * CurriculoPerfil.get on each read.
     */
    public CurriculoPerfil getPerfil() {
        return CurriculoPerfil.get(perfil);
    }

    public void setPerfil(CurriculoPerfil perfil) {
        this.perfil = perfil != null ? perfil.getCodigo() : null;
    }

    public DeficienciaRais getTipoDeficiencia() {
        return tipoDeficiencia;
    }

    public void setTipoDeficiencia(DeficienciaRais tipodeficiencia) {
        this.tipoDeficiencia = tipodeficiencia;
    }

    public Boolean getTrabalhouContaPropria() {
        return trabalhouContaPropria;
    }

    public void setTrabalhouContaPropria(Boolean trabalhouContapropria) {
        this.trabalhouContaPropria = trabalhouContapropria;
    }

    public Boolean getDeficiente() {
        return deficiente;
    }

    public void setDeficiente(Boolean deficiente) {
        this.deficiente = deficiente;
    }

    public Boolean getDisponivelViajar() {
        return disponivelViajar;
    }

    public void setDisponivelViajar(Boolean disponivelViajar) {
        this.disponivelViajar = disponivelViajar;
    }

    public String getQualificacaoProfissional() {
        return qualificacaoProfissional;
    }

    public void setQualificacaoProfissional(String qualifProfissional) {
        this.qualificacaoProfissional = qualifProfissional;
    }

    /**
     * Lists are returned and replaced as given, without copying. Changes made through the returned
     * list are seen by JPA at flush, including orphan deletion of removed children.
     */
    public List<CurriculoEnsinoSuperior> getEnsinoSuperiorList() {
        return ensinoSuperiorList;
    }

    public void setEnsinoSuperiorList(List<CurriculoEnsinoSuperior> sipcurriculoEnsSuperiorList) {
        this.ensinoSuperiorList = sipcurriculoEnsSuperiorList;
    }

    public List<CurriculoExperienciaProfissional> getExperienciaProfissionalList() {
        return experienciaProfissionalList;
    }

    public void setExperienciaProfissionalList(List<CurriculoExperienciaProfissional> sipcurriculoExpProfissionalList) {
        this.experienciaProfissionalList = sipcurriculoExpProfissionalList;
    }

    public List<CurriculoEnsinoProfissionalizante> getEnsinoProfissionalizanteList() {
        return ensinoProfissionalizanteList;
    }

    public void setEnsinoProfissionalizanteList(List<CurriculoEnsinoProfissionalizante> sipcurriculoEnsProfissionalizList) {
        this.ensinoProfissionalizanteList = sipcurriculoEnsProfissionalizList;
    }

    public List<CurriculoIdioma> getIdiomaList() {
        return idiomaList;
    }

    public void setIdiomaList(List<CurriculoIdioma> sipcurriculoIdiomasList) {
        this.idiomaList = sipcurriculoIdiomasList;
    }

    public List<CurriculoCursoExtra> getCursoExtraList() {
        return cursoExtraList;
    }

    public void setCursoExtraList(List<CurriculoCursoExtra> sipcurriculoCursosExtrasList) {
        this.cursoExtraList = sipcurriculoCursosExtrasList;
    }

    public CurriculoSegmento getSegmento() {
        return CurriculoSegmento.get(segmento);
    }

    public void setSegmento(CurriculoSegmento segmento) {
        if (segmento != null) {
            this.segmento = segmento.getCodigo();
        } else {
            this.segmento = null;
        }
    }

    public CurriculoMercadoTrabalhoSituacao getMercadoTrabalhoSituacao() {
        return CurriculoMercadoTrabalhoSituacao.get(mercadoTrabalhoSituacao);
    }

    /**
     * Setter for the value read by getMercadoTrabalhoSituacao. It stores the code, or null for a
     * null argument.
     */
    public void setSituacaoMercadoTrabalho(CurriculoMercadoTrabalhoSituacao situacaoMercadotrab) {
        if (situacaoMercadotrab != null) {
            this.mercadoTrabalhoSituacao = situacaoMercadotrab.getCodigo();
        } else {
            this.mercadoTrabalhoSituacao = null;
        }
    }

    public void setMercadoTrabalhoSituacao(CurriculoMercadoTrabalhoSituacao mercadoTrabalhoSituacao) {
        setSituacaoMercadoTrabalho(mercadoTrabalhoSituacao);
    }

    public CurriculoMercadoTrababalhoArea getRamoTrabalho() {
        return CurriculoMercadoTrababalhoArea.get(ramoTrabalho);
    }

    public void setRamoTrabalho(CurriculoMercadoTrababalhoArea ramoTrabalho) {
        if (ramoTrabalho != null) {
            this.ramoTrabalho = ramoTrabalho.getCodigo();
        } else {
            this.ramoTrabalho = null;
        }
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public List<CurriculoEnsinoBasico> getEnsinoBasicoList() {
        return ensinoBasicoList;
    }

    public void setEnsinoBasicoList(List<CurriculoEnsinoBasico> sipcurriculoEnsBasicoList) {
        this.ensinoBasicoList = sipcurriculoEnsBasicoList;
    }

    @Override
    public int hashCode() {
        // The hash comes from cpf alone, or 0 when cpf is null, consistent with equals.
        int hash = 0;
        hash += (cpf != null ? cpf.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Curriculo)) {
            return false;
        }
        Curriculo other = (Curriculo) object;
        // Two curricula with null cpf compare equal; otherwise the CPF strings must match exactly.
        if ((this.cpf == null && other.cpf != null) || (this.cpf != null && !this.cpf.equals(other.cpf))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Curriculo[ cpf=" + cpf + " ]";
    }
}
