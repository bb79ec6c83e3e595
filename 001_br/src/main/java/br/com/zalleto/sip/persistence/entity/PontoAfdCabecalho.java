/*
 * Maps one imported time-clock file header to a JPA entity that owns a footer and four child
 * collections (punches, entities, clocks, employees). Each child points back through its own
 * "cabecalho" field, and that field is the owning side. The add and set helpers therefore write
 * the back-reference, so cascade persist stores the link. A pre-persist hook stamps the import
 * time. Equality and hashing use only the id.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode(of = { "id" })
@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "PONTO_AFD_CABECALHO")
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString(exclude = { "rodape", "batidas", "entidades", "relogios", "empregados" })
public class PontoAfdCabecalho implements Serializable {

    private static final long serialVersionUID = 1L;

    // Name of the sequence that supplies id, which has no generated-value annotation, so it must
    // be assigned before persist.
    public static final String GENERAROR = "GEN_PONTO_AFD_CABECALHO";

    @Id
    @NotNull
    @Column(name = "ID_PONTO_AFD_CABECALHO")
    private Integer id;
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @FilterConfig(label = "Núm. Fabr. REP")
    @Size(max = 17)
    @Column(name = "NUM_FABRICACAO_REP")
    private String numeroFabricacaoREP;
    // Reads the same column as numeroFabricacaoREP but cannot write it, so changing the link means
    // setting the string. The join is optional, so an unmatched number leaves this null.
    @JoinColumn(name = "num_fabricacao_rep", referencedColumnName = "numero_rep", insertable = false, updatable = false)
    @ManyToOne(optional = true)
    private RepConfig repConfig;
    @FilterConfig(label = "Dt. Inicial", inputType = FilterInputType.CALENDAR, order = 2)
    @Column(name = "DATA_INICIAL")
    @Temporal(TemporalType.DATE)
    private Date dataInicial;
    @FilterConfig(label = "Dt. Final", inputType = FilterInputType.CALENDAR, order = 3)
    @Column(name = "DATA_FINAL")
    @Temporal(TemporalType.DATE)
    private Date dataFinal;
    @Column(name = "DATA_HORA_GERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraGeracao;
    @FilterConfig(label = "Nome do Arquivo", condition = FilterCondition.COMECE)
    @Size(max = 2048)
    @Column(name = "ARQUIVO")
    private String arquivo;
    @Size(max = 4)
    @Column(name = "ANO")
    private String ano;
    @Size(max = 2)
    @Column(name = "MES")
    private String mes;
    @Size(max = 64)
    @Column(name = "HASH")
    private String hash;

    @FilterConfig(label = "Dt. Importação", inputType = FilterInputType.CALENDAR, order = 1)
    @Column(name = "DATA_HORA_IMPORTACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraImportacao;
    // The left fetch join lets filtered queries load headers that have no footer.
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cabecalho", fetch = FetchType.LAZY, orphanRemoval = true)
    private PontoAfdRodape rodape;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cabecalho", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoAfdBatidas> batidas;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cabecalho", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoAfdEntidade> entidades;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cabecalho", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoAfdRelogio> relogios;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cabecalho", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<PontoAfdEmpregado> empregados;

    // Runs only on the first persist, and overwrites any import time set earlier; updates leave it
    // unchanged.
    @PrePersist
    private void prePersist() {
        this.dataHoraImportacao = new Date();
    }

    // Written by hand, so Lombok does not generate this setter. It links the footer back to this
    // header first. Passing null detaches the footer, which orphanRemoval then deletes on flush.
    public void setRodape(PontoAfdRodape pontoAfdRodape) {
        if (pontoAfdRodape != null) {
            pontoAfdRodape.setCabecalho(this);
        }
        this.rodape = pontoAfdRodape;
    }

    // Lists stay null until the first add, because the builder and no-arg constructor never create
    // them. The builder also sets fields directly and skips these back-links.
    public void addBatida(PontoAfdBatidas batida) {
        if (this.batidas == null) {
            this.batidas = new ArrayList<>();
        }
        // A null batida fails here, before the list is touched.
        batida.setCabecalho(this);
        this.batidas.add(batida);
    }

    public void addEntidade(PontoAfdEntidade pontoEntidade) {
        if (this.entidades == null) {
            this.entidades = new ArrayList<>();
        }
        // Unlike addBatida, the element joins the list before setCabecalho runs, so a null
        // argument is already in the list when the call throws.
        this.entidades.add(pontoEntidade);
        pontoEntidade.setCabecalho(this);
    }

    public void addRelogio(PontoAfdRelogio relogio) {
        if (this.relogios == null) {
            this.relogios = new ArrayList<>();
        }
        this.relogios.add(relogio);
        relogio.setCabecalho(this);
    }

    public void addEmpregado(PontoAfdEmpregado empregado) {
        if (this.empregados == null) {
            this.empregados = new ArrayList<>();
        }
        this.empregados.add(empregado);
        empregado.setCabecalho(this);
    }

}
