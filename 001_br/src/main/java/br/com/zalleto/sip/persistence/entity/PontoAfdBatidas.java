/*
 * Maps one punch record from an imported AFD file, keyed by header id plus NSR, with its date,
 * time, text time, real timestamp, company and registration. The Trabalhador, PontoAfdCabecalho
 * and Ponto links reuse the same columns as read-only views, so only the scalar fields are ever
 * written. The occurrence is a cascaded one-to-one owned by this side, and setOcorrencia hands it
 * this record's key. The query strings link punches in a period to PONTO rows, clear those links
 * and list punches.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality uses only the two key fields, and toString skips the lazy associations so printing an
 * entity does not load them.
 */
@Entity
@Table(name = "PONTO_AFD_BATIDAS")
@IdClass(PontoAfdBatidasPK.class)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString(exclude = {"trabalhador", "cabecalho", "ponto"})
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class PontoAfdBatidas implements Serializable {

    private static final long serialVersionUID = 1L;

    // For each punch of the worker dated within :inicio..:fim, this sets ID_PONTO_AFDT to the
    // first PONTO row of the same company and registration whose DATA is within one day of the
    // punch date. That row must also list the punch DATA among DATA_ENTRADA1..DATA_SAIDA5 and its
    // SHORA among ENTRADA1..SAIDA5. With no match the subquery is empty and the column becomes
    // null. NOT EXISTS skips a punch when the same date and SHORA exist under a higher CABECALHO:
    // if "08:00" on one day sits under headers 3 and 5, only the header 5 row is updated.
    public static final String UPDATE_SET_PONTO_NATIVE
            = "UPDATE \t"
            + "PONTO_AFD_BATIDAS "
            + "SET \t"
            + "ID_PONTO_AFDT =( \t\t"
            + "SELECT FIRST 1 \t\t\t"
            + "ponto1_.CODIGO \t\t"
            + "FROM \t\t\t"
            + "PONTO ponto1_ \t\t"
            + "WHERE \t\t\t"
            + "ponto1_.EMPRESA = :entidadeCodigo \t\t\t"
            + "AND ponto1_.REGISTRO = :registro \t\t\t"
            + "AND( \t\t\t\t"
            + "ponto1_.DATA BETWEEN PONTO_AFD_BATIDAS.DATA - 1 AND PONTO_AFD_BATIDAS.DATA + 1 \t\t\t"
            + ") \t\t\t"
            + "AND( \t\t\t\t"
            + "PONTO_AFD_BATIDAS.DATA IN( \t\t\t\t\t"
            + "ponto1_.DATA_ENTRADA1, \t\t\t\t\t"
            + "ponto1_.DATA_SAIDA1, \t\t\t\t\t"
            + "ponto1_.DATA_ENTRADA2, \t\t\t\t\t"
            + "ponto1_.DATA_SAIDA2, \t\t\t\t\t"
            + "ponto1_.DATA_ENTRADA3, \t\t\t\t\t"
            + "ponto1_.DATA_SAIDA3, \t\t\t\t\t"
            + "ponto1_.DATA_ENTRADA4, \t\t\t\t\t"
            + "ponto1_.DATA_SAIDA4, \t\t\t\t\t"
            + "ponto1_.DATA_ENTRADA5, \t\t\t\t\t"
            + "ponto1_.DATA_SAIDA5 \t\t\t\t"
            + ") \t\t\t"
            + ") \t\t\t"
            + "AND( \t\t\t\t"
            + "PONTO_AFD_BATIDAS.SHORA IN( \t\t\t\t\t"
            + "ponto1_.ENTRADA1, \t\t\t\t\t"
            + "ponto1_.SAIDA1, \t\t\t\t\t"
            + "ponto1_.ENTRADA2, \t\t\t\t\t"
            + "ponto1_.SAIDA2, \t\t\t\t\t"
            + "ponto1_.ENTRADA3, \t\t\t\t\t"
            + "ponto1_.SAIDA3, \t\t\t\t\t"
            + "ponto1_.ENTRADA4, \t\t\t\t\t"
            + "ponto1_.SAIDA4, \t\t\t\t\t"
            + "ponto1_.ENTRADA5, \t\t\t\t\t"
            + "ponto1_.SAIDA5 \t\t\t\t"
            + ") \t\t\t"
            + ") \t) "
            + "WHERE \t"
            + "EMPRESA = :entidadeCodigo \t"
            + "AND REGISTRO = :registro \t"
            + "AND( \t\t"
            + "DATA BETWEEN :inicio AND :fim \t"
            + ") \t"
            + "AND NOT( \t\t"
            + "EXISTS( \t\t\t"
            + "SELECT \t\t\t\t"
            + "FIRST 1 1 \t\t\t"
            + "FROM \t\t\t\t"
            + "PONTO_AFD_BATIDAS pontoafdba2_ \t\t\t"
            + "WHERE \t\t\t\t"
            + "pontoafdba2_.EMPRESA = PONTO_AFD_BATIDAS.EMPRESA \t\t\t\t"
            + "AND pontoafdba2_.REGISTRO = PONTO_AFD_BATIDAS.REGISTRO \t\t\t\t"
            + "AND pontoafdba2_.DATA = PONTO_AFD_BATIDAS.DATA \t\t\t\t"
            + "AND pontoafdba2_.SHORA = PONTO_AFD_BATIDAS.SHORA \t\t\t\t"
            + "AND pontoafdba2_.CABECALHO > PONTO_AFD_BATIDAS.CABECALHO \t\t"
            + ") \t)";

    // Filters on the date-only column but orders by the full timestamp, returning NSR and
    // timestamp pairs.
    public static final String FIND_BY_REGISTRO_AND_PERIODO_WITH_NSR = "SELECT NEW br.com.zalleto.sipweb.vo.PontoOfTrabalhadorVo(ba.nsr , ba.dataHora) FROM PontoAfdBatidas ba WHERE ba.entidadeCodigo = :entidadeCodigo AND ba.registro = :registro AND ba.data BETWEEN :periodoInicio AND :periodoFim ORDER BY ba.dataHora ";
    // The "is not null" test limits the update, and its returned count, to punches that are
    // currently linked.
    public static final String UPDATE_SET_NULL_PONTO = "update PontoAfdBatidas ba set ba.pontoCodigo = null where ba.entidadeCodigo = :entidadeCodigo and ba.registro = :registro and ba.data between :dataInicial and :dataFinal and ba.pontoCodigo is not null";

    // Together with nsr this forms the key, and both names must match PontoAfdBatidasPK because of
    // @IdClass.
    @Id
    @NotNull
    @Column(name = "CABECALHO")
    @EqualsAndHashCode.Include
    private Integer cabecalhoId;

    @Id
    @NotNull
    @Column(name = "NSR")
    @EqualsAndHashCode.Include
    private Integer nsr;

    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Column(name = "HORA")
    @Temporal(TemporalType.TIME)
    private Date hora;

    // The native update compares this text time, not hora, against the PONTO entry and exit
    // columns.
    @Size(max = 5)
    @Column(name = "SHORA")
    private String shora;

    @Size(max = 1)
    @Column(name = "INDICADOR")
    private String indicador;

    @Column(name = "DATAHORA_REAL")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHora;

    // Also feeds the trabalhador join, which cannot write EMPRESA itself.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    // This is the only writable mapping of ID_PONTO_AFDT, so changing the link means setting this
    // code; setting ponto changes nothing in the row.
    @Column(name = "ID_PONTO_AFDT")
    private Integer pontoCodigo;

    @Column
    private String pis;

    // Read-only join on EMPRESA and REGISTRO, filled from entidadeCodigo and registro.
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    // Read-only view of the CABECALHO column written through cabecalhoId.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CABECALHO", referencedColumnName = "ID_PONTO_AFD_CABECALHO", insertable = false, updatable = false)
    private PontoAfdCabecalho cabecalho;

    @JoinColumn(name = "ID_PONTO_AFDT", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Ponto ponto;

    // Persisting or removing a punch also persists or removes its occurrence, whose key columns
    // are the same CABECALHO and NSR.
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumns({
        @JoinColumn(name = "CABECALHO", referencedColumnName = "CABECALHO", insertable = false, updatable = false),
        @JoinColumn(name = "NSR", referencedColumnName = "NSR", insertable = false, updatable = false)
    })
    private PontoAfdBatidasOcorrencia ocorrencia;

    // Sets every column field but no association, so ocorrencia stays null until setOcorrencia is
    // called.
    public PontoAfdBatidas(Integer cabecalhoId, Integer nsr, Date data, Date hora, String shora, String indicador,
            Date dataHora, String entidadeCodigo, String registro, Integer pontoCodigo, String pis) {
        this.cabecalhoId = cabecalhoId;
        this.nsr = nsr;
        this.data = data;
        this.hora = hora;
        this.shora = shora;
        this.indicador = indicador;
        this.dataHora = dataHora;
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.pontoCodigo = pontoCodigo;
        this.pis = pis;
    }

    // Copies this record's key to the occurrence and links it back; null is ignored
    public void setOcorrencia(PontoAfdBatidasOcorrencia ocorrencia) {
        if (ocorrencia != null) {
            // The key is copied from the current values, so cabecalhoId and nsr must be set first
            // or the occurrence gets null key parts; later key changes are not propagated.
            ocorrencia.setCabecalhoId(cabecalhoId);
            ocorrencia.setNsr(nsr);
            // The back reference keeps both ends consistent in memory, since the occurrence side
            // is mappedBy and is not used for writing.
            ocorrencia.setBatida(this);

            this.ocorrencia = ocorrencia;
        }
    }
}
