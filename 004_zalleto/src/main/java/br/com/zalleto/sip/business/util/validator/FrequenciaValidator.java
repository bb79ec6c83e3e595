/*
 * Holds the state shared by attendance validators: the EntityManager used for queries, the worker
 * key and one flag per optional check. Every flag defaults to false, so each check is opt-in.
 * FrequenciaValidatorBuilder fills this state through the setters before validate runs, and
 * subclasses read the flags through the getters to choose which checks to run.
 */
package br.com.zalleto.sip.business.util.validator;

import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import javax.persistence.EntityManager;

public abstract class FrequenciaValidator {

    /**
     * Must be set before validate, because subclasses run their queries through it.
     */
    private EntityManager entityManager;
    private Trabalhador trabalhador;
    /**
     * Key of the worker being checked, bound as a query parameter by subclasses.
     */
    private TrabalhadorPK trabalhadorPK;
    private boolean faltas = false;
    private boolean ferias = false;
    private boolean afastamentos = false;
    private boolean licencasPremios = false;
    private boolean horasExtras = false;
    private boolean implantacaoPonto = false;
    private boolean afastamentosAposFerias = false;

    /**
     * Runs the enabled checks. FrequenciaPeriodoValidator reports its findings all at once by
     * throwing BusinessExceptionList rather than by returning a result.
     */
    public abstract void validate() throws BusinessExceptionList;

    public boolean isFaltas() {
        return faltas;
    }

    public void setFaltas(boolean faltas) {
        this.faltas = faltas;
    }

    public boolean isFerias() {
        return ferias;
    }

    public void setFerias(boolean ferias) {
        this.ferias = ferias;
    }

    public boolean isAfastamentos() {
        return afastamentos;
    }

    public void setAfastamentos(boolean afastamentos) {
        this.afastamentos = afastamentos;
    }

    public boolean isLicencasPremios() {
        return licencasPremios;
    }

    public void setLicencasPremios(boolean licencasPremios) {
        this.licencasPremios = licencasPremios;
    }

    public boolean isHorasExtras() {
        return horasExtras;
    }

    public void setHorasExtras(boolean horasExtras) {
        this.horasExtras = horasExtras;
    }

    public boolean isImplantacaoPonto() {
        return implantacaoPonto;
    }

    public void setImplantacaoPonto(boolean implantacaoPonto) {
        this.implantacaoPonto = implantacaoPonto;
    }

    public boolean isAfastamentosAposFerias() {
        return afastamentosAposFerias;
    }

    public void setAfastamentosAposFerias(boolean afastamentosAposFerias) {
        this.afastamentosAposFerias = afastamentosAposFerias;
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public Trabalhador getTrabalhador() {
        return this.trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public TrabalhadorPK getTrabalhadorPK() {
        return this.trabalhadorPK;
    }

    public void setTrabalhadorPK(TrabalhadorPK trabalhadorPK) {
        this.trabalhadorPK = trabalhadorPK;
    }

}
