/*
 * Holds an event's service-time settings as an embeddable value, stored in the owning entity's
 * table through the TS* columns and the DTTEMPOSERVICO_EVENTO column. Flag fields are read and
 * written through the Hibernate custom type BooleanTypeSip. Three settings are kept as raw codes
 * (two Short, one Character); the getters turn these into enum types with toEntity, and the enum
 * setters turn them back with getId. Extra Short setters write two of these codes directly. equals
 * and hashCode compare field values, so two instances with the same settings behave as one key in
 * sets and maps.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

/**
 * Classe que centraliza os dados para geração do tempo de serviço em evento.
 *
 */
@Embeddable
public class EventoTempoServico {

    private static final long serialVersionUID = 1L;

    /**
     * Mapped through the custom type BooleanTypeSip instead of the default Boolean mapping, so the
     * stored column form is whatever that type defines; every other Boolean field here uses the
     * same type.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "TSTEMPOSERVICO")
    private Boolean ativo;

    @Column(name = "TSQTDEANOS")
    private Short qtdAnos;

    @Type(type = "BooleanTypeSip")
    @Column(name = "TSDOBRARPAGA")
    private Boolean pagarQuandoDobrar;

    @Column(name = "TSPERCENTUAL")
    private Double percentual;

    @Type(type = "BooleanTypeSip")
    @Column(name = "TSCASCATA")
    private Boolean calculoEmCascata;

    @Column(name = "TSQTDEANOSCARENCIA")
    private Short qtdAnosCarencia;

    @Column(name = "TSPERCACRESCIDOAPOSCARENCIA")
    private Double percentualAcrescidoAposCarencia;

    /**
     * Holds the numeric code of a DataBaseCalculoTempoServico, and only the accessors convert it,
     * so queries on this column see the code, not the enum.
     */
    @Column(name = "TSDTBASECALCULO")
    private Short dataBaseCalculo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "TSTETO100")
    private Boolean teto100Porcento;

    /**
     * Persisted with TemporalType.DATE, so only the calendar date is kept; a time of day set here
     * is lost after a reload, and equals on a reloaded instance compares the truncated Date.
     */
    @Column(name = "TSDATATETO100")
    @Temporal(TemporalType.DATE)
    private Date dataTeto100Porcento;

    @Type(type = "BooleanTypeSip")
    @Column(name = "TSAVANCADO")
    private Boolean avancado;

    @Type(type = "BooleanTypeSip")
    @Column(name = "TSREGISTROS_RESCINDIDOS")
    private Boolean utilizarRegistrosRescindidos;

    /**
     * Numeric code of a DemonstracaoFormulaTempoServico, converted only in getDemonstracao and the
     * enum setDemonstracao.
     */
    @Column(name = "TSDEMONSTRACAO")
    private Short demonstracao;

    @Column(name = "TSOPCOES")
    private Integer opcoes;

    /**
     * Single-character code of an EntidadeDataControleTempoServico; it is read and written only
     * through the accessors at the end of the class and takes no part in equals, hashCode or
     * toString.
     */
    @Column(name = "DTTEMPOSERVICO_EVENTO")
    private Character dataControleTempoServico;

    public Boolean getAtivo() {
        return this.ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Short getQtdAnos() {
        return this.qtdAnos;
    }

    public void setQtdAnos(Short qtdAnos) {
        this.qtdAnos = qtdAnos;
    }

    public Double getPercentual() {
        return this.percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    public Short getQtdAnosCarencia() {
        return this.qtdAnosCarencia;
    }

    public void setQtdAnosCarencia(Short qtdAnosCarencia) {
        this.qtdAnosCarencia = qtdAnosCarencia;
    }

    public Double getPercentualAcrescidoAposCarencia() {
        return this.percentualAcrescidoAposCarencia;
    }

    public void setPercentualAcrescidoAposCarencia(Double percentualAcrescidoAposCarencia) {
        this.percentualAcrescidoAposCarencia = percentualAcrescidoAposCarencia;
    }

    /**
     * Converts the stored code through DataBaseCalculoTempoServico.toEntity on every call, so no
     * enum value is kept in the object.
     */
    public DataBaseCalculoTempoServico getDataBaseCalculo() {
        return DataBaseCalculoTempoServico.toEntity(dataBaseCalculo);
    }

    /**
     * Stores the enum's id; a null argument throws NullPointerException, so use the Short overload
     * to clear the code.
     */
    public void setDataBaseCalculo(DataBaseCalculoTempoServico dataBaseCalculo) {
        this.dataBaseCalculo = dataBaseCalculo.getId();
    }

    public Date getDataTeto100Porcento() {
        return this.dataTeto100Porcento;
    }

    public void setDataTeto100Porcento(Date dataTeto100Porcento) {
        this.dataTeto100Porcento = dataTeto100Porcento;
    }

    public Integer getOpcoes() {
        return this.opcoes;
    }

    public void setOpcoes(Integer opcoes) {
        this.opcoes = opcoes;
    }

    /**
     * Converts the stored Short through DemonstracaoFormulaTempoServico.toEntity on each call.
     */
    public DemonstracaoFormulaTempoServico getDemonstracao() {
        return DemonstracaoFormulaTempoServico.toEntity(demonstracao);
    }

    /**
     * Same rule as the enum setDataBaseCalculo: stores getId of the argument, which must not be
     * null.
     */
    public void setDemonstracao(DemonstracaoFormulaTempoServico demonstracao) {
        this.demonstracao = demonstracao.getId();
    }

    public Boolean getPagarQuandoDobrar() {
        return this.pagarQuandoDobrar;
    }

    public void setPagarQuandoDobrar(Boolean pagarQuandoDobrar) {
        this.pagarQuandoDobrar = pagarQuandoDobrar;
    }

    public Boolean getCalculoEmCascata() {
        return this.calculoEmCascata;
    }

    public void setCalculoEmCascata(Boolean calculoEmCascata) {
        this.calculoEmCascata = calculoEmCascata;
    }

    public Boolean getTeto100Porcento() {
        return this.teto100Porcento;
    }

    public void setTeto100Porcento(Boolean teto100Porcento) {
        this.teto100Porcento = teto100Porcento;
    }

    public Boolean getAvancado() {
        return this.avancado;
    }

    public void setAvancado(Boolean avancado) {
        this.avancado = avancado;
    }

    public Boolean getUtilizarRegistrosRescindidos() {
        return this.utilizarRegistrosRescindidos;
    }

    public void setUtilizarRegistrosRescindidos(Boolean utilizarRegistrosRescindidos) {
        this.utilizarRegistrosRescindidos = utilizarRegistrosRescindidos;
    }

    /**
     * Writes the raw code with no check that it maps to a DataBaseCalculoTempoServico, and also
     * accepts null.
     */
    public void setDataBaseCalculo(Short dataBaseCalculo) {
        this.dataBaseCalculo = dataBaseCalculo;
    }

    /**
     * Raw-code counterpart of the enum setter, accepting any Short including null.
     */
    public void setDemonstracao(Short demonstracao) {
        this.demonstracao = demonstracao;
    }

    /**
     * Folds fourteen fields in a fixed order: result starts at 1 and each step is 31 times result
     * plus the field's hash, or 0 for null, in int arithmetic that wraps on overflow. With every
     * field null the value is 31 to the fourteenth power wrapped to int. The field list must match
     * equals, so a field added to one must be added to the other.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ativo == null) ? 0 : ativo.hashCode());
        result = prime * result + ((avancado == null) ? 0 : avancado.hashCode());
        result = prime * result + ((calculoEmCascata == null) ? 0 : calculoEmCascata.hashCode());
        result = prime * result + ((dataBaseCalculo == null) ? 0 : dataBaseCalculo.hashCode());
        result = prime * result + ((dataTeto100Porcento == null) ? 0 : dataTeto100Porcento.hashCode());
        result = prime * result + ((demonstracao == null) ? 0 : demonstracao.hashCode());
        result = prime * result + ((opcoes == null) ? 0 : opcoes.hashCode());
        result = prime * result + ((pagarQuandoDobrar == null) ? 0 : pagarQuandoDobrar.hashCode());
        result = prime * result + ((percentual == null) ? 0 : percentual.hashCode());
        result = prime * result + ((percentualAcrescidoAposCarencia == null) ? 0 : percentualAcrescidoAposCarencia.hashCode());
        result = prime * result + ((qtdAnos == null) ? 0 : qtdAnos.hashCode());
        result = prime * result + ((qtdAnosCarencia == null) ? 0 : qtdAnosCarencia.hashCode());
        result = prime * result + ((teto100Porcento == null) ? 0 : teto100Porcento.hashCode());
        result = prime * result + ((utilizarRegistrosRescindidos == null) ? 0 : utilizarRegistrosRescindidos.hashCode());
        return result;
    }

    /**
     * getClass must match exactly, so a subclass instance never equals an instance of this class.
     * Then each of the same fourteen fields must be null on both sides or equal by its own equals;
     * Date compares to the millisecond and Double uses Double.equals.
     */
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
        EventoTempoServico other = (EventoTempoServico) obj;
        if (ativo == null) {
            if (other.ativo != null) {
                return false;
            }
        } else if (!ativo.equals(other.ativo)) {
            return false;
        }
        if (avancado == null) {
            if (other.avancado != null) {
                return false;
            }
        } else if (!avancado.equals(other.avancado)) {
            return false;
        }
        if (calculoEmCascata == null) {
            if (other.calculoEmCascata != null) {
                return false;
            }
        } else if (!calculoEmCascata.equals(other.calculoEmCascata)) {
            return false;
        }
        if (dataBaseCalculo == null) {
            if (other.dataBaseCalculo != null) {
                return false;
            }
        } else if (!dataBaseCalculo.equals(other.dataBaseCalculo)) {
            return false;
        }
        if (dataTeto100Porcento == null) {
            if (other.dataTeto100Porcento != null) {
                return false;
            }
        } else if (!dataTeto100Porcento.equals(other.dataTeto100Porcento)) {
            return false;
        }
        if (demonstracao == null) {
            if (other.demonstracao != null) {
                return false;
            }
        } else if (!demonstracao.equals(other.demonstracao)) {
            return false;
        }
        if (opcoes == null) {
            if (other.opcoes != null) {
                return false;
            }
        } else if (!opcoes.equals(other.opcoes)) {
            return false;
        }
        if (pagarQuandoDobrar == null) {
            if (other.pagarQuandoDobrar != null) {
                return false;
            }
        } else if (!pagarQuandoDobrar.equals(other.pagarQuandoDobrar)) {
            return false;
        }
        if (percentual == null) {
            if (other.percentual != null) {
                return false;
            }
        } else if (!percentual.equals(other.percentual)) {
            return false;
        }
        if (percentualAcrescidoAposCarencia == null) {
            if (other.percentualAcrescidoAposCarencia != null) {
                return false;
            }
        } else if (!percentualAcrescidoAposCarencia.equals(other.percentualAcrescidoAposCarencia)) {
            return false;
        }
        if (qtdAnos == null) {
            if (other.qtdAnos != null) {
                return false;
            }
        } else if (!qtdAnos.equals(other.qtdAnos)) {
            return false;
        }
        if (qtdAnosCarencia == null) {
            if (other.qtdAnosCarencia != null) {
                return false;
            }
        } else if (!qtdAnosCarencia.equals(other.qtdAnosCarencia)) {
            return false;
        }
        if (teto100Porcento == null) {
            if (other.teto100Porcento != null) {
                return false;
            }
        } else if (!teto100Porcento.equals(other.teto100Porcento)) {
            return false;
        }
        if (utilizarRegistrosRescindidos == null) {
            if (other.utilizarRegistrosRescindidos != null) {
                return false;
            }
        } else if (!utilizarRegistrosRescindidos.equals(other.utilizarRegistrosRescindidos)) {
            return false;
        }
        return true;
    }

    /**
     * Prints the raw Short codes of dataBaseCalculo and demonstracao, not their enum values, and
     * leaves out opcoes.
     */
    @Override
    public String toString() {
        return "EventoTempoServico [ativo=" + ativo + ", qtdAnos=" + qtdAnos + ", pagarQuandoDobrar=" + pagarQuandoDobrar + ", percentual=" + percentual + ", calculoEmCascata="
                + calculoEmCascata + ", qtdAnosCarencia=" + qtdAnosCarencia + ", percentualAcrescidoAposCarencia=" + percentualAcrescidoAposCarencia + ", dataBaseCalculo="
                + dataBaseCalculo + ", teto100Porcento=" + teto100Porcento + ", dataTeto100Porcento=" + dataTeto100Porcento + ", avancado=" + avancado + ", utilizarRegistrosRescindidos="
                + utilizarRegistrosRescindidos + ", demonstracao=" + demonstracao + "]";
    }

    /**
     * Maps the stored Character code back through EntidadeDataControleTempoServico.toEntity on
     * each call.
     */
    public EntidadeDataControleTempoServico getDataControleTempoServico() {
        return EntidadeDataControleTempoServico.toEntity(this.dataControleTempoServico);
    }

    /**
     * Stores getId of the argument; a null argument throws NullPointerException, and this field
     * has no raw-code overload.
     */
    public void setDataControleTempoServico(EntidadeDataControleTempoServico dataControleTempoServico) {
        this.dataControleTempoServico = dataControleTempoServico.getId();
    }

}
