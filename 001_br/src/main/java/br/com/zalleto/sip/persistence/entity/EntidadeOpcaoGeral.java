/*
 * Holds general options that an owning entity embeds into its own table: two three-character event
 * codes, each with a lazy Evento association over the same column, an exclusion order and type,
 * and a set of Boolean and Short options. The String code columns are the only writable side of
 * each event, because each association reads the same column as read-only. That is why the Evento
 * setters also copy the event's code into the matching String field. The exclusion order is stored
 * as one character and exposed as an EventoOrdemExclusaoConvenio through a lookup on every read.
 * Equality and hashing use a fixed subset of twelve fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Type;

/**
 * Embedded rather than an entity, so it has no identity of its own. Its columns live in whatever
 * table the owner maps, including the CODIGO column that the joins below reuse.
 */
@Embeddable
public class EntidadeOpcaoGeral implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Writable code of at most three characters. It is the value actually persisted for
     * eventoConvenioTeto, since the association below maps the same column as neither insertable
     * nor updatable.
     */
    @Column(name = "EVENTO_CONVENIO_TETO", length = 3)
    private String eventoConvenioTetoCodigo;
    
    /**
     * Lazy, so reading it may return an uninitialized proxy that needs an open persistence session
     * when first touched. The provider never writes it, because both join columns are marked
     * insertable and updatable false.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        // The composite join pairs this event code with Evento's CODIGO and the owner's own CODIGO
        // column with Evento's EMPRESA. The event is therefore always looked up under the owner's
        // CODIGO value.
        @JoinColumn(name = "EVENTO_CONVENIO_TETO", referencedColumnName = "CODIGO", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
    })
    private Evento eventoConvenioTeto;
    
    /**
     * Same arrangement as eventoConvenioTetoCodigo: this three-character column is the persisted
     * value, and the association below only reads it.
     */
    @Column(name = "EVENTO_EMPRESTIMO_FEBRABAM", length = 3)
    private String eventoEmprestimoFebrabamCodigo;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        // Same two-column join as for eventoConvenioTeto, again reusing the owner's CODIGO column
        // against Evento's EMPRESA.
        @JoinColumn(name = "EVENTO_EMPRESTIMO_FEBRABAM", referencedColumnName = "CODIGO", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
    })
    private Evento eventoEmprestimoFebrabam;
    
    /**
     * Raw single-character code. The enum-typed getter and setter convert to and from
     * EventoOrdemExclusaoConvenio, while the Character overload of the setter writes it directly.
     */
    @Column(name = "ORDEM_EXCLUSAO_CONVENIOS")
    private Character ordemExclusaoConvenio;
    
    /**
     * No EnumType is given, so JPA stores the ordinal. Reordering or inserting constants in
     * EventoTipoExclusaoConvenio would change the meaning of rows already saved.
     */
    @Enumerated
    @Column(name = "TIPO_EXCLUSAO_CONVENIO")
    private EventoTipoExclusaoConvenio tipoExclusaoConvenio;
    
    /**
     * The Boolean options here are converted by the Hibernate type registered as BooleanTypeSip
     * instead of the default Boolean mapping, so the stored column format is whatever that type
     * defines.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATEFALTAINJUSTIFICADATS")
    private Boolean abateFaltaInjustificadaTempoServico;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATEFALTAJUSTIFICADATS")
    private Boolean abateFaltaJustificadaTempoServico;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATEFALTAABONADATS")
    private Boolean abateFaltaAbonadaTempoServico;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATESUSPENSAOTS")
    private Boolean abateSuspensaoTempoServico;
    /**
     * Nullable Short day counts, one named after each of the four abate flags above. Nothing in
     * this class ties a count to its flag or checks its range, and an unset count reads back as
     * null, not zero.
     */
    @Column(name = "ABATEFALTAINJUSTIFICADATS_DIAS")
    private Short abateFaltaInjustificadaTempoServicoDias;
    @Column(name = "ABATEFALTAJUSTIFICADATS_DIAS")
    private Short abateFaltaJustificadaTempoServicoDias;
    @Column(name = "ABATEFALTAABONADATS_DIAS")
    private Short abateFaltaAbonadaTempoServicoDias;
    @Column(name = "ABATESUSPENSAOTS_DIAS")
    private Short abateSuspensaoTempoServicoDias;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "HORAEXTRADIARIA")
    private Boolean controleDiarioDeHorasExtras;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "RENOVA_ADTO13SAL_JANEIRO")
    private Boolean renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "CUSTEIO_ALTERNATIVO")
    private Boolean rateio;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "ADMISSAO_CARGOVAGO")
    private Boolean controlarVagasDeAcordoComOCargo;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEMONSTRAR_EVENTO_927")
    private Boolean demonstrarEvento927ResumoContabil;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "DOCADM_VARIOS_PDFS")
    private Boolean inserirVariosPDFAdmissao;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "RELACIONAR_ATIVIDADE_CARGO")
    private Boolean relacionarAtividadesComCargo;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "FILTRAR_SALARIOS_PLANO_CARGO")
    private Boolean filtrarSalariosConformePlanoDeCargos;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "EXPANDIR_ORGANOGRAMA")
    private Boolean expandirOrganograma;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "GRADE_SUBSTITUICAO_AUTOMATICA")
    private Boolean gradeSubstituicaoAutomatica;
        
    @Type(type = "BooleanTypeSip")
    @Column(name = "CONTROLAR_NIVEL_CARGO")
    private Boolean controlarNivelDoCargo;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "MOSTRAR_USER_SIPWEB")
    private Boolean mostrarUsuarioSipwebNoCadastro;
        
    /**
     * No-argument constructor, which JPA needs to instantiate the embeddable. Every field starts
     * as null.
     */
    public EntidadeOpcaoGeral() {
    }

    public String getEventoConvenioTetoCodigo() {
        return eventoConvenioTetoCodigo;
    }

    /**
     * Changes only the code that gets saved. An already loaded eventoConvenioTeto is left as it
     * was, so the two can disagree in memory until the owner is reloaded.
     */
    public void setEventoConvenioTetoCodigo(String eventoConvenioTeto) {
        this.eventoConvenioTetoCodigo = eventoConvenioTeto;
    }
    
    public String getEventoEmprestimoFebrabamCodigo() {
        return eventoEmprestimoFebrabamCodigo;
    }

    /**
     * Like setEventoConvenioTetoCodigo, this leaves any loaded eventoEmprestimoFebrabam unchanged.
     */
    public void setEventoEmprestimoFebrabamCodigo(String eventoEmprestimoFebrabam) {
        this.eventoEmprestimoFebrabamCodigo = eventoEmprestimoFebrabam;
    }

    /**
     * Converts the stored character through EventoOrdemExclusaoConvenio.get on every call, so the
     * result reflects a value written by either overload of the setter.
     */
    public EventoOrdemExclusaoConvenio getOrdemExclusaoConvenio() {
        return EventoOrdemExclusaoConvenio.get(ordemExclusaoConvenio);
    }

    /**
     * Stores the enum's character code, and a null enum clears the column. A literal null passed
     * to setOrdemExclusaoConvenio does not compile, because this overload and the Character one
     * are equally specific, so callers must pass a typed null.
     */
    public void setOrdemExclusaoConvenio(EventoOrdemExclusaoConvenio ordemExclusaoConvenio) {
        if (ordemExclusaoConvenio != null) {
            this.ordemExclusaoConvenio = ordemExclusaoConvenio.getCodigo();
        } else {
            this.ordemExclusaoConvenio = null;
        }
    }

    public EventoTipoExclusaoConvenio getTipoExclusaoConvenio() {
        return tipoExclusaoConvenio;
    }

    public void setTipoExclusaoConvenio(EventoTipoExclusaoConvenio tipoExclusaoConvenio) {
        this.tipoExclusaoConvenio = tipoExclusaoConvenio;
    }

    public Boolean getAbateFaltaInjustificadaTempoServico() {
        return abateFaltaInjustificadaTempoServico;
    }

    public void setAbateFaltaInjustificadaTempoServico(Boolean abatefaltainjustificadats) {
        this.abateFaltaInjustificadaTempoServico = abatefaltainjustificadats;
    }

    public Boolean getAbateFaltaJustificadaTempoServico() {
        return abateFaltaJustificadaTempoServico;
    }

    public void setAbateFaltaJustificadaTempoServico(Boolean abatefaltajustificadats) {
        this.abateFaltaJustificadaTempoServico = abatefaltajustificadats;
    }

    public Boolean getAbateFaltaAbonadaTempoServico() {
        return abateFaltaAbonadaTempoServico;
    }

    public void setAbateFaltaAbonadaTempoServico(Boolean abatefaltaabonadats) {
        this.abateFaltaAbonadaTempoServico = abatefaltaabonadats;
    }

    public Boolean getControleDiarioDeHorasExtras() {
        return controleDiarioDeHorasExtras;
    }

    public void setControleDiarioDeHorasExtras(Boolean controleDiarioDeHorasExtras) {
        this.controleDiarioDeHorasExtras = controleDiarioDeHorasExtras;
    }

    public Boolean getRenovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo() {
        return renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo;
    }

    public void setRenovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo(Boolean renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo) {
        this.renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo = renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo;
    }

    public Boolean getRateio() {
        return rateio;
    }

    public void setRateio(Boolean rateio) {
        this.rateio = rateio;
    }

    public Boolean getControlarVagasDeAcordoComOCargo() {
        return controlarVagasDeAcordoComOCargo;
    }

    public void setControlarVagasDeAcordoComOCargo(Boolean controlarVagasDeAcordoComOCargo) {
        this.controlarVagasDeAcordoComOCargo = controlarVagasDeAcordoComOCargo;
    }

    public Boolean getInserirVariosPDFAdmissao() {
        return inserirVariosPDFAdmissao;
    }

    public void setInserirVariosPDFAdmissao(Boolean inserirVariosPDFAdmissao) {
        this.inserirVariosPDFAdmissao = inserirVariosPDFAdmissao;
    }

    /**
     * Returns the association as loaded. It is not refreshed when only setEventoConvenioTetoCodigo
     * was used.
     */
    public Evento getEventoConvenioTeto() {
        return eventoConvenioTeto;
    }

    /**
     * Copies the event's code from its primary key first, so the persisted column follows the
     * association that the mapping cannot write, and null clears both. Only the code part of the
     * key is copied, because the EMPRESA side of the join always comes from the owner's CODIGO. A
     * non-null event whose getEventoPK returns null throws NullPointerException before anything is
     * assigned.
     */
    public void setEventoConvenioTeto(Evento eventoConvenioTeto) {
        if (eventoConvenioTeto != null) {
            this.eventoConvenioTetoCodigo = eventoConvenioTeto.getEventoPK().getCodigo();
        } else {
            this.eventoConvenioTetoCodigo = null;
        }
        this.eventoConvenioTeto = eventoConvenioTeto;
    }

    public Evento getEventoEmprestimoFebrabam() {
        return eventoEmprestimoFebrabam;
    }

    /**
     * Works the same way as setEventoConvenioTeto: the event's key code becomes
     * eventoEmprestimoFebrabamCodigo, and null clears both fields.
     */
    public void setEventoEmprestimoFebrabam(Evento eventoEmprestimoFebrabam) {
        if (eventoEmprestimoFebrabam != null) {
            this.eventoEmprestimoFebrabamCodigo = eventoEmprestimoFebrabam.getEventoPK().getCodigo();
        } else {
            this.eventoEmprestimoFebrabamCodigo = null;
        }
        this.eventoEmprestimoFebrabam = eventoEmprestimoFebrabam;
    }

    public Boolean getAbateSuspensaoTempoServico() {
        return abateSuspensaoTempoServico;
    }

    public void setAbateSuspensaoTempoServico(Boolean abateSuspensaoTempoServico) {
        this.abateSuspensaoTempoServico = abateSuspensaoTempoServico;
    }

    public Short getAbateFaltaInjustificadaTempoServicoDias() {
        return abateFaltaInjustificadaTempoServicoDias;
    }

    public void setAbateFaltaInjustificadaTempoServicoDias(Short abateFaltaInjustificadaTempoServicoDias) {
        this.abateFaltaInjustificadaTempoServicoDias = abateFaltaInjustificadaTempoServicoDias;
    }

    public Short getAbateFaltaJustificadaTempoServicoDias() {
        return abateFaltaJustificadaTempoServicoDias;
    }

    public void setAbateFaltaJustificadaTempoServicoDias(Short abateFaltaJustificadaTempoServicoDias) {
        this.abateFaltaJustificadaTempoServicoDias = abateFaltaJustificadaTempoServicoDias;
    }

    public Short getAbateFaltaAbonadaTempoServicoDias() {
        return abateFaltaAbonadaTempoServicoDias;
    }

    public void setAbateFaltaAbonadaTempoServicoDias(Short abateFaltaAbonadaTempoServicoDias) {
        this.abateFaltaAbonadaTempoServicoDias = abateFaltaAbonadaTempoServicoDias;
    }

    public Short getAbateSuspensaoTempoServicoDias() {
        return abateSuspensaoTempoServicoDias;
    }

    public void setAbateSuspensaoTempoServicoDias(Short abateSuspensaoTempoServicoDias) {
        this.abateSuspensaoTempoServicoDias = abateSuspensaoTempoServicoDias;
    }

    public Boolean getRelacionarAtividadesComCargo() {
        return relacionarAtividadesComCargo;
    }

    public void setRelacionarAtividadesComCargo(Boolean relacionarAtividadesComCargo) {
        this.relacionarAtividadesComCargo = relacionarAtividadesComCargo;
    }

    public Boolean getFiltrarSalariosConformePlanoDeCargos() {
        return filtrarSalariosConformePlanoDeCargos;
    }

    public void setFiltrarSalariosConformePlanoDeCargos(Boolean filtrarSalariosConformePlanoDeCargos) {
        this.filtrarSalariosConformePlanoDeCargos = filtrarSalariosConformePlanoDeCargos;
    }

    public Boolean getExpandirOrganograma() {
        return expandirOrganograma;
    }

    public void setExpandirOrganograma(Boolean expandirOrganograma) {
        this.expandirOrganograma = expandirOrganograma;
    }

    public Boolean getGradeSubstituicaoAutomatica() {
        return gradeSubstituicaoAutomatica;
    }

    public void setGradeSubstituicaoAutomatica(Boolean gradeSubstituicaoAutomatica) {
        this.gradeSubstituicaoAutomatica = gradeSubstituicaoAutomatica;
    }

    public Boolean getControlarNivelDoCargo() {
        return controlarNivelDoCargo;
    }

    public void setControlarNivelDoCargo(Boolean controlarNivelDoCargo) {
        this.controlarNivelDoCargo = controlarNivelDoCargo;
    }
    
    /**
     * Overload that stores a raw character without checking it against
     * EventoOrdemExclusaoConvenio. Any character can be saved, and the enum getter then passes it
     * to the lookup as is.
     */
    public void setOrdemExclusaoConvenio(Character ordemExclusaoConvenio) {
        this.ordemExclusaoConvenio = ordemExclusaoConvenio;
    }

    public Boolean getMostrarUsuarioSipwebNoCadastro() {
        return mostrarUsuarioSipwebNoCadastro;
    }

    public void setMostrarUsuarioSipwebNoCadastro(Boolean mostrarUsuarioSipwebNoCadastro) {
        this.mostrarUsuarioSipwebNoCadastro = mostrarUsuarioSipwebNoCadastro;
    }

    public Boolean getDemonstrarEvento927ResumoContabil() {
        return demonstrarEvento927ResumoContabil;
    }

    public void setDemonstrarEvento927ResumoContabil(Boolean demonstrarEvento927ResumoContabil) {
        this.demonstrarEvento927ResumoContabil = demonstrarEvento927ResumoContabil;
    }
    
    /**
     * Combines the same twelve fields that equals compares. The value starts at 1 and is
     * multiplied by 31 before each field's hash is added, with null adding 0. For example, if the
     * first two fields are null, the running value goes 1, 31, 961. The day counts,
     * abateSuspensaoTempoServico, the associations and the later flags do not affect the hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((abateFaltaAbonadaTempoServico == null) ? 0 : abateFaltaAbonadaTempoServico.hashCode());
        result = prime * result + ((abateFaltaInjustificadaTempoServico == null) ? 0 : abateFaltaInjustificadaTempoServico.hashCode());
        result = prime * result + ((abateFaltaJustificadaTempoServico == null) ? 0 : abateFaltaJustificadaTempoServico.hashCode());
        result = prime * result + ((controlarVagasDeAcordoComOCargo == null) ? 0 : controlarVagasDeAcordoComOCargo.hashCode());
        result = prime * result + ((controleDiarioDeHorasExtras == null) ? 0 : controleDiarioDeHorasExtras.hashCode());
        result = prime * result + ((eventoConvenioTetoCodigo == null) ? 0 : eventoConvenioTetoCodigo.hashCode());
        result = prime * result + ((eventoEmprestimoFebrabamCodigo == null) ? 0 : eventoEmprestimoFebrabamCodigo.hashCode());
        result = prime * result + ((inserirVariosPDFAdmissao == null) ? 0 : inserirVariosPDFAdmissao.hashCode());
        result = prime * result + ((ordemExclusaoConvenio == null) ? 0 : ordemExclusaoConvenio.hashCode());
        result = prime * result + ((rateio == null) ? 0 : rateio.hashCode());
        result = prime * result + ((renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo == null) ? 0 : renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo.hashCode());
        result = prime * result + ((tipoExclusaoConvenio == null) ? 0 : tipoExclusaoConvenio.hashCode());
        return result;
    }

    /**
     * Two instances are equal only when they have the same class and agree on the twelve fields
     * that hashCode uses. The day counts, abateSuspensaoTempoServico, the Evento associations and
     * the remaining flags are ignored, so instances that differ only there compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // a plain EntidadeOpcaoGeral.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntidadeOpcaoGeral other = (EntidadeOpcaoGeral) obj;
        if (!Objects.equals(abateFaltaAbonadaTempoServico, other.abateFaltaAbonadaTempoServico)) {
            return false;
        }
        if (!Objects.equals(abateFaltaInjustificadaTempoServico, other.abateFaltaInjustificadaTempoServico)) {
            return false;
        }
        if (!Objects.equals(abateFaltaJustificadaTempoServico, other.abateFaltaJustificadaTempoServico)) {
            return false;
        }
        if (!Objects.equals(controlarVagasDeAcordoComOCargo, other.controlarVagasDeAcordoComOCargo)) {
            return false;
        }
        if (!Objects.equals(controleDiarioDeHorasExtras, other.controleDiarioDeHorasExtras)) {
            return false;
        }
        if (!Objects.equals(eventoConvenioTetoCodigo, other.eventoConvenioTetoCodigo)) {
            return false;
        }
        if (!Objects.equals(eventoEmprestimoFebrabamCodigo, other.eventoEmprestimoFebrabamCodigo)) {
            return false;
        }
        if (!Objects.equals(inserirVariosPDFAdmissao, other.inserirVariosPDFAdmissao)) {
            return false;
        }
        if (!Objects.equals(ordemExclusaoConvenio, other.ordemExclusaoConvenio)) {
            return false;
        }
        if (!Objects.equals(rateio, other.rateio)) {
            return false;
        }
        if (!Objects.equals(renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo, other.renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo)) {
            return false;
        }
        if (tipoExclusaoConvenio != other.tipoExclusaoConvenio) {
            return false;
        }
        return true;
    }

    /**
     * Prints every column-backed field, including those that equals ignores. It leaves out the two
     * Evento associations, so printing never initializes the lazy events.
     */
    @Override
    public String toString() {
        return "EntidadeOpcaoGeral{" + "eventoConvenioTetoCodigo='" + eventoConvenioTetoCodigo + '\'' + ", eventoEmprestimoFebrabamCodigo='" + eventoEmprestimoFebrabamCodigo + '\'' + ", ordemExclusaoConvenio=" + ordemExclusaoConvenio + ", abateFaltaInjustificadaTempoServico=" + abateFaltaInjustificadaTempoServico + ", abateFaltaJustificadaTempoServico=" + abateFaltaJustificadaTempoServico + ", abateFaltaAbonadaTempoServico=" + abateFaltaAbonadaTempoServico + ", abateSuspensaoTempoServico=" + abateSuspensaoTempoServico + ", abateFaltaInjustificadaTempoServicoDias=" + abateFaltaInjustificadaTempoServicoDias + ", abateFaltaJustificadaTempoServicoDias=" + abateFaltaJustificadaTempoServicoDias + ", abateFaltaAbonadaTempoServicoDias=" + abateFaltaAbonadaTempoServicoDias + ", abateSuspensaoTempoServicoDias=" + abateSuspensaoTempoServicoDias + ", controleDiarioDeHorasExtras=" + controleDiarioDeHorasExtras + ", renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo=" + renovarOpcaoDeAdiantamentoEmJaneiroPeloVinculo + ", rateio=" + rateio + ", controlarVagasDeAcordoComOCargo=" + controlarVagasDeAcordoComOCargo + ", demonstrarEvento927ResumoContabil=" + demonstrarEvento927ResumoContabil + ", inserirVariosPDFAdmissao=" + inserirVariosPDFAdmissao + ", relacionarAtividadesComCargo=" + relacionarAtividadesComCargo + ", filtrarSalariosConformePlanoDeCargos=" + filtrarSalariosConformePlanoDeCargos + ", expandirOrganograma=" + expandirOrganograma + ", gradeSubstituicaoAutomatica=" + gradeSubstituicaoAutomatica + ", controlarNivelDoCargo=" + controlarNivelDoCargo + ", mostrarUsuarioSipwebNoCadastro=" + mostrarUsuarioSipwebNoCadastro + '}';
    }              
    
}
