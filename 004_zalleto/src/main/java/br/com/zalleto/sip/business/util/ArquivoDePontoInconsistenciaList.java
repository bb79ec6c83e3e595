/*
 * An exception that carries the inconsistencies found in one time-clock file along with the
 * context shown on the report. The Builder creates the exception from the list and fills the
 * context fields through chained calls. build returns the instance made in the Builder's
 * constructor, not a new one, so a later builder call still changes an exception already returned.
 * The list is stored as given, so the caller's later changes to it show through getExceptions.
 */
package br.com.zalleto.sip.business.util;

import java.util.Date;
import java.util.List;

/**
 * All the problems of one time-clock file, with the file name, the entity, the period the file
 * covers and the frequency period of the reference, as printed on the inconsistency report.
 */
public class ArquivoDePontoInconsistenciaList extends Exception {

    private static final long serialVersionUID = 1L;
    private final List<ArquivoDePontoInconsistencia> exceptions;
    private String arquivo;
    private String entidadeCodigo;
    private Date arquivoInicio;
    private Date arquivoFim;
    /**
     * This is the reference's frequency period. It is separate from the period the file itself
     * covers, which is kept in arquivoInicio and arquivoFim.
     */
    private Date frequenciaInicio;
    private Date frequenciaFim;

    public ArquivoDePontoInconsistenciaList(List<ArquivoDePontoInconsistencia> exceptions) {
        // The message counts the list only at construction: three items give "3 inconsistência(s)
        // no arquivo de ponto", and items added later do not update it. A null list throws
        // NullPointerException here.
        super(exceptions.size() + " inconsistência(s) no arquivo de ponto");
        this.exceptions = exceptions;
    }

    public List<ArquivoDePontoInconsistencia> getExceptions() {
        return exceptions;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Date getArquivoInicio() {
        return arquivoInicio;
    }

    public void setArquivoInicio(Date arquivoInicio) {
        this.arquivoInicio = arquivoInicio;
    }

    public Date getArquivoFim() {
        return arquivoFim;
    }

    public void setArquivoFim(Date arquivoFim) {
        this.arquivoFim = arquivoFim;
    }

    public Date getFrequenciaInicio() {
        return frequenciaInicio;
    }

    public void setFrequenciaInicio(Date frequenciaInicio) {
        this.frequenciaInicio = frequenciaInicio;
    }

    public Date getFrequenciaFim() {
        return frequenciaFim;
    }

    public void setFrequenciaFim(Date frequenciaFim) {
        this.frequenciaFim = frequenciaFim;
    }

    /**
     * arquivoInicio and arquivoFim have no builder method, so they can be set only through their
     * setters on the built exception.
     */
    public static class Builder {

        private final ArquivoDePontoInconsistenciaList list;

        public Builder(List<ArquivoDePontoInconsistencia> exceptions) {
            this.list = new ArquivoDePontoInconsistenciaList(exceptions);
        }

        public Builder arquivo(String arquivo) {
            list.setArquivo(arquivo);
            return this;
        }

        public Builder entidadeCodigo(String entidadeCodigo) {
            list.setEntidadeCodigo(entidadeCodigo);
            return this;
        }

        public Builder frequenciaInicio(Date frequenciaInicio) {
            list.setFrequenciaInicio(frequenciaInicio);
            return this;
        }

        public Builder frequenciaFim(Date frequenciaFim) {
            list.setFrequenciaFim(frequenciaFim);
            return this;
        }

        public ArquivoDePontoInconsistenciaList build() {
            return list;
        }
    }
}
