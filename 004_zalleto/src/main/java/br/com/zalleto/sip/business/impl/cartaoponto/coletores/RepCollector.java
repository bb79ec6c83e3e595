/*
 * Contract for a time-clock device driver. The timer service sets the clock number and entity
 * first. It then calls coletar by date, coletar by NSR or coletarPrimme, depending on the model,
 * and each returns the collected file for import.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores;

import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface RepCollector {

    File coletar(Date dataColeta) throws Exception;

    File coletar(Integer nsr) throws Exception;
    
    File coletarPrimme(Integer nsr, Entidade entidade) throws Exception;
    
    String getClockNumber() throws Exception;
    
    String getDateTime() throws Exception;
    
    void setDateTime() throws Exception;

    void setClockNumber(String clockNumber);
    
    void clearCard() throws Exception;
    
    /**
     * Passing true enables the listed workers' cards; false disables them.
     */
    void setCard(List<Trabalhador> trabalhadorList, Boolean active) throws Exception;
    
    void clearPeriod() throws Exception;
    
    void clearHour() throws Exception;
    
    void setPeriodHour(List<String> cordsTrabalhadores, List<String> horas) throws Exception;
    
    void setEntidade(Entidade entidade);
}
