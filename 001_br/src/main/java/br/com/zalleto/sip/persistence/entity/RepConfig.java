/*
 * Maps one REP_CONFIG row to a JPA entity. The entity holds a REP's endereco, porta, login and
 * senha, a set of schedule fields, an enable flag, and codes that resolve to the RepMarca,
 * RepModelo and RepTipo enums. Callers find the enabled row for an entidade code and REP number
 * with the JPQL in QUERY_ENABLED_BY_ENTIDADE_AND_NUMERO_REP. Identity rests on id alone, because
 * equals and hashCode read no other field. marca and modelo are stored by ordinal, so the constant
 * order of those enums is part of the stored data.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * descricao, marca, habilitado and numeroDoRep carry FilterConfig annotations for the filter
 * library, and autoFilter is switched on at class level.
 */
@Entity
@Table(name = "REP_CONFIG")
@FilterConfigType(autoFilter = true)
@Audited
public class RepConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_REP_CONFIG";

    /**
     * The JPQL needs two named parameters, entidadeCodigo and numeroRep (not numeroDoRep). Rows
     * whose habilitado is false or null never match. Nothing in this entity keeps the
     * entidadeCodigo and numeroDoRep pair unique.
     */
    public static final String QUERY_ENABLED_BY_ENTIDADE_AND_NUMERO_REP = "SELECT r FROM RepConfig r WHERE r.entidadeCodigo = :entidadeCodigo "
        + "AND r.numeroDoRep = :numeroRep AND r.habilitado = true ";

    @Id
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Mandatory and 1 to 3 characters long. The enabled lookup query compares this field with
     * :entidadeCodigo.
     */
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @FilterConfig(label = "Descrição", condition = FilterCondition.COMECE, inputType = FilterInputType.TEXT)
    @Size(max = 60)
    @Column(name = "DESCRICAO")
    private String descricao;

    @FilterConfig(label = "Marca", condition = FilterCondition.IGUAL, inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigEnum(enumClass = RepMarca.class, enumId = "ordinal", itemLabel = "descricao")
    @Enumerated
    @Column(name = "MARCA")
    private RepMarca marca;

    /**
     * Also stored by ordinal, so RepModelo's declaration order is persisted data. Nothing here
     * checks that modelo belongs to marca.
     */
    @Enumerated
    @Column(name = "MODELO")
    private RepModelo modelo;

    @Column(name = "ENDERECO")
    @Size(max = 60)
    private String endereco;

    @Column(name = "PORTA")
    private Integer porta;

    @Size(max = 60)
    @Column(name = "LOGIN")
    private String login;

    @Size(max = 64)
    @Column(name = "SENHA")
    private String senha;

    /**
     * Each schedule unit is a value plus a cada flag. The flags go through the BooleanTypeSip
     * Hibernate type instead of the default boolean mapping, and they start null.
     */
    @Column(name = "SEGUNDO")
    private Integer segundo;

    @Column(name = "CADA_SEGUNDO")
    @Type(type = "BooleanTypeSip")
    private Boolean cadaSegundo;

    @Column(name = "MINUTO")
    private Integer minuto;

    @Column(name = "CADA_MINUTO")
    @Type(type = "BooleanTypeSip")
    private Boolean cadaMinuto;

    /**
     * hora gets 0 from this initializer, and minuto and segundo get 0 in the constructor.
     * diaDaSemana, diaDoMes and mes start null.
     */
    @Column(name = "HORA")
    private Integer hora = 0;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CADA_HORA")
    private Boolean cadaHora;

    @Column(name = "DIA_DA_SEMANA")
    private Integer diaDaSemana;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CADA_DIA_DA_SEMANA")
    private Boolean cadaDiaDaSemana;

    @Column(name = "DIA_DO_MES")
    private Integer diaDoMes;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CADA_DIA_DO_MES")
    private Boolean cadaDiaDoMes;

    @Column(name = "MES")
    private Integer mes;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CADA_MES")
    private Boolean cadaMes;

    /**
     * The filter sets blockCondition = true on this field. The query constant compares the field
     * with true, so a config is only found while habilitado is stored as true.
     */
    @FilterConfig(label = "Habilitado", condition = FilterCondition.IGUAL, blockCondition = true, inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN)
    @Type(type = "BooleanTypeSip")
    @Column(name = "HABILITADO")
    private Boolean habilitado;

    @Column(name = "DATA_INICIO")
    private Date dataInicio;

    @Column(name = "NSR_INICIO")
    private Integer nsrInicio;

    @FilterConfig(label = "Número", condition = FilterCondition.IGUAL, inputType = FilterInputType.TEXT)

    @Size(max = 17)
    @Column(name = "NUMERO_REP", length = 17)
    private String numeroDoRep;

    @Size(max = 17)
    @Column(name = "CPF_RESPONSAVEL", length = 14)
    private String cpfResponsavel;

    /**
     * Raw code that getTipoRepEnum converts. RepTipo codes run from 1 to 3.
     */
    @Column(name = "TIPO_REP")
    private Short tipoRep;

    /**
     * Zeroes minuto and segundo, so a new config starts with those two fields at 0. This
     * no-argument constructor is also the one JPA uses.
     */
    public RepConfig() {
        this.minuto = 0;
        this.segundo = 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public RepMarca getMarca() {
        return this.marca;
    }

    public void setMarca(RepMarca marca) {
        this.marca = marca;
    }

    public RepModelo getModelo() {
        return this.modelo;
    }

    public void setModelo(RepModelo modelo) {
        this.modelo = modelo;
    }

    public String getEndereco() {
        return this.endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public Integer getPorta() {
        return this.porta;
    }

    public void setPorta(Integer porta) {
        this.porta = porta;
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return this.senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public Integer getSegundo() {
        return this.segundo;
    }

    public void setSegundo(Integer segundo) {
        this.segundo = segundo;
    }

    public Boolean getCadaSegundo() {
        return this.cadaSegundo;
    }

    public void setCadaSegundo(Boolean cadaSegundo) {
        this.cadaSegundo = cadaSegundo;
    }

    public Integer getMinuto() {
        return this.minuto;
    }

    public void setMinuto(Integer minuto) {
        this.minuto = minuto;
    }

    public Boolean getCadaMinuto() {
        return this.cadaMinuto;
    }

    public void setCadaMinuto(Boolean cadaMinuto) {
        this.cadaMinuto = cadaMinuto;
    }

    public Integer getHora() {
        return this.hora;
    }

    public void setHora(Integer hora) {
        this.hora = hora;
    }

    public Boolean getCadaHora() {
        return this.cadaHora;
    }

    public void setCadaHora(Boolean cadaHora) {
        this.cadaHora = cadaHora;
    }

    public Integer getDiaDaSemana() {
        return this.diaDaSemana;
    }

    public void setDiaDaSemana(Integer diaDaSemana) {
        this.diaDaSemana = diaDaSemana;
    }

    public Boolean getCadaDiaDaSemana() {
        return this.cadaDiaDaSemana;
    }

    public void setCadaDiaDaSemana(Boolean cadaDiaDaSemana) {
        this.cadaDiaDaSemana = cadaDiaDaSemana;
    }

    public Integer getDiaDoMes() {
        return this.diaDoMes;
    }

    public void setDiaDoMes(Integer diaDoMes) {
        this.diaDoMes = diaDoMes;
    }

    public Boolean getCadaDiaDoMes() {
        return this.cadaDiaDoMes;
    }

    public void setCadaDiaDoMes(Boolean cadaDiaDoMes) {
        this.cadaDiaDoMes = cadaDiaDoMes;
    }

    public Integer getMes() {
        return this.mes;
    }

    public void setMes(Integer mes) {
        this.mes = mes;
    }

    public Boolean getCadaMes() {
        return this.cadaMes;
    }

    public void setCadaMes(Boolean cadaMes) {
        this.cadaMes = cadaMes;
    }

    public Boolean getHabilitado() {
        return this.habilitado;
    }

    public void setHabilitado(Boolean habilitado) {
        this.habilitado = habilitado;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataCadastro) {
        this.dataInicio = dataCadastro;
    }

    public Integer getNsrInicio() {
        return nsrInicio;
    }

    public void setNsrInicio(Integer nsrInicio) {
        this.nsrInicio = nsrInicio;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public void setCpfResponsavel(String cpfResponsavel) {
        this.cpfResponsavel = cpfResponsavel;
    }

    public Short getTipoRep() {
        return tipoRep;
    }

    /**
     * Resolves tipoRep through RepTipo.of: 1 gives REP_C, 2 gives REP_A, 3 gives REP_P, and any
     * other value gives null. tipoRep must be non-null, because shortValue() on a null Short
     * throws NullPointerException.
     */
    public RepTipo getTipoRepEnum() {
        return RepTipo.of(tipoRep.shortValue());
    }

    public void setTipoRep(Short tipoRep) {
        this.tipoRep = tipoRep;
    }

    /**
     * Uses only id. With id 7 the result is 31 * 1 + 7 = 38, and every instance with a null id
     * hashes to 31. Changing id after the object is put in a HashSet or HashMap leaves the entry
     * under the old hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        RepConfig other = (RepConfig) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ColetorRep [id=" + id + ", descricao=" + descricao + ", marca=" + marca + ", modelo=" + modelo + ", endereco=" + endereco + ", porta=" + porta + "]";
    }

    public void setNumeroDoRep(String numeroDoRep) {
        this.numeroDoRep = numeroDoRep;
    }

    public String getNumeroDoRep() {
        return numeroDoRep;
    }

}
