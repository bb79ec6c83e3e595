/*
 * Collects an EntityManager, a worker key and the check flags, then creates a new validator for
 * either one date or a period and copies that state into it. Setters return the builder so calls
 * can be chained. The builder can be reused: each build copies the flag values at that moment, so
 * later changes do not affect validators already built, while the EntityManager and key references
 * are shared.
 */
package br.com.zalleto.sip.business.util.validator;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.time.DateUtils;

public class FrequenciaValidatorBuilder {

    private EntityManager entityManager;
    private TrabalhadorPK trabalhadorPK;
    private boolean faltas = false;
    private boolean ferias = false;
    private boolean afastamentos = false;
    private boolean licencasPremios = false;
    private boolean horasExtras = false;
    private boolean implantacaoPonto = false;
    private boolean afastamentosAposFerias = false;

    public FrequenciaValidatorBuilder(EntityManager entityManager, TrabalhadorPK pk) {
        this.entityManager = entityManager;
        this.trabalhadorPK = pk;
    }

    /**
     * Builds the worker key from the entity code and registration instead of taking a ready-made
     * key.
     */
    public FrequenciaValidatorBuilder(EntityManager em, String entidadeCodigo, String registro) {
        this.entityManager = em;
        this.trabalhadorPK = new TrabalhadorPK(entidadeCodigo, registro);
    }

    /**
     * Truncates the date to midnight, so any time of day is dropped before the single-date
     * validator sees it.
     */
    public FrequenciaDataUnicaValidator build(Date data) {
        FrequenciaDataUnicaValidator validator = new FrequenciaDataUnicaValidator();

        this.buildDefaults(validator);

        validator.setData(DateUtils.truncate(data, Calendar.DATE));

        return validator;
    }

    /**
     * Unlike the single-date build, the bounds are passed through without truncation.
     */
    public FrequenciaPeriodoValidator build(Date dataInicial, Date dataFinal) {
        FrequenciaPeriodoValidator validator = new FrequenciaPeriodoValidator();

        this.buildDefaults(validator);

        validator.setDataInicial(dataInicial);
        validator.setDataFinal(dataFinal);
        return validator;
    }

    /**
     * Common copy step for both build methods. A flag added to FrequenciaValidator must also be
     * copied here, or built validators keep its false default.
     */
    private void buildDefaults(FrequenciaValidator validator) {
        validator.setEntityManager(entityManager);
        validator.setTrabalhadorPK(this.trabalhadorPK);
        validator.setFaltas(this.faltas);
        validator.setFerias(this.ferias);
        validator.setAfastamentos(this.afastamentos);
        validator.setLicencasPremios(this.licencasPremios);
        validator.setHorasExtras(this.horasExtras);
        validator.setImplantacaoPonto(this.implantacaoPonto);
        validator.setAfastamentosAposFerias(this.afastamentosAposFerias);
    }

    /**
     * Replaces the key given to the constructor.
     */
    public FrequenciaValidatorBuilder trabalhadorPK(TrabalhadorPK trabalhadorPK) {
        this.trabalhadorPK = trabalhadorPK;
        return this;
    }

    public FrequenciaValidatorBuilder faltas(boolean faltas) {
        this.faltas = faltas;
        return this;
    }

    public FrequenciaValidatorBuilder ferias(boolean ferias) {
        this.ferias = ferias;
        return this;
    }

    public FrequenciaValidatorBuilder afastamentos(boolean afastamentos) {
        this.afastamentos = afastamentos;
        return this;
    }

    public FrequenciaValidatorBuilder licencasPremios(boolean licencasPremios) {
        this.licencasPremios = licencasPremios;
        return this;
    }

    public FrequenciaValidatorBuilder horasExtras(boolean horasExtras) {
        this.horasExtras = horasExtras;
        return this;
    }

    public FrequenciaValidatorBuilder implantacaoPonto(boolean implantacaoPonto) {
        this.implantacaoPonto = implantacaoPonto;
        return this;
    }

    public FrequenciaValidatorBuilder afastamentosAposFerias(boolean afastamentosAposFerias) {
        this.afastamentosAposFerias = afastamentosAposFerias;
        return this;
    }

}
