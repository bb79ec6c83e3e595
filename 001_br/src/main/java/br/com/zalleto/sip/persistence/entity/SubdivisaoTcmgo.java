/*
 * JPA entity for SIPGO_SUBDIVISAO, one row per entidade and subdivision, keyed through
 * SubdivisaoTcmgoPK. It holds codigoTcmgo and links to the people or bodies filling roles for that
 * subdivision. Every relationship is mapped insertable=false and updatable=false, and no field in
 * this class maps their foreign-key columns. Those links are therefore only read through this
 * entity, and their setters change the object graph but no stored value. The contador and advogado
 * roles each share their EMPRESA_ column across a Trabalhador, an Autonomo and a TomadorObra link.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPGO_SUBDIVISAO")
@IdClass(SubdivisaoTcmgoPK.class)
@Audited
public class SubdivisaoTcmgo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidadeCodigo;
    @Id
    @Column(name = "SUBDIVISAO", nullable = false, length = 6)
    private String subdivisaoCodigo;

    @Column(name = "CODIGO_TCMGO")
    private String codigoTcmgo;
    
    /**
     * Reads the worker from the pair EMPRESA_ORDENADOR_DESP and REGISTRO_ORDENADOR_DESP.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_ORDENADOR_DESP",
                referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_ORDENADOR_DESP",
                referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhadorOrdenadorDespesa;
    
    /**
     * EMPRESA_CONTADOR is shared with autonomoContador and assessoriaContabil. Which link resolves
     * depends on which of REGISTRO_CONTADOR, AUTONOMO_CONTADOR or TOMADOROBRA_CONTADOR holds a
     * value.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_CONTADOR",
                referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_CONTADOR",
                referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhadorContador;
    
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_CTRL_INTERNO",
                referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_CTRL_INTERNO",
                referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhadorControleInterno;
    
    /**
     * EMPRESA_ADVOGADO is shared in the same way with autonomoAdvogado and assessoriaJudicial.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_ADVOGADO",
                referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_ADVOGADO",
                referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhadorAdvogado;
    
    /**
     * Resolves through CODIGO on Autonomo, paired with the shared EMPRESA_CONTADOR.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_CONTADOR",
                    referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "AUTONOMO_CONTADOR",
                    referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Autonomo autonomoContador;
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_ADVOGADO",
                    referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "AUTONOMO_ADVOGADO",
                    referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Autonomo autonomoAdvogado;
    
    /**
     * Resolves through CODIGO on TomadorObra, paired with the shared EMPRESA_CONTADOR.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_CONTADOR",
                    referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "TOMADOROBRA_CONTADOR",
                    referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private TomadorObra assessoriaContabil;
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_ADVOGADO",
                    referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "TOMADOROBRA_ADVOGADO",
                    referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private TomadorObra assessoriaJudicial;

    /**
     * Reuses the two key columns, so this link always points at the subdivision named by the row's
     * key.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA",
                    insertable = false, updatable = false),
            @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO",
                    insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Subdivisao subdivisao;
    
    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public void setSubdivisaoCodigo(String subdivisaoCodigo) {
        this.subdivisaoCodigo = subdivisaoCodigo;
    }

    public Trabalhador getTrabalhadorContador() {
        return trabalhadorContador;
    }

    /**
     * Only the in-memory link changes. REGISTRO_CONTADOR and EMPRESA_CONTADOR are not written by
     * this class.
     */
    public void setTrabalhadorContador(Trabalhador trabalhadorContador) {
        this.trabalhadorContador = trabalhadorContador;
    }

    public Autonomo getAutonomoContador() {
        return autonomoContador;
    }

    public void setAutonomoContador(Autonomo autonomoContador) {
        this.autonomoContador = autonomoContador;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    /**
     * Does not touch entidadeCodigo or subdivisaoCodigo. The key must be set through their own
     * setters.
     */
    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
    }
    
    public Trabalhador getTrabalhadorControleInterno() {
        return trabalhadorControleInterno;
    }

    public void setTrabalhadorControleInterno(Trabalhador trabalhadorControleInterno) {
        this.trabalhadorControleInterno = trabalhadorControleInterno;
    }

    public Trabalhador getTrabalhadorAdvogado() {
        return trabalhadorAdvogado;
    }

    public void setTrabalhadorAdvogado(Trabalhador trabalhadorAdvogado) {
        this.trabalhadorAdvogado = trabalhadorAdvogado;
    }

    public Autonomo getAutonomoAdvogado() {
        return autonomoAdvogado;
    }

    public void setAutonomoAdvogado(Autonomo autonomoAdvogado) {
        this.autonomoAdvogado = autonomoAdvogado;
    }

    public String getCodigoTcmgo() {
        return codigoTcmgo;
    }

    public void setCodigoTcmgo(String codigoTcmgo) {
        this.codigoTcmgo = codigoTcmgo;
    }
}
