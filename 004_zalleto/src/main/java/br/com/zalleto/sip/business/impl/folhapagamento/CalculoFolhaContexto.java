/*
 * Shared, read-only input handed to the CalculaDias subclasses and to DiasUteisTrabalhadosService.
 * They read from it the reference bounds, the worker's admission and dismissal, the leave
 * movements and the absences. Two contexts count as equal, and hash alike, when their reference
 * and worker are equal, whatever their leave and absence lists hold.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.FaltaCalculo;

import java.util.Collections;
import java.util.List;

/**
 * Inputs for one worker's payroll calculation in one reference. Reference and worker are required;
 * a null afastamentos list is stored as an empty one, and faltas is stored as given and may be null.
 */
public class CalculoFolhaContexto {

    private final Referencia referencia;
    private final Trabalhador trabalhador;
    private final List<MovimentoSefip> afastamentos;
    private final List<FaltaCalculo> faltas;

    public CalculoFolhaContexto(Referencia referencia,
            Trabalhador trabalhador,
            List<MovimentoSefip> afastamentos,
            List<FaltaCalculo> faltas) {

        // Nulls are rejected here, so every later reader can dereference the reference and the
        // worker without a check.
        if (referencia == null) {
            throw new IllegalStateException("A referência está em branco");
        }

        if (trabalhador == null) {
            throw new IllegalStateException("O trabalhador está em branco");
        }

        this.referencia = referencia;
        this.trabalhador = trabalhador;
        // The given list is kept as is, not copied. The empty list used in place of null is
        // immutable, so code that tries to add to it throws UnsupportedOperationException.
        this.afastamentos = afastamentos != null ? afastamentos : Collections.<MovimentoSefip>emptyList();
        // DiasUteisTrabalhadosService iterates this list without a null check, so a context meant
        // for it needs a non-null list.
        this.faltas = faltas;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public List<MovimentoSefip> getAfastamentos() {
        return afastamentos;
    }

    public List<FaltaCalculo> getFaltas() {
        return faltas;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The null branches here and in equals are never taken, since the constructor rejects a
        // null reference or worker.
        result = prime * result + ((referencia == null) ? 0 : referencia.hashCode());
        result = prime * result + ((trabalhador == null) ? 0 : trabalhador.hashCode());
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
        CalculoFolhaContexto other = (CalculoFolhaContexto) obj;
        if (referencia == null) {
            if (other.referencia != null) {
                return false;
            }
        }
        else if (!referencia.equals(other.referencia)) {
            return false;
        }
        if (trabalhador == null) {
            if (other.trabalhador != null) {
                return false;
            }
        }
        else if (!trabalhador.equals(other.trabalhador)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return getClass().getName()+"[Referência="+this.referencia+","+this.trabalhador+"]";
    }

}
